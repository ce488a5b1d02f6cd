// Stand-in for the unserved Cauly ad SDK: no network, no real ads. An interstitial request always
// ends in "no fill" (code 200), so there is never anything to show.
package com.fsn.cauly;

import android.app.Activity;

public class CaulyInterstitialAd {

    private CaulyAdInfo adInfo;
    private CaulyInterstitialAdListener listener;

    public void setAdInfo(CaulyAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setInterstialAdListener(CaulyInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void requestInterstitialAd(Activity activity) {
        // No ad server here: every request reports no fill.
        if (listener != null) listener.onFailedToReceiveInterstitialAd(this, 200, "No fill");
    }

    public boolean canShow() {
        return false;
    }

    public void show() {
        // Nothing was received, so nothing is shown.
    }

    public void cancel() {
        listener = null;
    }
}
