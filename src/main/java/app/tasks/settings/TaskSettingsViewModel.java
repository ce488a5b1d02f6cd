/*
 * Builds the ordered list of task-setting rows and routes their clicks and switch toggles to a
 * TaskSettingsView host. The constructor appends section headers and keyed rows to the inherited
 * item list once; the adapter then reads that list by position and recognises each keyed row by
 * its SettingKey name. Arrow and label rows carry click listeners that call the matching host
 * method, while switch rows carry none and rely on three checked-change listeners the adapter
 * fetches through getters. Every forward is skipped while no host is set, so clicks do nothing
 * until setListener is called.
 */
package app.tasks.settings;

import android.app.Application;
import android.view.View;
import android.widget.CompoundButton;

import com.jalvitro.springpink.R;

import app.settings.BaseSettingsViewModel;
import app.settings.SettingItemData;

import com.jalvitro.doiap.main.settings.SettingType;

import java.util.List;

public class TaskSettingsViewModel extends BaseSettingsViewModel {

    /**
     * Holds the list returned by the inherited getItems; rows are appended to it in the order
     * shown in the constructor.
     */
    private List<SettingItemData> items;

    /**
     * Host for forwarded clicks and toggles; null until setListener, and while null every forward
     * is dropped.
     */
    private TaskSettingsView listener;

    /**
     * Created once in the constructor, so the adapter attaches the same instance on every bind.
     */
    private CompoundButton.OnCheckedChangeListener insertToBottomListener;
    private CompoundButton.OnCheckedChangeListener moveToBottomListener;
    private CompoundButton.OnCheckedChangeListener hideDoneTaskListener;

    /**
     * Rows are matched by name(), since the adapter calls valueOf on the stored value; the int
     * given to each constant is discarded by the constructor, so renumbering has no effect while
     * renaming a constant changes the row's value string.
     */
    public enum SettingKey {
        LONG_PRESS_SHORTCUT(1),
        CALENDAR_START_WEEKDAY(2),
        DEFAULT_DATE(3),
        DATE_FORMAT(4),
        ADD_RESET(5),
        COLOR_ORDER(6),
        COLOR_LABEL_SIZE(7),
        TASK_ADD_TO_BOTTOM(8),
        DONE_TASK_MOVE_TO_BOTTOM(9),
        DONE_TASK_HIDE(10),
        DONE_TASK_DIMMED(11),
        DONE_TASK_AUTO_DELETE(12),
        DELETE_ALL_TASKS(13),
        DELETE_DONE_TASKS(14);

        SettingKey(int value) {}
    }

