/*
 * Each static method fetches DefaultSettings.getInstance() on every call and forwards to it. No
 * state is held here, so a change made through either path is seen by the other.
 */
package app.prefs;

/**
 * Static shorthand for the settings screens: the same "default_settings" values as
 * DefaultSettings.getInstance().
 */
public final class Prefs {

    private Prefs() {}

    public static int getInt(String key) {
        return DefaultSettings.getInstance().getInt(key);
    }

    public static int getInt(String key, int defaultValue) {
        // Goes through getIntOrDefault, unlike the one-argument getInt above.
        return DefaultSettings.getInstance().getIntOrDefault(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        DefaultSettings.getInstance().putInt(key, value);
    }

    public static String getString(String key) {
        return DefaultSettings.getInstance().getString(key);
    }

    public static void putString(String key, String value) {
        DefaultSettings.getInstance().putString(key, value);
    }
}
