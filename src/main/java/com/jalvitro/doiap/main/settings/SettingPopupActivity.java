/*
 * Hosts one settings fragment, named by the targetFragment extra, in a card whose bounds follow
 * four ConstraintLayout guidelines set from popupType and orientation. Unlike the light variant,
 * back presses are handed to the fragment's close method and results for a fixed set of request
 * codes are forwarded to the fragment. A tap on the root view calls plain finish. applyPopupLayout
 * runs in onCreate before the fragment is added and again after each configuration change.
 * showFragment copies the intent extras, headerType and popupType into the fragment's arguments.
 */
package com.jalvitro.doiap.main.settings;

import android.content.Intent;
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

public class SettingPopupActivity extends BaseActivity implements BaseFragment.FragmentListener {

    private String targetFragmentName;
    private FragmentManager fragmentManager;

    /**
     * Used when no extras arrive; popupType falls back to 3 whether or not a bundle exists.
     */
    private int headerType = 1;
    private int popupType = 3;

    /**
     * Card offsets in pixels, used only for popupType 2.
     */
    private int popupMarginTop = 0;
    private int popupMarginRight = 0;

    public SettingPopupActivity() {
        super();
    }

    /**
     * A tap on the root view closes the activity with the default finish transition.
     */
    private void onRootClicked(View v) {
        finish();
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
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {

        // The listed request codes go to the fragment in container_fragment and stop there without
        // reaching super. Other codes follow the default handling.
        Fragment fragment = null;
        fragment = fragmentManager.findFragmentById(R.id.container_fragment);

        switch (requestCode) {
            case 101:
            case 102:
            case 120:
            case 110:
            case 111:
            case 112:
                fragment.onActivityResult(requestCode, resultCode, data);
                return;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // Back is delegated to the hosted popup fragment's close method. With no fragment present
        // nothing happens and the activity stays open.
        BasePopupFragment fragment = (BasePopupFragment) fragmentManager.findFragmentById(R.id.container_fragment);
        if (fragment != null) {
            fragment.close();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // isPortrait is read again so the guidelines switch between portrait and landscape
        // fractions.
        applyPopupLayout();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_setting_popup);
        setStatusBarColorRes(android.R.color.transparent);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // headerType keeps its field default when its extra is absent; both margins default to
            // 0.
            targetFragmentName = bundle.getString("targetFragment", "");
            headerType = bundle.getInt("headerType", headerType);
            popupType = bundle.getInt("popupType", 3);

            popupMarginTop = bundle.getInt("popupMarginTop", 0);
            popupMarginRight = bundle.getInt("popupMarginRight", 0);
        }


        // Applied first so the card has its bounds before the fragment appears.
        applyPopupLayout();

        hideLoadingOnUi();

        fragmentManager = getSupportFragmentManager();
        // Reflection runs twice: once as a validity check, then to build the instance that is
        // shown. Any failure finishes the activity, including a null name when the intent has no
        // extras.
        if (instantiateFragment(targetFragmentName) != null) {
            showFragment((Fragment) instantiateFragment(targetFragmentName));
        }
        else {
            finish();
        }

        findViewById(R.id.activity_root).setOnClickListener(view -> {
            onRootClicked(view);
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // No commits are allowed after state is saved, so the removal and the direct onDestroyView
        // and onDestroy calls are skipped in that case.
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

    @Override
    public void onAttachFragment(Fragment fragment) {

    }

    /**
     * Yields null for any reflection failure instead of throwing.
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
     * The fragment is added, not replaced, under the tag popupFragment. Intent extras overwrite
     * same-named entries in its arguments, and then headerType and popupType are set from this
     * activity's fields.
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

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Types 2 and 3 read PopupLayoutConfig arrays at index 0 for top, 1 bottom, 2 start and 3 end,
     * choosing the portrait or landscape array. Type 4 uses fixed fractions, and other types keep
     * the layout's own guidelines. Example: type 4 in landscape gives top 0.15, bottom 1, start 0
     * and end 1, a full-width panel covering the lower 85 percent.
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


        // The card changes only for types 2 and 4. Type 2 applies the top and right margins from
        // the extras; type 4 removes elevation, corner radius and margins.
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
