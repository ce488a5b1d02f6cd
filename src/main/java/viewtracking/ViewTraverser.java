/*
 * Contract for walking views: traverse hands views to a ViewVisitor, which also gets the traverser
 * and shared JSON state.
 */
package viewtracking;

import android.view.View;

import org.json.JSONObject;

public interface ViewTraverser {

    public interface ViewVisitor {
        void visit(View view, ViewTraverser traverser, JSONObject state);
    }

    JSONObject getViewInfo(View view);

    void traverse(View view, JSONObject state, ViewVisitor visitor, boolean sortByZ);
}
