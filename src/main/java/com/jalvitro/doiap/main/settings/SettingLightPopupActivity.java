/*
 * Shows one settings fragment, named by the targetFragment extra, inside a card whose bounds are
 * set by four ConstraintLayout guidelines. popupType and the current orientation select the
 * guideline fractions in applyPopupLayout. That method runs in onCreate before the fragment is
 * added and again on every configuration change. headerType and popupType are copied into the
 * fragment's arguments. Back presses and taps on the root view close the activity with a hold and
 * immediate fade-out transition, without consulting the fragment.
 */
package com.jalvitro.doiap.main.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.curve.PopupLayoutConfig;
import app.prefs.AppConfig;
import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import app.ui.base.BasePopupFragment;

import com.jalvitro.springpink.R;

public class SettingLightPopupActivity extends BaseActivity implements BaseFragment.FragmentListener {

    private String targetFragmentName;
    private FragmentManager fragmentManager;

    /**
     * These defaults apply when the activity is launched without extras. popupType falls back to
     * 3, which is also the default in the extras lookup.
     */
    private int headerType = 1;
    private int popupType = 3;

    /**
     * Pixel offsets applied to the card's top and right margins, used only when popupType is 2.
     */
    private int popupMarginTop = 0;
    private int popupMarginRight = 0;

    public SettingLightPopupActivity() {
        super();
    }

    /**
     * Wired to activity_root in onCreate, so a tap on the root view dismisses the popup with the
     * same transition as back.
     */
    private void onRootClicked(View v) {
        finishWithTransition(R.anim.activity_hold, R.anim.activity_fade_out_immediately);
    }

    @Override
    public void onSetup() {
        if (adBanner != null) adBanner.load();
    }

    @Override
    public void onLoadingStarted() {
        showLoading();
    }

    @Override
    public void onLoadingFinished() {
        dismissLoading();
    }

    @Override
    public void onBackPressed() {
        finishWithTransition(R.anim.activity_hold, R.anim.activity_fade_out_immediately);
    }



    @Override
    public void onAttachFragment(Fragment fragment) {

    }

    /**
     * Orientation may have changed, and applyPopupLayout chooses portrait or landscape fractions
     * through isPortrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        applyPopupLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_setting_popup);
        setStatusBarColorRes(android.R.color.transparent);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            targetFragmentName = bundle.getString("targetFragment", "");
            // headerType keeps its field value when the extra is missing; both margins default to
            // 0.
            headerType = bundle.getInt("headerType", headerType);
            popupType = bundle.getInt("popupType", 3);

            popupMarginTop = bundle.getInt("popupMarginTop", 0);
            popupMarginRight = bundle.getInt("popupMarginRight", 0);
        }


        // Runs before the fragment is added, so the card already has its final bounds.
        applyPopupLayout();

        hideLoadingOnUi();

        fragmentManager = getSupportFragmentManager();
        // The first instance serves only as the existence check, and a second, fresh instance is
        // shown. A name that cannot be instantiated closes the popup instead; this includes a null
        // name when no extras were passed.
        if (instantiateFragment(targetFragmentName) != null) {
            showFragment((Fragment) instantiateFragment(targetFragmentName));
        }
        else {
            finishWithTransition(R.anim.activity_hold, R.anim.activity_fade_out_immediately);
        }

        findViewById(R.id.activity_root).setOnClickListener(view -> {
            onRootClicked(view);
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Transactions cannot be committed after state is saved, so the teardown is skipped in
        // that case.
        if (fragmentManager.isStateSaved()) return;

        Fragment fragment = fragmentManager.findFragmentById(R.id.container_fragment);
        if (fragment != null) {
            fragmentManager.beginTransaction()
                    .remove(fragment)
                    .commit();
            fragment.onDestroyView();
            fragment.onDestroy();
        }

        fragmentManager = null;
    }

    @Override
    public void onRefresh() {
        if (AppConfig.getInstance().isPurchased() || hasRadPreference()) {
            onSetup();
        }
        else {
            if (adBanner != null) adBanner.refresh();
        }
    }

    /**
     * Returns null on any reflection failure, such as an unknown class or a missing public
     * no-argument constructor. Class.forName with a null name throws and is caught the same way.
     */
    protected Object instantiateFragment(String fragmentName) {
        Object obj = null;
        try {
            obj = Class.forName(fragmentName).getConstructor().newInstance();
        } catch (Exception e) {
        }
        return obj;
    }

