/*
 * Process-wide singleton that tracks whether the app is in the foreground, using activity pause
 * and resume callbacks. Once it is registered on the Application and started, each change of state
 * goes to every registered tracker's state publisher and then to an optional ForegroundListener. A
 * pause counts as backgrounding only when the process is not at foreground importance and no
 * started active tracker's view has window focus. Any resume marks the app as foreground. stop
 * clears the started flag and the listener, so later changes are recorded but not reported.
 */
package impression;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import tracking.Trackable;

//  For background/foreground detection
public class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {

  private static ActivityLifecycleObserver instance = new ActivityLifecycleObserver();

  private boolean started;
  private boolean inBackground;
  private ForegroundListener listener;

  private ActivityLifecycleObserver() {
  }

  public static ActivityLifecycleObserver getInstance() {
    return instance;
  }

  /**
   * Acts only on a real change. The new state is stored even while not started, but trackers and
   * the listener hear of it only when started; the listener gets the inverse, true for foreground.
   */
  private void updateBackgroundState(boolean newState) {
    if (inBackground != newState) {
      inBackground = newState;
      if (!started) return;
      updateTrackers();

      if (listener != null)
        listener.onForegroundChanged(!newState);
    }
  }

  private void updateTrackers() {
    // Covers all registered trackers, not just active ones, and also runs from start so every
    // tracker begins in the foreground.
    boolean acceptable = !inBackground;
    for (Trackable trackable : TrackerRegistry.getInstance().getAllTrackers()) {
      trackable.getStatePublisher().setForeground(acceptable);
    }
  }

  public void register(Context context) {
    // Callbacks can only be registered on an Application; any other context is ignored without
    // error.
    if (context instanceof Application)
      ((Application) context).registerActivityLifecycleCallbacks(this);
  }

  public void setListener(ForegroundListener listener) {
    this.listener = listener;
  }

  public void start() {
    started = true;
    // Starts in the foreground state without notifying the listener, so the next pause is compared
    // against foreground.
    inBackground = false;
    updateTrackers();
  }

  public void stop() {
    started = false;
    inBackground = false;
    listener = null;
  }

  ActivityManager.RunningAppProcessInfo getProcessInfo() {
    ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
    ActivityManager.getMyMemoryState(processInfo);
    return processInfo;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
    // getMyMemoryState exists from API 16; below that a pause leaves the state unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      ActivityManager.RunningAppProcessInfo processInfo = getProcessInfo();
      boolean background = processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;

      // The app only counts as backgrounded when no started tracker's view still has window focus.
      boolean isNoWindowsVisible = true;
      // For example, if importance is background but one started tracker's view still has focus,
      // background becomes false and nothing changes.
      for (Trackable trackable : TrackerRegistry.getInstance().getActiveTrackers()) {
        if (!trackable.isStarted()) continue;
        View view = trackable.getView();
        if (view != null && view.hasWindowFocus())
          isNoWindowsVisible = false;
      }
      background = background && isNoWindowsVisible;
      updateBackgroundState(background);
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    updateBackgroundState(false);
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }

  public interface ForegroundListener {
    /*
     * hack = true means the app came to the foreground,
     * hack = false means it went to the background.
     */
    void onForegroundChanged(boolean hack);
  }
}
