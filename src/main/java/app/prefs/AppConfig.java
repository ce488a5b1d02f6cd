/*
 * Keeps one lazily created instance, and every getter reads its answer fresh on each call, with
 * nothing cached. Fixed values come from a system property when one is present, and otherwise from
 * a built-in default or an app string resource. Boolean flags are parsed from the same properties.
 * Purchase and consent state comes from DefaultSettings, night mode from ThemeResources, and the
 * language check from the "default_settings" preferences file, so those answers change as soon as
 * the underlying stores change.
 */
package app.prefs;

import android.text.TextUtils;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.util.Base64Codec;
import com.jalvitro.springpink.R;

import app.common.ThemeResources;

/**
 * Build settings of this edition of the app (ids, keys, server addresses) and flags read from the
 * saved settings. Every fixed value can be replaced for a run or a test through a system property
 * "appconfig.&lt;name&gt;", for example -Dappconfig.baseUrl=http://127.0.0.1:8080/.
 */
public class AppConfig {

    /**
     * Created on the first getInstance call. Because that method is synchronized, two threads
     * cannot create two instances.
     */
    private static AppConfig instance;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    private AppConfig() {}

    /**
     * Looks up "appconfig." + name among the system properties. When the property is absent, the
     * default is returned as it is, including a null default.
     */
    private static String setting(String name, String defaultValue) {
        return System.getProperty("appconfig." + name, defaultValue);
    }

    private static boolean flag(String name, boolean defaultValue) {
        // Boolean.parseBoolean is true only for "true" in any letter case. So
        // -Dappconfig.colorLabel=yes or =1 turns the flag off rather than on.
        return Boolean.parseBoolean(setting(name, String.valueOf(defaultValue)));
    }

    private static String appString(int resId, String fallback) {
        BaseApp app = BaseApp.getInstance();
        // When no BaseApp is running, as in a plain JVM test, the fallback text is returned
        // instead of the resource.
        return app == null ? fallback : app.getString(resId);
    }

    // <editor-fold desc="ids and keys">

    /** Identifies this app to the sync server and names its push topics. */
    public String getAppId() {
        return setting("appId", "do");
    }

    public String getAppName() {
        // Java evaluates the default argument before setting runs, so the resource is resolved
        // even when the appName property is set.
        return setting("appName", appString(R.string.app_name, "Do"));
    }

    public String getNotificationTitle() {
        // The default follows getAppName, so overriding only appName also changes this title.
        return setting("notificationTitle", getAppName());
    }

    public String getClipLabel() {
        return setting("clipLabel", getAppName());
    }

    /** Dropbox backups are named prefix + yyMMddHHmmss + ".newsu1do". */
    public String getBackupFilePrefix() {
        return setting("backupFilePrefix", "do_");
    }

    /** The key the manifest's Dropbox callback scheme (db-&lt;key&gt;) is built from. */
    public String getDropboxAppKey() {
        return setting("dropboxAppKey", "dropbox-app-key");
    }

    public String getAdxSiteId() {
        return setting("adxSiteId", "");
    }

    public String getNativeAdUnitId() {
        return setting("nativeAdUnitId", "");
    }

    /** The product id of the remove-ads purchase, in the Base64Codec form the shop code decodes. */
    public String getRemoveAdSkuKey() {
        // The override is taken as the plain product id and encoded here. For example,
        // -Dappconfig.removeAdSku=x is given unencoded and comes back encoded.
        return Base64Codec.encode(setting("removeAdSku", "remove_ad"));
    }

    /** The product id of the tip purchase, in the Base64Codec form the shop code decodes. */
    public String getTipSkuKey() {
        return Base64Codec.encode(setting("tipSku", "tip"));
    }

    // </editor-fold>

    // <editor-fold desc="servers">

    /** The sync server (keepAlive, checkDevice, syncFromServer ...). */
    public String getBaseUrl() {
        return setting("baseUrl", "https://acme-functions.example");
    }

    /** Purchase verification server used by the shop screen (POST /iap/google). */
    public String getIapVerifyUrl() {
        return setting("iapVerifyUrl", "https://iap-functions.example");
    }

    /** Purchase verification server used by the start screen's re-check (POST /iap/google). */
    public String getPurchaseVerifyUrl() {
        return setting("purchaseVerifyUrl", "https://acme-functions.example");
    }

    /**
     * The server the Dropbox backup's API calls go to instead of Dropbox's own hosts, for a run
     * or a test (e.g. http://127.0.0.1:8081); null, the default, keeps Dropbox's hosts.
     */
    public String getDropboxUrl() {
        return setting("dropboxUrl", null);
    }

    // </editor-fold>

    // <editor-fold desc="flags">

    /** This edition ships the spring artwork (spring_* drawables). */
    public boolean isSpringEnabled() {
        return flag("springTheme", true);
    }

    /** Color labels are drawn next to task text. */
    public boolean isColorLabelEnabled() {
        return flag("colorLabel", true);
    }

    /** The night (dark) skin is in use, chosen or following the system. */
    public boolean isNightMode() {
        return ThemeResources.getSharedInstance().isDarkSkin();
    }

    /** A language has been stored in the settings. */
    public boolean isLanguageSet() {
        BaseApp app = BaseApp.getInstance();
        // Only the presence of the key counts, so a stored empty language value still makes this
        // true.
        return app != null && app.getSharedPreferences("default_settings", android.content.Context.MODE_MULTI_PROCESS)
                .contains("language");
    }

    /** The ad consent answer recorded in the settings ("isConsentGiven"); none means not given. */
    public boolean isConsentGiven() {
        return DefaultSettings.getInstance().getBoolean("isConsentGiven");
    }

    /** A remove-ads purchase is recorded in "rad" (written by the shop and cleared on a failed check). */
    public boolean isRemoveAdPurchased() {
        return !TextUtils.isEmpty(DefaultSettings.getInstance().getString("rad"));
    }

    /**
     * isPurchased, isAdFree and isPremium all give the same answer as isRemoveAdPurchased; the tip
     * purchase plays no part in any of them.
     */
    public boolean isPurchased() {
        return isRemoveAdPurchased();
    }

    public boolean isAdFree() {
        return isRemoveAdPurchased();
    }

    public boolean isPremium() {
        return isRemoveAdPurchased();
    }

    // </editor-fold>
}
