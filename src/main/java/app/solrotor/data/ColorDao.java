package app.solrotor.data;

import app.task.SortKey;

import java.util.List;

/**
 * Data access for SortKey rows; this implementation returns them in ascending colorSort order.
 */
public interface ColorDao extends BaseDao<SortKey> {

  List<SortKey> getAll();

  void deleteAll();
}
