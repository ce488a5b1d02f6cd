/*
 * Hosts the general settings screen and carries out the actions its view model forwards. It opens
 * sub-screens through startSettingFragment, opens system notification settings or the password
 * activity, and writes sound and password flags to prefs. onCreateView wires view model, adapter
 * and drag helper, and onActivityResult completes turning the password switch on. onResume rebinds
 * every row so texts and switches reflect changes made elsewhere.
 */
package settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.badge.BadgeFragment;
import app.font.FontSettingsFragment;
import app.language.LanguageSettingsFragment;
import app.license.LicenseFragment;
import app.ui.base.BasePopupFragment;
import app.ui.drag.ItemDragHelper;

import com.jalvitro.doiap.main.settings.general.password.PasswordInputActivity;
import com.jalvitro.springpink.R;

/*
 * 일반설정
 */
public class SettingsFragment extends BasePopupFragment implements SettingsActions {
    private SettingsViewModel viewModel;

    @Override
    public void showLicense() {
        startSettingFragment(LicenseFragment.class);
    }

    @Override
    public void checkVersion() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityResult is delivered before onResume, so this rebind shows the password flag
        // just written and turns the switch back off when input was cancelled.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openLanguage() {
        startSettingFragment(LanguageSettingsFragment.class);
    }

    @Override
    public void setSoundEnabled(boolean checked) {
        prefs.putInt("isPlaySound", checked ? 1 : 0);
    }

    @Override
    public void openFontPicker() {
        startSettingFragment(FontSettingsFragment.class);
    }

    @Override
    public void setPasswordRequired(boolean checked) {
        // Turning the lock on is deferred: the flag becomes 1 only when PasswordInputActivity
        // returns RESULT_OK under request 110. Turning it off clears the flag at once.
        if (checked) {
            Intent intent = new Intent(requireContext(), PasswordInputActivity.class);
            intent.putExtra("passwordInputType", 1);
            startActivityForResult(intent, 110);
        } else {
            prefs.putInt("isRequiredPassword", 0);
        }
    }

    @Override
    public void requestChangePassword() {
        Intent intent = new Intent(requireContext(), PasswordInputActivity.class);
        intent.putExtra("passwordInputType", 2);
        // Request 111 is consumed in onActivityResult without touching prefs.
        startActivityForResult(intent, 111);
    }

    @Override
    public void openNotificationSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);

        // Android 8 부터 적용
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName());

        } else {
            // Before Android 8 the package name and uid are passed under these plain keys instead.
            intent.putExtra("app_package", requireContext().getPackageName());
            intent.putExtra("app_uid", requireContext().getApplicationInfo().uid);
        }

        startActivity(intent);
    }

    @Override
    public void openBadgeSettings() {
        startSettingFragment(BadgeFragment.class);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 110) {
            if (resultCode == Activity.RESULT_OK) {
                prefs.putInt("isRequiredPassword", 1);
            } else {
                prefs.putInt("isRequiredPassword", 0);
            }
        } else if (requestCode != 111) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding.setTitle(getString(R.string.title_general));

        // ViewModelProviders.of(this) returns the same instance while the fragment lives, so
        // setActions re-points its callbacks to this fragment on each view creation.
        viewModel = ViewModelProviders.of(this).get(SettingsViewModel.class);
        viewModel.setActions(this);

        // The adapter uses the view model as its data source for items and switch listeners.
        adapter = new SettingsAdapter(requireContext(), getViewLifecycleOwner(), viewModel);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        touchHelper = new ItemDragHelper(getActivity(), binding.recyclerView, adapter, new int[]{4, 10});

        // Only a listener set before view creation is told about this fragment.
        if (listener != null) {
            listener.onAttachFragment(this);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewModel != null) {
            viewModel = null;
        }

        // Clears the fragment's own references to the view model and listener once its view is
        // gone.
        listener = null;
    }
}
