/*
 * Holds the shop's list rows for the settings-style adapter, built from the two SkuDetails slots
 * that IapFragment fills. Every setter rebuilds the list in place. Each row's click lambda
 * forwards to the ShopListener registered by the fragment. When neither product is known, a single
 * not-connected row replaces the product rows, and a restore row is appended while AppConfig
 * reports remove-ad as not purchased.
 */
package app.iap;

import android.app.Application;
import android.view.View;

import app.settings.BaseSettingsViewModel;
import app.settings.SettingItemData;
import app.prefs.AppConfig;

import com.android.billingclient.api.SkuDetails;
import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.springpink.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ShopViewModel extends BaseSettingsViewModel {

    /**
     * The constant name is stored as each row's value. The integer passed to each constant is not
     * kept.
     */
    public enum ItemType {
        REMOVE_AD(1),
        TIP(2),
        RESTORE_PURCHASES_HISTORY(10),
        BILLING_CLIENT_ERROR(20);

        ItemType(int val) {

        }
    }

    /**
     * Initialized after the superclass constructor and before the buildItems call in this
     * constructor. buildItems clears and refills it in place and replaces it only when it is null.
     */
    private List<SettingItemData> items2 = super.getItems();
    private SkuDetails removeAdDetails, tipDetails;
    private ShopListener listener;

    public ShopViewModel(Application application) {
        super(application);
        buildItems();
    }

    // Removes a trailing parenthesized suffix from the product title.
    private String stripTitleSuffix(String title) {
        try {
            // Same pattern as in IapFragment: a trailing " (...)" is removed, and any failure
            // returns the title unchanged.
            Pattern p = Pattern.compile("(?> \\(.+?\\))$", Pattern.CASE_INSENSITIVE);
            title = p.matcher(title).replaceAll("");
        } catch (Exception ignore) {}

        return title;
    }

    private void onRemoveAdClick(View view) {
        if (listener != null) {
            listener.onSkuSelected(removeAdDetails);
        }
    }

    private void onTipClick(View view) {
        if (listener != null) {
            listener.onSkuSelected(tipDetails);
        }
    }

    private void onRestoreClick(View view) {
        if (listener != null) {
            listener.onRestoreRequested();
        }
    }

    /**
     * Clears and refills the rows from the current slots. With both slots null, as before the SKU
     * query returns, the list holds only the error row and possibly the restore row.
     */
    public void buildItems() {
        if (items2 == null) {
            items2 = new ArrayList<>();
        }

        items2.clear();
        // Captured by the click lambdas. The handlers read the slot and the listener at click
        // time, not at build time.
        final ShopViewModel viewModel = this;

        SkuDetails rad = this.removeAdDetails;
        SkuDetails tip = this.tipDetails;
        if (rad == null && tip == null) {
            items2.add(SettingItemData.builder()
                    .type(SettingType.COMMON_LABEL)
                    .title(null)
                    .desc(context.getString(R.string.err_not_connect_server))
                    .extraTitle(null)
                    .value(ItemType.BILLING_CLIENT_ERROR.name())
                    .build());
        } else {

            if (rad != null) {
                items2.add(SettingItemData.builder()
                        .type(SettingType.COMMON_LABEL_RECT)
                        .title(stripTitleSuffix(removeAdDetails.getTitle()))
                        .desc(removeAdDetails.getDescription())
                        .extraTitle(removeAdDetails.getPrice())
                        .value(ItemType.REMOVE_AD.name())
                        .listener(view -> viewModel.onRemoveAdClick(view))
                        .build());
            }

            if (tip != null) {
                items2.add(SettingItemData.builder()
                        .type(SettingType.COMMON_LABEL_RECT)
                        .title(stripTitleSuffix(tipDetails.getTitle()))
                        .desc(tipDetails.getDescription())
                        .extraTitle(tipDetails.getPrice())
                        .value(ItemType.TIP.name())
                        .listener(view -> viewModel.onTipClick(view))
                        .build());
            }
        }

        // The restore row appears only while AppConfig does not report remove-ad as purchased, and
        // this is checked on each rebuild.
        if (!AppConfig.getInstance().isRemoveAdPurchased()) {
            items2.add(SettingItemData.builder()
                    .type(SettingType.COMMON_LABEL)
                    .title(context.getString(R.string.text_restore_purchases))
                    .value(ItemType.RESTORE_PURCHASES_HISTORY.name())
                    .listener(view -> viewModel.onRestoreClick(view))
                    .build());
        }
    }

    /**
     * The body is empty, so the loading state does not change the rows.
     */
    public void setLoading(boolean isLoading) {

    }

    /**
     * Each setter rebuilds the rows at once, and IapFragment redraws the adapter afterwards.
     */
    public void setRemoveAdDetails(SkuDetails details) {
        removeAdDetails = details;
        buildItems();
    }

    public void setTipDetails(SkuDetails details) {
        tipDetails = details;
        buildItems();
    }

    public void setListener(ShopListener listener) {
        this.listener = listener;
    }
}
