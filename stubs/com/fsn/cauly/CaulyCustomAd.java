// Stand-in for the unserved Cauly ad SDK: no network, no real ads. A request for custom ad data
// always ends in "no fill" (code 200) and the ad list stays empty.
package com.fsn.cauly;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CaulyCustomAd {

    private final Context context;
    private CaulyAdInfo adInfo;
    private CaulyCustomAdListener listener;
    private final List<HashMap<String, Object>> adsList = new ArrayList<>();

    public CaulyCustomAd(Context context) {
        this.context = context;
    }

    public void setAdInfo(CaulyAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setCustomAdListener(CaulyCustomAdListener listener) {
        this.listener = listener;
    }

    public void requestAdData(int type, int count) {
        // No ad server here: every request reports no fill.
        if (listener != null) listener.onFailedAd(200, "No fill");
    }

    public List<HashMap<String, Object>> getAdsList() {
        return adsList;
    }

    public Context getContext() {
        return context;
    }

    public String getOptoutUrl(String appCode, String id) {
        // No ad is ever loaded, so there is no opt-out page to point at.
        return null;
    }

    public void sendImpressInform(String id) {
        // No ad server to inform.
    }
}
