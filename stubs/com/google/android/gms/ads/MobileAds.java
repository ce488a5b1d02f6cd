// Stand-in for the unserved Google Mobile Ads SDK: no network, no real ads. It keeps the request
// configuration on this machine for AdRequest.isTestDevice.
package com.google.android.gms.ads;

/**
 * Has no initialize, unlike the SDK.
 */
public class MobileAds {

    static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
