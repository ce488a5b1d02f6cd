/*
 * Shows the group list in a RecyclerView with two row kinds: group rows and separator rows. It
 * highlights the selected group and lets the user drag user-created groups into a new order on
 * large screens. Taps reach the shared selection through groupSelectListener or setSelectedGroup,
 * and both end in viewModel.selectGroup. Binding reads the adapter's own list, while the drag
 * methods read and reorder the view model's list in place, so the two lists' positions are assumed
 * to line up. Each drag step swaps seq values, writes both groups on the disk executor, and
 * schedules one server sync one second after the last swap.
 */
package app.groups;

import app.task.Group2;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.springpink.R;

import java.util.Collections;
import java.util.List;

import app.common.AppExecutors;
import app.common.FontManager;
import app.common.ThemeResources;
import app.common.ViewUtils;
import compat.ContextColors;
import app.databinding.AbstractTaskItemBinding;
import app.databinding.BaseSectionBinding;
import app.prefs.AppConfig;
import app.prefs.DefaultSettings;
import app.swipe.SwipeCallbacks;
import app.swipe.SwipeTouchCallback;
import app.task4.TaskRepository;

public class GroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeCallbacks {

    /**
     * Bound into every group row. Taps do nothing until a selection exists, and tapping the
     * current group does nothing. The "GROUP_ID_ADD" row only fires addClickListener and leaves
     * the selection unchanged. Any other group becomes the selection, all rows are rebound, and
     * then the view model is told.
     */
    public OnGroupSelectListener groupSelectListener = new OnGroupSelectListener() {

        @Override
        public void onGroupSelected(Group2 aGroup) {

            // Until setSelectedGroup has supplied a group with an id, every tap is ignored,
            // including taps on the add row.
            if (selectedGroup == null || selectedGroup.getGroupId() == null) {
                return;
            }
            if (selectedGroup.getGroupId().equals(aGroup.getGroupId())) {
                return;
            }
            if (aGroup.getGroupId().equals("GROUP_ID_ADD")) {
                if (addClickListener != null) {
                    addClickListener.onAddClick();
                }
                return;
            }
            // The field is set before notifyDataSetChanged so the rebind already compares rows
            // against the new selection.
            selectedGroup = aGroup;
            synchronized (GroupListAdapter.this) {
                GroupListAdapter.this.notifyDataSetChanged();
            }
            viewModel.selectGroup(selectedGroup.getGroupId());
        }
    };

    /**
     * The adapter's own list, stored by reference. It stays null until the first non-null
     * setGroups, and getItemCount reports 0 while null.
     */
    private List<Group2> groups;
    /**
     * Matched against rows by group id, not by object identity.
     */
    private Group2 selectedGroup;
    private Context context;
    private final androidx.lifecycle.LifecycleOwner lifecycleOwner;
    private final GroupViewModel viewModel;
    private OnAddClickListener addClickListener;

    /**
     * Holder for view type 1, the plain group row.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder {
        final AbstractTaskItemBinding binding;

        public GroupViewHolder(AbstractTaskItemBinding aBinding) {
            super(aBinding.getRoot());
            binding = aBinding;
        }
    }

    /**
     * Holder for view type 2, the section separator row.
     */
    static class SeparatorViewHolder extends RecyclerView.ViewHolder {
        final BaseSectionBinding binding;

        public SeparatorViewHolder(BaseSectionBinding aBinding) {
            super(aBinding.getRoot());
            binding = aBinding;
        }
    }

    public GroupListAdapter(Context aContext, androidx.lifecycle.LifecycleOwner lifecycleOwner, GroupViewModel viewModel) {
        this.context = aContext;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
        // Stable ids come from getItemId, so rows keep their identity across notifyDataSetChanged.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // The id is the hash of the group id string, so every group needs a non-null id.
        return groups.get(position).getGroupId().hashCode();
    }

