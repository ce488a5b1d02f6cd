/*
 * Screen for creating a task group or editing an existing one, chosen by whether the arguments
 * carry a group id. onCreateView stores the original name, color and flags, passes them to the
 * view model through the factory, and registers itself as the view model's callbacks, so row
 * actions arrive at saveGroup, confirmDeleteGroup, showMoveTargets and onColorChanged. Repository
 * writes and group loading run on the background executor, while dialogs and loading indicators
 * are posted to the main thread. pendingRefresh blocks a second save until the first one finishes,
 * and close compares the view model's values with the stored originals to decide whether to ask
 * before leaving.
 */
package app.groupedit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.common.AppExecutors;
import app.common.ThemeResources;
import app.common.ViewModelFactory;
import app.binding.Resource;
import app.task.Group2;
import app.ui.base.BasePopupFragment;

public class GroupEditFragment extends BasePopupFragment implements GroupEditCallbacks {

    public enum EditMode {
        ADD,
        EDIT
    }


    private GroupEditViewModel viewModel;

    /**
     * Stays ADD unless onCreateView finds a non-empty group id in the arguments; without arguments
     * the screen remains in add mode.
     */
    private EditMode editMode = EditMode.ADD;

    /**
     * Empty in add mode. In edit mode it names the group that updates, deletes and task moves act
     * on, and that group is left out of the move targets.
     */
    private String groupId = "";
    /**
     * Holds the localized default name rather than the stored placeholder "defaultGroupName", so
     * it matches what the user sees when close compares names.
     */
    private String groupName = "";
    private int defaultGroupFlag = 0;
    /**
     * Originals are kept as ints, with 1 meaning on for the two flags, and close compares them
     * with the view model's current values.
     */
    private int originalColor = 8;
    private int originalShowWidget = 1;
    private int originalShowBadge = 1;

    private boolean isAddMode() {
        return editMode == EditMode.ADD;
    }


