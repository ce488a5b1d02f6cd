/*
 * Process-wide coordinator that ties the alpha observer, analytics tracking and foreground
 * detection to the set of active trackers. start builds the observer from the factory and a
 * calculator. TrackerRegistry calls onStart and onStop as the active set fills and empties, and
 * these start or stop the lifecycle observer, AnalyticsTracker and the observer. Alpha updates are
 * cached and pushed to each active tracker, and foreground changes pause or resume analytics.
 */
package impression;

import android.content.Context;
import android.os.Handler;

import analytics.AnalyticsTracker;
import monitor.AlphaCalculator;
import monitor.AlphaHelper;
import monitor.AlphaListener;
import monitor.AlphaObserver;
import monitor.ObserverFactory;
import tracking.Trackable;

public class ImpressionManager implements AlphaListener, ActivityLifecycleObserver.ForegroundListener {

  private static ImpressionManager instance;

  private TrackerRegistry registry;
  private final ObserverFactory eventSource;
  private AlphaObserver observer;
  private final AlphaHelper helper;
  /**
   * Holds the last value from onAlphaChanged; stays 0 until the first update.
   */
  private float alpha = 0.0f;  // default initial value

  public ImpressionManager(ObserverFactory eventSource, AlphaHelper helper) {
    this.eventSource = eventSource;
    this.helper = helper;
  }

  public static ImpressionManager getInstance() {
    if (instance == null) {
      AlphaHelper helper = new AlphaHelper();
      ObserverFactory eventSource = new ObserverFactory();
      instance = new ImpressionManager(eventSource, helper);
    }
    return instance;
  }

  private TrackerRegistry getRegistry() {
    if (registry == null) registry = TrackerRegistry.getInstance();
    return registry;
  }

  @Override
  public void onAlphaChanged(float alpha) {
    this.alpha = alpha;
    for (Trackable tracker : getRegistry().getActiveTrackers()) {
      tracker.getStatePublisher().setAlpha(alpha);
    }
  }

  @Override
  public void onForegroundChanged(boolean hack) {
    if (hack) {
      AnalyticsTracker.getInstance().start();
    } else {
      AnalyticsTracker.getInstance().pause();
    }
  }

  /**
   * Must run before onStart or onStop, which use the observer created here; the no-argument
   * Handler binds to the calling thread's Looper, so this needs a thread that has one.
   */
  public void start(Context anyContext) {
    AlphaCalculator helper = this.helper.createCalculator();
    observer = eventSource.create(new Handler(), anyContext, helper, this);
  }

  // Called from TrackerRegistry when the first tracker becomes active.
  public void onStart() {
    // The listener is set before starting, so the first reported change reaches analytics.
    ActivityLifecycleObserver.getInstance().setListener(this);
    ActivityLifecycleObserver.getInstance().start();

    AnalyticsTracker.getInstance().start();
    observer.start();
  }

  /**
   * The lifecycle observer's stop also drops this manager as its listener, so foreground changes
   * leave analytics alone until the next onStart.
   */
  public void onStop() {
    AnalyticsTracker.getInstance().stop();

    ActivityLifecycleObserver.getInstance().stop();
    observer.stop();
  }

  public float getAlpha() {
    return alpha;
  }
}
