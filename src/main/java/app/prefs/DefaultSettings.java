/*
 * Keeps app-wide settings in the "default_settings" SharedPreferences file behind a lazily created
 * singleton. Its constructor fills in every missing default before the first caller can read
 * anything. Each getter and putter opens the file again through BaseApp with MODE_MULTI_PROCESS.
 * Reads use a fixed fallback (0, 0L, null or false) or one the caller supplies, and writes go
 * through apply. An int setting counts as missing when it reads back as the Integer.MIN_VALUE
 * fallback, and a string setting when it reads null; only missing keys are written, so values
 * already stored survive each start.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvitro.doiap.main.base.BaseApp;

import java.util.Locale;

/**
 * Application Settings wrapper class
 */
public class DefaultSettings {

    /**
     * Created on the first getInstance call and reused after that, so initDefaults runs once per
     * process.
     */
    private static DefaultSettings instance;

    /**
     * The constructor is private, so getInstance is the only way in, and the defaults are in place
     * before any getter returns.
     */
    private DefaultSettings() {
        initDefaults();
    }

    public static DefaultSettings getInstance() {
        if (instance == null) {
            instance = new DefaultSettings();
        }
        return instance;
    }

    // Getter / Putter wrapper

    public int getInt(String key) {
        // A missing key reads as 0, the same as a stored 0; use getIntOrDefault with a sentinel to
        // tell the two apart.
        return BaseApp
                .getInstance()
                .getSharedPreferences("default_settings", Context.MODE_MULTI_PROCESS)
                .getInt(key, 0);
    }

    /**
     * The fallback is returned only when the key is absent; if the key holds a value of another
     * type, SharedPreferences throws ClassCastException.
     */
    public int getIntOrDefault(String key, int default_value) {
        return BaseApp
                .getInstance()
                .getSharedPreferences("default_settings", Context.MODE_MULTI_PROCESS)
                .getInt(key, default_value);
    }

    public long getLong(String key) {
        return BaseApp
                .getInstance()
                .getSharedPreferences("default_settings", Context.MODE_MULTI_PROCESS)
                .getLong(key, 0L);
    }

    public long getLongOrDefault(String key, long default_value) {
        return BaseApp
                .getInstance()
                .getSharedPreferences("default_settings", Context.MODE_MULTI_PROCESS)
                .getLong(key, default_value);
    }


    /**
     * Returns null for a missing key, which initDefaults relies on to spot unset string settings.
     */
    public String getString(String key) {
        return BaseApp
                .getInstance()
                .getSharedPreferences("default_settings", Context.MODE_MULTI_PROCESS)
                .getString(key, null);
    }

    public String getStringOrDefault(String key, String default_value) {
        return BaseApp
                .getInstance()
                .getSharedPreferences("default_settings", Context.MODE_MULTI_PROCESS)
                .getString(key, default_value);
    }