    /**
     * Runs on the background executor from saveNewGroup. The new id goes back to the caller as the
     * "groupID" result extra, which is how another instance of this screen learns the move target
     * in onActivityResult after pickGroupForResult.
     */
    private void insertGroup(String groupName, int color, boolean showWidget, boolean showBadge) {
        Group2 newGroup = new Group2();
        newGroup.setGroupId(repository.generateGroupId());
        newGroup.setGroupName(groupName);
        newGroup.setColor(color);
        newGroup.setShowWidget(showWidget ? 1 : 0);
        newGroup.setShowBadge(showBadge ? 1 : 0);
        repository.addGroup(newGroup);
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.GROUP_CHANGED));
        // Cleared before finishing so the guard in saveNewGroup and saveEditedGroup no longer
        // blocks.
        pendingRefresh = false;
        AppExecutors.mainThread().execute(GroupEditFragment.this::notifyLoadingFinishedOnUi);
        Intent intent = new Intent();
        intent.putExtra("groupID", newGroup.getGroupId());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Runs on the background executor. groupNames and groupIds are built in step, so one dialog
     * position indexes both lists.
     */
    private void loadGroupsForMove() {

        List<Group2> groupList = repository.getGroups();

        ArrayList<String> groupNames = new ArrayList<>();
        ArrayList<String> groupIds = new ArrayList<>();

        // Position 0 is the entry for creating a new group and is paired with an empty id;
        // onMoveTargetSelected handles it separately.
        groupNames.add(getString(R.string.dialog_title_add_new_group));
        groupIds.add("");

        for (Group2 group : groupList) {
            // The group being edited is skipped so it is never offered as its own target.
            if (groupId.equals(group.getGroupId())) continue;
            String name = group.getGroupName();
            // Only the default group that still has the stored placeholder name is shown under the
            // localized default name; a user group that happens to be named "defaultGroupName"
            // keeps that name.
            if (name.equals("defaultGroupName") && group.getIsDefault() == 1) {
                name = getString(R.string.group_default_name);
            }
            groupNames.add(name);
            groupIds.add(group.getGroupId());
        }

        AppExecutors.mainThread().execute(() -> showMoveDialog(groupNames, groupIds));
    }

    @Override
    public void showMoveTargets() {
        AppExecutors.background().execute(this::loadGroupsForMove);
    }


    private static void requestFreshCondition() {
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SET_FRESH_CONDITION));
    }


    /**
     * Returns early until the adapter, binding and view model all exist, because the observer is
     * registered before the adapter is created and the view model is cleared in onDestroyView.
     */
    private void onSpanCountChanged(Resource spanCount) {
        if (adapter == null || binding == null || viewModel == null) return;
        viewModel.rebuildItems();
        int number = (Integer) spanCount.getData();
        // Columns are half the span count, with at least one: a span count of 5 gives 2 columns,
        // and 1 gives 1 column instead of 0.
        int columnCount = Math.max(1, number / 2);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on the background executor once the delete is confirmed, after starting the loading
     * indicator on the main thread.
     */
    private void deleteGroupInBackground() {
        AppExecutors.mainThread().execute(this::notifyLoadingStartedOnUi);
        repository.deleteGroup(groupId, true);
        BaseApp.getInstance().notifyWidgetGroupChanged();
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.GROUP_CHANGED));
        getActivity().finish();
    }

    /**
     * 选择新的 groupID 之后, 把组内所有任务移动到新的 groupID.
     */
    private void moveTasksFromGroup(String newGroupId) {
        BaseApp.getInstance().getRepository().moveTasks(groupId, newGroupId);
        // Posted to the main thread after the move finishes in the background;
        // requestFreshCondition only posts a SET_FRESH_CONDITION event.
        AppExecutors.mainThread().execute(GroupEditFragment::requestFreshCondition);
    }

    /**
     * Runs on the background executor from saveEditedGroup; unlike insertGroup, it finishes
     * without setting a result.
     */
    private void updateGroup(String groupName, int color, int showWidget, int showBadge) {
        repository.updateGroup(groupId, groupName, color, showWidget, showBadge);
        BaseApp.getInstance().notifyWidgetGroupChanged();
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.GROUP_CHANGED));
        pendingRefresh = false;
        AppExecutors.mainThread().execute(GroupEditFragment.this::notifyLoadingFinishedOnUi);
        getActivity().finish();
    }

    /**
     * which indexes the lists from loadGroupsForMove: 0 opens the add screen to create a target,
     * and for example 2 moves the tasks to groupIds.get(2).
     */
    private void onMoveTargetSelected(ArrayList<String> groupIds, DialogInterface dialog, int which) {
        if (which == 0) {
            pickGroupForResult();
        } else {
            moveAllTasks(groupIds.get(which));
        }
    }

    /**
     * Must run on the main thread, which loadGroupsForMove arranges; the cancel button has no
     * listener and only dismisses the dialog.
     */
    private void showMoveDialog(ArrayList<String> groupNames, ArrayList<String> groupIds) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        builder.setCustomTitle(ThemeResources.getInstance().createTitleView(getString(R.string.text_group_move_all_task)));
        builder.setNegativeButton(getString(R.string.text_cancel), null);
        builder.setItems(groupNames.toArray(new String[groupNames.size()]), (dialog, which) -> onMoveTargetSelected(groupIds, dialog, which));
        builder.show();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        AppExecutors.background().execute(this::deleteGroupInBackground);
    }

    @Override
    public void confirmDeleteGroup() {
        // Empty ids and the three fixed view ids return without any message; only the default
        // group gets a toast.
        if (groupId == null || groupId.isEmpty() || groupId.equals("GROUP_ID_ALL") || groupId.equals("GROUP_ID_TODAY") || groupId.equals("GROUP_ID_DONE")) {
            return;
        }
        if (groupId.equals("defaultGroupID")) {
            Toast.makeText(requireContext(), getString(R.string.text_cant_delete_default), Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        // groupName is the display name, so the default group appears here under its localized
        // name.
        String message = String.format(getString(R.string.dialog_title_delete_group), groupName);
        builder.setCustomTitle(ThemeResources.getInstance().createTitleView(message));
        builder.setNegativeButton(getString(R.string.text_cancel), null);
        builder.setPositiveButton(getString(R.string.text_delete_group_task), (dialog, which) -> onDeleteConfirmed(dialog, which));
        builder.show();
    }

    /**
     * Moves run on the background executor whether the target came from the dialog or from a newly
     * created group.
     */
    private void moveAllTasks(String newGroupId) {
        AppExecutors.background().execute(() -> moveTasksFromGroup(newGroupId));
    }

    private void pickGroupForResult() {
        // Opens another instance of this screen in add mode; onActivityResult receives the new group id under
        // request code 101.
        startSettingFragmentForResult(GroupEditFragment.class, 101);
    }

    /**
     * Does nothing while a save is in flight; an empty name is also skipped here because saveGroup
     * has already warned about it.
     */
    private void saveEditedGroup() {
        if (pendingRefresh) return;
        String name = viewModel.getGroupName();
        int color = viewModel.getSelectedColor();
        int showWidget = viewModel.isShowWidget() ? 1 : 0;
        int showBadge = viewModel.isShowBadge() ? 1 : 0;
        if (name != null && !name.isEmpty()) {
            // Reverses the mapping in onCreateView: if the default group still shows the localized
            // default name, the placeholder is stored again instead of the translated text.
            String saveName = (defaultGroupFlag == 1 && name.equals(getString(R.string.group_default_name))) ? "defaultGroupName" : name;
            // Set on the main thread before the background write, so a second tap before
            // updateGroup finishes returns early.
            pendingRefresh = true;
            notifyLoadingStartedOnUi();
            AppExecutors.background().execute(() -> updateGroup(saveName, color, showWidget, showBadge));
        }
    }

    /**
     * Follows the same guard and flow as saveEditedGroup, but the flags stay booleans because
     * insertGroup converts them itself.
     */
    private void saveNewGroup() {
        if (pendingRefresh) return;
        String name = viewModel.getGroupName();
        int color = viewModel.getSelectedColor();
        boolean showWidget = viewModel.isShowWidget();
        boolean showBadge = viewModel.isShowBadge();
        if (name != null && !name.isEmpty()) {
            pendingRefresh = true;
            notifyLoadingStartedOnUi();
            AppExecutors.background().execute(() -> insertGroup(name, color, showWidget, showBadge));
        }
    }

    @Override
    public void saveGroup() {
        // The check uses a trimmed copy, so a name made only of spaces is rejected with a toast;
        // saveNewGroup and saveEditedGroup read the name from the view model again.
        String name = viewModel.getGroupName().trim();
        if (name == null || name.isEmpty()) {
            Toast.makeText(requireContext(), getString(R.string.text_group_name_enter), Toast.LENGTH_SHORT).show();
            return;
        }
        if (isAddMode()) {
            saveNewGroup();
        } else {
            saveEditedGroup();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:
                // Only an OK result carrying a "groupID" extra, as insertGroup sets it, triggers a
                // move; a cancelled add does nothing.
                if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null || data.getExtras().getString("groupID") == null) {
                    break;
                }
                moveAllTasks(data.getExtras().getString("groupID", null));
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onExitDialogClick(DialogInterface dialog, int which) {
        // Position 0 saves and position 1 discards by finishing; any other position only dismisses
        // the dialog.
        switch (which) {
            case 0:
                saveGroup();
                break;
            case 1:
                getActivity().finish();
                break;
        }
        // Rebinds every row after the choice so the list redraws from the view model's current
        // values.
        adapter.notifyDataSetChanged();
    }

    private void showExitConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        String title = getString(isAddMode() ? R.string.text_group_exit_title_add : R.string.text_group_exit_title_edit);
        builder.setCustomTitle(ThemeResources.getInstance().createTitleView(title));
        int itemsId = isAddMode() ? R.array.group_exit_add : R.array.group_exit_edit;
        builder.setItems(itemsId, (dialog, which) -> onExitDialogClick(dialog, which));
        builder.show();
    }

    @Override
    public void close() {
        // An empty name closes without a prompt, even when other values have changed.
        if (TextUtils.isEmpty(viewModel.getGroupName())) {
            super.close();
            return;
        }
        // For example, an original color of 8 and a selected color of 3 count as a change and open
        // the exit prompt; with nothing changed, the screen closes directly.
        boolean nameChanged = !groupName.equals(viewModel.getGroupName());
        boolean colorChanged = originalColor != viewModel.getSelectedColor();
        boolean badgeChanged = originalShowBadge != (viewModel.isShowBadge() ? 1 : 0);
        boolean widgetChanged = originalShowWidget != (viewModel.isShowWidget() ? 1 : 0);
        if (nameChanged || colorChanged || badgeChanged || widgetChanged) {
            showExitConfirm();
        } else {
            super.close();
        }
    }

    @Override
    public void onWidgetToggled(boolean b) {

    }

    @Override
    public void onBadgeToggled(boolean b) {

    }

    @Override
    public void onColorChanged(int colorCode) {
        // Hides any open soft keyboard, then rebinds all rows so the check mark moves to the newly
        // chosen swatch.
        InputMethodManager inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        Bundle args = getArguments();
        if (args != null) {
            groupId = args.getString("groupID", "");
            // An empty or absent groupID means add mode; any other id means edit mode.
            editMode = TextUtils.isEmpty(groupId) ? EditMode.ADD : EditMode.EDIT;
            groupName = args.getString("groupName", "");
            // Stored default names are replaced with the localized name, both for display and for
            // the comparisons in close.
            if (groupName.equals("defaultGroupName")) {
                groupName = getString(R.string.group_default_name);
            }
            defaultGroupFlag = args.getInt("isDefaultGroup", 0);
            originalColor = args.getInt("groupColor", 8);
            // Only codes 0 to 15 are kept; for example, -1 or 16 falls back to 8, the no-color
            // code.
            if (originalColor < 0 || originalColor >= 16) {
                originalColor = 8;
            }
            originalShowWidget = args.getInt("showWidget", 1);
            originalShowBadge = args.getInt("showBadge", 1);
        }
        binding.setTitle(isAddMode() ? getString(R.string.text_group_add) : groupName);
        // The original values and the mode flags reach the view model through ViewModelFactory.
        HashMap<String, Object> params = new HashMap<>();
        params.put("isAddMode", isAddMode());
        params.put("isDefaultGroup", defaultGroupFlag == 1);
        params.put("originalGroupName", groupName);
        params.put("originalColor", originalColor);
        params.put("originalShowWidget", originalShowWidget);
        params.put("originalShowBadge", originalShowBadge);
        ViewModelProvider factory = new ViewModelProvider(this, new ViewModelFactory(BaseApp.getInstance(), params));
        viewModel = factory.get(GroupEditViewModel.class);
        viewModel.setCallbacks(this);
        // The span count observer rebuilds items and the grid; it is removed again in onDestroyView.
        viewModel.getSpanCount().observe(getViewLifecycleOwner(), resource -> onSpanCountChanged((Resource) resource));
        adapter = new GroupEditAdapter(requireContext(), getViewLifecycleOwner(), viewModel);
        viewModel.loadItems();
        binding.recyclerView.setAdapter(adapter);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        binding.recyclerView.setItemAnimator(animator);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewModel != null) {
            viewModel.getSpanCount().removeObservers(getViewLifecycleOwner());
            // Clearing the view model makes any late onSpanCountChanged call return early.
            viewModel = null;
        }
    }


}
