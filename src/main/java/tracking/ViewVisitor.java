/*
 * Adapts the layout-and-traversal visitor to the ViewProcessor contract: getState returns the
 * view's layout, and iterateChildren forwards to traverse, wrapping the ChildCallback in a
 * VisitCallback that passes the same three arguments.
 */
package tracking;

import android.view.View;

import org.json.JSONObject;

import processor.ViewProcessor;

public interface ViewVisitor extends ViewProcessor
{
    JSONObject getLayout(View v);

    /**
     * The last flag asks implementations to visit children by z; TreeTracker honours it only on
     * Lollipop and newer.
     */
    void traverse(View v,
                  JSONObject parentLayout,
                  VisitCallback callback,
                  boolean affectedByZ);

    interface VisitCallback
    {
        void onVisit(View v,
                     ViewVisitor builder,
                     JSONObject parentLayout);
    }

    @Override
    default JSONObject getState(View v)
    {
        return getLayout(v);
    }

    /**
     * Each visited child reaches the callback with the visitor that continues below it.
     */
    @Override
    default void iterateChildren(View v,
                                 JSONObject parentLayout,
                                 ChildCallback callback,
                                 boolean affectedByZ)
    {
        traverse(v,
            parentLayout,
            (child, builder, layout) -> callback.onChildView(child, builder, layout),
            affectedByZ);
    }
}
