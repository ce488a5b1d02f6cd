package processor;

import android.view.View;

import org.json.JSONObject;

/**
 * A view-tree walker as the impression tracker drives it: the JSON state of a view, and its
 * children handed one by one to a callback.
 */
public interface ViewProcessor {

    JSONObject getState(View view);

    void iterateChildren(View view, JSONObject state, ChildCallback callback, boolean sortByZ);

    interface ChildCallback {
        void onChildView(View view, ViewProcessor processor, JSONObject state);
    }
}
