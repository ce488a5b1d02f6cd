// Stand-in for the Play Billing library 4.0.0, whose client needs the Play Store's billing service
// (absent here): the store is stubs.billing.PlayStore on this machine. The connection callbacks.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    /**
     * This stub's BillingClient never calls this method, unlike the library's, which calls it when
     * the service connection drops.
     */
    void onBillingServiceDisconnected();
}
