/*
 * Loads and shows a Cauly interstitial through the Google mediation custom-event interstitial API.
 * requestInterstitialAd parses the JSON server parameter, builds ad info from its app code and
 * requests the ad, with callbacks going to a CaulyInterstitialEventForwarder. showInterstitial
 * later displays the ad once the SDK reports that it can be shown.
 */
package com.google.ads.mediation.cauly;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.adxcorp.util.ADXLogUtil;
import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyInterstitialAd;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import org.json.JSONObject;

public class CaulyInterstitial implements CustomEventInterstitial {

    private CaulyInterstitialAd interstitialAd;
    private Boolean testMode;

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.cancel();
            interstitialAd = null;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void requestInterstitialAd(Context context, final CustomEventInterstitialListener listener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle bundle) {
        ADXLogUtil.logEvent("Cauly", "Interstitial", "Load");

        final String appCode;

        // Bad JSON or a missing app_code fails the load with the plain int error 1 rather than an
        // SDK error object.
        try {
            JSONObject parameter = new JSONObject(serverParameter);
            appCode = parameter.getString("app_code");
            testMode = parameter.optBoolean("test_mode", false);
        } catch (Exception ex) {
            listener.onAdFailedToLoad(1);
            return;
        }

        CaulyAdInfo adInfo = new CaulyAdInfoBuilder(appCode).build();

        interstitialAd = new CaulyInterstitialAd();
        interstitialAd.setAdInfo(adInfo);
        interstitialAd.setInterstialAdListener(new CaulyInterstitialEventForwarder(listener, testMode));
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here.
        interstitialAd.requestInterstitialAd((Activity) context);
    }

    @Override
    public void showInterstitial() {
        // Does nothing if no ad was requested, the ad was destroyed, or canShow is false.
        if (interstitialAd != null && interstitialAd.canShow()) {
            interstitialAd.show();
        }
    }
}
