/*
 * Visits the direct children of a ViewGroup, in child order or grouped by ascending z, and reports
 * a view's screen position and size as bounds JSON. It does not recurse itself: each visit
 * receives this traverser, so going deeper is left to the visitor. A view that is not a ViewGroup
 * gets no visits.
 */
package viewtracking;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import viewutil.AdUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ViewTreeTraverser implements ViewTraverser {
    /**
     * Reused buffer that getViewInfo fills with the on-screen x and y on each call.
     */
    private final int[] location = new int[2];

    private void traverseChildren(ViewGroup viewGroup, JSONObject state, ViewVisitor viewVisitor) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewVisitor.visit(viewGroup.getChildAt(i), this, state);
        }
    }

    private void traverseSortedByZ(ViewGroup viewGroup, JSONObject state, ViewVisitor viewVisitor) {
        // Children are bucketed by z value, keeping child order inside each bucket.
        HashMap viewsByZ = new HashMap();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            ArrayList views = (ArrayList) viewsByZ.get(Float.valueOf(childAt.getZ()));
            if (views == null) {
                views = new ArrayList();
                viewsByZ.put(Float.valueOf(childAt.getZ()), views);
            }
            views.add(childAt);
        }
        ArrayList zValues = new ArrayList(viewsByZ.keySet());
        // Ascending z: children A, B, C at z 1, 0, 1 are visited as B, A, C.
        Collections.sort(zValues);
        Iterator zIterator = zValues.iterator();
        while (zIterator.hasNext()) {
            Iterator viewIterator = ((ArrayList) viewsByZ.get((Float) zIterator.next())).iterator();
            while (viewIterator.hasNext()) {
                viewVisitor.visit((View) viewIterator.next(), this, state);
            }
        }
    }

    @Override // viewtracking.ViewTraverser
    public JSONObject getViewInfo(View view) {
        if (view == null) {
            // A null view gives zero bounds instead of failing.
            return AdUtils.createBoundsJson(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        view.getLocationOnScreen(this.location);
        int[] position = this.location;
        return AdUtils.createBoundsJson(position[0], position[1], width, height);
    }

    @Override // viewtracking.ViewTraverser
    public void traverse(View view, JSONObject state, ViewVisitor viewVisitor, boolean sortByZ) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // View.getZ exists only from API level 21, so older devices use child order.
            if (!sortByZ || Build.VERSION.SDK_INT < 21) {
                traverseChildren(group, state, viewVisitor);
            } else {
                traverseSortedByZ(group, state, viewVisitor);
            }
        }
    }
}
