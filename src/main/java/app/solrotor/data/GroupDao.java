package app.solrotor.data;

import app.task.Group2;

import java.util.List;

/**
 * Data access for Group2 rows. Counts return int, the max seq returns double, and lookups take a
 * string key.
 */
public interface GroupDao {

  long insertGroup(final Group2 group);

  long[] insertAll(final List<Group2> groups);

  int deleteGroup(final Group2 group);

  int updateGroup(final Group2 group);

  int updateAll(final List<Group2> groups);

  int updateGroupName(final String groupName, final String groupId, final double modifiedDate, final String uuid);

  /**
   * Takes six values; modifiedDate is a long and all other numeric fields are int.
   */
  int updateGroupSettings(final String groupId, final String groupName, final int color, final int showWidget, final int showBadge, final long modifiedDate);

  int deactivateNonDefault(final double modifiedDate, final String uuid);

  int deactivateSynced(final String uuid);

  int deleteInactive();

  int clearFirebaseIds();

  String getGroupName(final String groupId);

  Group2 findByGroupId(final String groupId);

  List<Group2> getActiveGroups();

  List<Group2> getAllGroups();

  List<Group2> getUnsyncedBatch();

  List<Group2> getWidgetGroups();

  int countActive();

  double getMaxSeq();

  int getMaxIndex();

  int countUnsynced();

  List<Group2> getGroupsWithoutFirebaseId();
}
