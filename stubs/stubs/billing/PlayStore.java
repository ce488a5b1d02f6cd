// Stand-in for the Play Store's billing service, which doesn't exist here: the products on sale and
// the purchases of this machine's one user, kept in memory for the BillingClient stand-in
// (com.android.billingclient.api). Nothing is ever paid unless a test's own call (payNextPurchase)
// pays the next purchase flow of a product; every other flow ends unpaid, as when the buyer closes
// the payment sheet (USER_CANCELED).
package stubs.billing;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayStore {

    private static final int PURCHASED = 1;

    private static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    /** Product id -> purchase token of the next flow a test has paid. */
    private static final Map<String, String> payments = new HashMap<>();
    /** Purchase token -> purchase owned and not consumed. */
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    /** Product id -> its latest purchase, consumed or not. */
    private static final Map<String, PurchaseHistoryRecord> history = new LinkedHashMap<>();
    private static int orderCount;

    private PlayStore() {
    }

    /** Puts an in-app product on sale, as set up in the store's console. */
    public static synchronized void addProduct(String sku, String title, String description, String price) {
        products.put(sku, new SkuDetails(sku, title, description, price));
    }

    /** For tests: the next purchase flow of this product is paid, and its purchase has this token. */
    public static synchronized void payNextPurchase(String sku, String purchaseToken) {
        payments.put(sku, purchaseToken);
    }

    /** For tests: no products, payments or purchases. */
    public static synchronized void reset() {
        products.clear();
        payments.clear();
        owned.clear();
        history.clear();
    }

    /** The products on sale among these ids. */
    public static synchronized List<SkuDetails> query(List<String> skus) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : skus) {
            if (products.containsKey(sku)) found.add(products.get(sku));
        }
        return found;
    }

    /** A purchase flow: adds the new purchase to out when it is paid and answers its response code. */
    public static synchronized int buy(String packageName, String sku, List<Purchase> out) {
        if (!products.containsKey(sku)) return BillingResponseCode.ITEM_UNAVAILABLE;
        for (Purchase purchase : owned.values()) {
            if (purchase.getSkus().contains(sku)) return BillingResponseCode.ITEM_ALREADY_OWNED;
        }
        String token = payments.remove(sku);
        if (token == null) return BillingResponseCode.USER_CANCELED;

        long now = System.currentTimeMillis();
        // Order ids count up from GPA.LOCAL-1 here, whereas the real store issues its own unique
        // order ids.
        Purchase purchase = new Purchase(packageName, "GPA.LOCAL-" + (++orderCount), sku, now, PURCHASED, token, false);
        owned.put(token, purchase);
        history.put(sku, new PurchaseHistoryRecord(sku, token, now));
        out.add(purchase);
        return BillingResponseCode.OK;
    }

    public static synchronized int acknowledge(String purchaseToken) {
        Purchase purchase = owned.get(purchaseToken);
        if (purchase == null) return BillingResponseCode.ITEM_NOT_OWNED;
        owned.put(purchaseToken, new Purchase(purchase.getPackageName(), purchase.getOrderId(), purchase.getSkus().get(0),
                purchase.getPurchaseTime(), purchase.getPurchaseState(), purchaseToken, true));
        return BillingResponseCode.OK;
    }

    /** Consuming makes the product buyable again; the purchase stays in the history. */
    public static synchronized int consume(String purchaseToken) {
        return owned.remove(purchaseToken) == null ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.OK;
    }

    public static synchronized List<PurchaseHistoryRecord> history() {
        return new ArrayList<>(history.values());
    }
}
