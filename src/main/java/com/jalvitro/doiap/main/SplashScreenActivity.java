package com.jalvitro.doiap.main;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import retrofit2.Response;
import retrofit2.Retrofit;

import com.adxcorp.gdpr.ADXGDPR;
import com.adxcorp.nativead.NativeAdFactory;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.settings.general.password.PasswordInputActivity;
import com.jalvitro.doiap.main.util.Base64Codec;
import com.jalvitro.springpink.R;

import okhttp3.OkHttpClient;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.common.ThemeResources;
import app.common.DeviceUtils;
import app.common.Logger;
import app.common.Version;
import app.common.AppExecutors;
import app.iap.PurchaseApi;
import app.prefs.AppConfig;
import app.prefs.DefaultSettings;

import app.ui.base.BaseActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.logging.HttpLoggingInterceptor;

public class SplashScreenActivity extends BaseActivity {

    /**
     * Assigned in loadAdminConfig each time the admin document is requested.
     */
    private FirebaseFirestore firestore = null;
    /**
     * Parsed copy of the admin document, set only when the document exists.
     */
    private JsonObject remoteConfig = null;

    /**
     * Created only in handleIncomingIntent, so that must run before any call to launchMain or the
     * start would fail on a null Intent.
     */
    private Intent launchIntent;

    /**
     * True when the hard-coded current version compares lower than the remote minimum, so an equal
     * remote version does not force an update.
     */
    private boolean isAppOutdated(String remoteVersion) {
        String currentVersion = "2.0.7";
        return new Version(currentVersion).compareTo(new Version(remoteVersion)) < 0;
    }

    /**
     * Checks run in order installer, rooting, device, and the first that fails shows its own
     * non-cancelable error. Only a device that passes all three reaches the remote config.
     */
    private void checkIntegrity() {
        if (DeviceUtils.isInvalidInstaller(this)) {
            showErrorDialog(getString(R.string.err_integrity_installer));
        } else if (DeviceUtils.isRooted()) {
            showErrorDialog(getString(R.string.err_integrity_rooting));
        } else if (DeviceUtils.isUnsafeDevice()) {
            showErrorDialog(getString(R.string.err_integrity_device));
        } else {
            loadAdminConfig();
        }
    }

