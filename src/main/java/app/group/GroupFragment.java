/*
 * Hosts the group management popup: it creates a GroupViewModel, registers itself as that model's
 * GroupActions listener, and shows the model's rows through a GroupListAdapter with an
 * ItemTouchHelper driven by DragCallback. The view model signals each rebuilt list through its
 * state LiveData, and this fragment answers by redrawing the adapter and the group panel. Each
 * display switch stores a 1 or 0 preference and posts a SHOW_GROUP_SETTING_CHANGED event carrying
 * the boolean. Editing opens GroupEditFragment with the group's fields in a Bundle. Deleting runs
 * on the disk executor and posts GROUP_CHANGED, which the event handler turns into a refresh.
 */
package app.group;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.AppExecutors;
import app.common.DeviceUtils;
import app.common.ThemeResources;
import app.binding.Resource;
import app.groupedit.GroupEditFragment;
import app.settings.DragCallback;
import app.task.Group2;
import app.ui.base.BasePopupFragment;

public class GroupFragment extends BasePopupFragment implements GroupActions {
    private GroupViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding.setTitle(getString(R.string.text_group_management));
        binding.setActionText(getString(R.string.text_add));
        // The panel starts visible or gone from the stored group-shown setting;
        // updateGroupVisibility later also gives a pinned panel priority.
        binding.groupPanel.setVisibility(DeviceUtils.isGroupShown(GroupFragment.this) ? View.VISIBLE : View.GONE);
        binding.setActionClick(this::onAddClick);

        viewModel = ViewModelProviders.of(GroupFragment.this).get(GroupViewModel.class);
        // Until this is set, the view model drops row clicks and switch changes, because each of
        // its handlers checks for a null listener.
        viewModel.setListener(GroupFragment.this);

        adapter = new GroupListAdapter(requireContext(), getViewLifecycleOwner(), viewModel);
        // The adapter field is cast back to GroupListAdapter so DragCallback receives the concrete
        // adapter.
        final GroupListAdapter adapter = (GroupListAdapter) GroupFragment.this.adapter;

        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        final MutableLiveData<Resource<Integer>> variable = viewModel.getState();
        final Observer<Resource<Integer>> observer = this::onGroupsChanged;
        // The observer is tied to the view lifecycle so it stops when the view is destroyed; onDestroyView
        // also removes it explicitly.
        variable.observe(GroupFragment.this.getViewLifecycleOwner(), observer);

        final DragCallback callback = new DragCallback(adapter);
        new ItemTouchHelper(callback)
                .attachToRecyclerView(binding.recyclerView);

        // Tells the registered host, if there is one, that this fragment is attached;
        // onDestroyView clears listener afterwards.
        if (listener != null) {
            listener.onAttachFragment(GroupFragment.this);
        }

