/*
 * Hosts settings screens chosen by the class name in the targetFragment intent extra and created
 * by reflection. On phones each screen fills container_fragment, and choosing a menu entry starts
 * another SettingActivity for that screen. On tablets the SettingsFragment menu sits in
 * container_fragment_menu and the selected screen is swapped into container_fragment beside it.
 * fragmentCategoryOf maps a fragment class to a SettingsViewModel category, so the tablet menu can
 * ignore a reselect of the open category and highlight whatever fragment attaches. Tablet
 * instances also register on EventBus in onCreate and unregister in onDestroy, so they can repaint
 * the background when the theme changes.
 */
package com.jalvitro.doiap.main.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.account.AccountFragment;
import app.common.DeviceUtils;
import app.common.Logger;
import app.common.ThemeResources;
import app.donetasks.DoneTasksFragment;
import app.group.GroupFragment;
import app.iap.IapFragment;
import app.prefs.AppConfig;
import app.signin.SignInFragment;
import app.tasks.settings.TaskSettingsFragment;
import app.theme.ThemeSettingsFragment;
import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import app.ui.base.BasePopupFragment;

import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import datamanagement.DataManagementFragment;

import help.HelpFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import repeat.RepeatFragment;

import settings2.SettingsFragment;
import settings2.SettingsViewModel;

public class SettingActivity extends BaseActivity implements BaseFragment.FragmentListener {

    /**
     * Set in onCreate before any fragment is shown and cleared in onDestroy; each helper that uses
     * it relies on onCreate having run.
     */
    private FragmentManager fragmentManager;
    /**
     * Class name read from the targetFragment extra; it is also used as the fragment tag in the
     * replace transactions.
     */
    private String targetFragmentName;

    public SettingActivity() {
        super();
    }

    /**
     * Skips the transaction once state is saved, because a commit at that point throws. Intent
     * extras are merged into the fragment's own arguments so the screen sees the launch
     * parameters; when the intent has no extras the arguments are left untouched. On tablets the
     * fragment goes into the menu pane, on phones into the single content pane.
     */
    private void showFragment(Fragment fragment) {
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
            fragment.setArguments(bundle);
        }

