// Stand-in for the unserved Google Mobile Ads SDK: no network, no real ads. A request carries no
// targeting; isTestDevice compares this device's id hash with the configured test device ids.
package com.google.android.gms.ads;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.Locale;

public class AdRequest {

    private AdRequest() {
    }

    public boolean isTestDevice(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) return false;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder hash = new StringBuilder();
            for (byte b : md.digest(androidId.getBytes("UTF-8"))) {
                hash.append(String.format(Locale.US, "%02X", b));
            }
            return MobileAds.requestConfiguration.getTestDeviceIds().contains(hash.toString());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builder offers only build(); the SDK's builder also takes keywords, a content URL and
     * network extras.
     */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
