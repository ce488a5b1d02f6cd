// Stand-in for the unserved Google Mobile Ads SDK: no network, no real ads. What a custom-event
// banner adapter reports back.
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

import com.google.android.gms.ads.AdError;

public interface CustomEventBannerListener {

    void onAdLoaded(View view);

    void onAdFailedToLoad(AdError adError);

    void onAdClicked();

    void onAdLeftApplication();
}
