/*
 * Actions a task list can report: edit, delete, select, toggle, move, share or copy a Task, plus
 * close and refresh.
 */
package app.swipe;

import app.task.Task;

public interface ItemActionListener {
    void onEdit(Task task);
    void onDelete(Task task);
    void onSelect(Task task);
    void onToggle(Task task);
    void onClose();
    void onMove(Task task);
    void onRefresh();
    void onShare(Task task);
    void onCopy(Task task);
}
