/*
 * Hosts the task-settings list in a popup fragment and carries out what the rows ask for: choice
 * or confirmation dialogs, sub-screens, and writing chosen values to preferences. It registers
 * itself as the view model's TaskSettingsView, so a row click travels from the view model to a
 * show or open method here, and a dialog choice lands in a private handler that stores the value.
 * Handlers then call notifyDataSetChanged so the adapter re-reads preferences, post an AppEvent on
 * the default EventBus so other screens refresh, or both. Deleting tasks needs two confirmations
 * before the repository work runs on a disk IO executor.
 */
package app.tasks.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import org.greenrobot.eventbus.EventBus;

import app.common.AppExecutors;
import app.common.ThemeResources;

import app.ui.base.BasePopupFragment;
import app.ui.drag.ItemDragHelper;

import app.autodelete.AutoDeleteFragment;
import app.colororder.ColorOrderFragment;
import dateformat.DateFormatFragment;

public class TaskSettingsFragment extends BasePopupFragment implements TaskSettingsView {

    private TaskSettingsViewModel viewModel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs first so the inherited binding is in place before the title and the RecyclerView
        // are configured.
        super.onCreateView(inflater, container, savedInstanceState);

        binding.setTitle(getString(R.string.title_task_management));

        // The view model is scoped to this fragment, so it and its row list outlive configuration
        // changes; setListener comes before the adapter so row clicks have a host to forward to.
        viewModel = ViewModelProviders.of(this).get(TaskSettingsViewModel.class);
        viewModel.setListener(this);
        // The adapter reads rows from this view model and labels from preferences, and is stored
        // in the inherited adapter field used by the handlers below.
        adapter = new TaskSettingsAdapter(requireContext(), getViewLifecycleOwner(), viewModel);

        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        touchHelper = new ItemDragHelper(getActivity(), binding.recyclerView, adapter, new int[]{5, 14});

        // The inherited listener, when present, is told this fragment is ready.
        if (listener != null) {
            listener.onAttachFragment(this);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (viewModel != null) {
            viewModel = null;
        }

        // Both the view model and the inherited listener references are dropped once the view is
        // gone.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebinding every row re-reads preferences, so labels pick up any setting changed while
        // another screen, such as those opened by startSettingFragment, was in front.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDefaultDateDialog() {

        // Each pick goes to onDefaultDateSelected; the cancel button has no listener and just
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        ThemeResources theme = ThemeResources.getSharedInstance();
        builder.setCustomTitle(theme.createTitleView(getString(R.string.text_default_date)));
        builder.setNegativeButton(getString(R.string.text_cancel), null);
        builder.setItems(R.array.default_date_menu, (dialog, which) -> onDefaultDateSelected(dialog, which));
        builder.show();
    }

    @Override
    public void openDateFormatScreen() {
        // Opens a separate screen; the row's label is refreshed by the onResume rebind when this
        // fragment comes back.
        startSettingFragment(DateFormatFragment.class);
    }

    @Override
    public void showResetAddButtonDialog() {

        // Confirmation only: the reset happens in resetAddButtonConfirmed when the positive button
        // is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        ThemeResources theme = ThemeResources.getSharedInstance();
        builder.setCustomTitle(theme.createTitleView(getString(R.string.dialog_title_reset_add_button)));
        builder.setNegativeButton(getString(R.string.text_cancel), null);
        builder.setPositiveButton(getString(R.string.text_reset), (dialog, which) -> resetAddButtonConfirmed(dialog, which));
        builder.show();
    }

    @Override
    public void openColorTagOrderScreen() {
        startSettingFragment(ColorOrderFragment.class);
    }

