/*
 * Adds to BaseDao's insert, update and delete for Repeat a lookup by item id, list queries, count
 * and maximum queries, and bulk updates that take a timestamp or uuid.
 */
package app.solrotor.data;

import app.task.Repeat;

import java.util.List;

/**
 * Data access for Repeat rows, with queries, counts and field updates.
 */
@SuppressWarnings("deprecation")
public interface SolrotorDao extends BaseDao<Repeat> {

  Repeat findByItemId(final String itemId);

  int updateGroupId(final String groupId, final double modifiedDate, final String syncId);

  List<Repeat> findWithoutFirebaseId();

  List<Repeat> findAll();

  int clearAllFirebaseIds();

  int findMaxIndex();

  int countUnsynced();

  /**
   * Seq values come back as double while the maximum index is an int.
   */
  double findMaxSeq();

  int deleteUnused();

  int markSyncedUnused(final String uuid);

  List<Repeat> findUnsyncedBatch();

  List<Repeat> findActive();

  int markAllUnused(final double modifiedDate, final String uuid);

  int countActive();
}
