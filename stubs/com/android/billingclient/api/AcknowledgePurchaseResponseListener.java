// Stand-in for the Play Billing library 4.0.0, whose client needs the Play Store's billing service
// (absent here): the store is stubs.billing.PlayStore on this machine. The answer to an acknowledgement.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
