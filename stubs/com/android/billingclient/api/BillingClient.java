// Stand-in for the Play Billing library 4.0.0, whose client needs the Play Store's billing service
// (absent here): the store is stubs.billing.PlayStore on this machine. The client connects at once
// and answers on the main thread, as the library does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.billing.PlayStore;

public class BillingClient {

    /**
     * Only some of the library's response codes are defined here; ERROR, BILLING_UNAVAILABLE and
     * FEATURE_NOT_SUPPORTED, for example, are absent.
     */
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /**
     * The library's SUBS type is missing, so this client answers product and history queries for
     * any type other than INAPP with an empty list, where the library would list subscriptions.
     */
    public @interface SkuType {
        String INAPP = "inapp";
    }

    private final String packageName;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.packageName = context.getPackageName();
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private static BillingResult result(int responseCode) {
        return new BillingResult(responseCode);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        // Setup here always succeeds and onBillingServiceDisconnected is never called. The library
        // can report BILLING_UNAVAILABLE and calls that method when its connection to the Play
        // service drops.
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null));
            return;
        }
        // Only in-app products are on sale in this store.
        List<SkuDetails> details = SkuType.INAPP.equals(params.getSkuType())
                ? PlayStore.query(params.getSkusList()) : Collections.emptyList();
        mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK), details));
    }

    /** Starts the purchase flow; how it ends goes to the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        if (params.getSkuDetails() == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR);
        }
        List<Purchase> purchases = new ArrayList<>();
        // No purchase screen is shown and the activity is ignored: PlayStore settles the purchase
        // at once. The library opens Google Play's purchase dialog, and the outcome waits on the
        // user.
        int responseCode = PlayStore.buy(packageName, params.getSkuDetails().getSku(), purchases);
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(responseCode),
                responseCode == BillingResponseCode.OK ? purchases : null));
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int responseCode = ready ? PlayStore.acknowledge(params.getPurchaseToken()) : BillingResponseCode.SERVICE_DISCONNECTED;
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result(responseCode)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        int responseCode = ready ? PlayStore.consume(params.getPurchaseToken()) : BillingResponseCode.SERVICE_DISCONNECTED;
        mainHandler.post(() -> listener.onConsumeResponse(result(responseCode), params.getPurchaseToken()));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onPurchaseHistoryResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null));
            return;
        }
        List<PurchaseHistoryRecord> records = SkuType.INAPP.equals(skuType)
                ? PlayStore.history() : Collections.emptyList();
        mainHandler.post(() -> listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), records));
    }

    public static final class Builder {

        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** This store never leaves a purchase pending, so there is nothing to switch on. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            // Only the listener is checked here. The library's build() also throws when
            // enablePendingPurchases() was never called.
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(context, listener);
        }
    }
}
