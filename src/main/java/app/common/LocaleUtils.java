/*
 * Turns the saved "language" setting into a language code and applies it as the locale of an
 * activity's resources and of the application's resources. It can then restart the activity so its
 * views are rebuilt with strings of the new locale.
 */
package app.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import app.prefs.DefaultSettings;

import com.jalvitro.springpink.R;

import java.util.Locale;

public class LocaleUtils {

    public static String getLanguageCode() {
        int language = DefaultSettings.getInstance().getInt2("language");

        String appLocale = "";
        // Settings 0 to 3 each map to a code; any other stored value keeps the initial value of
        // appLocale.
        switch (language) {
            case 0:
                appLocale = "";
                break;
            case 1:
                appLocale = "";
                break;
            case 2:
                appLocale = "";
                break;
            case 3:
                appLocale = "";
                break;
        }

        return appLocale;
    }

    /**
     * The language the app shows: the chosen one, or the device's when none is set.
     */
    public static String getLanguage() {
        String code = getLanguageCode();
        return code.isEmpty() ? Locale.getDefault().getLanguage() : code;
    }

    /**
     * Updates the activity's resources first and then the application context's, so strings loaded
     * through either pick up the locale; a NullPointerException thrown in any step is swallowed
     * and the restart is skipped.
     */
    public static void applyLocale(Activity activity, boolean restart) {
        String appLocale = getLanguageCode();

        try {
            Locale locale = new Locale(appLocale);
            Configuration config = new Configuration();
            config.locale = locale;

            Resources res = activity.getResources();
            res.updateConfiguration(config, res.getDisplayMetrics());
            Configuration conf = activity.getApplicationContext().getResources().getConfiguration();
            conf.setLocale(locale);
            activity.getApplicationContext().getResources().updateConfiguration(conf, null);

            if (restart)
                restartActivity(activity);
        } catch (NullPointerException e) { }
    }

    /**
     * Relaunches the same activity class with the current extras copied over, finishes the old
     * instance and replaces the default transition with the two given animations.
     */
    public static void restartActivity(Activity activity) {
        Bundle bundle = activity.getIntent().getExtras();

        Intent intent = new Intent(activity, activity.getClass());
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        activity.finish();
        activity.startActivity(intent);
        activity.overridePendingTransition(
                R.anim.activity_fade_in_immediately, R.anim.activity_fade_out_immediately
        );
    }
}
