// Stand-in for the unserved Cauly ad SDK: no network, no real ads. Callbacks of a custom ad request.
package com.fsn.cauly;

public interface CaulyCustomAdListener {

    void onLoadedAd(boolean isChargeableAd);

    void onFailedAd(int errCode, String errMsg);

    void onShowedAd();

    void onClikedAd();
}
