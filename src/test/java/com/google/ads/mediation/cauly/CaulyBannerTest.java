/*
 * Calls CaulyBanner.requestBannerAd directly with a listener that records every callback in
 * reports, in order: the loaded view, the AdError, or the strings "click" and "left". The test
 * checks that both an empty parameter object and a parameter with an app code but no ad end in
 * exactly one AdError and nothing else. The counts are checked right after requestBannerAd
 * returns, so both failures must be reported before it returns.
 */
package com.google.ads.mediation.cauly;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.jalvitro.doiap.main.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Cauly banner adapter as AdMob's custom-event mediation calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class CaulyBannerTest {

    /**
     * JUnit makes a new test instance for each test method, so the list starts empty; within the
     * test it is cleared between the two requests.
     */
    private final List<Object> reports = new ArrayList<>();

    private final CustomEventBannerListener listener = new CustomEventBannerListener() {
        public void onAdLoaded(View view) { reports.add(view); }
        public void onAdFailedToLoad(AdError adError) { reports.add(adError); }
        public void onAdClicked() { reports.add("click"); }
        public void onAdLeftApplication() { reports.add("left"); }
    };

    @Test
    public void badParametersAndNoFillAreReportedAsFailures() {
        // An empty JSON object as the server parameter must fail at once.
        new CaulyBanner().requestBannerAd(BaseApp.getInstance(), listener, "{}", AdSize.BANNER, null, null);
        assertEquals(1, reports.size());
        assertEquals(AdError.class, reports.get(0).getClass());

        reports.clear();
        // This time the parameter carries app_code, so the failure comes from the ad request
        // itself.
        new CaulyBanner().requestBannerAd(BaseApp.getInstance(), listener, "{\"app_code\":\"CAULY\"}", AdSize.BANNER, null, null);
        // No fill is reported once, as an AdError.
        assertEquals(1, reports.size());
        assertEquals(AdError.class, reports.get(0).getClass());
    }
}
