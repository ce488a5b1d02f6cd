/*
 * Callbacks a done-task row uses to copy, restore or delete its task.
 */
package app.donetasks;

import app.task.Task;

public interface DoneTaskActionListener {
  void copyTask(Task task);
  void restoreTask(Task task);
  void deleteTask(Task task);
}