    public TaskSettingsViewModel(Application application) {
        super(application);

        insertToBottomListener = (compoundButton, isBottom) -> onInsertToBottomChecked(compoundButton, isBottom);
        moveToBottomListener = (compoundButton, isBottom) -> onMoveToBottomChecked(compoundButton, isBottom);
        hideDoneTaskListener = (compoundButton, isHide) -> onHideDoneTaskChecked(compoundButton, isHide);

        // Rows are appended in display order; the inherited context supplies their titles.
        items = super.getItems();

        // Section rows carry no value, so the adapter leaves them to the inherited binding.
        items.add(SettingItemData.builder()
                .type(SettingType.SECTION)
                .title(context.getString(R.string.text_default_value_settings))
                .build());

        // Arrow rows pair a SettingKey name, which the adapter uses to fill the extra title, with
        // a click listener that opens a dialog or screen on the host.
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_ARROW)
                .title(context.getString(R.string.text_task_long_press))
                .desc(context.getString(R.string.text_task_long_press_desc))
                .value(SettingKey.LONG_PRESS_SHORTCUT.name())
                .listener(view -> onLongPressClicked(view))
                .build());

        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_ARROW)
                .title(context.getString(R.string.text_start_day_of_calendar))
                .value(SettingKey.CALENDAR_START_WEEKDAY.name())
                .listener(view -> onCalendarStartWeekdayClicked(view))
                .build());

        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_ARROW)
                .title(context.getString(R.string.text_default_date))
                .desc(context.getString(R.string.text_task_default_date_format))
                .value(SettingKey.DEFAULT_DATE.name())
                .listener(view -> onDefaultDateClicked(view))
                .build());

        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_ARROW)
                .title(context.getString(R.string.text_date_format))
                .value(SettingKey.DATE_FORMAT.name())
                .listener(view -> onDateFormatClicked(view))
                .build());

        items.add(SettingItemData.builder()
                .type(SettingType.SECTION)
                .title(context.getString(R.string.text_additional_options))
                .build());

        // Label rows only react to clicks; the adapter binds them without an extra title.
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_LABEL)
                .title(context.getString(R.string.text_reset_add_task_button))
                .value(SettingKey.ADD_RESET.name())
                .listener(view -> onResetAddButtonClicked(view))
                .build());

        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_ARROW)
                .title(context.getString(R.string.text_color_tag_order))
                .value(SettingKey.COLOR_ORDER.name())
                .listener(view -> onColorTagOrderClicked(view))
                .build());

        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_ARROW)
                .title(context.getString(R.string.text_color_label_type))
                .value(SettingKey.COLOR_LABEL_SIZE.name())
                .listener(view -> onColorLabelSizeClicked(view))
                .build());

        // Switch rows have no click listener; toggles reach the host through the checked-change
        // listeners the adapter attaches for this key.
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_SWITCH)
                .title(context.getString(R.string.text_task_add_to_bottom))
                .value(SettingKey.TASK_ADD_TO_BOTTOM.name())
                .build());

        items.add(SettingItemData.builder()
                .type(SettingType.SECTION)
                .title(context.getString(R.string.text_done_task_setting))
                .build());

        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_SWITCH)
                .title(context.getString(R.string.text_done_task_move_to_bottom))
                .value(SettingKey.DONE_TASK_MOVE_TO_BOTTOM.name())
                .build());

        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_SWITCH)
                .title(context.getString(R.string.text_done_task_hide))
                .value(SettingKey.DONE_TASK_HIDE.name())
                .build());

        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_ARROW)
                .title(context.getString(R.string.text_done_task_dimmed))
                .value(SettingKey.DONE_TASK_DIMMED.name())
                .listener(view -> onDoneTaskDimmedClicked(view))
                .build());

        // Builder calls may come in any order; here the listener is set before the value.
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_ARROW)
                .title(context.getString(R.string.text_done_task_auto_delete))
                .desc(context.getString(R.string.text_done_task_auto_delete_desc))
                .listener(view -> onDoneTaskAutoDeleteClicked(view))
                .value(SettingKey.DONE_TASK_AUTO_DELETE.name())
                .build());

        items.add(SettingItemData.builder()
                .type(SettingType.SECTION)
                .title(context.getString(R.string.text_delete_task))
                .build());

        // Delete rows start a two-step confirmation on the host rather than deleting anything
        // directly.
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_LABEL)
                .title(context.getString(R.string.text_delete_all_task))
                .listener(view -> onDeleteAllTasksClicked(view))
                .value(SettingKey.DELETE_ALL_TASKS.name())
                .build());

        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_LABEL)
                .title(context.getString(R.string.text_delete_all_done_task))
                .listener(view -> onDeleteDoneTasksClicked(view))
                .value(SettingKey.DELETE_DONE_TASKS.name())
                .build());
    }

    /**
     * Forwards the new checked state; the host stores it as 1 or 0 and posts a refresh event.
     */
    private void onInsertToBottomChecked(CompoundButton compoundButton, boolean isBottom) {

        if (listener != null) {
            listener.setInsertToBottom(isBottom);
        }
    }

    private void onMoveToBottomChecked(CompoundButton compoundButton, boolean isBottom) {

        if (listener != null) {
            listener.setMoveToBottom(isBottom);
        }
    }

    private void onHideDoneTaskChecked(CompoundButton compoundButton, boolean isHide) {

        if (listener != null) {
            listener.setHideDoneTaskOnList(isHide);
        }
    }

    /**
     * Click handlers ignore the clicked view and only forward to the host when one is set.
     */
    private void onDefaultDateClicked(View view) {

        if (listener != null) {
            listener.showDefaultDateDialog();
        }
    }

    private void onDateFormatClicked(View view) {

        if (listener != null) {
            listener.openDateFormatScreen();
        }
    }

    private void onResetAddButtonClicked(View view) {

        if (listener != null) {
            listener.showResetAddButtonDialog();
        }
    }

    private void onColorTagOrderClicked(View view) {

        if (listener != null) {
            listener.openColorTagOrderScreen();
        }
    }

    private void onColorLabelSizeClicked(View view) {

        if (listener != null) {
            listener.showColorLabelSizeDialog();
        }
    }

    private void onDoneTaskDimmedClicked(View view) {

        if (listener != null) {
            listener.showDoneTaskDimmedDialog();
        }
    }

    private void onDoneTaskAutoDeleteClicked(View view) {

        if (listener != null) {
            listener.openAutoDeleteScreen();
        }
    }

    private void onDeleteAllTasksClicked(View view) {

        if (listener != null) {
            listener.showDeleteAllTasksDialog();
        }
    }

    private void onLongPressClicked(View view) {

        if (listener != null) {
            listener.showLongPressDialog();
        }
    }

    private void onCalendarStartWeekdayClicked(View view) {

        if (listener != null) {
            listener.showCalendarStartWeekdayDialog();
        }
    }

    private void onDeleteDoneTasksClicked(View view) {

        if (listener != null) {
            listener.showDeleteDoneTasksDialog();
        }
    }

    /**
     * Called by the fragment right after obtaining this view model; passing null stops all
     * forwarding.
     */
    public void setListener(TaskSettingsView listener) {
        this.listener = listener;
    }

    /**
     * Returns the instance built in the constructor rather than a new one, as do the two getters
     * below.
     */
    public CompoundButton.OnCheckedChangeListener getInsertToBottomListener() {
        return insertToBottomListener;
    }

    public CompoundButton.OnCheckedChangeListener getHideDoneTaskListener() {
        return hideDoneTaskListener;
    }

    public CompoundButton.OnCheckedChangeListener getMoveToBottomListener() {
        return moveToBottomListener;
    }
}
