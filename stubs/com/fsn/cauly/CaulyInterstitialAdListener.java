// Stand-in for the unserved Cauly ad SDK: no network, no real ads. Callbacks of an interstitial.
package com.fsn.cauly;

public interface CaulyInterstitialAdListener {

    void onReceiveInterstitialAd(CaulyInterstitialAd ad, boolean isChargeableAd);

    void onFailedToReceiveInterstitialAd(CaulyInterstitialAd ad, int errCode, String errMsg);

    void onClosedInterstitialAd(CaulyInterstitialAd ad);

    void onLeaveInterstitialAd(CaulyInterstitialAd ad);
}
