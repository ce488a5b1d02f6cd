/*
 * Base fragment for the settings screens shown full screen or as popups. It inflates the shared
 * settings layout, sets header, badge, list and bottom spacing from its arguments, and reacts to
 * app-wide events. onCreateView registers on EventBus and adds two view-tree listeners that
 * together detect the soft keyboard; onDestroyView removes both before dropping the binding. The
 * start methods open another settings fragment in a new activity, picking a popup activity on
 * tablets and a full-screen one on phones.
 */
package app.ui.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DeviceUtils;
import app.common.FontManager;
import app.common.LocaleUtils;
import app.common.ThemeResources;
import app.databinding.SettingsFragmentBinding;
import app.ui.drag.ItemDragHelper;
import app.settings.BottomSpaceDecoration;
import app.settings.SettingsAdapter;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.settings.SettingActivity;
import com.jalvitro.doiap.main.settings.SettingLightPopupActivity;
import com.jalvitro.doiap.main.settings.SettingPopupActivity;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import settings2.SettingsFragment;

public class BasePopupFragment extends BaseFragment {

    protected SettingsFragmentBinding binding;
    protected SettingsAdapter adapter;

    /**
     * Time of the last accepted click, read and written only by isDoubleClick.
     */
    protected long lastClickTime = 0;
    /**
     * Detached and rebuilt on theme change, detached when the view is destroyed.
     */
    protected ItemDragHelper touchHelper;

    protected boolean hideCloseButton = false;
    /**
     * headerType and popupType default to 1 and are replaced by fragment arguments in
     * onCreateView.
     */
    protected int headerType = 1;
    protected int popupType = 1;

    /**
     * Kept in fields so onDestroyView can remove the exact listener instances that were added.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    // the keyboard counts as shown when it covers more than 15% of the root view height
    private boolean onKeyboardHeightChanged() {

        // Runs before each draw. Returning true lets the draw proceed, which happens when there is
        // no view or the root height is unchanged. On a height change it reclassifies the keyboard
        // using the covered height from updateKeyboardHeight and returns false, cancelling that
        // frame. Example: root 2000 px with 800 px covered gives 800 > 300, so shown; 100 px
        // covered gives hidden.
        if (binding == null || binding.getRoot() == null) return true;

        int currHeight = binding.getRoot().getHeight();
        if (currHeight == lastRootHeight) return true;

        lastRootHeight = currHeight;
        keyboardShown = keyboardCoveredHeight > currHeight * 0.15f;

        if (keyboardShown) {
            onKeyboardShown();
        } else {
            onKeyboardHidden();
        }
        return false;
    }

    private void updateKeyboardHeight() {

        if (binding == null || binding.getRoot() == null) return;

        // Covered height is the full root view height minus the bottom of the visible window
        // frame, e.g. 2400 minus 1600 gives 800.
        Rect r = new Rect();
        binding.getRoot().getWindowVisibleDisplayFrame(r);
        keyboardCoveredHeight = binding.getRoot().getRootView().getHeight() - r.bottom;
    }

    /**
     * Bound as the add-click listener: finishes without setting a result.
     */
    private void onCloseClick(View view) {
        getActivity().finish();
    }

    /**
     * Bound as the back-click listener: result code 1001 is set before finishing so the caller
     * receives it.
     */
    private void onConfirmClick(View view) {
        getActivity().setResult(1001);
        getActivity().finish();
    }

