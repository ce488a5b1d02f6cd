/*
 * Shows the settings menu as a popup backed by SettingsViewModel, which calls back into this
 * fragment through SettingsListener, and a SettingsAdapter that draws its rows. Review opens a
 * store page through an intent instead of naming a fragment. In split mode the list gets the
 * adapter directly, and selectCategory moves the highlighted row. Otherwise the list and adapter
 * are handed to an ItemDragHelper. A CLOSE_ALL_ACTIVITY event shows the loading state and rebuilds
 * the rows one second later.
 */
package settings2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.account.AccountFragment;
import app.ui.base.BasePopupFragment;
import app.common.DeviceUtils;
import datamanagement.DataManagementFragment;
import app.donetasks.DoneTasksFragment;
import app.ui.drag.ItemDragHelper;
import app.group.GroupFragment;
import help.HelpFragment;
import app.iap.IapFragment;
import repeat.RepeatFragment;
import app.signin.SignInFragment;
import app.tasks.settings.TaskSettingsFragment;
import app.theme.ThemeSettingsFragment;

import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings menu that turns row clicks into fragment class names for openFragmentListener. While
 * openFragmentListener is unset, every open* call is a no-op.
 */
public class SettingsFragment extends BasePopupFragment implements SettingsListener {
    /**
     * Null until onCreateView runs, which is why reloadSettings, getCurrentCategory and
     * selectCategory check it.
     */
    private SettingsViewModel viewModel;
    private OnValueListener openFragmentListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is used on the next line, so the base view setup comes first.
        super.onCreateView(inflater, container, savedInstanceState);
        binding.setTitle(getString(R.string.title_setting));

        // ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives view
        // recreation. setListener re-points its callbacks at the current fragment instance.
        viewModel = ViewModelProviders.of(this).get(SettingsViewModel.class);
        viewModel.setListener(this);

        adapter = new SettingsAdapter(requireContext(), getViewLifecycleOwner(), viewModel);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // In split mode padding is removed and the adapter is set on the list here. Otherwise the
        // adapter is only passed to ItemDragHelper.
        if (DeviceUtils.isSplitMode(this)) {
            binding.recyclerView.setPadding(0, 0, 0, 0);
            binding.recyclerView.setAdapter(adapter);
        } else {
            touchHelper = new ItemDragHelper(getActivity(), binding.recyclerView, adapter, new int[]{2});
        }
        return binding.getRoot();
    }

    /**
     * Receives the fully qualified class name of the fragment to open.
     */
    public void setListener(OnValueListener l) {
        this.openFragmentListener = l;
    }

    /**
     * Runs from a delayed post, so the activity may be gone or destroyed, or the view may never
     * have been created. Each check then returns without reloading.
     */
    private void reloadSettings() {
        if (getActivity() == null) {
            return;
        }

        if (getActivity().isDestroyed()) {
            return;
        }

        if (adapter == null) {
            return;
        }

        if (viewModel == null) {
            return;
        }

        // loadItems rebuilds the adapter's shared list in place, so a full notifyDataSetChanged is
        // needed to redraw it.
        viewModel.loadItems();
        adapter.notifyDataSetChanged();

        notifyLoadingFinishedOnUi();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void openTaskManagement() {
        // Each entry point first returns early when the base class's isDoubleClick reports true.
        if (isDoubleClick()) {
            return;
        }
        if (openFragmentListener != null) {
            openFragmentListener.onValue(TaskSettingsFragment.class.getName());
        }
    }

    @Override
    public void openAccount() {
        if (isDoubleClick()) {
            return;
        }
        if (openFragmentListener != null) {
            openFragmentListener.onValue(AccountFragment.class.getName());
        }
    }

    @Override
    public void rateApp() {
        if (isDoubleClick()) {
            return;
        }

        String packageName = requireContext().getPackageName();

        // Tries the store app's market: scheme first. If no activity handles it,
        // ActivityNotFoundException leads to the store's web page for the same package name.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            startActivity(intent);
        }
    }

    @Override
    public void openInAppPurchases() {
        if (isDoubleClick()) {
            return;
        }
        if (openFragmentListener != null) {
            openFragmentListener.onValue(IapFragment.class.getName());
        }
    }

    @Override
    public void openTheme() {
        if (isDoubleClick()) {
            return;
        }
        if (openFragmentListener != null) {
            openFragmentListener.onValue(ThemeSettingsFragment.class.getName());
        }
    }

    @Override
    public void openHelp() {
        if (isDoubleClick()) {
            return;
        }
        if (openFragmentListener != null) {
            openFragmentListener.onValue(HelpFragment.class.getName());
        }
    }

    @Override
    public void openSignIn() {
        if (isDoubleClick()) {
            return;
        }

        if (openFragmentListener != null) {
            openFragmentListener.onValue(SignInFragment.class.getName());
        }
    }

    @Override
    public void openGroupManagement() {
        if (isDoubleClick()) {
            return;
        }

        if (openFragmentListener != null) {
            openFragmentListener.onValue(GroupFragment.class.getName());
        }
    }

    @Override
    public void openRepeatManagement() {
        if (isDoubleClick()) {
            return;
        }
        if (openFragmentListener != null) {
            openFragmentListener.onValue(RepeatFragment.class.getName());
        }
    }

    @Override
    public void openDoneTask() {
        if (isDoubleClick()) {
            return;
        }
        if (openFragmentListener != null) {
            openFragmentListener.onValue(DoneTasksFragment.class.getName());
        }
    }

    @Override
    public void openGeneral() {
        if (isDoubleClick()) {
            return;
        }
        if (openFragmentListener != null) {
            // Qualified with its package because it shares the simple name SettingsFragment with
            // this class.
            openFragmentListener.onValue(settings.SettingsFragment.class.getName());
        }
    }

    @Override
    public void openDataManagement() {
        if (isDoubleClick()) {
            return;
        }
        if (openFragmentListener != null) {
            openFragmentListener.onValue(DataManagementFragment.class.getName());
        }
    }

    /**
     * Before the view model exists this returns GENERAL, matching the view model's own starting
     * selection.
     */
    public SettingsViewModel.SettingsCategory getCurrentCategory() {
        if (viewModel != null) {
            return viewModel.getSelectedCategory();
        }
        return SettingsViewModel.SettingsCategory.GENERAL;
    }

    /**
     * Delivered on the main thread. Event types other than CLOSE_ALL_ACTIVITY go to the base
     * handler.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEvent messageEvent) {
        switch (messageEvent.getType()) {
            case CLOSE_ALL_ACTIVITY:
                notifyLoadingStartedOnUi();

                final SettingsFragment self = this;
                // Posted to the main looper 1000 ms later. By then the fragment may be detached,
                // which reloadSettings checks before touching anything.
                new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                    self.reloadSettings();
                }, 1000);
                break;
            default:
                super.onMessageEvent(messageEvent);
        }
    }

    /**
     * Outside split mode the call is ignored. Otherwise a full notifyDataSetChanged rebinds every
     * row, so the old highlight clears and the new one appears.
     */
    public void selectCategory(SettingsViewModel.SettingsCategory category) {
        if (DeviceUtils.isSplitMode(this)) {
            if (viewModel != null && adapter != null) {
                viewModel.setSelectedCategory(category);;
                adapter.notifyDataSetChanged();
            }
        }
    }

}