    @Override
    public int getSwipeDirections(RecyclerView.ViewHolder viewHolder) {
        // On smaller screens 0 is returned, which disables both drag and swipe.
        if (!ViewUtils.isLargeScreen(context)) {
            return 0;
        }

        int swipeFlags;

        if (viewHolder instanceof GroupViewHolder) {
            // Reads the view model's list, not the adapter's, at the holder's current adapter
            // position.
            Group2 group2 = viewModel.getGroups().getValue().get(viewHolder.getAdapterPosition());
            String groupId = group2.getGroupId();
            if (!(groupId.equals("GROUP_ID_ALL") || 
                  groupId.equals("GROUP_ID_TODAY") || 
                  groupId.equals("GROUP_ID_DONE") || 
                  groupId.equals("GROUP_ID_ADD"))) {
                // Drag flags 3 combine ItemTouchHelper UP (1) and DOWN (2), and the swipe flags
                // are 0. User groups can be dragged vertically but never swiped, and the built-in
                // ALL, TODAY, DONE and ADD rows stay fixed.
                swipeFlags = androidx.recyclerview.widget.ItemTouchHelper.Callback.makeMovementFlags(3, 0);
            } else {
                swipeFlags = androidx.recyclerview.widget.ItemTouchHelper.Callback.makeMovementFlags(0, 0);
            }
        } else {
            swipeFlags = androidx.recyclerview.widget.ItemTouchHelper.Callback.makeMovementFlags(0, 0);
        }

        return swipeFlags;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (!ViewUtils.isLargeScreen(context)) {
            return false;
        }
        // The moved item bubbles one step at a time. For a move from 2 to 4, pairs (2,3) and then
        // (3,4) are swapped, so the item lands at 4 and the two it passed each move up one place.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                final Group2 moving = viewModel.getGroups().getValue().get(i);
                final Group2 neighbour = viewModel.getGroups().getValue().get(i + 1);
                // Swapping equal seq values would leave the order unchanged, so the neighbour is
                // bumped first. With both at 5, the neighbour becomes 5.001; after the swap the
                // moving group holds 5.001 and sorts after it.
                if (moving.getSeq() == neighbour.getSeq()) {
                    neighbour.setSeq(neighbour.getSeq() + 0.001);
                }
                swapGroupOrder(moving, neighbour);
                // The list is reordered in place so the next loop step and later position lookups
                // see the new order.
                Collections.swap(viewModel.getGroups().getValue(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                final Group2 moving = viewModel.getGroups().getValue().get(i);
                final Group2 neighbour = viewModel.getGroups().getValue().get(i -1);
                if (moving.getSeq() == neighbour.getSeq()) {
                    // Moving up, the moving group is bumped instead. With both at 5 it becomes
                    // 5.001, and after the swap it holds 5 while the neighbour above holds 5.001,
                    // so it sorts first.
                    moving.setSeq(moving.getSeq() + 0.001);
                }
                swapGroupOrder(moving, neighbour);
                Collections.swap(viewModel.getGroups().getValue(), i, i - 1);
            }
        }
        // A single notifyItemMoved covers the whole multi-step move.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Exchanges the two seq values in memory, writes both groups off the main thread, and restarts
     * the sync countdown.
     */
    private void swapGroupOrder(final Group2 first, final Group2 second) {
        double firstSeq = first.getSeq();
        double secondSeq = second.getSeq();

        first.setSeq(secondSeq);
        second.setSeq(firstSeq);

        // Both groups are written with updateGroup(..., false) on the disk executor, so the UI
        // thread never waits on storage.
        new AppExecutors().getDiskIO().execute(() -> persistSwap(first, second));

        // Dropping every pending callback before posting a new one debounces the sync. Swaps at 0
        // ms, 400 ms and 900 ms produce one queueSyncToServer, about 1900 ms after the first swap.
        handler.removeCallbacksAndMessages(null);

        Runnable r = new Runnable() {
            @Override
            public void run() {
                new AppExecutors().getNetworkIO().execute(() -> syncToServer());
            }

            private static void syncToServer() {
                FirebaseManager.getInstance().queueSyncToServer();
            }
        };
        handler.postDelayed(r, 1000);
    }

    private static void persistSwap(Group2 up, Group2 down) {
        TaskRepository repository2 = BaseApp.getInstance().getRepository();
        repository2.updateGroup(up, false);
        repository2.updateGroup(down, false);
    }

    /**
     * One handler shared by all instances serves as the debounce queue. The no-argument Handler
     * binds to the Looper of the thread that first initializes this class.
     */
    private static final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                removeMessages(0);
            }
        }
    };
    @Override
    public boolean canMove(int from, int to) {
        if (!ViewUtils.isLargeScreen(context)) {
            return false;
        }
        List<Group2> lst = viewModel.getGroups().getValue();

        if (lst == null) {
            return false;
        }

        Group2 up = lst.get(from);
        Group2 down = lst.get(to);

        if (up == null) {
            return false;
        }

        if (up.getGroupId().equals("GROUP_ID_ALL") ||
            up.getGroupId().equals("GROUP_ID_TODAY") ||
            up.getGroupId().equals("GROUP_ID_DONE") ||
            up.getGroupId().equals("GROUP_ID_ADD")) {
            return false;
        }

        if (down == null) {
            return false;
        }

        if (down.getGroupId().equals("GROUP_ID_ALL") ||
            down.getGroupId().equals("GROUP_ID_TODAY") ||
            down.getGroupId().equals("GROUP_ID_DONE") ||
            down.getGroupId().equals("GROUP_ID_ADD")) {
            return false;
        }

        return true;
    }

    /**
     * Nothing to do here, because getSwipeDirections never grants swipe flags.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir, SwipeTouchCallback.SwipeState swipeState) {
        // No-op
    }

    @Override
    public int getItemCount() {
        if (groups == null) {
            return 0;
        }
        return groups.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null row or one with an empty id gives type 0, "GROUP_ID_USER_CREATED" gives the
        // separator type 2, and all others give the group type 1. onCreateViewHolder provides a
        // holder only for types 1 and 2.
        Group2 tg = groups.get(position);
        if (tg == null || TextUtils.isEmpty(tg.getGroupId())) {
            return 0;
        } else if (tg.getGroupId().equals("GROUP_ID_USER_CREATED")) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in the adapter.
     */
    public List<Group2> getGroups() {
        return groups;
    }

    /**
     * Null is ignored and the previous list kept; see updateGroups.
     */
    public void setGroups(List<Group2> groups) {
        updateGroups(groups);
    }

    public void setAddClickListener(OnAddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Null rows are left unbound. Group rows get the base typeface and then a bold variant of
        // it, with text colour depending on selection.
        Group2 tg = groups.get(position);
        if (tg == null) {
            return;
        }
        if (holder instanceof GroupViewHolder) {
            boolean isSelected = false;
            // Selection is matched by id, so a different Group2 object with the same id is still
            // drawn as selected.
            if (selectedGroup != null && selectedGroup.getGroupId().equals(tg.getGroupId())) {
                isSelected = true;
            }

            ((GroupViewHolder) holder).binding.setTask(groups.get(position));
            ((GroupViewHolder) holder).binding.setListener(groupSelectListener);
            ((GroupViewHolder) holder).binding.title.setVisibility(View.VISIBLE);
            ((GroupViewHolder) holder).binding.title.setTypeface(FontManager.getInstance().getTypeface());
            ((GroupViewHolder) holder).binding.title.setTypeface(((GroupViewHolder) holder).binding.title.getTypeface(), Typeface.BOLD);
            ((GroupViewHolder) holder).binding.title.setTextSize(FontManager.getInstance().getBaseTextSize());

            ((GroupViewHolder) holder).binding.title.setTextColor(ThemeResources.getSharedInstance().getGroupListTextColor(isSelected));

            // Large-screen rows show the accent icon only on the DONE group, show a task count
            // unless disabled, draw a coloured underline when selected, and tint the group icon.
            if (ViewUtils.isLargeScreen(context)) {
                if (ThemeResources.getSharedInstance().getSpringAccentDrawable() != null && tg.getGroupId().equals("GROUP_ID_DONE")) {
                    ((GroupViewHolder) holder).binding.icon.setVisibility(View.VISIBLE);
                    ((GroupViewHolder) holder).binding.icon.setImageDrawable(ThemeResources.getSharedInstance().getSpringAccentDrawable());
                } else {
                    ((GroupViewHolder) holder).binding.icon.setVisibility(View.GONE);
                    ((GroupViewHolder) holder).binding.icon.setImageDrawable(null);
                }
                String groupId = tg.getGroupId();
                ((GroupViewHolder) holder).binding.title.setBackground(null);
                ((GroupViewHolder) holder).binding.accessoriesIcon.setVisibility(View.GONE);
                ((GroupViewHolder) holder).binding.counterView.setVisibility(View.GONE);
                // "groupShowNumber" defaults to 1, so counts appear unless the setting was
                // changed. The DONE group never shows one.
                if(!groupId.equals("GROUP_ID_DONE") && DefaultSettings.getInstance().getIntOrDefault("groupShowNumber", 1) == 1) {
                    ((GroupViewHolder) holder).binding.taskCount.setVisibility(View.VISIBLE);
                    ((GroupViewHolder) holder).binding.taskCount.setTypeface(FontManager.getInstance().getTypeface());
                    ((GroupViewHolder) holder).binding.taskCount.setTextSize(FontManager.getInstance().getBaseTextSize());
                    ((GroupViewHolder) holder).binding.taskCount.setTextColor(ThemeResources.getSharedInstance().getOverlayColor());
                } else {
                    ((GroupViewHolder) holder).binding.taskCount.setVisibility(View.GONE);
                }
                if(isSelected) {
                    ((GroupViewHolder) holder).binding.separatorView.setVisibility(View.VISIBLE);
                    ((GroupViewHolder) holder).binding.separatorView.setBackgroundColor(ThemeResources.getSharedInstance().getGroupListSelectedLineColor());
                } else {
                    ((GroupViewHolder) holder).binding.separatorView.setVisibility(View.GONE);
                }
                // The icon is tinted with the same colour as the title, so it follows the
                // selection state. Wrapping lets DrawableCompat apply the tint on every API level.
                int color = ThemeResources.getSharedInstance().getGroupListTextColor(isSelected);
                Drawable drawable = tg.getGroupIcon();
                if(drawable != null) {
                    drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable);
                    androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, color);
                    ((GroupViewHolder) holder).binding.addGroupIcon.setImageDrawable(drawable);
                }
            } else {
                ((GroupViewHolder) holder).binding.icon.setVisibility(View.GONE);
                ((GroupViewHolder) holder).binding.icon.setImageDrawable(null);
                ((GroupViewHolder) holder).binding.title.setBackground(ThemeResources.getSharedInstance().getSelectedRectangleDrawable(isSelected));
                ((GroupViewHolder) holder).binding.taskCount.setVisibility(View.GONE);
                ((GroupViewHolder) holder).binding.counterView.setVisibility(View.VISIBLE);

                // On compact screens the add row shows only the accessory icon, and every other
                // row shows only its title.
                if(groups.get(position).getGroupId().equals("GROUP_ID_ADD")) {
                    ((GroupViewHolder) holder).binding.accessoriesIcon.setVisibility(View.VISIBLE);
                    ((GroupViewHolder) holder).binding.title.setVisibility(View.GONE);
                    // The icon is filtered white when the skin is dark, or when a language is set
                    // and the current skin is 2. Otherwise any filter is cleared.
                    boolean springTheme = ThemeResources.getSharedInstance().isDarkSkin()
                            || (AppConfig.getInstance().isLanguageSet()
                                && ThemeResources.getSharedInstance().getCurrentSkin() == 2);
                    if(springTheme) {
                        ((GroupViewHolder) holder).binding.accessoriesIcon.setColorFilter(
                            ContextColors.getColor(context, R.color.color_white));
                    } else {
                        ((GroupViewHolder) holder).binding.accessoriesIcon.clearColorFilter();
                    }
                } else {
                    ((GroupViewHolder) holder).binding.accessoriesIcon.setVisibility(View.GONE);
                    ((GroupViewHolder) holder).binding.title.setVisibility(View.VISIBLE);
                }

                // A selected compact row shows the under-line drawable tinted with the
                // selected-line colour.
                if(isSelected) {
                    ((GroupViewHolder) holder).binding.separatorView.setVisibility(View.VISIBLE);
                    int color = ThemeResources.getSharedInstance().getGroupListSelectedLineColor();
                    Drawable drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(ContextColors.getDrawable(BaseApp.getInstance(), R.drawable.group_under_line));
                    androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, color);
                    ((GroupViewHolder) holder).binding.separatorView.setImageDrawable(drawable);
                } else {
                    ((GroupViewHolder) holder).binding.separatorView.setVisibility(View.GONE);
                }
                ((GroupViewHolder) holder).binding.counterView.setBackgroundColor(ThemeResources.getSharedInstance().getBorderTint());
            }

            ((GroupViewHolder) holder).binding.executePendingBindings();
        } else if (holder instanceof SeparatorViewHolder) {
            ((SeparatorViewHolder) holder).binding.separator.setBackgroundColor(ThemeResources.getSharedInstance().getBorderTint());
            ((SeparatorViewHolder) holder).binding.title.setTypeface(FontManager.getInstance().getTypeface());
            ((SeparatorViewHolder) holder).binding.title.setTextSize(FontManager.getInstance().getScaledTextSize(12, false));
            ((SeparatorViewHolder) holder).binding.title.setTextColor(ThemeResources.getSharedInstance().getOverlayTranslucent());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Maps getItemViewType's values to layouts: 1 to a plain group row and 2 to a separator.
        // Any other type yields null.
        switch (viewType) {
            case 1: {
                AbstractTaskItemBinding binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_group_plain,
                        viewGroup, false);
                return new GroupViewHolder(binding);
            }
            case 2: {
                BaseSectionBinding binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_group_separator,
                        viewGroup, false);
                return new SeparatorViewHolder(binding);
            }
            default:
                return null;
        }
    }

    /**
     * The first non-null list is animated as an insert of its whole size at 0, and later lists
     * trigger a full refresh. Null keeps the current list.
     */
    private void updateGroups(List<Group2> newGroups) {
        if (newGroups == null) {
            return;
        }
        if (groups == null) {
            groups = newGroups;
            notifyItemRangeInserted(0, newGroups.size());
        } else {
            this.groups = newGroups;
            notifyDataSetChanged();
        }
    }

    /**
     * The argument must be non-null, because its id is read. Once set, taps through
     * groupSelectListener start taking effect.
     */
    public void setSelectedGroup(Group2 selectedGroup) {
        this.selectedGroup = selectedGroup;
        synchronized (this) {
            notifyDataSetChanged();
        }
        viewModel.selectGroup(selectedGroup.getGroupId());
    }

    public interface OnGroupSelectListener {
        void onGroupSelected(Group2 group);
    }

    public interface OnAddClickListener {
        void onAddClick();
    }
}
