// Stand-in for the Play Billing library 4.0.0, whose client needs the Play Store's billing service
// (absent here): the store is stubs.billing.PlayStore on this machine. A response code.
package com.android.billingclient.api;

public final class BillingResult {

    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
