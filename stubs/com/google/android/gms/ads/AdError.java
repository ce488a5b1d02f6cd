// Stand-in for the unserved Google Mobile Ads SDK: no network, no real ads. An ad error: code,
// message and the domain that raised it.
package com.google.android.gms.ads;

/**
 * Lacks the SDK's getCode, getMessage, getDomain.
 */
public class AdError {

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }
}
