/*
 * Process-wide lists of all registered trackers and of the active subset, which drive
 * ImpressionManager's start and stop. Going from no active trackers to one calls onStart, and
 * removing the last active tracker calls onStop. The getters return read-only live views of the
 * lists.
 */
package impression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import tracking.Trackable;

public class TrackerRegistry {

  private static TrackerRegistry instance = new TrackerRegistry();
  private final ArrayList<Trackable> allTrackers = new ArrayList<>();
  private final ArrayList<Trackable> activeTrackers = new ArrayList<>();

  private TrackerRegistry() {
  }

  public static TrackerRegistry getInstance() {
    return instance;
  }

  public void registerTracker(Trackable tracker) {
    allTrackers.add(tracker);
  }

  public Collection<Trackable> getAllTrackers() {
    return Collections.unmodifiableCollection(allTrackers);
  }

  /**
   * No duplicate check: adding a tracker twice stores it twice, and a single removeTracker then
   * drops only one copy.
   */
  public void addActiveTracker(Trackable tracker) {
    boolean observe = hasActiveTrackers();
    activeTrackers.add(tracker);
    if (!observe)
      ImpressionManager.getInstance().onStart();
  }

  public Collection<Trackable> getActiveTrackers() {
    return Collections.unmodifiableCollection(activeTrackers);
  }

  /**
   * Removes the tracker from both lists; onStop fires only when this call empties the active list.
   */
  public void removeTracker(Trackable tracker) {
    boolean observe = hasActiveTrackers();
    allTrackers.remove(tracker);
    activeTrackers.remove(tracker);
    if (observe && !hasActiveTrackers())
      ImpressionManager.getInstance().onStop();
  }

  public boolean hasActiveTrackers() {
    return activeTrackers.size() > 0;
  }
}
