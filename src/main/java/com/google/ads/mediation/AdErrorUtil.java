/*
 * Static helper that wraps the AdError constructor, so an error is built from a code, a message
 * and a domain in one call.
 */
package com.google.ads.mediation;

import com.google.android.gms.ads.AdError;

/**
 * Builds the AdError that the mediation adapters hand to their listeners.
 */
public class AdErrorUtil {

    public static AdError createSDKError(int code, String message, String domain) {
        return new AdError(code, message, domain);
    }
}
