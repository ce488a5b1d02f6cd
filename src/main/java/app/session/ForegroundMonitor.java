/*
 * Tracks whether the app is in the foreground from activity lifecycle callbacks and passes changes
 * to subscribers. Resuming any activity marks it visible. Pausing one checks the process
 * importance and whether any pending subscriber's view still has window focus. A state change goes
 * to every registered subscriber's state publisher and to the single listener, but only between
 * start and stop.
 */
package app.session;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import app.tracking.SyncSubscriber;

public class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    private static ForegroundMonitor INSTANCE = new ForegroundMonitor();
    /**
     * background is the last known state; monitoring gates every notification.
     */
    private boolean background, monitoring;
    private ForegroundListener listener;

    public static ForegroundMonitor getInstance() {
        return INSTANCE;
    }

    public interface ForegroundListener {
        void onForegroundChanged(boolean visible);
    }

    private ForegroundMonitor() {
    }

    private void setBackground(boolean state) {
        // Repeated reports of the same state are ignored, so two resumes in a row notify once.
        if (background != state) {
            background = state;
            if (monitoring) {
                notifyVisibility();
                if (listener != null) {
                    listener.onForegroundChanged(!state);
                }
            }
        }
    }

    private void notifyVisibility() {
        boolean visible = !background;
        for (SyncSubscriber callback : ListenerRegistry.getInstance().getListeners()) {
            callback.getStatePublisher().updateVisibility(visible);
        }
    }

    /**
     * Only an Application can register lifecycle callbacks; any other Context is ignored without
     * error.
     */
    public void register(Context context) {
        if (context instanceof Application)
            ((Application) context).registerActivityLifecycleCallbacks(this);
    }

    public void setListener(ForegroundListener listener) {
        this.listener = listener;
    }

    public void start() {
        monitoring = true;
        // Assumes visible on start and pushes that to every subscriber right away, without calling
        // the listener.
        background = false;
        notifyVisibility();
    }

    public void stop() {
        monitoring = false;
        background = false;
        // Dropping the listener means a later start needs setListener again to get foreground
        // callbacks.
        listener = null;
    }

    ActivityManager.RunningAppProcessInfo getRunningAppProcessInfo() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // Fills the info for this process, which the pause check reads.
        ActivityManager.getMyMemoryState(info);
        return info;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        setBackground(false);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // On older API levels a pause never changes the state.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.RunningAppProcessInfo appProcessInfo = getRunningAppProcessInfo();
            boolean pausedInForeground = appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;

            boolean pausedInBackground = true;
            for (SyncSubscriber e : ListenerRegistry.getInstance().getPendingListeners()) {
                // Only active pending subscribers count, and one whose view has window focus keeps
                // the app visible. Example: the process is not foreground but a view is focused,
                // so the state stays visible.
                if (e.isActive()) {
                    View view = e.getView();
                    if (view != null && view.hasWindowFocus()) {
                        pausedInBackground = false;
                    }
                }
            }

            // Background only when the process is not in the foreground and no tracked view has window focus
            setBackground(pausedInForeground && pausedInBackground);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
