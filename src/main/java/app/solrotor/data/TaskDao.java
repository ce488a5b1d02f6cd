package app.solrotor.data;

import androidx.lifecycle.LiveData;

import app.task.Task;

import java.util.List;

/**
 * Data access for Task rows, with list queries, field updates and many counts.
 */
public interface TaskDao extends BaseDao<Task> {

  @SuppressWarnings("unused")
  List<Task> getEntryList();

  /**
   * Results arrive through LiveData and are delivered to whoever observes it.
   */
  @SuppressWarnings("unused")
  LiveData<List<Task>> observeQuery(g2.e_2 query);

  /**
   * Returns a plain list from the given query object, unlike observeQuery.
   */
  List<Task> getEntriesByQuery(g2.e_2 query);

  @SuppressWarnings("unused")
  List<Task> queryEntries(g2.e_2 query);

  List<Task> getAllEntries();

  @SuppressWarnings("unused")
  List<Task> getRecentEntries();

  List<Task> getAllSorted();

  List<Task> getPinnedEntries();

  List<Task> getArchivedEntries();

  List<Task> getStaleEntries();

  /**
   * The id is passed last and picks which entry changes.
   */
  int updateEntry(double status, String title, String id);

  int updateFields(String content, String tag, double status, String id);

  int updateStatus(int status, String id);

  int countTotal();

  int countPending();

  int countDrafts();

  int countArchived();

  double getAverageRating();

  double getMaxRating();

  int countUnique();

  Task findByTitle(String query);

  int countByList(String id);

  int countByTag(String id);

  int countByTarget(String title);

  int countByContent(String content);

  int countByGroup(String group);

  int countByImportance(double position);

  int countAbove(double status, String content);

  int countBelow(double status, String content);

  int countFavorites();

  int countEmpty();

  int countEmptyDrafts();

  int countOverdue();

  int countSince(long timestamp);

  /**
   * Both bounds are long timestamps, in the same form countSince takes.
   */
  int countBetween(long start, long end);
}
