/*
 * Base activity that the screens extend to share settings, the ad banner, status bar colour and
 * transitions. onCreate reads the settings singleton and four transition extras. The start pair is
 * applied at once, and the finish pair is kept in fields and replayed by finish(). Ad handling
 * lives in the inner AdBanner, which initAdBanner creates once the layout is set; refresh() runs
 * it again when ads may have been removed. The loading helpers only toggle an overlay view when
 * the current layout has one.
 */
package app.ui.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jalvitro.springpink.R;

import app.prefs.AppConfig;
import app.prefs.DefaultSettings;

/**
 * Common base of the app's activities: settings access, the loading overlay of the shown layout,
 * the ad banner slot, status bar colour and the enter/finish transitions passed in the intent.
 */
public class BaseActivity extends AppCompatActivity {

    protected DefaultSettings prefs;
    /**
     * Null until initAdBanner finds a container_ad in the layout, so callers check it before
     * calling refresh().
     */
    protected AdBanner adBanner;

    // Transitions handed over by the starting screen ("startActivity*Anim" / "finishActivity*Anim").
    private int finishEnterAnim;
    private int finishExitAnim;

    /**
     * The ad banner in the layout's container_ad. It stays hidden while ads are removed
     * (AppConfig.isPurchased or the "rad" preference).
     */
    public class AdBanner {

        private final ViewGroup container;
        /**
         * Created on the first load that shows ads and dropped whenever ads are removed, so a
         * later load builds a new one.
         */
        private AdView adView;

        AdBanner(ViewGroup container) {
            this.container = container;
        }

        public void load() {
            // Clearing the container and hiding it takes the banner off screen without requesting
            // an ad.
            if (AppConfig.getInstance().isPurchased() || hasRadPreference()) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
                adView = null;
                return;
            }
            // A view added once is reused, and each later load only requests a new ad into it.
            if (adView == null) {
                adView = new AdView(BaseActivity.this);
                adView.setAdSize(AdSize.BANNER);
                container.addView(adView);
            }
            container.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequest.Builder().build());
        }

        public void refresh() {
            // Anything other than a live banner with ads allowed goes back through load(), which
            // either hides the slot or creates the view. For example, after a remove-ads purchase,
            // refresh() reaches load() and the slot is hidden.
            if (adView == null || AppConfig.getInstance().isPurchased() || hasRadPreference()) {
                load();
                return;
            }
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // prefs is set before super.onCreate, so it is already available to any code that runs
        // during the superclass's setup.
        prefs = DefaultSettings.getInstance();
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            finishEnterAnim = extras.getInt("finishActivityEnterAnim", 0);
            finishExitAnim = extras.getInt("finishActivityExitAnim", 0);
            int startEnterAnim = extras.getInt("startActivityEnterAnim", 0);
            int startExitAnim = extras.getInt("startActivityExitAnim", 0);
            // Applied only when at least one resource is non-zero; both 0, which is also the
            // default for missing extras, leaves the system transition unchanged.
            if (startEnterAnim != 0 || startExitAnim != 0) {
                overridePendingTransition(startEnterAnim, startExitAnim);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The stored pair is requested after super.finish(), so it applies to this finish.
        if (finishEnterAnim != 0 || finishExitAnim != 0) {
            overridePendingTransition(finishEnterAnim, finishExitAnim);
        }
    }

    /** Finishes without any transition. */
    public void finishQuietly() {
        super.finish();
        // super.finish() bypasses the stored finish pair, and 0, 0 then asks for no animation at
        // all.
        overridePendingTransition(0, 0);
    }

    public void finishWithTransition(int enterAnim, int exitAnim) {
        finish();
        // finish() first requests its stored pair; the given pair is then requested after it, so
        // it is the one requested last.
        overridePendingTransition(enterAnim, exitAnim);
    }

    public void finishWithAnimation(int enterAnim, int exitAnim) {
        finishWithTransition(enterAnim, exitAnim);
    }

    public void applyTransition(int enterAnim, int exitAnim) {
        overridePendingTransition(enterAnim, exitAnim);
    }

    public void startActivityWithTransition(Intent intent, int enterAnim, int exitAnim) {
        startActivity(intent);
        overridePendingTransition(enterAnim, exitAnim);
    }

    /** True when a remove-ads purchase is recorded in the "rad" preference. */
    public boolean hasRadPreference() {
        return !TextUtils.isEmpty(prefs.getString("rad"));
    }

    public boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public void setStatusBarColorRes(int colorRes) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    /** Sets up the banner slot of the shown layout; a layout without container_ad has none. */
    protected void initAdBanner() {
        ViewGroup container = findViewById(R.id.container_ad);
        if (container == null) return;
        adBanner = new AdBanner(container);
        adBanner.load();
    }

    protected void initAdBanner(int statusBarColorRes) {
        setStatusBarColorRes(statusBarColorRes);
        initAdBanner();
    }

    /** Shows the loading overlay (container_loading_progress) of the shown layout, if it has one. */
    public void showLoading() {
        View loading = findViewById(R.id.container_loading_progress);
        if (loading != null) loading.setVisibility(View.VISIBLE);
    }

    public void dismissLoading() {
        View loading = findViewById(R.id.container_loading_progress);
        if (loading != null) loading.setVisibility(View.GONE);
    }

    public void hideLoadingOnUi() {
        runOnUiThread(this::dismissLoading);
    }
}