    /**
     * Exact string match against each array entry. A null signKey matches nothing, because
     * equals(null) is false, so the caller shows the package error.
     */
    private boolean containsSignKey(JsonArray signkeys, String signKey) {

        if (signkeys.size() == 0) {
            return false;
        }
        for (JsonElement signkey : signkeys) {
            if (signkey.getAsString().equals(signKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hashes only the first signer, because of the break, with "SHA" (SHA-1) and encodes it in
     * Base64 without line breaks to match the strings in sign_key. Any failure is logged and
     * returns null, which containsSignKey treats as no match.
     */
    private String getAppSignatureHash() {
        String key = null;
        try {
            PackageInfo info =
                    getPackageManager().getPackageInfo("com.jalvitro.springpink", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                break;
            }

        } catch (PackageManager.NameNotFoundException e) {
            Logger.debug("name not found : " + e.toString());
        } catch (NoSuchAlgorithmException e) {
            Logger.debug("no such an algorithm : " + e.toString());
        } catch (Exception e) {
            Logger.debug(e.toString());
        }
        return key;
    }

    private void handleIncomingIntent() {
        launchIntent = new Intent(this, ToDoActivity.class);
        Intent incomingIntent = getIntent();
        if (incomingIntent == null) {
            return;
        }
        final String action = incomingIntent.getAction();
        final Uri data = incomingIntent.getData();
        // A file path is tried first, then a content-URI path. The file is copied into the
        // database directory as do_backup.newsu1do, and the source path is passed on as the dbPath
        // extra.
        if (action != null && Intent.ACTION_VIEW.equals(action) && data != null) {
            if (DeviceUtils.getPathFromUri(this, data) != null) {
                String filePath = DeviceUtils.getPathFromUri(this, incomingIntent.getData());
                DeviceUtils.copyFile(filePath,
                        getDatabasePath("do_backup.newsu1do").getAbsolutePath());
                launchIntent.putExtra("dbPath", filePath);
            } else if (DeviceUtils.getPathFromContentUri(this, data) != null) {
                String filePath = DeviceUtils.getPathFromContentUri(this, incomingIntent.getData());
                DeviceUtils.copyFile(filePath,
                        getDatabasePath("do_backup.newsu1do").getAbsolutePath());
                launchIntent.putExtra("dbPath", filePath);
            }
        }
    }

    /**
     * Missing, empty or undecodable radDate all count as expired, which sends the stored purchase
     * back to verification.
     */
    private boolean isRadExpired() {
        String radDate = DefaultSettings.getInstance().getString2("radDate");
        if (radDate == null || radDate.isEmpty()) {
            return true;
        }
        try {
            // Both sides are epoch seconds. saveRadExpiry stores now + 604800, so this stays false
            // for seven days after a successful check.
            double now = new Date().getTime() / 1000L;
            double expired = Double.valueOf(Base64Codec.decode(radDate));

            return now >= expired;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Runs on the network executor. Each outcome calls launchMain once, so startup always
     * continues whatever the server answers.
     */
    private void verifyPurchase(String[] purchase) {
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .build();

        final PurchaseApi api = new Retrofit.Builder()
                .baseUrl(AppConfig.getInstance().getPurchaseVerifyUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(PurchaseApi.class);

        Map<String, Object> params = new HashMap<>();
        params.put("packageName", purchase[0]);
        params.put("productId", purchase[1]);
        params.put("purchaseToken", purchase[2]);
        api.verifyGooglePurchase(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network failures leave rad and radDate unchanged, so the expiry is still past
                // and verification is tried again on the next start.
                if (t instanceof SocketTimeoutException) {
                } else if (t instanceof IOException) {
                }
                launchMain();
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() != 200) {
                    if (response.errorBody() != null) {
                        Logger.debug(response.errorBody().toString());
                    }
                    launchMain();
                } else {
                    // An absent result_code reads as 0 and an absent origin as empty, and both
                    // fall through to the reject branch.
                    int resultCode = response.body().has("result_code") ? response.body().get("result_code").getAsInt() : 0;
                    String origin = response.body().has("origin") && response.body().get("origin").getAsString() != null ? response.body().get("origin").getAsString() : "";
                    // Only result_code 1 with the expected origin renews the expiry. Any other 200
                    // answer empties rad, so later starts skip verification entirely.
                    if (resultCode == 1 && origin.equals("acme")) {
                        saveRadExpiry();
                        launchMain();
                    } else {
                        prefs.putString("rad", "");
                        launchMain();
                    }
                }
            }
        });

    }

    /**
     * Tries the market: scheme first and falls back to the web store page when no app handles it.
     * The activity finishes either way, because the update dialog cannot be dismissed.
     */
    private void openStore(DialogInterface dialog, int which) {
        String packageName = getPackageName();
        if (packageName != null) {
            try {
                final Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                final Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                startActivity(playStoreIntent);
            }
        }
        finish();
    }

    /**
     * The only way out of the non-cancelable error dialog.
     */
    private void closeApp(DialogInterface dialog, int which) {
        finish();
    }

    private void launchMain() {
        // NEW_TASK with CLEAR_TASK removes the splash from the back stack. NO_ANIMATION together
        // with overridePendingTransition(0, 0) hides the transition.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(launchIntent);
        overridePendingTransition(0, 0);
        // Removed after starting, so a later launch with this same Intent object does not carry
        // the imported path again.
        launchIntent.removeExtra("dbPath");
    }

    /**
     * An empty rad or an unexpired radDate launches at once. Only an expired one triggers a
     * network check.
     */
    private void checkPurchaseAndLaunch() {
        String encodedPurchase = prefs.getString2("rad");
        if (TextUtils.isEmpty(encodedPurchase)) {
            launchMain();
        } else {
            if (isRadExpired()) {

                try {
                    // The decoded value is expected as packageName//productId//purchaseToken. For
                    // example, "p//x//t" splits into three parts in that order.
                    String[] purchase = Base64Codec.decode(encodedPurchase).split("//");
                    startPurchaseVerification(purchase);
                } catch (Exception e) {
                    // A value that cannot be decoded is discarded with its expiry, so the next
                    // start goes straight to launchMain.
                    prefs.removeAll("rad", "radDate");
                    launchMain();
                }

            } else {
                launchMain();
            }
        }
    }

    private void startPurchaseVerification(String[] purchase) {
        // Fewer than three parts cannot fill the request parameters, so the stored purchase is
        // cleared rather than sent.
        if (purchase == null || purchase.length < 3) {
            prefs.removeAll("rad", "radDate");
            launchMain();
            return;
        }
        new AppExecutors().getNetworkIO().execute(() -> {
            verifyPurchase(purchase);
        });

    }

    /**
     * Stored Base64-encoded as a decimal string of epoch seconds, the form isRadExpired decodes.
     */
    private void saveRadExpiry() {
        long currentTimeSecond = new Date().getTime() / 1000;
        long expiryRadDateSecond = currentTimeSecond + 604800; // 7 days
        DefaultSettings.getInstance().putString("radDate", Base64Codec.encode(Long.toString(expiryRadDateSecond)));
    }

    /**
     * Zero means no value yet, so the time of the very first launch is kept and never overwritten.
     */
    private void recordFirstLaunch() {
        long firstLaunchTime = prefs.getLongOrDefault("createdTime", 0);
        if (firstLaunchTime == 0) {
            long currentTimeSecond = new Date().getTime() / 1000;
            prefs.putLong("createdTime", currentTimeSecond);
        }
    }

    private void showForceUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setCustomTitle(ThemeResources.getSharedInstance().createTitleView(getString(R.string.dialog_title_need_app_update)));
        builder.setMessage(BaseApp.getInstance().getLocalizedString(R.string.dialog_msg_need_app_update));
        builder.setPositiveButton(getString(R.string.text_go_update), this::openStore);
        builder.setCancelable(false);
        builder.show();
    }

    private void showErrorDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setMessage(msg);
        builder.setPositiveButton(getString(R.string.text_confirm), this::closeApp);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * The whole document is also cached as JSON under storeData. A failed read skips both the
     * update and signature checks and continues to the purchase check, while a missing document is
     * treated as a package error.
     */
    private void loadAdminConfig() {
        firestore = FirebaseFirestore.getInstance();
        firestore.collection("app").document("admin").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot doc = task.getResult();
                    if (doc.exists()) {
                        String json = new Gson().toJson(doc.getData());
                        prefs.putString("storeData", json);

                        JsonElement jsonElement = new JsonParser().parse(json);
                        remoteConfig = jsonElement.getAsJsonObject();

                        // The force-update check comes before the signature check, so an outdated
                        // build sees only the update dialog.
                        if (remoteConfig.has("app_force_update_version_aos") &&
                                isAppOutdated(remoteConfig.get("app_force_update_version_aos").getAsString())) {
                            showForceUpdateDialog();
                        } else {
                            if (containsSignKey(remoteConfig.get("sign_key").getAsJsonArray(), getAppSignatureHash())) {
                                checkPurchaseAndLaunch();
                            } else {
                                showErrorDialog(getString(R.string.err_integrity_package));
                            }
                        }

                    } else {
                        Logger.debug("No such document");
                        showErrorDialog(getString(R.string.err_integrity_package));
                    }
                } else {
                    checkPurchaseAndLaunch();
                }
            }
        });
    }

    /**
     * Request 112 is the password screen started in onCreate. Any result other than OK closes the
     * app without running the integrity checks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 112) {
            if (resultCode == RESULT_OK) {
                checkIntegrity();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Runs before the password gate, so the first-launch time and launchIntent are ready on
        // every path that can reach launchMain.
        recordFirstLaunch();
        handleIncomingIntent();

        // The consent prompt and ad preload run alongside the startup checks and do not block
        // them.
        if (!AppConfig.getInstance().isConsentGiven()) {
            ADXGDPR.initWithShowAdxConsent(this, AppConfig.getInstance().getAdxSiteId(), false, state -> {
                NativeAdFactory.preloadAd(AppConfig.getInstance().getNativeAdUnitId());
            });
        }

        int isRequiredPassword = prefs.getInt2("isRequiredPassword");
        if (isRequiredPassword == 1) {
            Intent intent = new Intent(this, PasswordInputActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("passwordInputType", 0);
            startActivityForResult(intent, 112);
            overridePendingTransition(0, 0);
        } else {
            checkIntegrity();
        }

    }

}
