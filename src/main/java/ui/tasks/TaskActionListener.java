/*
 * Callbacks a task row raises for each action on its task, plus a task-free onClose.
 */
package ui.tasks;

import app.task.Task;

public interface TaskActionListener {

    void onShowRight(Task task);

    void onShowLeft(Task task);

    void onClick(Task task);

    void onLongClick(Task task);

    void onPostpone(Task task);

    void onComplete(Task task);

    void onDelete(Task task);

    void onClose();
}
