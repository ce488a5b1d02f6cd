/*
 * Runs a visibility tick about every 200 ms on the main looper while started, as a lazily used
 * singleton. Each tick resets the counters and calls sendSessionData. sendSessionData has
 * AdViewRegistry classify the ads and queues one ad-data task per unviewable ad. If any ad is
 * viewable, it walks the view tree through a ViewProcessor, whose onChildView callbacks build a
 * JSON state tree that is queued as view data; otherwise it queues an empty task. The tick then
 * reports the count of recorded views and the elapsed time to its listeners. The static
 * postHandler is both the running flag and the scheduler.
 */
package visibility;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import processor.ViewProcessor;
import processor.ViewProcessorFactory;

import omid.support.Clock;
import omid.support.JsonUtils;
import utils.ViewUtils;

import tasks.TaskQueue;

import org.json.JSONObject;

public class ImpressionTracker implements ViewProcessor.ChildCallback {

    /**
     * ticks is the number of views recorded in the tick; duration arrives here in milliseconds.
     */
    public interface IntervalListener {
        void onInterval(int ticks, long duration);
    }

    /**
     * The extended callback receives the same tick with the duration still in nanoseconds.
     */
    public interface ExtendedIntervalListener extends IntervalListener {
        void onExtendedInterval(int ticks, long duration);
    }

    private static ImpressionTracker instance = new ImpressionTracker();
    private List<IntervalListener> listeners = new ArrayList<>();
    /**
     * Used only by end, to queue the final empty flush on the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Non-null exactly while ticking. tickRunnable reposts itself only while this is set, so
     * nulling it ends the loop.
     */
    private static Handler postHandler = null;

    private SessionInfoHolder sessionManager;

    private long startTime;
    private int impressionCount;

    private AdViewRegistry adViewRegistry;
    private ViewProcessorFactory visibilityHelper;