        return binding.getRoot();
    }

    /**
     * Runs for each state value; the Integer inside the Resource is never read, so any value
     * triggers a full adapter redraw and a panel update.
     */
    private void onGroupsChanged(Resource<Integer> rscId) {
        // Callbacks can arrive after onDestroyView has cleared the view model, so each field is checked
        // before use.
        if (adapter != null && binding != null && viewModel != null) {
            adapter.notifyDataSetChanged();
            updateGroupVisibility();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded each time onResume runs so that edits made in GroupEditFragment are shown
        // on return.
        viewModel.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check skips observer removal when the view model was already cleared, and
        // clearing it lets onGroupsChanged ignore late callbacks.
        if (viewModel != null) {
            viewModel.getState().removeObservers(GroupFragment.this.getViewLifecycleOwner());
            viewModel = null;
        }
        listener = null;
    }

    private void onAddClick(View view) {
        addGroup();
    }

    @Override
    public void addGroup() {
        startSettingFragment(GroupEditFragment.class);
    }

    @Override
    public void editGroup(Group2 group) {
        final Bundle bundle = new Bundle();
        // Values go in as Group2 returns them; isDefaultGroup, groupColor, showWidget and
        // showBadge are stored as ints, not booleans.
        bundle.putString("groupID", group.getGroupId());
        bundle.putString("groupName", group.getGroupName());
        bundle.putInt("isDefaultGroup", group.getIsDefault());
        bundle.putInt("groupColor", group.getColor());
        bundle.putInt("showWidget", group.getShowWidget());
        bundle.putInt("showBadge", group.getShowBadge());

        startSettingFragmentWithResult(GroupEditFragment.class, bundle, false);
    }

    @Override
    public void setShowGroup(boolean show) {
        binding.groupPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        prefs.putInt("groupShow", show ? 1 : 0);
        viewModel.refresh();
        adapter.notifyDataSetChanged();
        final HashMap<String, Object> data = new HashMap<>();
        // The event map carries the boolean, while the preference holds 1 or 0.
        data.put("groupShow", show);
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SHOW_GROUP_SETTING_CHANGED, data));
    }

    @Override
    public void setShowAllGroup(boolean checked) {
        // Only stores and broadcasts the choice; the list itself is not reloaded here.
        prefs.putInt("groupShowAllGroup", checked ? 1 : 0);

        final HashMap<String, Object> data = new HashMap<>();
        data.put("groupShowAllGroup", checked);
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SHOW_GROUP_SETTING_CHANGED, data));
    }

    @Override
    public void setShowTodayGroup(boolean checked) {
        prefs.putInt("groupShowTodayGroup", checked ? 1 : 0);

        final HashMap<String, Object> data = new HashMap<>();
        data.put("groupShowTodayGroup", checked);
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SHOW_GROUP_SETTING_CHANGED, data));
    }

    @Override
    public void setShowDoneGroup(boolean checked) {
        prefs.putInt("groupShowDoneGroup", checked ? 1 : 0);

        final HashMap<String, Object> data = new HashMap<>();
        data.put("groupShowDoneGroup", checked);
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SHOW_GROUP_SETTING_CHANGED, data));
    }

    @Override
    public void setShowNumber(boolean show) {
        prefs.putInt("groupShowNumber", show ? 1 : 0);

        final HashMap<String, Object> data = new HashMap<>();
        data.put("groupShowNumber", show);
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SHOW_GROUP_SETTING_CHANGED, data));
    }

    @Override
    public void showDeleteDialog(final Group2 group) {
        // A null group or a null id ends quietly with no dialog.
        if (group == null || group.getGroupId() == null) {
            return;
        }

        // The group with id defaultGroupID can never be deleted from here; the user gets a short
        // toast instead.
        if (group.getGroupId().equals("defaultGroupID")) {
            Toast.makeText(requireContext() , getString(R.string.text_cant_delete_default), Toast.LENGTH_SHORT).show();
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext() , R.style.AlertDialogTheme);
        // The localized title is a format string that is filled with the group's name.
        final View titleView = ThemeResources.getInstance().createTitleView(String.format(getString(R.string.dialog_title_delete_group), group.getGroupName()));
        builder.setCustomTitle(titleView);
        // Cancel has a null listener, so it only closes the dialog; only the positive button
        // deletes.
        builder.setNegativeButton(getString(R.string.text_cancel) , null);
        builder.setPositiveButton(getString(R.string.text_delete_group_task), (dialog, which) -> onDeleteConfirmed(group, dialog, which));
        builder.show();
    }

    private void onDeleteConfirmed(Group2 group, DialogInterface dialog, int which) {
        // The dialog callback runs on the main thread, so the repository delete is moved to the
        // disk executor.
        AppExecutors.diskIO().execute(() -> deleteGroup(group));
    }

    private void deleteGroup(Group2 group) {
        // Loading notices are posted to the main thread because this method runs on the disk
        // executor.
        AppExecutors.mainThread().execute(() -> notifyLoadingStartedOnUi());

        repository.deleteGroup(group.getGroupId(), true);
        BaseApp.getInstance().notifyWidgetGroupChanged();
        // GROUP_CHANGED comes back to onMessageEvent on the main thread, where it refreshes the
        // list.
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.GROUP_CHANGED));

        // Posted only after the delete, the widget notice and the event post have all returned.
        AppExecutors.mainThread().execute(() -> notifyLoadingFinishedOnUi());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(AppEvent event) {
        // Every other event type is ignored.
        switch (event.getType()) {
            case GROUP_CHANGED:
                // viewModel is null after onDestroyView, so this relies on the subscriber being unregistered
                // by then.
                viewModel.refresh();
                break;
        }
    }

    private void updateGroupVisibility() {
        // A pinned panel stays visible whatever the group-shown setting says.
        if (DeviceUtils.isGroupPanelPinned(GroupFragment.this)) {
            binding.groupPanel.setVisibility(View.VISIBLE);
        } else {
            binding.groupPanel.setVisibility(DeviceUtils.isGroupShown(GroupFragment.this) ? View.VISIBLE : View.GONE);
        }
    }
}
