// Stand-in for the unserved Google Mobile Ads SDK: no network, no real ads. A banner view of the
// set size that stays blank: loading an ad fills nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Resets freely here; the SDK throws IllegalStateException on a second size.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight(Math.round(adSize.getHeight() * density));
    }

    public void loadAd(AdRequest request) {
        // No ad server here: the request gets no fill and the view stays blank.
    }
}
