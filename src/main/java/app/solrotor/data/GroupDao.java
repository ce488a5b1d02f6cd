package app.solrotor.data;

import app.task.Group2;

import java.util.List;

/**
 * Data access for Group2 rows. Counts return int, totals return double, and lookups take a string
 * key.
 */
public interface GroupDao extends BaseDao<Group2> {

  List<Group2> getAllRecords();

  List<Group2> getActiveRecords();

  List<Group2> getArchivedRecords();

  List<Group2> getPendingRecords();

  List<Group2> getTopRecords();

  /**
   * Takes six values; ts is a long and all other numeric fields are int.
   */
  int updateRecord(String key, String name, int value, int status, int flag, long ts);

  int updateValue(String key, String name, double value, String tag);

  int deleteBelow(double value, String tag);

  int countAll();

  int countActive();

  int countInactive();

  int countArchived();

  double getTotalValue();

  int countDistinct();

  String getNameByKey(String key);

  int countByKey(String key);

  Group2 findByKey(String key);
}
