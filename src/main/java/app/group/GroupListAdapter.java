/*
 * Adapts the group settings list for drag reordering and binds its switch and group rows. During a
 * drag, canMove vets the move and onItemMove walks the dragged row one slot at a time. Each step
 * calls swapGroups, which exchanges the two groups' seq values in memory, saves both on the disk
 * executor and schedules a server sync. A shared static handler keeps only the latest pending
 * sync, so a burst of swaps within a second queues one sync. Row binding dispatches on the
 * ItemType name stored in each item's value.
 */
package app.group;

import android.annotation.SuppressLint;
import app.prefs.Prefs;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppExecutors;
import app.common.DeviceUtils;
import app.settings.SettingItemData;
import app.settings.SettingsAdapter;
import app.task.Group2;
import app.task4.TaskRepository;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class GroupListAdapter extends SettingsAdapter {

    /**
     * Used to read the show-group switch state when binding.
     */
    private Context context;

    public GroupListAdapter(Context context, LifecycleOwner lifecycleOwner, GroupViewModel viewModel) {

        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        // The view model becomes the data source, which is why onBindViewHolder can cast
        // dataSource back to GroupViewModel to fetch its switch listeners.
        this.dataSource = viewModel;
    }

    @Override
    public int getDragFlags(@NonNull RecyclerView.ViewHolder holder) {

        // Only group rows can be dragged, up or down, and no row can be swiped; the add-group row
        // is also a GroupHolder but is pinned by its ADD_GROUP value.
        if (holder instanceof SettingsAdapter.GroupHolder)
        {
            SettingItemData item = dataSource.getItems().get(holder.getAdapterPosition());
            if(item.getValue().equals(GroupViewModel.ItemType.ADD_GROUP.name())){
                return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
            } else {
                return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }
        }

        return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
    }

    // make move rule
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // dragging down
        if (fromPosition < toPosition) {
            // Each pass swaps the item at i with the next one, so a move from 2 to 4 swaps slots 2
            // and 3, then 3 and 4. Each list slot keeps its seq value while the groups change
            // places. Every item in the range is cast to GroupItemData, so all of them must be
            // group rows.
            for (int i = fromPosition; i < toPosition; i++) {

                Group2 fromGroup = ((GroupItemData) dataSource.getItems().get(i)).getGroup();
                Group2 toGroup = ((GroupItemData) dataSource.getItems().get(i + 1)).getGroup();

                // Equal seq values would make the exchange change nothing, so the lower neighbour
                // is nudged up by 0.001 first: with both at 5.0, the dragged group ends at 5.001
                // and the other at 5.0.
                if (fromGroup.getSeq() == toGroup.getSeq()) {
                    toGroup.setSeq(toGroup.getSeq() + 0.001);
                }

                swapGroups(fromGroup, toGroup);
                Collections.swap(dataSource.getItems(), i, i + 1);
            }
        } // dragging up
        else {
            for (int i = fromPosition; i > toPosition; i--) {

                Group2 fromGroup = ((GroupItemData) dataSource.getItems().get(i)).getGroup();
                Group2 toGroup = ((GroupItemData) dataSource.getItems().get(i - 1)).getGroup();

                // Same tie-break when dragging up, applied to the dragged group: with both at 5.0,
                // the dragged group ends at 5.0 and the displaced one at 5.001.
                if (fromGroup.getSeq() == toGroup.getSeq()) {
                    fromGroup.setSeq(fromGroup.getSeq() + 0.001);
                }

                swapGroups(fromGroup, toGroup);
                Collections.swap(dataSource.getItems(), i, i - 1);
            }
        }

        // One move notification covers the whole range because the list was already reordered step
        // by step above.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public boolean canMove(int fromPosition, int toPosition) {

        List list = dataSource.getItems();

        // A null list, a row without a group at either end, or a fixed group at either end refuses
        // the move.
        if (list == null) return false;

        GroupItemData fromItem = (GroupItemData) list.get(fromPosition);
        GroupItemData toItem = (GroupItemData) list.get(toPosition);

        if (fromItem.getGroup() == null || toItem.getGroup() == null) return false;

        // predefined groups cannot be moved (All, Today, Done)
        Group2 fromGroup = fromItem.getGroup();
        Group2 toGroup = toItem.getGroup();

        if (fromGroup == null || toGroup == null) return false;

        // The fixed groups are matched by id string; only the two end positions are checked, not
        // the rows between them.
        if (fromGroup.getGroupId().equals("GROUP_ID_ALL") ||
                fromGroup.getGroupId().equals("GROUP_ID_TODAY") ||
                fromGroup.getGroupId().equals("GROUP_ID_DONE") ||
                toGroup.getGroupId().equals("GROUP_ID_ALL") ||
                toGroup.getGroupId().equals("GROUP_ID_TODAY") ||
                toGroup.getGroupId().equals("GROUP_ID_DONE")) {
            return false;
        }

        return true;
    }

    private void swapGroups(Group2 fromGroup, Group2 toGroup) {

        double fromSeq = fromGroup.getSeq();
        double toSeq = toGroup.getSeq();

        // The in-memory exchange happens first so the lambda below saves the already swapped
        // values.
        fromGroup.setSeq(toSeq);
        toGroup.setSeq(fromSeq);

        Executor dbExecutor = new AppExecutors().getDiskIO();

        dbExecutor.execute(() -> {
            TaskRepository taskRepository = BaseApp.getInstance().getRepository();
            taskRepository.saveGroup(fromGroup, false);
            taskRepository.saveGroup(toGroup, false);
        });

        // server sync, delayed by 1 second
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Executor dbExecutor = new AppExecutors().getNetworkIO();
                dbExecutor.execute(() -> {
                    FirebaseManager.getInstance().queueSyncToServer();
                });
            }
        }, 1000);
    }

    /**
     * Static, so one pending sync is shared by all adapter instances; the no-argument constructor
     * binds it to the looper of the thread that initialises the class.
     */
    @SuppressLint("HandlerLeak")
    private static final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                removeMessages(0);
            }
        }
    };

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupItemData item = ((GroupItemData)dataSource.getItems().get(position));
        if (item.getValue() != null) {
            // Items with a value are dispatched by ItemType name, and valueOf throws
            // IllegalArgumentException for any other string; items with a null value go to the
            // superclass binding.
            switch (GroupViewModel.ItemType.valueOf(item.getValue())) {

                case SHOW_GROUP:
                    SwitchHolder switchHolder = (SwitchHolder) holder;
                    switchHolder.bind(item);
                    // Each switch row reads its current state and then attaches the matching view
                    // model listener; the Prefs-backed rows count as on only when the stored int
                    // is exactly 1.
                    switchHolder.setCheckedWithListener(DeviceUtils.isShowGroupEnabled(context), ((GroupViewModel) dataSource).getShowGroupListener());
                    break;

                case SHOW_TASK_COUNT:
                    switchHolder = (SwitchHolder) holder;
                    switchHolder.bind(item);
                    switchHolder.setCheckedWithListener(Prefs.getInt("groupShowNumber") == 1, ((GroupViewModel) dataSource).getShowNumberListener());
                    break;

                case SHOW_ALL_GROUP:
                    switchHolder = (SwitchHolder) holder;
                    switchHolder.bind(item);
                    switchHolder.setCheckedWithListener(Prefs.getInt("groupShowAllGroup") == 1, ((GroupViewModel) dataSource).getShowAllListener());
                    break;

                case SHOW_TODAY_GROUP:
                    switchHolder = (SwitchHolder) holder;
                    switchHolder.bind(item);
                    switchHolder.setCheckedWithListener(Prefs.getInt("groupShowTodayGroup") == 1, ((GroupViewModel) dataSource).getShowTodayListener());
                    break;

                case SHOW_DONE_GROUP:
                    switchHolder = (SwitchHolder) holder;
                    switchHolder.bind(item);
                    switchHolder.setCheckedWithListener(Prefs.getInt("groupShowDoneGroup") == 1, ((GroupViewModel) dataSource).getShowDoneListener());
                    break;

                case GROUP_ITEM:
                    GroupHolder groupHolder = (GroupHolder) holder;
                    groupHolder.bind(item);
                    break;

                case ADD_GROUP:
                    groupHolder = (GroupHolder) holder;
                    groupHolder.bind(item);
                    // The add-group row forces its binding visible after the normal bind.
                    groupHolder.binding.setVisible(true);
                    break;

            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
