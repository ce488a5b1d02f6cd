/*
 * Actions the edit screen performs when its view model reports moves, deletes, saves, toggles or
 * color picks.
 */
package app.groupedit;

public interface GroupEditCallbacks {
    void showMoveTargets();
    void confirmDeleteGroup();
    void saveGroup();
    void onWidgetToggled(boolean b);
    void onBadgeToggled(boolean b);
    void onColorChanged(int colorCode);
}
