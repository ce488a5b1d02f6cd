// Stand-in for the unserved ADX ad SDK: no network, no real ads. Writes ad events to the log.
package com.adxcorp.util;

import android.util.Log;

public class ADXLogUtil {

    public static void logEvent(String network, String format, String event) {
        Log.d("ADXLogUtil", network + " " + format + ": " + event);
    }
}
