/*
 * Starts a Cauly banner load for the Google mediation custom-event banner API. requestBannerAd
 * parses the JSON server parameter, builds native ad info from its app code, and asks a
 * CaulyCustomAd for ad data, with every result handled by a CaulyBannerEventForwarder.
 */
package com.google.ads.mediation.cauly;

import android.content.Context;
import android.os.Bundle;

import com.adxcorp.util.ADXLogUtil;
import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyCustomAd;
import com.fsn.cauly.CaulyNativeAdInfoBuilder;
import com.google.ads.mediation.AdErrorUtil;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import org.json.JSONObject;

public class CaulyBanner implements CustomEventBanner {

    private CaulyCustomAd customAd;
    private Boolean testMode;

    @Override
    public void onDestroy() {
        // Only drops the reference to the ad; no Cauly call is made to release it.
        if (customAd != null) {
            this.customAd = null;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void requestBannerAd(Context context, final CustomEventBannerListener listener, String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest, Bundle bundle) {
        ADXLogUtil.logEvent("Cauly", "Banner", "Load");

        final String appCode;

        // Malformed JSON or a missing app_code ends up here and fails the load with error 101
        // before any Cauly object is created; test_mode is false when absent.
        try {
            JSONObject parameter = new JSONObject(serverParameter);
            appCode = parameter.getString("app_code");
            testMode = parameter.optBoolean("test_mode", false);
        } catch (Exception e) {
            listener.onAdFailedToLoad(AdErrorUtil.createSDKError(101, "Parameters are invalid.", "com.google.ads.mediation.cauly"));
            return;
        }

        CaulyAdInfo adInfo = new CaulyNativeAdInfoBuilder(appCode).build();

        customAd = new CaulyCustomAd(context);
        // The forwarder keeps this same customAd so it can read the ad list once loading finishes.
        customAd.setCustomAdListener(new CaulyBannerEventForwarder(listener, customAd, appCode, testMode));
        customAd.setAdInfo(adInfo);
        customAd.requestAdData(4, 1);
    }
}
