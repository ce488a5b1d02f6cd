// Stand-in for the Play Billing library 4.0.0, whose client needs the Play Store's billing service
// (absent here): the store is stubs.billing.PlayStore on this machine. A product as the store lists it.
package com.android.billingclient.api;

public final class SkuDetails {

    private final String sku;
    private final String title;
    private final String description;
    private final String price;

    /**
     * Takes its fields directly. The library builds SkuDetails from the store's JSON.
     */
    public SkuDetails(String sku, String title, String description, String price) {
        this.sku = sku;
        this.title = title;
        this.description = description;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }
}
