/*
 * Walks from the root views of the visible tracked views instead of from the view it is given.
 * collectRootViews reads the active trackers from TrackerRegistry, keeps one entry per root and
 * orders the roots by z. traverse passes each root to the visitor with the delegate traverser and
 * the adview state, so any descent below a root uses the delegate.
 */
package viewtracking;

import viewutil.AdUtils;

import viewutil.ViewGeometry;

import android.view.View;

import impression.TrackerRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;

import org.json.JSONObject;

import tracker.Trackable;

public class OverlayAwareTraverser implements ViewTraverser {
    private final ViewTraverser delegate;

    public OverlayAwareTraverser(ViewTraverser delegate) {
        this.delegate = delegate;
    }

    @Override // viewtracking.ViewTraverser
    public JSONObject getViewInfo(View view) {
        // Reports zero bounds for every view passed.
        return AdUtils.createBoundsJson(0, 0, 0, 0);
    }

    @Override // viewtracking.ViewTraverser
    public void traverse(View root, JSONObject adview, ViewVisitor visitor, boolean ignore) {
        Iterator<View> iterator = collectRootViews().iterator();
        while (iterator.hasNext()) {
            visitor.visit(iterator.next(), this.delegate, adview);
        }
    }

    // Distinct root views of the tracked views, ordered by ascending z.
    ArrayList<View> collectRootViews() {
        ArrayList<View> roots = new ArrayList<>();
        TrackerRegistry registry = TrackerRegistry.getInstance();
        // With no registry the list is empty and traverse visits nothing.
        if (registry == null) {
            return roots;
        }
        Collection<Trackable> trackers = registry.getActiveTrackers();
        // Identity map, so roots are compared by reference rather than equals(); its capacity is
        // sized from the tracker count.
        IdentityHashMap<View, View> seen = new IdentityHashMap<>((trackers.size() * 2) + 3);
        Iterator<Trackable> iterator = trackers.iterator();
        while (iterator.hasNext()) {
            View tracked = iterator.next().getView();
            if (tracked != null && ViewGeometry.isVisible(tracked)) {
                View root = tracked.getRootView();
                if (root != null && !seen.containsKey(root)) {
                    seen.put(root, root);
                    float rootZ = ViewGeometry.getZ(root);
                    int index = roots.size();
                    // Insertion sort that steps back only past strictly greater z, so equal z
                    // keeps first-seen order; with roots at z 0 and 2, a root at z 1 goes in at
                    // index 1.
                    while (index > 0 && ViewGeometry.getZ(roots.get(index - 1)) > rootZ) {
                        index--;
                    }
                    roots.add(index, root);
                }
            }
        }
        return roots;
    }
}
