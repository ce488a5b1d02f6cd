/*
 * Turns Cauly custom-ad callbacks into Google mediation banner events. When loading finishes,
 * onLoadedAd accepts the ad only if it is chargeable or test mode is on, and reads the first entry
 * of the custom ad's list through parseAd. It then inflates a WebView layout for HTML content or
 * an image layout for anything else. Both views open the ad link on click, and a privacy button
 * opens the opt-out page. The view then goes to the listener and an impression is sent. A failure
 * at each step is logged and reported as an SDK error.
 */
package com.google.ads.mediation.cauly;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.adxcorp.library.standard.R;
import com.adxcorp.util.ADXLogUtil;
import com.fsn.cauly.CaulyBrowserUtil;
import com.fsn.cauly.CaulyCustomAd;
import com.fsn.cauly.CaulyCustomAdListener;
import com.fsn.cauly.ImageCacheManager;
import com.google.ads.mediation.AdErrorUtil;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import java.util.HashMap;
import java.util.List;

public class CaulyBannerEventForwarder implements CaulyCustomAdListener {

    private CaulyCustomAd customAd;
    private CustomEventBannerListener listener;
    private String appCode;
    private boolean testMode;

    public CaulyBannerEventForwarder(CustomEventBannerListener listener, CaulyCustomAd customAd, String appCode, boolean testMode) {
        this.listener = listener;
        this.customAd = customAd;
        this.appCode = appCode;
        this.testMode = testMode;
    }

    /**
     * Copies id, image URL, link URL and content type from one ad map into an AdItem. A missing
     * key leaves that field null, while a value that is not a String throws ClassCastException and
     * makes the result null.
     */
    private AdItem parseAd(HashMap<String, Object> ad) {
        try {
            AdItem item = new AdItem();
            item.id = (String) ad.get("id");

            String title = (String) ad.get("title");
            String description = (String) ad.get("subtitle");
            String iconUrl = (String) ad.get("icon");
            item.imageUrl = (String) ad.get("image");
            item.linkUrl = (String) ad.get("linkUrl");

            String image_l = (String) ad.get("image_l");
            String image_r = (String) ad.get("image_r");
            item.contentType = (String) ad.get("image_content_type");

            return item;
        } catch (Exception e) {
            return null;
        }

    }

    @Override
    public void onClikedAd() {
        ADXLogUtil.logEvent("Cauly", "Banner", "Click");

        // Clicks reported by the SDK itself count both as a click and as leaving the app.
        if (this.listener != null) {
            this.listener.onAdClicked();
            this.listener.onAdLeftApplication();
        }
    }

    @Override
    public void onFailedAd(int errCode, String errMsg) {
        // Error codes 200 and -200 are logged with a NO FILL marker, and any other code gets its
        // message appended; the listener receives the same code and message.
        ADXLogUtil.logEvent("Cauly", "Banner", "Failure, " + errCode + ((errCode == 200 || errCode == -200) ? " (NO FILL)" : "(" + errMsg + ")"));

        if (this.listener != null) {
            this.listener.onAdFailedToLoad(AdErrorUtil.createSDKError(errCode, errMsg, "com.google.ads.mediation.cauly"));
        }
    }

    @Override
    public void onLoadedAd(boolean isChargeableAd) {
        // Test mode lets a non-chargeable ad through; otherwise the load fails with error 106.
        if (isChargeableAd || testMode) {
            List<HashMap<String, Object>> listAd = this.customAd.getAdsList();
            if (listAd != null && listAd.size() > 0) {

                // Only the first ad in the list is shown; any others are ignored.
                final AdItem adItem = parseAd(listAd.get(0));
                if (adItem == null) {
                    ADXLogUtil.logEvent("Cauly", "Banner", "Failure, Ad is invalid");
                    if (listener != null) {
                        listener.onAdFailedToLoad(AdErrorUtil.createSDKError(106, "Ad is invalid.", "com.google.ads.mediation.cauly"));
                    }
                    return;
                }

                View contentView;
                // The content type picks the view: exactly "html" loads imageUrl as a page in a
                // WebView, while any other value, or null, shows it as a cached image.
                if ("html".equals(adItem.contentType)) {
                    contentView = View.inflate(this.customAd.getContext(), R.layout.cauly_banner_webview, null);
                    WebView webView = (WebView) contentView.findViewById(R.id.webbanner);

                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setVerticalScrollBarEnabled(false);
                    webView.setHorizontalScrollBarEnabled(false);
                    webView.getSettings().setUseWideViewPort(true);
                    webView.loadUrl(adItem.imageUrl);

                    // Returning true consumes every touch, so the WebView does not act on it. Each
                    // finger release (ACTION_UP) counts as one click and opens linkUrl in the
                    // browser.
                    webView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                ADXLogUtil.logEvent("Cauly", "Banner", "Click");

                                CaulyBrowserUtil.openBrowser(customAd.getContext(), adItem.linkUrl);

                                if (listener != null) {
                                    listener.onAdClicked();
                                    listener.onAdLeftApplication();
                                }
                            }
                            return true;
                        }
                    });
                } else {
                    contentView = View.inflate(this.customAd.getContext(), R.layout.cauly_banner_view, null);

                    ImageView banner = (ImageView) contentView.findViewById(R.id.image);
                    // Appending an empty string turns a null imageUrl into the text "null" instead
                    // of passing null.
                    ImageCacheManager.getInstance(customAd.getContext()).setImageBitmap(adItem.imageUrl + "", banner);

                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ADXLogUtil.logEvent("Cauly", "Banner", "Click");

                            CaulyBrowserUtil.openBrowser(customAd.getContext(), adItem.linkUrl);

                            if (listener != null) {
                                listener.onAdClicked();
                                listener.onAdLeftApplication();
                            }
                        }
                    });
                }

                // Both layouts must contain imagePrivacy, or findViewById returns null and this
                // line throws. The opt-out URL is built from the app code and the ad id, and
                // opening it counts only as leaving the app, not as a click.
                contentView.findViewById(R.id.imagePrivacy).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CaulyBrowserUtil.openBrowser(customAd.getContext(), customAd.getOptoutUrl(appCode, adItem.id));

                        if (listener != null) {
                            listener.onAdLeftApplication();
                        }
                    }
                });

                ADXLogUtil.logEvent("Cauly", "Banner", "Success");

                if (listener != null) {
                    listener.onAdLoaded(contentView);
                }

                // The impression is sent right after the view is handed over, even when the
                // listener is null.
                customAd.sendImpressInform(adItem.id);
            } else {
                ADXLogUtil.logEvent("Cauly", "Banner", "Failure, Ad List is Empty");
                if (listener != null) {
                    listener.onAdFailedToLoad(AdErrorUtil.createSDKError(106, "Ad List is Empty.", "com.google.ads.mediation.cauly"));
                }
            }
        } else {
            ADXLogUtil.logEvent("Cauly", "Banner", "Failure, isChargeableAd == false");
            if (listener != null) {
                listener.onAdFailedToLoad(AdErrorUtil.createSDKError(106, "This Ad is not charged.", "com.google.ads.mediation.cauly"));
            }
        }
    }

    @Override
    public void onShowedAd() {
    }

    private class AdItem {
        public String imageUrl;
        public String id;
        public String linkUrl;
        public String contentType;
    }
}
