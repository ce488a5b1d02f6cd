/*
 * Lists, inserts, updates and wipes all SortKey records.
 */
package app.solrotor.data;

import app.task.SortKey;

import java.util.List;

public interface ColorDao {

  List<SortKey> getAll();

  void deleteAll();

  long insert(SortKey data);

  int update(SortKey data);
}
