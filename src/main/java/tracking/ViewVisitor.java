package tracking;

import android.view.View;

import org.json.JSONObject;

public interface ViewVisitor
{
    JSONObject getLayout(View v);

    /**
     * affectedByZ asks the implementation to visit children in z order where it can.
     */
    void traverse(View v,
                  JSONObject parentLayout,
                  VisitCallback callback,
                  boolean affectedByZ);

    /**
     * Receives each visited view, the visitor to continue with, and the parent's layout.
     */
    interface VisitCallback
    {
        void onVisit(View v,
                     ViewVisitor builder,
                     JSONObject parentLayout);
    }
}
