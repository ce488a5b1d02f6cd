package omid.support;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.session.SessionInfo;
import visibility.AdViewRegistry;

/**
 * Builds the JSON view states of the visibility reports: bounds in density-independent pixels,
 * child states under "childViews", and the ad session tags.
 */
public final class JsonUtils {

    private static final String CHILD_VIEWS = "childViews";

    /**
     * Screen pixels per density-independent pixel; 1 until init has read the display.
     */
    private static float density = 1f;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static JSONObject bounds(int x, int y, int width, int height) {
        JSONObject json = new JSONObject();
        put(json, "x", x / density);
        put(json, "y", y / density);
        put(json, "width", width / density);
        put(json, "height", height / density);
        return json;
    }

    public static void putAdSessionId(JSONObject json, String adSessionId) {
        put(json, "adSessionId", adSessionId);
    }

    public static void putNotVisibleReason(JSONObject json, String reason) {
        put(json, "notVisibleReason", reason);
    }

    /**
     * Tags a tracked view with every ad session that refers to it, and its session info.
     */
    public static void putTrackedViewInfo(JSONObject json, AdViewRegistry.TrackedView trackedView) {
        put(json, "adSessionIds", new JSONArray(trackedView.getAdIds()));
        SessionInfo info = trackedView.getAdItem();
        put(json, "key", info.getKey());
        put(json, "value", info.getValue());
    }

    public static void addChildState(JSONObject parent, JSONObject child) {
        JSONArray children = parent.optJSONArray(CHILD_VIEWS);
        if (children == null) {
            children = new JSONArray();
            put(parent, CHILD_VIEWS, children);
        }
        children.put(child);
    }

    /**
     * The root state has no bounds of its own, so before it is sent it is given the extent of its
     * child states.
     */
    public static void prepareForSend(JSONObject root) {
        JSONArray children = root.optJSONArray(CHILD_VIEWS);
        if (children == null) {
            return;
        }
        double width = 0;
        double height = 0;
        for (int i = 0; i < children.length(); i++) {
            JSONObject child = children.optJSONObject(i);
            if (child != null) {
                width = Math.max(width, child.optDouble("x") + child.optDouble("width"));
                height = Math.max(height, child.optDouble("y") + child.optDouble("height"));
            }
        }
        put(root, "width", width);
        put(root, "height", height);
    }

    /**
     * Two states are unchanged when both are missing or both hold the same JSON text.
     */
    public static boolean isUnchanged(JSONObject state, JSONObject previous) {
        if (state == null || previous == null) {
            return state == previous;
        }
        return state.toString().equals(previous.toString());
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            OmidLogger.error("Error putting " + key, e);
        }
    }
}
