/*
 * Shows the in-app shop as a popup list and drives Google Play Billing for two products whose SKU
 * ids are kept Base64-encoded in AppConfig. On view creation it builds the ShopViewModel and
 * ProductAdapter and then connects a BillingClient. A successful connection queries the SKU
 * details, which fill the view model and, when a "rad" entry is stored, start a silent history
 * check. In onPurchasesUpdated the tip product is consumed, while the remove-ad product is posted
 * to a remote endpoint and, on a positive reply, recorded in prefs and acknowledged. Restore taps
 * re-query purchase history and post each matching record to the same endpoint.
 */
package app.iap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.JsonObject;
import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.doiap.main.util.Base64Codec;
import com.jalvitro.springpink.R;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import app.common.Logger;
import app.common.ThemeResources;
import app.ui.base.BasePopupFragment;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.prefs.AppConfig;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class IapFragment extends BasePopupFragment implements
        ShopListener,
        PurchasesUpdatedListener {

    /**
     * Both SKU keys are read once, when the class loads, and stay Base64-encoded. Every use
     * decodes them with Base64Codec before comparing against Play SKU ids.
     */
    private static final String removeAdSkuKey = AppConfig.getInstance().getRemoveAdSkuKey();
    private static final String tipSkuKey = AppConfig.getInstance().getTipSkuKey();

    /**
     * Created in onCreateView and set to null in onDestroyView. clearSelection and setLoading
     * check for null before using it.
     */
    private ShopViewModel shopViewModel;
    /**
     * Rebuilt on every connectBilling call. queryPurchaseHistory and showPurchaseDialog start a
     * new connection when it is null or not ready, instead of queuing the request.
     */
    private BillingClient billingClient;
    /**
     * Created in connectBilling and shared by every acknowledgement and consume call made after
     * that connection.
     */
    private AcknowledgePurchaseResponseListener acknowledgeListener;
    private ConsumeResponseListener consumeListener;

    // Removes a trailing parenthesized suffix from the product title.
    private String stripTitleSuffix(String title) {
        try {
            // The atomic group matches a space, an opening parenthesis, the shortest run of one or
            // more characters and a closing parenthesis at the end. For example "Remove Ads (My
            // App)" becomes "Remove Ads", and a title with no such suffix comes back unchanged.
            Pattern p = Pattern.compile("(?> \\(.+?\\))$", Pattern.CASE_INSENSITIVE);
            title = p.matcher(title).replaceAll("");
        } catch (Exception ignore) {}

        // Any exception is swallowed, such as the NullPointerException from matching a null title,
        // and the title passed in is returned as is.
        return title;
    }

    /**
     * Drops both SKU details and then redraws. Each setter rebuilds the rows, so the list falls
     * back to the not-connected error row, plus the restore row while remove-ad is not recorded as
     * purchased.
     */
    private void clearSelection() {
        if (shopViewModel != null) {
            shopViewModel.setRemoveAdDetails(null);
            shopViewModel.setTipDetails(null);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void handlePurchase(Purchase purchase) {
        // Only state 1, the billing library's PURCHASED value, is handled. Pending and other
        // states take no action here.
        if (purchase.getPurchaseState() == 1) {
            // Grant entitlement to the user if the order has not already been verified.
            String packageName = purchase.getPackageName();
            // Only the first SKU of the purchase is inspected, so a purchase is routed by its
            // first product id.
            String productId = purchase.getSkus().get(0);
            // Rejects a purchase whose package or SKU is empty, or whose package differs from this
            // app's package name.
            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(productId)
                    || !TextUtils.equals(packageName, BaseApp.getInstance().getPackageName())) {
                return;
            }
            if (productId.equals(Base64Codec.decode(removeAdSkuKey))) {
                // An already acknowledged remove-ad purchase is not posted again. An
                // unacknowledged one is verified on the network executor.
                if (purchase.isAcknowledged()) {
                    return;
                }
                verifyPurchaseAsync(purchase);
            } else if (productId.equals(Base64Codec.decode(tipSkuKey))) {
                // The tip product is consumed at once, which lets the same SKU be bought again.
                // The result goes to consumeListener, whose body takes no action.
                ConsumeParams consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

                billingClient.consumeAsync(consumeParams, consumeListener);
            }
        }
    }

    /**
     * Stores one entry under "rad" as packageName//productId//token//time, Base64-encoded. For
     * example "app.x//sku//tok//123" before encoding. queryPurchaseHistory blanks this entry, and
     * querySkuDetails treats a non-empty value as the cue to recheck history.
     */
    private void recordPurchase(String packageName, String productId, String token, long purchaseTime) {
        StringBuilder value = new StringBuilder();
        value.append(packageName).append("//")
                .append(productId).append("//")
                .append(token).append("//")
                .append(purchaseTime);
        prefs.putString("rad", Base64Codec.encode(value.toString()));
        // Announces the recorded purchase as a PURCHASE_RAD AppEvent on the default EventBus,
        // after the pref has been written.
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.PURCHASE_RAD));

        setLoading(false);
    }

    /**
     * Starts the loading indicator and rebuilds both response listeners. It then builds a new
     * BillingClient with this fragment as the purchase listener and opens the connection. SKU
     * details are queried only when setup reports OK.
     */
    private void connectBilling() {
        notifyLoadingStartedOnUi();

        acknowledgeListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult result) {
                // A failed acknowledgement blanks the "rad" entry that recordPurchase wrote just
                // before the acknowledgement was requested.
                if (result.getResponseCode() != BillingResponseCode.OK) {
                    prefs.putString("rad", "");
                }
            }
        };

        consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult result, String purchaseToken) {

            }
        };

        // The billing library requires enablePendingPurchases to be set before build is called.
        billingClient = BillingClient.newBuilder(requireContext())
                .setListener(this)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Any other setup code takes no further step in this callback.
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    querySkuDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // On disconnect the loading indicator stops and both slots are cleared, so the
                // list shows the not-connected row. The next purchase or restore tap reconnects.
                notifyLoadingFinishedOnUi();
                clearSelection();
            }
        });
    }

    private void verifyPurchase(Purchase purchase) {
        // Runs on the networkIO executor through verifyPurchaseAsync. Each call builds a fresh
        // OkHttp client with 60-second timeouts and full body logging, plus a new Retrofit
        // instance.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor()
                        .setLevel(HttpLoggingInterceptor.Level.BODY))
                .build();

        Retrofit client = new Retrofit.Builder()
                .baseUrl(AppConfig.getInstance().getIapVerifyUrl())
                .client(httpClient)
                .callbackExecutor(appExecutors.getMainThread())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        PurchaseApi api = client.create(PurchaseApi.class);
        // The request body is a JSON object of the purchase fields, and only the first SKU is sent
        // as productId.
        Map<String,Object> params = new HashMap<>();
        params.put("packageName", purchase.getPackageName());
        params.put("orderId", purchase.getOrderId());
        params.put("productId", purchase.getSkus().get(0));
        params.put("purchaseTime", purchase.getPurchaseTime());
        params.put("purchaseState", purchase.getPurchaseState());
        params.put("purchaseToken", purchase.getPurchaseToken());
        params.put("acknowledged", purchase.isAcknowledged());

        // enqueue runs the call asynchronously, so this method returns before any reply arrives.
        api.verifyGooglePurchase(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                setLoading(true);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-200 reply is logged at debug level and nothing is recorded.
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    if (response.errorBody() != null) {
                        Logger.debug(response.errorBody().toString());
                    }
                    return;
                }

                int code = 0;
                // A 200 reply without result_code is ignored.
                if (!response.body().has("result_code")) {
                    return;
                }

                code = response.body().get("result_code").getAsInt();

                String origin = "";
                if (response.body().has("origin") && response.body().get("origin").getAsString() != null) {
                    origin = response.body().get("origin").getAsString();
                }

                // The purchase counts as confirmed only when result_code is 1 and origin is
                // exactly "acme". A missing origin stays "" and fails the test. So
                // {"result_code":1,"origin":"acme"} records and acknowledges the purchase, while
                // {"result_code":1} does neither.
                if (code == 1 && origin.equals("acme")) {
                    // The purchase is recorded before acknowledgement is requested, and
                    // acknowledgeListener blanks the record again if the acknowledgement fails.
                    recordPurchase(
                            purchase.getPackageName(),
                            purchase.getSkus().get(0),
                            purchase.getPurchaseToken(),
                            purchase.getPurchaseTime()
                    );

                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                }
            }
        });
    }

    /**
     * Sends the same request as verifyPurchase, but built from a history record. Only the package,
     * first SKU and token are sent, and the package comes from the current context instead of the
     * record.
     */
    private void verifyPurchaseHistory(PurchaseHistoryRecord record) {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor()
                        .setLevel(HttpLoggingInterceptor.Level.BODY))
                .build();

        Retrofit client = new Retrofit.Builder()
                .baseUrl(AppConfig.getInstance().getIapVerifyUrl())
                .client(httpClient)
                .callbackExecutor(appExecutors.getMainThread())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        PurchaseApi api = client.create(PurchaseApi.class);
        Map<String,Object> params = new HashMap<>();
        params.put("packageName", requireContext().getPackageName());
        params.put("productId", record.getSkus().get(0));
        params.put("purchaseToken", record.getPurchaseToken());

        api.verifyGooglePurchase(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                setLoading(true);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    if (response.errorBody() != null) {
                        Logger.debug(response.errorBody().toString());
                    }

                    return;
                }

                int code = 0;
                if (!response.body().has("result_code")) {
                    return;
                }

                code = response.body().get("result_code").getAsInt();

                String origin = "";
                if (response.body().has("origin") && response.body().get("origin").getAsString() != null) {
                    origin = response.body().get("origin").getAsString();
                }

                // Unlike verifyPurchase, a confirmed history record is only stored, and no
                // acknowledgement is sent.
                if (code == 1 && origin.equals("acme")) {
                    recordPurchase(
                            params.get("packageName").toString(),
                            record.getSkus().get(0),
                            record.getPurchaseToken(),
                            record.getPurchaseTime()
                    );
                }
            }
        });
    }

    /**
     * dialog and which come from the dialog's positive button and are not used. The outcome of the
     * flow arrives later in onPurchasesUpdated.
     */
    private void launchBillingFlow(SkuDetails details, DialogInterface dialog, int which) {
        BillingFlowParams billingParams = BillingFlowParams.newBuilder()
                .setSkuDetails(details)
                .build();

        billingClient.launchBillingFlow(getActivity(), billingParams);
    }

    /**
     * Builds the SKU list from whichever encoded keys are non-empty and asks Play for their in-app
     * details. Each returned detail is placed in a slot by matching its decoded SKU id.
     */
    private void querySkuDetails() {
        List<String> skuList = new ArrayList<>();

        // A null or empty key is left out of the query instead of being decoded.
        if (removeAdSkuKey != null && !removeAdSkuKey.isEmpty()) {
            skuList.add(Base64Codec.decode(removeAdSkuKey));
        }

        if (tipSkuKey != null && !tipSkuKey.isEmpty()) {
            skuList.add(Base64Codec.decode(tipSkuKey));
        }

        SkuDetailsParams.Builder params = SkuDetailsParams
                .newBuilder();

        params.setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(
                params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(
                            BillingResult result,
                            List<SkuDetails> skuDetailsList
                    ) {
                        // The loading indicator stops on every response, whether or not the query
                        // succeeded.
                        notifyLoadingFinishedOnUi();
                        if (result.getResponseCode() == BillingResponseCode.OK
                                && skuDetailsList != null) {
                            // An empty result clears both slots, which shows the not-connected
                            // row.
                            if (skuDetailsList.isEmpty()) {
                                shopViewModel.setRemoveAdDetails(null);
                                shopViewModel.setTipDetails(null);
                                adapter.notifyDataSetChanged();
                            } else {
                                for (SkuDetails details : skuDetailsList) {
                                    if (Base64Codec.decode(removeAdSkuKey).equals(details.getSku())) {
                                        shopViewModel.setRemoveAdDetails(details);

                                        // A non-empty "rad" entry from an earlier recordPurchase
                                        // starts a silent history check, which shows no toast when
                                        // the history is empty.
                                        String history = prefs.getString("rad");
                                        if (!TextUtils.isEmpty(history)) {
                                            shopViewModel.setLoading(false);
                                            queryPurchaseHistory(false);
                                        }
                                    } else if (Base64Codec.decode(tipSkuKey).equals(details.getSku())) {
                                        shopViewModel.setTipDetails(details);
                                    }
                                }
                                // Each setter has already rebuilt the rows, so one redraw after
                                // the loop is enough.
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A failed query or a null list clears both slots, as on disconnect.
                            clearSelection();
                        }
                    }
                }
        );
    }

    /**
     * isClicked is true only for a user restore tap, and it decides whether an empty history shows
     * a toast. If the client is missing or not ready, a new connection is started and this call
     * ends there. That connection's SKU query may then run a silent check when "rad" is set.
     */
    private void queryPurchaseHistory(boolean isClicked) {
        if (billingClient == null || !billingClient.isReady()) {
            connectBilling();
            return;
        }

        billingClient.queryPurchaseHistoryAsync(
                SkuType.INAPP,
                new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult result, List<PurchaseHistoryRecord> list) {
                        if (result.getResponseCode() == BillingResponseCode.OK
                                && list != null) {
                            // An empty history blanks the "rad" entry, so locally stored ownership
                            // is dropped when Play reports no purchases.
                            if (list.isEmpty()) {
                                if (isClicked) {
                                    Toast.makeText(requireContext(), getString(R.string.err_no_record_purchase), Toast.LENGTH_SHORT).show();
                                }

                                setLoading(true);
                                prefs.putString("rad", "");
                            } else {
                                for (PurchaseHistoryRecord record : list) {
                                    // Only records whose first SKU is the remove-ad product are
                                    // posted, each in its own request. Tip records are skipped.
                                    if (Base64Codec.decode(removeAdSkuKey).equals(record.getSkus().get(0))) {
                                        verifyHistoryAsync(record);
                                    }
                                }
                            }
                        } else {
                            clearSelection();
                        }
                    }
                }
        );
    }

    private void verifyPurchaseAsync(Purchase sku) {
        // Moves request setup onto the networkIO executor, and the Retrofit call is then enqueued
        // from there.
        appExecutors.networkIO().execute(() -> verifyPurchase(sku));
    }

    private void verifyHistoryAsync(PurchaseHistoryRecord sku) {
        appExecutors.networkIO().execute(() -> verifyPurchaseHistory(sku));
    }

    /**
     * Forwards to the view model and redraws the list. ShopViewModel.setLoading has an empty body,
     * so the redraw is the only visible effect.
     */
    private void setLoading(boolean isLoading) {
        if (adapter != null && shopViewModel != null) {
            shopViewModel.setLoading(isLoading);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * If billing is not ready it only reconnects, so the first tap after a disconnect opens no
     * dialog. A null details, as after a failed SKU query, also shows nothing. Otherwise the
     * dialog shows the stripped title, the description and the price, and Buy starts the billing
     * flow.
     */
    private void showPurchaseDialog(SkuDetails details) {
        if (billingClient == null || !billingClient.isReady()) {
            connectBilling();
            return;
        }

        if (details == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        builder.setCustomTitle(ThemeResources.getSharedInstance().createTitleView(stripTitleSuffix(details.getTitle())))
                .setMessage(details.getDescription() + "\n" + details.getPrice())
                .setNegativeButton(getString(R.string.text_cancel), null)
                .setPositiveButton(
                        getString(R.string.text_buy), (dialog, which) -> launchBillingFlow(details, dialog, which)
                )
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the rows on every resume, so the restore row follows the current
        // AppConfig.isRemoveAdPurchased value.
        shopViewModel.buildItems();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSkuSelected(SkuDetails details) {
        showPurchaseDialog(details);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 110 stores isRequiredPassword as 1 when the result is RESULT_OK and 0
        // otherwise. Code 111 is absorbed with no effect, and any other code goes to the
        // superclass.
        if (requestCode == 110) {
            if (resultCode == Activity.RESULT_OK) {
                prefs.putInt("isRequiredPassword", 1);
            } else {
                prefs.putInt("isRequiredPassword", 0);
            }
            return;
        } else if (requestCode == 111) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The BillingClient calls this with the outcome of a purchase flow. On OK with a non-null
     * list, each purchase goes through handlePurchase. USER_CANCELED does nothing.
     * ITEM_ALREADY_OWNED shows a fixed toast, and any other code shows a toast with its number.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else
        if (billingResult.getResponseCode() == BillingResponseCode.USER_CANCELED) {
            // The user closed the purchase flow; nothing to report.
        } else if (billingResult.getResponseCode() == BillingResponseCode.ITEM_ALREADY_OWNED) {
            Toast.makeText(requireContext(), "ALREADY OWNED", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(requireContext(), "Error : " + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRestoreRequested() {
        queryPurchaseHistory(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding.setTitle(getString(R.string.title_iap));

        // The view model is scoped to this fragment and registered back to it as the ShopListener,
        // so row taps reach onSkuSelected and onRestoreRequested.
        shopViewModel = ViewModelProviders.of(this).get(ShopViewModel.class);
        shopViewModel.setListener(this);
        adapter = new ProductAdapter(getViewLifecycleOwner(), shopViewModel);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        if (listener != null) {
            listener.onAttachFragment(this);
        }

        // Called after the view model and adapter exist, because the SKU details callback writes
        // to both.
        connectBilling();

        return binding.getRoot();
    }

    /**
     * Clears the references to the view model, the billing client, both response listeners and the
     * host listener when the view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (shopViewModel != null) {
            shopViewModel = null;
        }

        if (billingClient != null) {
            billingClient = null;
        }

        if (acknowledgeListener != null) {
            acknowledgeListener = null;
        }

        if (consumeListener != null) {
            consumeListener = null;
        }

        listener = null;
    }
}