    /**
     * Each run performs one full tick on the singleton, on the main looper.
     */
    private static final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            getInstance().processTick();
        }
    };
    /**
     * Posts one tick now and reschedules itself 200 ms later. stopTicking removes only this
     * runnable, so a flushRunnable that is already posted still runs once.
     */
    private static final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (postHandler != null) {
                postHandler.post(flushRunnable);
                postHandler.postDelayed(tickRunnable, 200);
            }
        }
    };

    /**
     * Package-private; the single instance is created eagerly in the static field.
     */
    ImpressionTracker() {
        adViewRegistry = new AdViewRegistry();
        visibilityHelper = new ViewProcessorFactory();
        sessionManager = new SessionInfoHolder(new TaskQueue());
    }

    /**
     * toMillis truncates: 3,500,000 ns reaches onInterval as 3 ms, while an extended listener also
     * receives 3,500,000 in its second callback.
     */
    private void notifyListeners(long duration) {
        if (listeners.size() > 0) {
            for (IntervalListener listener : listeners) {
                listener.onInterval(impressionCount, TimeUnit.NANOSECONDS.toMillis(duration));
                if (listener instanceof ExtendedIntervalListener)
                    ((ExtendedIntervalListener) listener).onExtendedInterval(impressionCount, duration);
            }
        }
    }

    private void traverseView(View rootView, ViewProcessor abstractViewabilityHelper, JSONObject jsonObject, ViewRole viewRole) {
        // The last argument is true only for parent-path views.
        abstractViewabilityHelper.iterateChildren(rootView, jsonObject, this, viewRole == ViewRole.PARENT_VIEW);
    }

    /**
     * Adds a child state only when the registry holds a reason for this id. For an ad with no ad
     * view, getAdView returns null, so the fast processor's state is built for a null view and
     * tagged with "noAdView".
     */
    private void addViewMetadata(String adId, View view, JSONObject jsonObject) {
        String reason;
        ViewProcessor fastViewabilityHelper = visibilityHelper.getFastProcessor();
        if ((reason = adViewRegistry.getUnviewableReason(adId)) != null) {
            JSONObject unviewabilityMetadata = fastViewabilityHelper.getState(view);
            JsonUtils.putAdSessionId(unviewabilityMetadata, adId);
            JsonUtils.putNotVisibleReason(unviewabilityMetadata, reason);
            JsonUtils.addChildState(jsonObject, unviewabilityMetadata);
        }
    }

    /**
     * When the view is a viewable ad view, the ad view's state is tagged with its session id and
     * the registry is marked obstructed, and true tells onChildView not to descend into it.
     */
    private boolean tryAddFriendlyObstruction(View view, JSONObject viewMetadata) {
        String adId = adViewRegistry.removeAdId(view);
        if (adId != null) {
            JsonUtils.putAdSessionId(viewMetadata, adId);
            adViewRegistry.markObstructed();
            return true;
        }
        return false;
    }

    private void addAdViewInfo(View view, JSONObject viewMetadata) {
        // Removing the entry means each tracked view contributes its session info only once per
        // tick.
        AdViewRegistry.TrackedView trackedView = adViewRegistry.removeTrackedView(view);
        if (trackedView != null) {
            JsonUtils.putTrackedViewInfo(viewMetadata, trackedView);
        }
    }

    public static ImpressionTracker getInstance() {
        return instance;
    }

    /**
     * Counters reset first, so startTime brackets only this tick's sendSessionData and the count
     * covers only its views.
     */
    private void processTick() {
        resetCounters();
        sendSessionData();
        notifyElapsedTime();
    }

    private void resetCounters() {
        impressionCount = 0;
        startTime = Clock.nanoTime();
    }

    private void notifyElapsedTime() {
        long duration = Clock.nanoTime() - startTime;
        notifyListeners(duration);
    }

    /**
     * Does nothing while already ticking. The first tick is posted at once, and the next one 200
     * ms later.
     */
    private void startTicking() {
        if (postHandler == null) {
            postHandler = new Handler(Looper.getMainLooper());
            postHandler.post(flushRunnable);
            postHandler.postDelayed(tickRunnable, 200);
        }
    }

    private void stopTicking() {
        if (postHandler != null) {
            postHandler.removeCallbacks(tickRunnable);
            postHandler = null;
        }
    }

    /**
     * Views rejected by ViewUtils.shouldProcess, and underlying views, are neither recorded nor
     * traversed nor counted. Other views add their state under the parent's JSON; a viewable ad
     * view stops there, and an ancestor is descended into. Example: a container on an ad's path,
     * then the ad view inside it, gives two recorded views; views reached after that point count
     * as obstructions.
     */
    @Override
    public void onChildView(View view, ViewProcessor abstractViewabilityHelper, JSONObject jsonObject) {
        if (!ViewUtils.shouldProcess(view))
            return;
        ViewRole viewRole = adViewRegistry.getViewRole(view);
        if (viewRole != ViewRole.UNDERLYING_VIEW) {
            JSONObject metadata = abstractViewabilityHelper.getState(view);
            JsonUtils.addChildState(jsonObject, metadata);
            if (!tryAddFriendlyObstruction(view, metadata)) {
                addAdViewInfo(view, metadata);
                traverseView(view, abstractViewabilityHelper, metadata, viewRole);
            }
            impressionCount++;
        }
    }

    public void start() {
        startTicking();
    }

    /**
     * Listeners are cleared, so a restarted tracker reports to none until some are added again.
     * The empty flush is posted to the main looper instead of being run inline.
     */
    public void end() {
        stop();
        listeners.clear();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                sessionManager.flushEmpty();
            }
        });
    }

    public void stop() {
        stopTicking();
    }

    /**
     * All tasks from one call share the same timestamp. Each unviewable ad is sent alone with a
     * one-element id set, while all viewed ads share one tree. The viewed-id set handed to
     * submitViewData is the registry's own, and reset at the end of this method clears it.
     */
    void sendSessionData() {
        adViewRegistry.scanAds();
        long now = Clock.nanoTime();
        ViewProcessor abstractViewabilityHelper = visibilityHelper.getDefaultProcessor();
        if (adViewRegistry.getUnviewableAdIds().size() > 0) {
            for (String adId : adViewRegistry.getUnviewableAdIds()) {
                JSONObject jsonObject = abstractViewabilityHelper.getState(null);
                View adView = adViewRegistry.getAdView(adId);
                addViewMetadata(adId, adView, jsonObject);
                JsonUtils.prepareForSend(jsonObject);
                HashSet<String> strings = new HashSet<>();
                strings.add(adId);
                sessionManager.submitAdData(jsonObject, strings, now);
            }
        }
        if (adViewRegistry.getViewedAdIds().size() > 0) {
            JSONObject parent = abstractViewabilityHelper.getState(null);
            traverseView(null, abstractViewabilityHelper, parent, ViewRole.PARENT_VIEW);
            JsonUtils.prepareForSend(parent);
            sessionManager.submitViewData(parent, adViewRegistry.getViewedAdIds(), now);
        } else {
            sessionManager.flushEmpty();
        }
        adViewRegistry.reset();
    }
}
