// Stand-in for the unserved Google Mobile Ads SDK: no network, no real ads. The request handed to
// custom events; it carries nothing the adapters read.
package com.google.android.gms.ads.mediation;

/**
 * Empty here, unlike the SDK's.
 */
public interface MediationAdRequest {
}
