// Stand-in for the unserved ADX ad SDK: no network, no real ads. It keeps the view binders given
// per ad unit; a preload finds no fill, so no native ad is ever ready.
package com.adxcorp.nativead;

import android.content.Context;

import com.mopub.nativeads.ADXViewBinder;
import com.mopub.nativeads.ViewBinder;

import java.util.HashMap;
import java.util.Map;

public class NativeAdFactory {

    private static Context appContext;
    private static final Map<String, ViewBinder> viewBinders = new HashMap<>();
    private static final Map<String, ADXViewBinder> adxViewBinders = new HashMap<>();

    private NativeAdFactory() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void clear() {
        viewBinders.clear();
        adxViewBinders.clear();
    }

    public static void setViewBinder(String adUnitId, ViewBinder viewBinder) {
        viewBinders.put(adUnitId, viewBinder);
    }

    public static void setAdxViewBinder(String adUnitId, ADXViewBinder viewBinder) {
        adxViewBinders.put(adUnitId, viewBinder);
    }

    public static void preloadAd(String adUnitId) {
        // No ad server here: nothing is loaded for the unit.
    }
}
