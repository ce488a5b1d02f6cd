/*
 * Counts activities that have started but not yet stopped, to tell whether the app is on screen.
 * When the count drops to zero it posts an APP_BACKGROUND event on the default EventBus. The
 * platform drives the counter once the tracker is registered through
 * registerActivityLifecycleCallbacks; the other callbacks are ignored.
 */
package com.jalvitro.doiap.main.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.doiap.main.ui.AppEvent.EventType;

import org.greenrobot.eventbus.EventBus;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public enum ForegroundState {
        BACKGROUND, RETURNED_TO_FOREGROUND, FOREGROUND
    }

    /**
     * Null until the first activity starts.
     */
    private ForegroundState state;
    private int startedActivityCount = 0;

    public ForegroundState getState() {
        return state;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount++;
        // Count 1 means the app has just become visible. When one screen opens another, the new
        // one starts before the old one stops, so the count briefly reaches 2 and the state
        // becomes FOREGROUND.
        if (startedActivityCount == 1) {
            state = ForegroundState.RETURNED_TO_FOREGROUND;
        } else if (startedActivityCount > 1) {
            state = ForegroundState.FOREGROUND;
        }
    }
    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
        if(this.startedActivityCount == 0) {
            this.state = ForegroundState.BACKGROUND;
            EventBus.getDefault().post(new AppEvent(EventType.APP_BACKGROUND));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }
}