    private static void postCloseAllEvent(DialogInterface dialog) {
        // Posting CLOSE_ALL_ACTIVITY reaches every registered fragment, including this one, which
        // then finishes its activity in onMessageEvent.
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.CLOSE_ALL_ACTIVITY));
    }

    protected boolean isDoubleClick() {
        long currentClickTime = SystemClock.elapsedRealtime();
        long elapsedTime = currentClickTime - lastClickTime;

        // Only accepted clicks update lastClickTime: with a click accepted at 1000 ms, taps at
        // 1300 and 1600 ms give true then false, the latter becoming the new reference.
        if (elapsedTime < 500) return true;

        lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    protected void onKeyboardShown() {
        // Subclasses may override; by default the keyboard hooks re-run the inherited listener's
        // setup or refresh.
        if (listener != null) listener.onSetup();
    }

    protected void onKeyboardHidden() {
        if (listener != null) listener.onRefresh();
    }

    public void close() {
        getActivity().finish();
    }

    protected void startSettingFragment(Class fragmentClass) {

        Intent intent;

        // Tablets reuse the light popup activity when already inside one, otherwise the normal
        // popup; phones open the full-screen activity. The target fragment travels as its class
        // name.
        if (DeviceUtils.isTablet(this)) {
            intent = new Intent(getContext(), getActivity() instanceof SettingLightPopupActivity ? SettingLightPopupActivity.class : SettingPopupActivity.class);
            intent.putExtra("targetFragment", fragmentClass.getName());
            intent.putExtra("headerType", 2);
            intent.putExtra("popupType", 3);
        } else {
            intent = new Intent(getContext(), SettingActivity.class);
            intent.putExtra("targetFragment", fragmentClass.getName());
            intent.putExtra("popupType", 1);
        }

        startActivity(intent);
    }

    protected void startSettingFragmentWithResult(Class fragmentClass, Bundle bundle, boolean forResult) {

        Intent intent;

        if (DeviceUtils.isTablet(this)) {
            intent = new Intent(getContext(), getActivity() instanceof SettingLightPopupActivity ? SettingLightPopupActivity.class : SettingPopupActivity.class);
            intent.putExtra("targetFragment", fragmentClass.getName());
            intent.putExtra("headerType", 2);
            intent.putExtra("popupType", 3);
        } else {

            // On phones the caller's bundle chooses the activity: popupType 1 or absent opens
            // SettingActivity, any other value the light popup.
            int popupType = 1;

            if (bundle != null) {
                popupType = bundle.getInt("popupType", 1);
            }

            intent = new Intent(getContext(), popupType == 1 ? SettingActivity.class : SettingLightPopupActivity.class);
            intent.putExtra("targetFragment", fragmentClass.getName());
            intent.putExtra("popupType", 1);
        }

        // Bundle entries are copied after the defaults, so a bundle popupType or headerType
        // replaces them; e.g. popupType 2 on a phone leaves the extra at 2, not 1.
        if (bundle != null && !bundle.isEmpty()) {
            intent.putExtras(bundle);
        }

        if (forResult) {
            // Results come back under request code 1000.
            startActivityForResult(intent, 1000);
        } else {
            startActivity(intent);
        }
    }

    protected void startSettingFragmentForResult(Class fragmentClass, int requestCode) {

        Intent intent;

        if (DeviceUtils.isTablet(this)) {
            intent = new Intent(getContext(), getActivity() instanceof SettingLightPopupActivity ? SettingLightPopupActivity.class : SettingPopupActivity.class);
            intent.putExtra("targetFragment", fragmentClass.getName());
            // Differs from startSettingFragment only in headerType 1 on tablets and in using the
            // caller's request code.
            intent.putExtra("headerType", 1);
            intent.putExtra("popupType", 3);
        } else {
            intent = new Intent(getContext(), SettingActivity.class);
            intent.putExtra("targetFragment", fragmentClass.getName());
            intent.putExtra("popupType", 1);
        }

        startActivityForResult(intent, requestCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEvent event) {

        // Delivered on the main thread while registered; registration starts after binding is set
        // and ends before it is cleared.
        switch (event.getType()) {

            case THEME_CHANGED:

                applyStatusBar();
                binding.invalidateAll();

                // An existing drag helper is detached and rebuilt on the same list and adapter;
                // without one the adapter is just redrawn.
                if (touchHelper != null) {
                    touchHelper.detach();
                    BaseApp.getInstance().initNativeAds();
                    touchHelper = new ItemDragHelper(getActivity(), binding.recyclerView, adapter, new int[]{5});
                } else if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;

            case FONT_CHANGED:

                binding.invalidateAll();

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;

            case LANGUAGE_CHANGED:

                // Skipped only for a SettingsFragment on a tablet.
                if (!DeviceUtils.isTablet(this) || !(this instanceof SettingsFragment)) {
                    LocaleUtils.applyLocale(getActivity(), true);
                    FontManager.sharedInstance().initFonts(BaseApp.getInstance());
                }
                break;

            case PURCHASE_RAD:

                if (listener != null) listener.onSetup();
                break;

            case CHANGED_DATA_FROM_SERVER:
                notifyLoadingFinishedOnUi();
                break;

            case CLOSE_ALL_ACTIVITY:
                // A fragment already detached from its activity has nothing to close.
                if (getActivity() == null) return;
                if (DeviceUtils.isTablet(this) && getActivity() instanceof SettingPopupActivity) {
                    ((SettingPopupActivity) getActivity()).finishQuietly();
                } else {
                    getActivity().finish();
                }
                break;

            case SIGN_OUT_OTHER_DEVICE:

                // Returns early when the inherited flag says a sign-out dialog is already up.
                if (signOutDialogShown) return;

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
                builder.setMessage(getString(R.string.dialog_msg_signout_device_from_other));
                builder.setCustomTitle(ThemeResources.getSharedInstance().createTitleView(getString(R.string.dialog_msg_signout_device_from_other)));
                builder.setPositiveButton(getString(R.string.text_confirm), null);
                // Dismissing the dialog, by its button or otherwise, posts CLOSE_ALL_ACTIVITY so
                // every open settings screen closes.
                builder.setOnDismissListener(dialog -> postCloseAllEvent(dialog));
                builder.show();

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        setHasOptionsMenu(true);

        binding = SettingsFragmentBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // The global-layout listener measures the covered height and the pre-draw listener acts on
        // root height changes, so both are needed for keyboard detection.
        preDrawListener = () -> onKeyboardHeightChanged();
        binding.getRoot().getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        globalLayoutListener = () -> updateKeyboardHeight();
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        // Registered only after binding exists, because the event handlers use it.
        EventBus.getDefault().register(this);

        Bundle arguments = this.getArguments();

        if (arguments != null) {
            hideCloseButton = arguments.getBoolean("hideCloseButton", false);
            headerType = arguments.getInt("headerType", 1);
            popupType = arguments.getInt("popupType", 1);
        }

        // headerType 1 shows the header and hides the content layout, 2 does the opposite; other
        // values keep the layout's defaults.
        switch (headerType) {

            case 1:
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.contentLayout.setVisibility(View.GONE);
                break;

            case 2:
                binding.headerLayout.setVisibility(View.GONE);
                binding.contentLayout.setVisibility(View.VISIBLE);
                break;
        }

        if (hideCloseButton) {
            binding.backIcon.setVisibility(View.GONE);
            binding.helpIcon.setVisibility(View.GONE);
        }

        binding.setSettingsModel(ThemeResources.getSharedInstance());
        binding.setBadge(popupType);
        binding.setAppearance(FontManager.sharedInstance());
        binding.labelView.setVisibility(View.GONE);
        binding.setOnAddClickListener(view -> onCloseClick(view));
        binding.setOnBackClickListener(view -> onConfirmClick(view));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Bottom spacing: a SettingsFragment on a tablet shows the divider instead of a
        // decoration; other tablet fragments hide it and pad 80 for popupType 1, else 20; phones
        // use the default decoration.
        if (this instanceof SettingsFragment) {

            if (DeviceUtils.isTablet(this)) {
                binding.divider.setVisibility(View.VISIBLE);
            } else {
                binding.recyclerView.addItemDecoration(new BottomSpaceDecoration());
            }

        } else {

            if (DeviceUtils.isTablet(this)) {
                binding.divider.setVisibility(View.GONE);
                binding.recyclerView.addItemDecoration(new BottomSpaceDecoration(popupType == 1 ? 80 : 20));
            } else {
                binding.recyclerView.addItemDecoration(new BottomSpaceDecoration());
            }
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistering before binding is cleared keeps event handlers from seeing a null binding.
        EventBus.getDefault().unregister(this);

        if (binding != null) {
            binding.getRoot().getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            preDrawListener = null;
            globalLayoutListener = null;

            // Clearing the data-binding callbacks and models drops the views' references to this
            // fragment's lambdas and to the shared theme and font objects.
            binding.setOnAddClickListener(null);
            binding.setOnHelpClickListener(null);
            binding.setOnBackClickListener(null);
            binding.setAppearance(null);
            binding.setSettingsModel(null);
            binding.labelView.setOnClickListener(null);
            binding = null;
        }

        if (adapter != null) {
            adapter = null;
        }

        if (touchHelper != null) {
            touchHelper.detach();
        }
        touchHelper = null;
    }

    /**
     * Single-method callback carrying a string value.
     */
    public interface OnValueListener {
        void onValue(String value);
    }
}
