/*
 * Describes what the session registry needs from one watched ad session: its id, its ad view,
 * whether it is active, its SessionInfo entries, and two outlets, one for state changes and one
 * for reports. getName and getView default to the session id and the ad view, so an implementation
 * supplies only the abstract getters. The registry addresses and watches a session through those
 * two values.
 */
package app.tracking;

import android.view.View;

import java.util.Collection;

import app.session.SessionInfo;

/**
 * One watched ad session as the session registry holds it: its id and ad view, the other views
 * tracked with it, where its visibility state goes and who receives the reports sent for it.
 */
public interface SyncSubscriber {

    String getAdSessionId();

    /**
     * Reports are addressed by ad session id, so the name a task matches is that id.
     */
    default String getName() {
        return getAdSessionId();
    }

    View getAdView();

    /**
     * The view whose window and root are watched is the ad view.
     */
    default View getView() {
        return getAdView();
    }

    boolean isActive();

    Collection<SessionInfo> getSessionInfos();

    StatePublisher getStatePublisher();

    Receiver getReceiver();

    /**
     * Takes the app's foreground state and the device volume as they change.
     */
    interface StatePublisher {
        void updateVisibility(boolean visible);

        void updateBrightness(float brightness);
    }

    /**
     * Takes the JSON reports of the visibility tasks with the time they were taken.
     */
    interface Receiver {
        void onDataReceived(String data, long timestamp);

        void onDataUpdated(String data, long timestamp);
    }
}