    /**
     * Adds the fragment rather than replacing, under the tag popupFragment. The fragment's own
     * arguments are kept and intent extras are merged over them. headerType and popupType are
     * written last, so their defaults still reach the fragment when the intent lacked them.
     */
    protected void showFragment(Fragment fragment) {
        if (fragmentManager.isStateSaved()) return;

        if (fragment instanceof BasePopupFragment) {
            ((BasePopupFragment) fragment).setListener(this);
        }

        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }

        if (getIntent().getExtras() != null) {
            bundle.putAll(getIntent().getExtras());
        }

        bundle.putInt("headerType", headerType);
        bundle.putInt("popupType", popupType);

        fragment.setArguments(bundle);

        fragmentManager.beginTransaction()
                .add(R.id.container_fragment, fragment, "popupFragment")
                .commit();

    }

    /**
     * For types 2 and 3 the guideline fractions come from four-entry PopupLayoutConfig arrays
     * indexed top, bottom, start, end. Type 4 uses fixed values, and any other type leaves the
     * guidelines as the layout defines them. Example: type 4 in portrait sets top 0.5, bottom 1,
     * start 0 and end 1, so the card fills the lower half at full width; in landscape the top
     * rises to 0.15.
     */
    protected void applyPopupLayout() {
        Guideline guidelineTop = findViewById(R.id.guideline_top);
        Guideline guidelineBottom = findViewById(R.id.guideline_bottom);
        Guideline guidelineStart = findViewById(R.id.guideline_start);
        Guideline guidelineEnd = findViewById(R.id.guideline_end);

        if (guidelineTop != null) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) guidelineTop.getLayoutParams();

            if (popupType == 2) {
                lp.guidePercent = (isPortrait()) ? PopupLayoutConfig.type2PortraitBias[0] : PopupLayoutConfig.type2LandscapeBias[0];
            }
            else if (popupType == 3) {
                lp.guidePercent = (isPortrait()) ? PopupLayoutConfig.type3PortraitBias[0] : PopupLayoutConfig.type3LandscapeBias[0];
            }
            else if (popupType == 4) {
                lp.guidePercent = (isPortrait()) ? 0.5F : 0.15F;
            }

            guidelineTop.setLayoutParams(lp);
        }

        if (guidelineBottom != null) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) guidelineBottom.getLayoutParams();

            if (popupType == 2) {
                lp.guidePercent = (isPortrait()) ? PopupLayoutConfig.type2PortraitBias[1] : PopupLayoutConfig.type2LandscapeBias[1];
            }
            else if (popupType == 3) {
                lp.guidePercent = (isPortrait()) ? PopupLayoutConfig.type3PortraitBias[1] : PopupLayoutConfig.type3LandscapeBias[1];
            }
            else if (popupType == 4) {
                lp.guidePercent = 1.0F;
            }
            guidelineBottom.setLayoutParams(lp);
        }
        if (guidelineStart != null) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) guidelineStart.getLayoutParams();

            if (popupType == 2) {
                lp.guidePercent = (isPortrait()) ? PopupLayoutConfig.type2PortraitBias[2] : PopupLayoutConfig.type2LandscapeBias[2];
            }
            else if (popupType == 3) {
                lp.guidePercent = (isPortrait()) ? PopupLayoutConfig.type3PortraitBias[2] : PopupLayoutConfig.type3LandscapeBias[2];
            }
            else if (popupType == 4) {
                lp.guidePercent = 0.0F;
            }

            guidelineStart.setLayoutParams(lp);
        }

        if (guidelineEnd != null) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) guidelineEnd.getLayoutParams();

            if (popupType == 2) {
                lp.guidePercent = (isPortrait()) ? PopupLayoutConfig.type2PortraitBias[3] : PopupLayoutConfig.type2LandscapeBias[3];
            }
            else if (popupType == 3) {
                lp.guidePercent = (isPortrait()) ? PopupLayoutConfig.type3PortraitBias[3] : PopupLayoutConfig.type3LandscapeBias[3];
            }
            else if (popupType == 4) {
                lp.guidePercent = 1.0F;
            }
            guidelineEnd.setLayoutParams(lp);
        }


        // Only types 2 and 4 change the card. Type 2 offsets it by the launch margins; type 4
        // flattens it with no elevation, corner radius or margins so it sits flush against the
        // guidelines.
        CardView card = findViewById(R.id.container_setting);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) card.getLayoutParams();

        if (popupType == 2) {
            params.setMargins(0, popupMarginTop, popupMarginRight, 0);
            card.setLayoutParams(params);
        }
        else if (popupType == 4) {
            card.setElevation(0f);
            card.setRadius(0f);
            params.setMargins(0, 0, 0, 0);
            card.setLayoutParams(params);
        }
    }
}