    @Override
    public void showColorLabelSizeDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        ThemeResources theme = ThemeResources.getSharedInstance();
        builder.setCustomTitle(theme.createTitleView(getString(R.string.text_color_label_type)));
        builder.setNegativeButton(getString(R.string.text_cancel), null);
        // The adapter labels this row from the same string array, so the index stored on selection
        // always names an existing entry.
        builder.setItems(R.array.text_wide_color_label_option, (dialog, which) -> onColorLabelSizeSelected(dialog, which));
        builder.show();
    }

    @Override
    public void showDoneTaskDimmedDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        ThemeResources theme = ThemeResources.getSharedInstance();
        builder.setCustomTitle(theme.createTitleView(getString(R.string.text_done_task_dimmed)));
        builder.setNegativeButton(getString(R.string.text_cancel), null);
        // Same array as the adapter's getDoneTaskDimmedLabel reads, so the stored index stays in
        // range.
        builder.setItems(R.array.completed_data_dimmed_option, (dialog, which) -> onDoneTaskDimmedSelected(dialog, which));
        builder.show();
    }

    @Override
    public void showDeleteAllTasksDialog() {

        // First of two confirmations; delete here only opens showDeleteAllTasksConfirm, and
        // nothing is removed until the second dialog's delete button.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        ThemeResources theme = ThemeResources.getSharedInstance();
        builder.setCustomTitle(theme.createTitleView(getString(R.string.dialog_title_delete_all_task)));
        builder.setNegativeButton(getString(R.string.text_cancel), null);
        builder.setPositiveButton(getString(R.string.text_delete), (dialog, which) -> showDeleteAllTasksConfirm(dialog, which));
        builder.show();
    }

    @Override
    public void showDeleteDoneTasksDialog() {

        // Same two-step flow as deleting all tasks, ending in deleteDoneTasks.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        ThemeResources theme = ThemeResources.getSharedInstance();
        builder.setCustomTitle(theme.createTitleView(getString(R.string.dialog_title_delete_all_done_task)));
        builder.setNegativeButton(getString(R.string.text_cancel), null);
        builder.setPositiveButton(getString(R.string.text_delete), (dialog, which) -> showDeleteDoneTasksConfirm(dialog, which));
        builder.show();
    }

    @Override
    public void setInsertToBottom(boolean value) {
        // Stored as 1 or 0 to match the adapter's check for 1. No notifyDataSetChanged is needed
        // because the switch already shows the new state; the event asks subscribers to refresh.
        prefs.putInt("insertToBottom", value ? 1 : 0);

        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SET_FRESH_CONDITION));
    }

    @Override
    public void setMoveToBottom(boolean value) {

        prefs.putInt("moveToBottom", value ? 1 : 0);

        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SET_FRESH_CONDITION));
    }

    @Override
    public void setHideDoneTaskOnList(boolean value) {

        prefs.putInt("hideCompletedTaskOnList", value ? 1 : 0);

        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SET_FRESH_CONDITION));
    }

    @Override
    public void openAutoDeleteScreen() {
        startSettingFragment(AutoDeleteFragment.class);
    }

    @Override
    public void showLongPressDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        ThemeResources theme = ThemeResources.getSharedInstance();
        builder.setCustomTitle(theme.createTitleView(getString(R.string.text_task_long_press)));
        builder.setNegativeButton(getString(R.string.text_cancel), null);
        // Picks go to onLongPressShortcutSelected, which stores the index as the longPressFunc
        // value.
        builder.setItems(R.array.longpress_shortcut_menu, (dialog, which) -> onLongPressShortcutSelected(dialog, which));
        builder.show();
    }

    @Override
    public void showCalendarStartWeekdayDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        ThemeResources theme = ThemeResources.getSharedInstance();
        builder.setCustomTitle(theme.createTitleView(getString(R.string.text_start_day_of_calendar)));
        builder.setNegativeButton(getString(R.string.text_cancel), null);
        builder.setItems(R.array.calendar_start_weekday_menu, (dialog, which) -> onCalendarStartWeekdaySelected(dialog, which));
        builder.show();
    }

    private void onDefaultDateSelected(DialogInterface dialog, int which) {

        // The dialog index is shifted up by one to form the stored code, so which 2 stores 3,
        // which the adapter labels as tomorrow; any other index stores nothing, yet the list still
        // refreshes.
        switch (which) {
            case 0:
                prefs.putInt("defaultDateSet", 1);
                break;
            case 1:
                prefs.putInt("defaultDateSet", 2);
                break;
            case 2:
                prefs.putInt("defaultDateSet", 3);
                break;
        }

        adapter.notifyDataSetChanged();
    }

    private void resetAddButtonConfirmed(DialogInterface dialog, int which) {

        // Both saved add-button positions, portrait and landscape, are cleared by writing null
        // before RESET_ADD_BUTTON is posted so subscribers can react.
        prefs.putString("addBtn_Portrait_point", null);
        prefs.putString("addBtn_Landscape_point", null);

        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.RESET_ADD_BUTTON));
    }

    private void onColorLabelSizeSelected(DialogInterface dialog, int which) {

        // The dialog index is stored as is; the adapter reads it back through DefaultSettings with
        // 0 as default, and the event lets task lists redraw their labels.
        prefs.putInt("isBigColor", which);

        adapter.notifyDataSetChanged();

        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SET_FRESH_CONDITION));
    }

    private void onDoneTaskDimmedSelected(DialogInterface dialog, int which) {

        // Stored index is read back by the adapter with 1 as default when unset.
        prefs.putInt("typeCompletedTaskDimmed", which);

        adapter.notifyDataSetChanged();

        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SET_FRESH_CONDITION));
    }

    private void showDeleteAllTasksConfirm(DialogInterface dialog, int which) {

        // Second confirmation with its own title; the lambda parameters are renamed because dialog
        // and which are already in scope.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        ThemeResources theme = ThemeResources.getSharedInstance();
        builder.setCustomTitle(theme.createTitleView(getString(R.string.dialog_title_delete_all_task_sub)));
        builder.setNegativeButton(getString(R.string.text_cancel), null);
        builder.setPositiveButton(getString(R.string.text_delete), (dialog1, which1) -> deleteAllTasks(dialog1, which1));
        builder.show();
    }

    private void showDeleteDoneTasksConfirm(DialogInterface dialog, int which) {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        ThemeResources theme = ThemeResources.getSharedInstance();
        builder.setCustomTitle(theme.createTitleView(getString(R.string.dialog_title_delete_all_done_task_sub)));
        builder.setNegativeButton(getString(R.string.text_cancel), null);
        builder.setPositiveButton(getString(R.string.text_delete), (dialog1, which1) -> deleteDoneTasks(dialog1, which1));
        builder.show();
    }

    private void deleteAllTasks(DialogInterface dialog1, int which1) {

        // Loading is signalled before the deletion is handed to the disk IO executor of a new
        // AppExecutors instance, keeping repository work off the main thread.
        notifyLoadingStartedOnUi();

        AppExecutors appExecutors = new AppExecutors();
        appExecutors.getDiskIO().execute(() -> deleteAllTasksData());
    }

    private void deleteDoneTasks(DialogInterface dialog1, int which1) {

        notifyLoadingStartedOnUi();

        AppExecutors appExecutors = new AppExecutors();
        appExecutors.getDiskIO().execute(() -> deleteDoneTasksData());
    }


    /**
     * Static, so the background lambda calling it captures no fragment reference. The server sync
     * is queued only after the repository deletion returns.
     */
    private static void deleteAllTasksData() {

        BaseApp.getInstance().getRepository().deleteAllTasks();

        FirebaseManager.getInstance().queueSyncToServer();
    }

    private static void deleteDoneTasksData() {

        BaseApp.getInstance().getRepository().deleteDoneTasks();

        FirebaseManager.getInstance().queueSyncToServer();
    }

    private void onLongPressShortcutSelected(DialogInterface dialog, int which) {

        // The index maps straight to the stored value, 0 or 1; the adapter shows the edit-task
        // label only for 1, and other indices store nothing.
        switch (which) {
            case 0:

                prefs.putInt("longPressFunc", 0);

                break;

            case 1:

                prefs.putInt("longPressFunc", 1);

                break;
        }

        adapter.notifyDataSetChanged();
    }

    private void onCalendarStartWeekdaySelected(DialogInterface dialog, int which) {

        // Stores 0 or 1; the adapter labels 0 as Sunday and anything else as Monday. Other indices
        // store nothing but still refresh the list.
        switch (which) {
            case 0:

                prefs.putInt("calendarStartWeekday", 0);

                break;

            case 1:

                prefs.putInt("calendarStartWeekday", 1);

                break;
        }

        adapter.notifyDataSetChanged();
    }
}
