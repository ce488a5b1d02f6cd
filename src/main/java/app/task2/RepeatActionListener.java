/*
 * Callbacks through which the repeat editor reports colour and pin changes, save, delete, pin and
 * colour requests, a chosen repeat type, and a cleared selection.
 */
package app.task2;

/**
 * What the repeat editor's rows (TaskEditViewModel) ask of the screen (RepeatEditFragment).
 */
public interface RepeatActionListener {
    void setColor(int color);
    void setUsePin(boolean isActive);
    void onSaveRequested();
    void onDeleteRequested();
    void onPinRequested();
    void onColorRequested();
    void clearSelection();
    void onRepeatTypeSelected(int repeatType);
}
