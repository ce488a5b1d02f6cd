/*
 * Logs SDK messages under a fixed tag while SdkConfig.enabled is set.
 */
package omid.support;

import android.text.TextUtils;
import android.util.Log;

import omid.SdkConfig;

public final class OmidLogger {

    private static final String TAG = "OMIDLIB";

    public static void info(String message) {
        if (SdkConfig.enabled && !TextUtils.isEmpty(message)) {
            Log.i(TAG, message);
        }
    }

    public static void error(String message, Exception e) {
        // Because && binds tighter than ||, an error with a non-null exception is logged even when
        // disabled.
        if(SdkConfig.enabled && !TextUtils.isEmpty(message) || (e != null)) {
            Log.e(TAG, message, e);
        }
    }

}
