/*
 * Relays Cauly interstitial callbacks to the Google mediation interstitial listener, logging each
 * event first and skipping the relay when the listener is null.
 */
package com.google.ads.mediation.cauly;

import com.adxcorp.util.ADXLogUtil;
import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyInterstitialAdListener;
import com.google.ads.mediation.AdErrorUtil;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

public class CaulyInterstitialEventForwarder implements CaulyInterstitialAdListener {

    private CustomEventInterstitialListener listener;
    private boolean testMode;

    public CaulyInterstitialEventForwarder(CustomEventInterstitialListener listener, boolean testMode) {
        this.listener = listener;
        this.testMode = testMode;
    }

    @Override
    public void onClosedInterstitialAd(CaulyInterstitialAd adObj) {
        // Closing is only forwarded; nothing is released here.
        ADXLogUtil.logEvent("Cauly", "Interstitial", "Closed");

        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onFailedToReceiveInterstitialAd(CaulyInterstitialAd adObj, int errCode, String errMsg) {
        // Codes 200 and -200 are logged as NO FILL; the listener gets an SDK error that carries
        // the same code and message.
        ADXLogUtil.logEvent("Cauly", "Interstitial", "Failure, " + errCode + ((errCode == 200 || errCode == -200) ? " (NO FILL)" : "(" + errMsg + ")"));

        if (listener != null) {
            listener.onAdFailedToLoad(AdErrorUtil.createSDKError(errCode, errMsg, "com.google.ads.mediation.cauly"));
        }
    }

    @Override
    public void onLeaveInterstitialAd(CaulyInterstitialAd adObj) {
        // Leaving through the interstitial is reported as a click followed by leaving the app.
        ADXLogUtil.logEvent("Cauly", "Interstitial", "Click");

        if (listener != null) {
            listener.onAdClicked();
            listener.onAdLeftApplication();
        }
    }

    @Override
    public void onReceiveInterstitialAd(CaulyInterstitialAd adObj, boolean isChargeableAd) {
        // A non-chargeable ad counts as loaded only when test mode is on; otherwise it is reported
        // as failed with error 106.
        if (isChargeableAd || testMode) {
            ADXLogUtil.logEvent("Cauly", "Interstitial", "Success");

            if (listener != null) {
                listener.onAdLoaded();
            }
        } else {
            ADXLogUtil.logEvent("Cauly", "Interstitial", "Failure, (This Ad is not charged.)");

            if (listener != null) {
                listener.onAdFailedToLoad(AdErrorUtil.createSDKError(106, "This Ad is not charged.", "com.google.ads.mediation.cauly"));
            }
        }
    }
}
