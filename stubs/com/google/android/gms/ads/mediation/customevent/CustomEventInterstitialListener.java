// Stand-in for the unserved Google Mobile Ads SDK: no network, no real ads. What a custom-event
// interstitial adapter reports back.
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.AdError;

/**
 * Lacks the SDK's onAdOpened.
 */
public interface CustomEventInterstitialListener {

    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdFailedToLoad(AdError adError);

    void onAdClicked();

    void onAdClosed();

    void onAdLeftApplication();
}
