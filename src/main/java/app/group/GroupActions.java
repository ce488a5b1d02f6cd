/*
 * Callbacks through which the group settings list asks its host to add, edit or delete groups and
 * apply each display switch.
 */
package app.group;

import app.task.Group2;

public interface GroupActions {
    void addGroup();

    void editGroup(Group2 data);

    void setShowGroup(boolean checked);

    void setShowAllGroup(boolean checked);

    void setShowTodayGroup(boolean checked);

    void setShowDoneGroup(boolean checked);

    void setShowNumber(boolean checked);

    void showDeleteDialog(Group2 data);
}
