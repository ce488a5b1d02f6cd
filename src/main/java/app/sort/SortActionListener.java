/*
 * Callbacks the sort view model fires so its host can store setting changes and open the condition
 * and order popups.
 */
package app.sort;

public interface SortActionListener {
    void onMoveToBottomChanged(boolean done);
    void onTaskSeparateChanged(boolean done);
    void showConditionPopup();
    void showOrderPopup();
    void onAutoAlignmentChanged(boolean isAutoAlignment);
}
