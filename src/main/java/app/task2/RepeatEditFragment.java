/*
 * Edits a repeating item held in repository.solrotor. onCreateView reads the edit type and item id
 * from the arguments, builds TaskEditViewModel and the row adapter, and starts loading groups. The
 * view model's three LiveData streams then chain the load: the group result triggers
 * loadItemsAsync, the item result triggers loadStateAsync, and the state result builds the rows
 * and takes a snapshot of the original values that close() compares against. Listener callbacks
 * change repository.solrotor in place. Creating, updating and deleting run on the disk executor,
 * queue a server sync through FirebaseManager and finish the activity on the main thread.
 */
package app.task2;

import app.common.ThemeResources;
import app.common.ViewModelFactory;
import app.datepicker.RepeatDatePickerDialog;
import app.dayofweek.DayOfWeekFragment;
import app.groupedit.GroupEditFragment;
import app.binding.Resource;
import app.task.Group2;
import app.task.Repeat;
import app.task.Task;
import app.ui.base.BasePopupFragment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class  RepeatEditFragment extends BasePopupFragment implements RepeatActionListener {
    private TaskEditViewModel viewModel;
    private RepeatDatePickerDialog datePicker;
    /**
     * 0 and 1 save through createRepeatTask, where 0 makes a fresh id and 1 also flags the task
     * with the argument id; 2 saves through updateRepeatTask and uses the edit titles in
     * showExitDialog.
     */
    private int editType;
    /**
     * Stays true until the first state result arrives; while it is true, group and item results
     * move the load chain forward instead of refreshing a single row.
     */
    private boolean isFirstLoad = true;
    private String repeatTaskId = "";
    /**
     * The original values are captured in handleLoadResult; close() compares the current values
     * against them to decide whether to ask before leaving.
     */
    private String originalName = "";
    private int originalRepeatType;
    private int originalIsTop;
    private int originalColor;
    private String originalGroupId = "";

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPinRequested() {
        // Opens the day-of-week screen; its result comes back with request code 102 in
        // onActivityResult.
        startSettingFragmentForResult(DayOfWeekFragment.class, 102);
    }

    @Override
    public void onColorRequested() {
        // The date dialog is created once and reused; its dismiss listener reports the picked day
        // through onRepeatDateChanged.
        if (this.datePicker == null) {
            this.datePicker = RepeatDatePickerDialog.newInstance();
            this.datePicker.dismissListener = () -> {
                onRepeatDateChanged();
            };
        }
        // Skips showing while the dialog is already attached or showing, so the same instance is
        // never shown twice.
        if (!this.datePicker.isAdded() && !this.datePicker.isShowing) {
            // Preselects day 1 unless the type is 5, which preselects its stored day; for example,
            // a stored day of 15 preselects 15.
            int i = 1;
            if (this.repository.solrotor.getRepeatType() == 5) {
                i = this.repository.solrotor.getSelectedDay();
            }

            this.datePicker.setDefaultItem(i);
            this.datePicker.show(requireActivity().getSupportFragmentManager(), "datePickerDialog");
        }
    }

    @Override
    public void onRepeatTypeSelected(int repeatType) {
        InputMethodManager imm =
                (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard the name field may have opened before the rows below are
        // refreshed.
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
        // Switching away from type 4 clears the weekday flags and switching away from type 5
        // clears the selected day, so choices left over from another type are not saved; choosing
        // 4 or 5 keeps its own data.
        if (repeatType != 4) {
            resetRepeatDays();
        }
        if (repeatType != 5) {
            resetRepeatEnd();
        }
        this.repository.solrotor.setRepeatType(repeatType);
        // Refreshes the six rows that start at position 2, which depend on the repeat type.
        adapter.notifyItemRangeChanged(2, 6);
    }


    public void showExitDialog() {
        // The chosen index goes to onExitChoiceSelected; the add and edit variants differ only in
        // their title and list resources.
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        builder.setCustomTitle(ThemeResources.getSharedInstance().createTitleView(
                getString(this.editType == 2 ? R.string.text_repeat_exit_title_edit : R.string.text_repeat_exit_title_add)));
        int stringArrayResourceID =
                this.editType == 2 ? R.array.repeat_exit_edit : R.array.repeat_exit_add;
        builder.setItems(stringArrayResourceID, (dialogInterface, i) -> {
            onExitChoiceSelected(dialogInterface, i);
            adapter.notifyDataSetChanged();
        });
        builder.show();
    }

    /**
     * Marks the item due for today using the default time zone: type 1 every day, 2 Monday to
     * Friday, 3 Saturday and Sunday, 4 on flagged weekdays, 5 when today's day of month equals the
     * selected day; other types mark nothing. Example: with type 2, nothing is marked on a
     * Saturday.
     */
    private void markTaskIfDue(Repeat solrotor) {
        Calendar c = Calendar.getInstance(Locale.US);
        int currentDay = c.get(Calendar.DAY_OF_MONTH);
        int currentWeekDay =
                c.get(Calendar.DAY_OF_WEEK);                     //Sunday 1,...,Saturday 7
        boolean isWeekEnd =
                currentWeekDay == Calendar.SATURDAY || currentWeekDay == Calendar.SUNDAY;
        switch (solrotor.getRepeatType()) {
            case 1 :
                repository.markSolrotorDue(solrotor, true);
                return;
            case 2 : {
                if (!isWeekEnd) {
                    repository.markSolrotorDue(solrotor, true);
                }
            }
            return;
            case 3 : {
                if (isWeekEnd) {
                    repository.markSolrotorDue(solrotor, true);
                }
            }
            return;
            case 4 : {
                if (isDueOnDay(solrotor, currentWeekDay)) {
                    repository.markSolrotorDue(solrotor, true);
                }
            }
            return;
            case 5 : {
                if (currentDay == solrotor.getSelectedDay()) {
                    repository.markSolrotorDue(solrotor, true);
                }
            }
            return;
        }
    }

    /**
     * Maps a Calendar day constant to its flag, which counts only when it is exactly 1; a day
     * outside SUNDAY..SATURDAY returns false. Example: Calendar.WEDNESDAY with isWed set to 1
     * gives true.
     */
    private boolean isDueOnDay(Repeat solrotor, int day) {
        switch (day) {
            case Calendar.SUNDAY: {
                if (solrotor.getIsSun() == 1) {
                    return true;
                }
            }
            break;
            case Calendar.MONDAY: {
                if (solrotor.getIsMon() == 1) {
                    return true;
                }
            }
            break;
            case Calendar.TUESDAY: {
                if (solrotor.getIsTue() == 1) {
                    return true;
                }
            }
            break;
            case Calendar.WEDNESDAY: {
                if (solrotor.getIsWed() == 1) {
                    return true;
                }
            }
            break;
            case Calendar.THURSDAY: {
                if (solrotor.getIsThu() == 1) {
                    return true;
                }
            }
            break;
            case Calendar.FRIDAY: {
                if (solrotor.getIsFri() == 1) {
                    return true;
                }
            }
            break;
            case Calendar.SATURDAY: {
                if (solrotor.getIsSat() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDeleteRequested() {
        // Saves the item: a blank name shows a hint and stops, edit types 0 and 1 create, and any
        // other type updates.
        if (viewModel.getItemName().trim().isEmpty()) {
            Toast.makeText(requireContext(), getString(R.string.text_repeat_name_enter), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (this.editType == 0 ||
            this.editType == 1) {
            this.saveNewRepeat();
        } else {
            this.updateRepeatTask();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case 101 :
                // A cancelled result or one without a group id leaves the current group unchanged.
                if (resultCode != Activity.RESULT_OK || data == null ||
                    data.getExtras() == null ||
                    data.getExtras().getString("groupID") == null) {
                    return;
                }
                String groupId =
                        data.getExtras().getString("groupID", "defaultGroupID");
                repository.solrotor.setGroupId(groupId);
                // Reloading groups ends in handleItemResult, which refreshes only the group row
                // now that the first load is over.
                viewModel.loadGroupsAsync();
                break;
            case 102 : {
                // The day-of-week screen edits repository.solrotor directly, and setting the type
                // again makes the view model pick up those changes.
                viewModel.setRepeatType(repository.solrotor.getRepeatType());
            }
            break;
            // Other request codes go to the base class.
            default: super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void close() {
        // An empty name closes at once; otherwise, any change since loading to the name, type,
        // pin, color or group opens showExitDialog instead.
        if (TextUtils.isEmpty(viewModel.getItemName())) {
            super.close();
        } else {
            boolean textHasChanged = !this.originalName.equals(viewModel.getItemName());
            boolean repeatHasChanged =
                    this.originalRepeatType != viewModel.getRepeatType();
            boolean pinHasChanged = this.originalIsTop != repository.solrotor.getIsTop();
            boolean colorHasChanged = this.originalColor != viewModel.getSelectedColor();
            boolean groupHasChanged =
                    !this.originalGroupId.equals(repository.solrotor.getGroupId());
            if (textHasChanged || repeatHasChanged || pinHasChanged ||
                colorHasChanged || groupHasChanged) {
                showExitDialog();
            } else {
                super.close();
            }
        }
    }

    @Override
    public void setColor(int durationId) {
        // Hides the keyboard and redraws every row from the view model's current state.
        InputMethodManager imm =
                (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveRequested() {
        // Asks for confirmation first: the positive button deletes the item, and cancel only
        // closes the dialog.
        final AlertDialog.Builder alertDialog =
                new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        alertDialog.setCustomTitle(
                ThemeResources.getSharedInstance().createTitleView(getString(R.string.text_delete)));
        alertDialog.setMessage(getString(R.string.dialog_msg_delete_repeat));
        alertDialog.setNegativeButton(getString(R.string.text_cancel), null);
        alertDialog.setPositiveButton(getString(R.string.text_delete),
                (dialog, which) -> onDeleteConfirmed(dialog, which));
        alertDialog.show();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The arguments carry repeatTaskEditType and repeatTaskID; type 0 resets the shared item
        // before the view model is created, so the view model starts from the fresh Repeat.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Without a bundle, editType stays 0 but initNewTask is not called, so
            // repository.solrotor keeps whatever it held before.
            this.editType = bundle.getInt("repeatTaskEditType", 0);
            this.repeatTaskId = bundle.getString("repeatTaskID", "");
            if (this.editType == 0) {
                initNewTask();
            }
        }
        binding.setTitle(getString(R.string.text_repeat));
        // The factory passes editType and itemID to TaskEditViewModel; ViewModelProvider returns
        // the same instance for this fragment across configuration changes.
        HashMap<String, Object> params = new HashMap<>();
        params.put("editType", this.editType);
        params.put("itemID", repeatTaskId);
        ViewModelFactory viewModelFactory =
                new ViewModelFactory(BaseApp.getInstance(), params);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(
                TaskEditViewModel.class);
        viewModel.setListener(this);
        // The observers follow the view lifecycle, so results stop arriving once the view is
        // destroyed.
        viewModel.getItemCountData().observe(this.getViewLifecycleOwner(),
                (result) -> {
                    handleSaveResult(result);
                });
        viewModel.getGroupCountData().observe(this.getViewLifecycleOwner(),
                (result) -> {
                    handleItemResult(result);
                });
        viewModel.getStateData().observe(this.getViewLifecycleOwner(),
                (result) -> handleLoadResult(result));

        adapter = new RepeatAdapter(requireContext(), this.getViewLifecycleOwner(),
                                    viewModel);
        // Uses a single column until the state loads; handleLoadResult then switches to eight
        // spans.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        // Starts the load chain: groups, then items, then state.
        viewModel.loadGroupsAsync();
        return binding.getRoot();
    }


    private void updateRepeatTask() {
        // Trims the name and stops if it is blank, then shows the loading state and saves on the
        // disk executor.
        String name = viewModel.getItemName().trim();
        if (name.isEmpty()) {
            return;
        }
        this.notifyLoadingStartedOnUi();
        executor.diskIO().execute(() -> this.updateRepeatName(name));
    }


    //update the repeat name and color
    private void updateRepeatName(String textInput) {
        // Runs on the disk thread and writes only the name and color here; pin, type and group
        // were already set on the shared item by the callbacks. It then saves, marks the item due,
        // queues a sync and posts a refresh event before hiding the loading state and finishing on
        // the main thread.
        Repeat solrotor = this.repository.solrotor;
        solrotor.setItemText(textInput);
        solrotor.setColor(viewModel.getSelectedColor());
        this.repository.saveSolrotor(solrotor, true);
        markTaskIfDue(solrotor);
        FirebaseManager.getInstance().queueSyncRepeatToServer(this.repeatTaskId);
        EventBus.getDefault()
                .post(new AppEvent(AppEvent.EventType.SET_FRESH_CONDITION));
        executor.mainThread().execute(() -> this.notifyLoadingFinishedOnUi());
        finishEditorOnUi();
    }

    /** Closes the editor on the main thread, after the disk work; a detached editor is left. */
    private void finishEditorOnUi() {
        executor.mainThread().execute(() -> {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        });
    }

    private void saveNewRepeat() {
        String textInput = viewModel.getItemName().trim();
        if (textInput.isEmpty()) {
            return;
        }
        this.notifyLoadingStartedOnUi();
        executor.diskIO().execute(() -> this.createRepeatTask(textInput));
    }

    /**
     * Runs on the disk thread. Type 0 gets a new id and the next sequence position before the
     * insert; otherwise the argument id is reused and seq is left unchanged. Both paths set the
     * name, the pin from the view model, the color and the current second as line type, then
     * upsert, mark due and sync.
     */
    private void createRepeatTask(String textInput) {

        if (this.editType == 0) {
            this.repeatTaskId = this.repository.newFirebaseId();
            this.repository.solrotor.setItemId(this.repeatTaskId);  //set
            this.repository.solrotor.setSeq(this.repository.nextSolrotorPosition());
            this.repository.solrotor.setItemText(textInput); //set
            this.repository.solrotor.setIsTop(viewModel.isRepeatEnabled() ? 1 : 0); //set
            this.repository.solrotor.setColor(viewModel.getSelectedColor()); //set
            this.repository.solrotor.setLineType(this.repository.currentSecond());
            this.repository.upsertSolrotor(this.repository.solrotor);  //insert
            markTaskIfDue(this.repository.solrotor);
            FirebaseManager.getInstance().queueSyncRepeatToServer(this.repeatTaskId);

            EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SET_FRESH_CONDITION));
            executor.mainThread().execute(() -> this.notifyLoadingFinishedOnUi());
            finishEditorOnUi();
        } else {
            this.repository.solrotor.setItemId(this.repeatTaskId);
            this.repository.solrotor.setItemText(textInput); //set
            this.repository.solrotor.setIsTop(viewModel.isRepeatEnabled() ? 1 : 0); //set
            this.repository.solrotor.setColor(viewModel.getSelectedColor()); //set
            this.repository.solrotor.setLineType(this.repository.currentSecond());
            repository.upsertSolrotor(this.repository.solrotor);    //insert
            markTaskIfDue(this.repository.solrotor);
            FirebaseManager.getInstance().queueSyncRepeatToServer(this.repeatTaskId);
            if (this.editType == 1) {
                //update solrotor in task
                Task task = this.repository.getTask(this.repeatTaskId);
                task.setSolrotor(1);
                repository.saveTask(task);
            }
            EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SET_FRESH_CONDITION));
            executor.mainThread().execute(() -> this.notifyLoadingFinishedOnUi());
            finishEditorOnUi();
        }
    }

    private void deleteRepeatTask() {
        // Runs on the disk thread: deletes by id, queues a sync for that id, then finishes the
        // activity.
        this.repository.deleteSolrotor(this.repeatTaskId);
        FirebaseManager.getInstance().queueSyncRepeatToServer(this.repeatTaskId);
        finishEditorOnUi();
    }

    private void onDeleteConfirmed(final DialogInterface dialog, int which) {
        executor.diskIO().execute(() -> this.deleteRepeatTask());
    }

    private void onExitChoiceSelected(DialogInterface dialogInterface, int index) {
        // Index 0 runs the save path and index 1 finishes without saving; any other index does
        // nothing.
        switch (index) {
            case 0 : {
                this.onDeleteRequested();
            }
            break;
            case 1 : {
                requireActivity().finish();
            }
        }
    }

    private void handleLoadResult(Resource result) {
        // Returns early when the view or the shared item is gone, for example after onDestroyView
        // has set solrotor to null.
        if (adapter == null || binding == null || viewModel == null ||
            repository == null || repository.solrotor == null) {
            return;
        }
        // Clearing the flag makes later group results refresh only the group row.
        isFirstLoad = false;
        viewModel.buildRows();
        // A null name or group id becomes an empty string, so close() can compare them with
        // equals.
        this.originalName = this.repository.solrotor.getItemText() != null ? this.repository.solrotor.getItemText() : "";
        this.originalRepeatType = this.repository.solrotor.getRepeatType();
        this.originalIsTop = this.repository.solrotor.getIsTop();
        this.originalColor = this.repository.solrotor.getColor();
        this.originalGroupId = this.repository.solrotor.getGroupId() != null ?
                              this.repository.solrotor.getGroupId() : "";
        // Shows the item name as the title when there is one; otherwise the generic title set in
        // onCreateView stays.
        if (!TextUtils.isEmpty(this.originalName)) {
            binding.setTitle(this.originalName);
        }

        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(8, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter.notifyDataSetChanged();
    }

    private void handleItemResult(Resource result) {
        // The result data is cast to int. A row id of 0, or a missing view part while the activity
        // is not destroyed, shows a retry message and finishes the activity.
        int rowId = (int) result.getData();
        // report a failure only while the activity is still alive
        if ((adapter == null || binding == null || viewModel == null ||
             repository == null || rowId == 0) &&
            (requireActivity() != null && !requireActivity().isDestroyed())) {
            Toast.makeText(requireContext(), getString(R.string.err_retry), Toast.LENGTH_SHORT).show();
            requireActivity().finish();
            return;
        }
        // During the first load this starts the item load; after that it only refreshes the group
        // row.
        if (isFirstLoad) {
            viewModel.loadItemsAsync();
            return;
        }
        adapter.notifyItemChanged(viewModel.getGroupRowIndex());
    }

    private void handleSaveResult(Resource result) {
        // A row id of 0 or a missing view part shows a retry message and finishes; on the first
        // load a valid result moves on to the state load.
        int rowId = (int) result.getData();
        if (adapter == null || binding == null || viewModel == null ||
            repository == null || rowId == 0) {
            Toast.makeText(requireContext(), getString(R.string.err_retry), Toast.LENGTH_SHORT).show();
            requireActivity().finish();
            return;
        }
        if (isFirstLoad) {
            viewModel.loadStateAsync();
        }
    }

    @Override
    public void clearSelection() {
        // Reads the groups on the disk thread; the picker is then shown on the main thread.
        executor.diskIO().execute(() -> this.buildGroupOptions());
    }

    private void buildGroupOptions() {
        // Builds parallel name and id lists: index 0 is the add-new-group entry with an empty id,
        // followed by every group except the current one. A default group's placeholder name is
        // replaced by the localized name. Example: with groups A (current) and B, the names are
        // [add new, B].
        List<Group2> groups = repository.getGroups();
        //add an empty group
        List<String> groupNames = new ArrayList<>();
        List<String> groupIds = new ArrayList<>();
        groupNames.add(getString(R.string.dialog_title_add_new_group));
        groupIds.add("");
        for (Group2 g : groups) {
            if (TextUtils.equals(repository.solrotor.getGroupId(), g.getGroupId())) {
                continue;
            }
            String entry = g.getGroupName();
            if (entry.equals("defaultGroupName") &&
                g.getIsDefault() == 1) {
                entry = this.getString(R.string.group_default_name);
            }
            groupNames.add(entry);
            groupIds.add(g.getGroupId());
        }
        executor.mainThread().execute(() -> this.showGroupDialog(groupNames, groupIds));
    }

    private void onRepeatDateChanged() {
        // Only type 5 uses the picked day; setting the type again makes the view model show the
        // new day.
        if (repository.solrotor.getRepeatType() != 5) {
            return;
        }
        viewModel.setRepeatType(5);
    }

    private void showGroupDialog(List<String> names, List<String> ids) {
        final AlertDialog.Builder alertDialog =
                new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        alertDialog.setCustomTitle(ThemeResources.getSharedInstance().createTitleView(getString(R.string.text_group)));
        alertDialog.setNegativeButton(getString(R.string.text_cancel), null);
        String[] array = names.toArray(new String[names.size()]);
        alertDialog.setItems(array, (dialog, which) -> {
            onGroupPicked(ids, dialog, which);
        });
        alertDialog.show();
        return;
    }

    private void onGroupPicked(List<String> groupIds, DialogInterface dialog,
                               int which) {
        // Index 0 opens the group editor instead of selecting; any other index stores the id at
        // the same position and redraws the group row.
        if (which == 0) {
            //add new group
            openGroupPicker();
            return;
        }
        repository.solrotor.setGroupId(groupIds.get(which));
        viewModel.buildRows();
        adapter.notifyItemChanged(viewModel.getGroupRowIndex());
        return;
    }

    private void openGroupPicker() {
        startSettingFragmentForResult(GroupEditFragment.class, 101);
    }

    @Override
    public void onDestroyView() {
        // Clears the shared item and drops the view model after removing its observers; a late
        // load result then returns early in handleLoadResult.
        super.onDestroyView();
        this.repository.solrotor = null;
        if (this.viewModel != null) {
            this.viewModel.getItemCountData().removeObservers(getViewLifecycleOwner());
            this.viewModel.getGroupCountData().removeObservers(getViewLifecycleOwner());
            this.viewModel.getStateData().removeObservers(getViewLifecycleOwner());
            this.viewModel = null;
        }
    }

    /**
     * Sets all seven weekday flags to 0; does nothing when no item is held.
     */
    private void resetRepeatDays() {
        if (this.repository.solrotor == null) {
            return;
        }
        this.repository.solrotor.setIsSun(0);
        this.repository.solrotor.setIsMon(0);
        this.repository.solrotor.setIsTue(0);
        this.repository.solrotor.setIsWed(0);
        this.repository.solrotor.setIsThu(0);
        this.repository.solrotor.setIsFri(0);
        this.repository.solrotor.setIsSat(0);
    }

    private void resetRepeatEnd() {
        if (this.repository.solrotor == null) {
            return;
        }
        this.repository.solrotor.setSelectedDay(0);
    }

    private void initNewTask() {
        // Replaces the shared item with a new Repeat that has no id, cycle 0, the default group
        // id, no weekdays and no selected day.
        this.repository.solrotor = new Repeat();   //reset
        repository.solrotor.setItemId(null);
        repository.solrotor.setRepeatCycle(0);   //reset
        repository.solrotor.setGroupId("defaultGroupID");
        this.resetRepeatDays();
        this.resetRepeatEnd();
    }

    @Override
    public void setUsePin(boolean isActive) {
        // Writes the pin state straight into the shared item; close() compares it with
        // originalIsTop.
        this.repository.solrotor.setIsTop(isActive ? 1 : 0);
    }
}