        if (DeviceUtils.isTablet(this)) {
            fragmentManager.beginTransaction()
                    .replace(R.id.container_fragment_menu, fragment, targetFragmentName)
                    .commit();
        } else {
            fragmentManager.beginTransaction()
                    .replace(R.id.container_fragment, fragment, targetFragmentName)
                    .commit();
        }

    }

    /**
     * When inSameActivity is false the call falls through to showFragment. When it is true,
     * tablets swap the fragment into the detail pane here. Phones instead open a new
     * SettingActivity whose extras name the fragment class, and that activity's onCreate rebuilds
     * it through openFragment with false.
     */
    private void openFragment(Fragment fragment, boolean inSameActivity) {
        if (fragmentManager.isStateSaved()) return;

        if (fragment instanceof BasePopupFragment) {
            ((BasePopupFragment) fragment).setListener(this);
        }

        if (inSameActivity) {

            if (DeviceUtils.isTablet(this)) {

                Fragment currentFragment = fragmentManager.findFragmentById(R.id.container_fragment);
                // The old detail fragment is removed, and its onDestroyView and onDestroy are
                // called directly before the new fragment replaces it.
                if (currentFragment != null) {
                    fragmentManager.beginTransaction().remove(currentFragment).commit();
                    currentFragment.onDestroyView();
                    currentFragment.onDestroy();
                }

                // setArguments replaces any earlier arguments, so the detail fragment receives
                // only hideCloseButton and none of the intent extras that showFragment would
                // merge.
                Bundle bundle = new Bundle();
                bundle.putBoolean("hideCloseButton", true);
                fragment.setArguments(bundle);

                fragmentManager.beginTransaction()
                        .replace(R.id.container_fragment, fragment, targetFragmentName)
                        .commit();
            }
            else {
                Intent intent = new Intent(SettingActivity.this, SettingActivity.class);
                intent.putExtra("targetFragment", (fragment.getClass()).getName());
                // popupType 1 and the four animation ids are passed on for the new activity to
                // read. The same enter and exit pair is also used to start that activity.
                intent.putExtra("popupType", 1);
                intent.putExtra("startActivityEnterAnim", R.anim.activity_right_to_center);
                intent.putExtra("startActivityExitAnim", R.anim.activity_center_to_left);
                intent.putExtra("finishActivityEnterAnim", R.anim.activity_left_to_center);
                intent.putExtra("finishActivityExitAnim", R.anim.activity_center_to_right);
                startActivityWithTransition(intent,
                        R.anim.activity_right_to_center,
                        R.anim.activity_center_to_left);
            }

        } else {
            showFragment(fragment);
        }

    }

    /**
     * Builds a throwaway instance of the named class only to compare its exact class, so
     * subclasses do not match. Unknown names, classes that fail to instantiate and unlisted
     * fragments all give GENERAL. For example, the name of GroupFragment gives GROUP_MANAGEMENT.
     */
    private SettingsViewModel.SettingsCategory fragmentCategoryOf(String className) {
        Object obj = instantiateFragment(className);
        if (obj == null)
            return SettingsViewModel.SettingsCategory.GENERAL;

        if (obj.getClass().equals(SignInFragment.class) || obj.getClass().equals(AccountFragment.class)) {
            return SettingsViewModel.SettingsCategory.ACCOUNT;
        }
        else if (obj.getClass().equals(IapFragment.class)) {
            return SettingsViewModel.SettingsCategory.IAP;
        }
        else if (obj.getClass().equals(ThemeSettingsFragment.class)) {
            return SettingsViewModel.SettingsCategory.THEME;
        }
        else if (obj.getClass().equals(TaskSettingsFragment.class)) {
            return SettingsViewModel.SettingsCategory.TASK_MANAGEMENT;
        }
        else if (obj.getClass().equals(GroupFragment.class)) {
            return SettingsViewModel.SettingsCategory.GROUP_MANAGEMENT;
        }
        else if (obj.getClass().equals(RepeatFragment.class)) {
            return SettingsViewModel.SettingsCategory.REPEAT_MANAGEMENT;
        }
        else if (obj.getClass().equals(DoneTasksFragment.class)) {
            return SettingsViewModel.SettingsCategory.DONE_TASK;
        }
        else if (obj.getClass().equals(settings.SettingsFragment.class)) {
            return SettingsViewModel.SettingsCategory.GENERAL;
        }
        else if (obj.getClass().equals(DataManagementFragment.class)) {
            return SettingsViewModel.SettingsCategory.DATA_MANAGEMENT;
        }
        else if (obj.getClass().equals(HelpFragment.class)) {
            return SettingsViewModel.SettingsCategory.HELP;
        }
        else {
            return SettingsViewModel.SettingsCategory.GENERAL;
        }
    }

    /**
     * Returns null on any failure: an unknown class, no public no-argument constructor, a
     * constructor that throws, or a null name.
     */
    private Object instantiateFragment(String fragmentName) {
        Object obj = null;
        try {
            obj = Class.forName(fragmentName).getConstructor().newInstance();
        } catch (Exception e) {
        }
        return obj;
    }

    /**
     * On tablets a pick of the category already shown is ignored; the check compares enum names.
     * Phones always open the target, which starts a new activity.
     */
    private void onMenuFragmentSelected(SettingsFragment settingsFragment, String targetFragmentName) {
        if (DeviceUtils.isTablet(this)) {
            if (settingsFragment.getCurrentCategory().name().equals(fragmentCategoryOf(targetFragmentName).name()))
                return;
        }

        openFragment((Fragment) instantiateFragment(targetFragmentName), true);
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
    protected void onDestroy() {
        super.onDestroy();

        if (DeviceUtils.isTablet(this)) {
            EventBus.getDefault().unregister(this);
        }

        // No fragment transaction can be committed after state is saved, so the manual teardown
        // and the clearing of fragmentManager are skipped in that case.
        if (fragmentManager.isStateSaved()) return;

        // Each hosted fragment is removed and then has onDestroyView and onDestroy called
        // directly, with the menu pane handled first on tablets.
        if (DeviceUtils.isTablet(this)) {
            Fragment menuFragment = fragmentManager.findFragmentById(R.id.container_fragment_menu);
            if (menuFragment != null) {
                fragmentManager.beginTransaction()
                        .remove(menuFragment)
                        .commit();
                menuFragment.onDestroyView();
                menuFragment.onDestroy();
            }
        }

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEvent event) {
        // Only tablet instances are registered, and the isTablet check repeats that rule.
        // THEME_CHANGED reloads the same background drawable that onCreate sets.
        switch (event.getType()) {
            case THEME_CHANGED:
                if (!DeviceUtils.isTablet(this)) break;

                getWindow().getDecorView().setBackground(ThemeResources.getSharedInstance().getActivityBackgroundDrawable(1));
                break;
            default:
                break;
        }

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {

        // Results for the listed request codes go straight to the fragment in container_fragment
        // and bypass super. Other codes take the normal path.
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

        // Back never finishes the activity directly. The fragment in the content pane is cast to
        // BasePopupFragment and asked to close, and with no fragment there, back does nothing.
        BasePopupFragment fragment = (BasePopupFragment) fragmentManager.findFragmentById(R.id.container_fragment);
        if (fragment != null) {
            fragment.close();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // On tablets each attached fragment sets the menu highlight, so opening a screen by any
        // route keeps the menu selection in step.
        if (!DeviceUtils.isTablet(this)) return;

        SettingsFragment menuFragment = (SettingsFragment) fragmentManager.findFragmentById(R.id.container_fragment_menu);
        if (menuFragment != null) {
            SettingsViewModel.SettingsCategory category = fragmentCategoryOf(fragment.getClass().getName());
            menuFragment.selectCategory(category);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar colour and window background come from the current theme; on tablets the
        // background is set again on THEME_CHANGED.
        setContentView(R.layout.activity_setting_normal);
        setStatusBarColorRes(ThemeResources.getSharedInstance().getSettingStatusBarColor());

        getWindow().getDecorView().setBackground(ThemeResources.getSharedInstance().getActivityBackgroundDrawable(1));

        if (DeviceUtils.isTablet(this)) {
            EventBus.getDefault().register(this);
        }

        initAdBanner();

        hideLoadingOnUi();
        // Assigned before the targetFragment check so that onDestroy has a manager even when
        // onCreate finishes early.
        fragmentManager = getSupportFragmentManager();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            targetFragmentName = bundle.getString("targetFragment", "");
        }

        // A missing extras bundle or an empty class name closes the activity without showing
        // anything.
        if (TextUtils.isEmpty(targetFragmentName)) {
            Logger.debug("targetFragmentName is null.");
            finish();
            return;
        }

        Fragment fragment = null;
        // Launching with SettingsFragment's own name shows the menu, and its listener routes each
        // selection through onMenuFragmentSelected. Tablets also preload TaskSettingsFragment into
        // the detail pane.
        if (targetFragmentName.equals(SettingsFragment.class.getName())) {
            SettingsFragment menuFragment = new SettingsFragment();

            menuFragment.setListener((fragmentName) -> {
                onMenuFragmentSelected(menuFragment, fragmentName);
            });

            showFragment(menuFragment);

            if (DeviceUtils.isTablet(this)) {
                openFragment(new TaskSettingsFragment(), true);
            }
        }
        else {
            // Any other name is instantiated and shown in the content pane, merged with the intent
            // extras.
            fragment = (Fragment) instantiateFragment(targetFragmentName);
            openFragment(fragment, false);
        }

    }

    @Override
    public void onRefresh() {
        // When the app is purchased or hasRadPreference returns true, onSetup only loads the
        // banner. Otherwise the existing banner is refreshed.
        if (AppConfig.getInstance().isPurchased() || hasRadPreference()) {
            onSetup();
        }
        else {
            if (adBanner != null) adBanner.refresh();
        }
    }

}
