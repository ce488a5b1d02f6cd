/*
 * Callbacks from shop rows to their host, for a product tap or a restore tap.
 */
package app.iap;

import com.android.billingclient.api.SkuDetails;

public interface ShopListener {
    void onSkuSelected(SkuDetails details);
    void onRestoreRequested();
}
