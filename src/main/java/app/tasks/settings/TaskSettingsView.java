/*
 * Callbacks the settings view model makes into its host screen when a row is clicked or a switch
 * toggled; TaskSettingsFragment implements them.
 */
package app.tasks.settings;

public interface TaskSettingsView {

    void showDefaultDateDialog();

    void openDateFormatScreen();

    void showResetAddButtonDialog();

    void openColorTagOrderScreen();

    void showColorLabelSizeDialog();

    void showDoneTaskDimmedDialog();

    void showDeleteAllTasksDialog();

    void showDeleteDoneTasksDialog();

    void setInsertToBottom(boolean value);

    void setMoveToBottom(boolean value);

    void setHideDoneTaskOnList(boolean value);

    void openAutoDeleteScreen();

    void showLongPressDialog();

    void showCalendarStartWeekdayDialog();
}
