/*
 * Classifies ad sessions for one visibility pass. scanAds reads the active pending listeners from
 * ListenerRegistry. An ad whose view and every ancestor pass ViewUtils.getNotVisibleReason, with
 * window focus, is recorded as viewed, and that whole chain is marked as parent views. Any other
 * ad is recorded as unviewable, with a reason. During the tree walk, ImpressionTracker asks for
 * view roles and removes ad ids and tracked views as it finds them. reset then clears everything
 * before the next scan.
 */
package visibility;

import android.view.View;
import android.view.ViewParent;

import app.session.ListenerRegistry;
import app.session.SessionInfo;

import app.tracking.SyncSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import utils.ViewUtils;

public class AdViewRegistry {

    /**
     * Maps each viewable ad view to its session id; the tree walk removes entries as it reaches
     * them.
     */
    private final HashMap<View, String> viewAdIds = new HashMap<View, String>();
    /**
     * Keyed by the view from each session's SessionInfo; a view shared by several sessions
     * collects all their session ids in one TrackedView.
     */
    private final HashMap<View, TrackedView> trackedViews = new HashMap<View, TrackedView>();
    /**
     * Filled only for unviewable ads that still have an ad view; ads without one get no entry
     * here.
     */
    private final HashMap<String, View> adViewsById = new HashMap<String, View>();
    /**
     * Holds every view on the path from a viewable ad view up to the root, the ad view included.
     */
    private final HashSet<View> parentViews = new HashSet<View>();
    private final HashSet<String> viewedAdIds = new HashSet<String>();
    private final HashSet<String> unviewableAdIds = new HashSet<String>();
    private final HashMap<String, String> adIdReasons = new HashMap<String, String>();
    /**
     * Set once the walk reaches a viewable ad view, and cleared by reset. It changes how later
     * views are classified in getViewRole.
     */
    private boolean obstructed;

    private void processItems(SyncSubscriber item) {
        for (SessionInfo sessionInfo : item.getSessionInfos())
            processItem(sessionInfo, item);
    }

    private void processItem(SessionInfo sessionInfo, SyncSubscriber item) {
        // A null from get() means the session has no view to track, so the session is skipped.
        View view = sessionInfo.getSettings().get();
        if (view == null) {
            return;
        }
        TrackedView trackedView = trackedViews.get(view);
        // Reusing the existing entry keeps the first SessionInfo and only appends the new session
        // id.
        if (trackedView != null)
            trackedView.addAdId(item.getAdSessionId());
        else
            trackedViews.put(view, new TrackedView(sessionInfo, item.getAdSessionId()));
    }

    /**
     * Returns null when the view and all its ancestors are visible, otherwise the first reason
     * found. The chain is collected in a local set and merged into parentViews only after the walk
     * reaches the top. Example: adView, then frame, then root; if frame has a reason, that reason
     * is returned and none of the three views is recorded.
     */
    private String findAdIdInHierarchy(View view) {
        if (!view.hasWindowFocus()) return "noWindowFocus";
        HashSet<View> views = new HashSet<>();
        while (view != null) {
            String resolvedAdId = ViewUtils.getNotVisibleReason(view);
            if (resolvedAdId != null) {
                return resolvedAdId;
            }
            views.add(view);
            final ViewParent parent = view.getParent();
            view = (parent instanceof View) ? (View) parent : null;
        }
        parentViews.addAll(views);
        return null;
    }

    /**
     * Removes as it returns, so a given ad view yields its id once per scan, and any later lookup
     * returns null.
     */
    public String removeAdId(View view) {
        String adId;
        if (viewAdIds.size() == 0)
            return null;
        adId = viewAdIds.get(view);
        if (adId != null)
            viewAdIds.remove(view);
        return adId;
    }

    public String getUnviewableReason(String adId) {
        return adIdReasons.get(adId);
    }

    /**
     * Returns the live set, not a copy; reset empties it.
     */
    public HashSet<String> getViewedAdIds() {
        return viewedAdIds;
    }

    public View getAdView(String adId) {
        return adViewsById.get(adId);
    }

    public HashSet<String> getUnviewableAdIds() {
        return unviewableAdIds;
    }

    public TrackedView removeTrackedView(View view) {
        TrackedView trackedView = trackedViews.get(view);
        if (trackedView != null)
            trackedViews.remove(view);
        return trackedView;
    }

    /**
     * Views on a viewable ad's ancestor path are parents. Every other view counts as an
     * obstruction once markObstructed has run this pass, and as underlying before that, so the
     * answer depends on traversal order.
     */
    public ViewRole getViewRole(View view) {
        if (parentViews.contains(view))
            return ViewRole.PARENT_VIEW;
        return obstructed ? ViewRole.OBSTRUCTION_VIEW : ViewRole.UNDERLYING_VIEW;
    }

    /**
     * A null registry or an inactive listener adds nothing. Each active session lands in exactly
     * one of the viewed and unviewable sets, with "noAdView" as the reason when it has no ad view.
     */
    public void scanAds() {
        ListenerRegistry registry = ListenerRegistry.getInstance();
        if (registry != null) {
            for (SyncSubscriber item : registry.getPendingListeners()) {
                View adView = item.getAdView();
                if (item.isActive()) {
                    String adId = item.getAdSessionId();
                    if (adView != null) {
                        String resolvedAdId = findAdIdInHierarchy(adView);
                        if (resolvedAdId == null) {
                            viewedAdIds.add(adId);
                            viewAdIds.put(adView, adId);
                            processItems(item);
                        } else {
                            unviewableAdIds.add(adId);
                            adViewsById.put(adId, adView);
                            adIdReasons.put(adId, resolvedAdId);
                        }
                    } else {
                        unviewableAdIds.add(adId);
                        adIdReasons.put(adId, "noAdView");
                    }
                }
            }
        }
    }

    /**
     * Called at the end of each tick, so the maps and sets describe only the current pass.
     */
    public void reset() {
        viewAdIds.clear();
        trackedViews.clear();
        adViewsById.clear();
        parentViews.clear();
        viewedAdIds.clear();
        unviewableAdIds.clear();
        adIdReasons.clear();
        obstructed = false;
    }

    public void markObstructed() {
        obstructed = true;
    }

    /**
     * Session ids are kept in insertion order in a list, so adding the same id twice keeps both
     * copies.
     */
    public static class TrackedView {
        private final ArrayList<String> adIds = new ArrayList<String>();

        private final SessionInfo adItem;

        public TrackedView(SessionInfo adItem, String adId) {
            this.adItem = adItem;
            addAdId(adId);
        }

        public SessionInfo getAdItem() {
            return adItem;
        }

        public void addAdId(String adId) {
            adIds.add(adId);
        }

        public ArrayList<String> getAdIds() {
            return adIds;
        }
    }
}
