/*
 * Extends BaseDao for Task with lookups by item or group id, counts over different subsets of
 * entries, max and min queries, and bulk updates that take a double time and a new uuid. Three
 * methods accept a caller-built SupportSQLiteQuery instead of fixed SQL.
 */
package app.solrotor.data;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.task.Task;

import java.util.List;

public interface TaskDao extends BaseDao<Task> {

  Task getByItemId(String itemID);

  /**
   * The list arrives through LiveData, so callers observe it later instead of reading it from the
   * return value.
   */
  LiveData<List<Task>> observeQuery(SupportSQLiteQuery query);

  int countWidgetItems();

  int countCompleted();

  int deleteByItemId(String itemID);

  List<Task> getAllActiveOrdered();

  List<Task> getUnsynced();

  List<Task> getAllNonGuide();

  int markCompletedUnused(double nowTs, String newUuid);

  int markAllUnused(double nowTs, String newUuid);

  List<Task> rawQuery(SupportSQLiteQuery query);

  List<Task> getPushPending();

  int resetPushFlags();

  int markGroupUnused(double nowTs, String newUuid, String groupID);

  int clearFirebaseIds();

  int resetExpiredPush(double dayStart);

  int maxIndex();

  int getAlarmSync(String itemID);

  int countUnsynced();

  List<Task> queryItemsRaw(SupportSQLiteQuery query);

  double maxSeqValue();

  int countActiveWidgetItems();

  int deleteUnused();

  List<Task> getUnfirebased();

  int countDueOnDay(long startTs);

  int reassignGroup(String oldGroupId, String newGroupId, double nowTs, String newUuid);

  /**
   * Both bounds are long timestamps.
   */
  int countBetweenDates(long start, long end);

  List<Task> getCompletedActive();

  /**
   * Like maxSeqValue this is a double, while maxIndex is an int.
   */
  double minSeq();

  /**
   * The flag comes first and the itemID picks which entries change.
   */
  int setAlarmSync(int flag, String itemID);

  int markSyncedUnused(String uuid);

  int countGroupWidgetItems(String groupId);

  int countIncomplete();

  int countIncompleteByGroup(String groupID);

  List<Task> getBadgeItems();
}
