/*
 * Stores each app widget's settings as one JSON object of string keys and values, kept through
 * DefaultSettings under "appWidgetSettings" plus the widget id. Reads parse the whole object with
 * Gson. Writes serialize the whole map and replace the stored text, so callers load, change and
 * save rather than update single keys. The methods after setGroup are other names for the same
 * operations.
 */
package app.widget;

import app.prefs.DefaultSettings;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class WidgetPrefs {
    public static void clearSettings(String widgetId) {
        String key = "appWidgetSettings" + widgetId;

        // Stores "{}" rather than deleting the key, so later reads give an empty map.
        DefaultSettings.getInstance().putString(key, "{}");
    }

    public static String getCompleteMethod(int appWidgetId) {
        Map<String, String> properties = loadSettings(appWidgetId);
        if (properties != null) {
            if (properties.containsKey("completeMethod")) {
                return properties.get("completeMethod");
            }
        }
        // This is the same default completeMethod that applyDefaults writes.
        return Integer.toString(1);
    }

    public static String getGroupIdForWidget(int appWidgetId) {
        return getGroupId(Integer.toString(appWidgetId));
    }

    public static String getGroupId(String widgetId) {
        // Integer.parseInt throws NumberFormatException when widgetId is not a decimal integer.
        Map<String, String> properties = loadSettings(Integer.parseInt(widgetId));
        if (properties != null) {
            if (properties.containsKey("groupId")) {
                return properties.get("groupId");
            }
        }
        return null;
    }

    public static Map<String, String> loadSettings(int widgetId) {
        String key = "appWidgetSettings" + widgetId;
        String value = DefaultSettings.getInstance().getStringOrDefault(key, "{}");

        Gson gson = new Gson();
        // Gson fills a raw Map, so values come back as Strings only because saveSettings writes
        // them as strings; callers below still guard against null.
        return gson.fromJson(value, Map.class);
    }

    /**
     * Fills only missing keys and then saves. Example: {groupId "7"} gains themeIndex "0",
     * textSizeIndex "1", alphaValue "10", groupName "defaultGroupName" and completeMethod "1", and
     * keeps "7". A null map gets all six defaults.
     */
    public static void applyDefaults(int widgetId, Map<String, String> properties) {
        if (properties == null) {
            properties = new HashMap<String, String>();
        }
        if (!properties.containsKey("themeIndex")) {
            properties.put("themeIndex", Integer.toString(0));
        }
        if (!properties.containsKey("textSizeIndex")) {
            properties.put("textSizeIndex", Integer.toString(1));
        }
        if (!properties.containsKey("alphaValue")) {
            properties.put("alphaValue", Integer.toString(10));
        }
        if (!properties.containsKey("groupId")) {
            properties.put("groupId", "defaultGroupID");
        }
        if (!properties.containsKey("groupName")) {
            properties.put("groupName", "defaultGroupName");
        }
        if (!properties.containsKey("completeMethod")) {
            properties.put("completeMethod", Integer.toString(1));
        }
        saveSettings(widgetId, properties);
    }

    public static void saveSettings(int widgetId, Map<String, String> properties) {
        if (properties == null) {
            // A null map leaves the stored text unchanged.
            return;
        }
        Gson gson = new Gson();
        String value = gson.toJson(properties);

        if(value != null && !value.isEmpty()) {
            String key = "appWidgetSettings" + widgetId;
            DefaultSettings.getInstance().putString(key, value);
        }
    }

    public static void setGroup(int widgetId, String groupId, String groupName) {
        Map<String, String> properties = loadSettings(widgetId);
        if (properties == null) {
            properties = new HashMap<String, String>();
        }
        properties.put("groupId", groupId);
        properties.put("groupName", groupName);

        // applyDefaults does the save, filling any keys that are still missing.
        applyDefaults(widgetId, properties);
    }

    // The names the widget and its settings screen call these by.

    public static Map<String, String> getParams(int widgetId) {
        return loadSettings(widgetId);
    }

    /**
     * Like loadSettings, but null while nothing is stored for the widget yet, so a first setup can
     * be told from a reconfiguration.
     */
    public static Map<String, String> getWidgetSettings(int widgetId) {
        // A widget passed to clearSettings or remove still has "{}" stored, so it yields an empty
        // map here, not null.
        if (DefaultSettings.getInstance().getString("appWidgetSettings" + widgetId) == null) {
            return null;
        }
        return loadSettings(widgetId);
    }

    public static void saveWidgetSettings(int widgetId, Map<String, String> properties) {
        saveSettings(widgetId, properties);
    }

    public static String getGroupId(int appWidgetId) {
        // The id goes from int to String and back through getGroupIdForWidget and parseInt, for
        // example 12 to "12" to 12.
        return getGroupIdForWidget(appWidgetId);
    }

    public static String getClickMode(int appWidgetId) {
        return getCompleteMethod(appWidgetId);
    }

    public static void remove(String widgetId) {
        clearSettings(widgetId);
    }
}