    public boolean getBoolean(String key) {
        return BaseApp
                .getInstance()
                .getSharedPreferences("default_settings", Context.MODE_MULTI_PROCESS)
                .getBoolean(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean default_value) {
        return BaseApp
                .getInstance()
                .getSharedPreferences("default_settings", Context.MODE_MULTI_PROCESS)
                .getBoolean(key, default_value);
    }

    /**
     * The numbered variants and the two-argument getString only delegate to the methods above and
     * keep the same fallbacks.
     */
    public int getInt2(String key) {
        return getInt(key);
    }

    public long getLong2(String key) {
        return getLong(key);
    }

    public String getString(String key, String defaultValue) {
        return getStringOrDefault(key, defaultValue);
    }

    public String getString2(String key) {
        return getString(key);
    }

    public boolean getBoolean2(String key) {
        return getBoolean(key);
    }

    /**
     * Makes sure an int setting exists before screens read it; a missing key is stored as 0.
     */
    public void register(String key) {
        // Integer.MIN_VALUE stands for a missing key here, so a key actually stored as
        // Integer.MIN_VALUE is also overwritten with 0.
        if (getIntOrDefault(key, Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt(key, 0);
        }
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = BaseApp.getInstance()
                .getSharedPreferences("default_settings", Context.MODE_MULTI_PROCESS)
                .edit();
        editor.putInt(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read straight after this sees the new value.
        editor.apply();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = BaseApp.getInstance()
                .getSharedPreferences("default_settings", Context.MODE_MULTI_PROCESS)
                .edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = BaseApp.getInstance()
                .getSharedPreferences("default_settings", Context.MODE_MULTI_PROCESS)
                .edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = BaseApp.getInstance()
                .getSharedPreferences("default_settings", Context.MODE_MULTI_PROCESS)
                .edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = BaseApp
                .getInstance()
                .getSharedPreferences("default_settings", Context.MODE_MULTI_PROCESS)
                .edit();
        editor.remove(key);
        editor.apply();
    }

    public void removeAll(String... keys) {
        // Each key gets its own editor and apply, so the removals are applied one by one rather
        // than as a single edit.
        for (String key : keys) {
            SharedPreferences.Editor editor = BaseApp
                    .getInstance()
                    .getSharedPreferences("default_settings", Context.MODE_MULTI_PROCESS)
                    .edit();
            editor.remove(key);
            editor.apply();
        }
    }

    private int getLanguageIndex() {
        // Only the language code is compared: en gives 0, ja 1, ko 2 and zh 3, while any other
        // code, such as fr, also gives 0.
        String language = Locale.getDefault().getLanguage();
        if (language.equals("en")) {
            return 0;
        } else if (language.equals("ja")) {
            return 1;
        } else if (language.equals("ko")) {
            return 2;
        } else if (language.equals("zh")) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * Initialize the default options.
     */
    private void initDefaults() {
        // Each check below writes only when its key is absent, so running this again leaves
        // existing values untouched.
        if (getString("rad") == null) {
            putString("rad", "");
        }
        if (getString("radDate") == null) {
            putString("radDate", "");
        }
        if (getString("fcmToken") == null) {
            putString("fcmToken", "");
        }
        if (getIntOrDefault("neverAgainShowPinTip", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("neverAgainShowPinTip", 0);
        }
        if (getIntOrDefault("isCompleteAutoDel", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("isCompleteAutoDel", 0);
        }
        if (getIntOrDefault("isRequiredPassword", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("isRequiredPassword", 0);
        }
        if (getString("password") == null) {
            putString("password", "0000");
        }
        if (getIntOrDefault("isPlaySound", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("isPlaySound", 1);
        }
        if (getIntOrDefault("defaultDateSet", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("defaultDateSet", 1);
        }
        if (getIntOrDefault("fontType", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("fontType", 0);
        }
        if (getString("fontPath") == null) {
            putString("fontPath", "system");
        }
        if (getIntOrDefault("dateDisplayType", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("dateDisplayType", 0);
        }
        if (getIntOrDefault("autoAlignment", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("autoAlignment", 0);
        }
        if (getIntOrDefault("moveToBottom", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("moveToBottom", 0);
        }
        if (getIntOrDefault("weekday", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("weekday", 0);
        }
        if (getIntOrDefault("skin", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("skin", 0);
        }
        if (getIntOrDefault("auto_dark_theme", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("auto_dark_theme", 0);
        }
        if (getIntOrDefault("insertToBottom", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("insertToBottom", 0);
        }
        if (getIntOrDefault("dDayStyle", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("dDayStyle", 0);
        }
        // The four badge keys are written only together with isDisplayBadge; if isDisplayBadge
        // already exists, a missing badge key stays unset and getInt reads it as 0.
        if (getIntOrDefault("isDisplayBadge", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("isDisplayBadge", 1);
            putInt("badgePast", 1);
            putInt("badgeToday", 1);
            putInt("badgeUpcoming", 1);
            putInt("badgeNone", 1);
        }
        if (getIntOrDefault("badgeNotificationID", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("badgeNotificationID", 1000);
        }
        if (getIntOrDefault("badgeCompleteTask", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("badgeCompleteTask", 0);
        }
        if (getIntOrDefault("fontSize", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("fontSize", 2);
        }
        if (getIntOrDefault("typeCompletedTaskDimmed", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            // Type of dimming of a task that has already been completed, derived from the older flag
            int oldValue = getIntOrDefault("isCompletedTaskDimmed", Integer.MIN_VALUE);
            // The older flag maps inverted: 1 gives 0 and 0 gives 1, while a missing flag (read as
            // Integer.MIN_VALUE) or any other value gives 2.
            switch (oldValue) {
                case 1:
                    putInt("typeCompletedTaskDimmed", 0);
                    break;
                case 0:
                    putInt("typeCompletedTaskDimmed", 1);
                    break;
                default:
                    putInt("typeCompletedTaskDimmed", 2);
            }
        }
        // Remember the most recently done task on the widget
        if (getIntOrDefault("isRememberLastDoneTaskOnWidget", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("isRememberLastDoneTaskOnWidget", 1);
        }
        // The task ID that was done most recently
        if (getString("lastDoneID") == null) {
            putString("lastDoneID", "");
        }
        if (getIntOrDefault("clockTimeFormat", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("clockTimeFormat", 0);
        }
        if (getIntOrDefault("isClockShowSecond", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            // Whether or not to display seconds
            putInt("isClockShowSecond", 1);
        }
        if (getIntOrDefault("sortCondition1", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            // Sort conditions
            putInt("sortCondition1", 0);
            // -1 marks the second and third conditions as unused; SortOrderResolver skips such
            // conditions when it picks the active one.
            putInt("sortCondition2", -1);
            putInt("sortCondition3", -1);
        }
        // The language default is worked out once, from the locale at the first start, and a later
        // locale change does not update it.
        if (getIntOrDefault("language", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            // Language index taken from the default locale
            putInt("language", getLanguageIndex());
        }
        if (getIntOrDefault("widgetTheme", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("widgetTheme", 0);
        }
        if (getIntOrDefault("widgetTaskTextSize", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("widgetTaskTextSize", 2);
        }
        if (getIntOrDefault("groupShow", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("groupShow", 1);
        }
        if (getIntOrDefault("groupShowNumber", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("groupShowNumber", 1);
        }
        if (getIntOrDefault("groupShowAllGroup", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("groupShowAllGroup", 1);
        }
        if (getIntOrDefault("groupShowTodayGroup", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("groupShowTodayGroup", 1);
        }
        if (getIntOrDefault("groupShowDoneGroup", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("groupShowDoneGroup", 0);
        }
        if (getIntOrDefault("longPressFunc", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("longPressFunc", 0);
        }
        if (getIntOrDefault("hideCompletedTaskOnList", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("hideCompletedTaskOnList", 0);
        }
        if (getIntOrDefault("calendarStartWeekday", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("calendarStartWeekday", 0);
        }
        if (getIntOrDefault("isBigColor", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            putInt("isBigColor", 0);
        }
    }
}
