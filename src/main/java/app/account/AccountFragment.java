/*
 * Hosts the account settings list and turns the view model's row actions into dialogs, screen
 * navigation and Firebase sign-out calls. onCreateView wires the view model, adapter and result
 * observer; onStart rebuilds rows, and onResume shows a loading state that onStateChanged clears
 * once rows are bound. Signing out this device runs reloadAccount on the disk-IO executor, which
 * queues a sync if the repository asks for one and then waits for sync before completeSignOut.
 * Signing out another device calls signOutDevice and rebuilds the list. Dialogs and loading
 * updates are posted to the main thread because some of this work runs on the disk-IO thread.
 */
package app.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.common.AppExecutors;
import app.common.ThemeResources;
import app.password.PasswordFragment;
import app.password2.PasswordChangeFragment;
import app.ui.base.BasePopupFragment;

import accountdelete.AccountDeleteFragment;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.springpink.R;

import password.ResetPasswordFragment;

import app.binding.Resource;

public class AccountFragment extends BasePopupFragment implements AccountActions {
    private AccountViewModel accountViewModel;

    /**
     * Runs on the disk-IO thread from onSignOutConfirmed, so the loading indicator is posted to
     * the main thread.
     */
    private void reloadAccount() {
        AppExecutors.mainThread().execute(() -> {
            notifyLoadingStartedOnUi();
        });

        if(BaseApp.getInstance().getRepository().shouldSyncFromServer()) {
            FirebaseManager.getInstance().queueSyncFromServer();
        }
        // Sign-out is deferred until sync completes, so a sync queued just above finishes before
        // completeSignOut is called.
        FirebaseManager
                .getInstance()
                .deferUntilSynced(() -> {
                    signOutCurrent();
                });
    }

    private void onSignOutConfirmed(DialogInterface dialogInterface, int i) {
        AppExecutors.diskIO().execute(() -> {
            reloadAccount();
        });
    }

    /**
     * Receives the remote-device sign-out result: false shows a retry error, and in both cases
     * rows are rebuilt so the device list reloads.
     */
    private void onEmailVerified(boolean result) {
        if(result == false) {
            showError(getString(R.string.err_retry));
        }
        // The field is read once so the null check and the call use the same reference even if
        // onDestroyView clears it.
        AccountViewModel viewModel = accountViewModel;
        if(viewModel != null) {
            viewModel.buildItems();
        }
    }

    private void onSignOutDeviceConfirmed(String uid, DialogInterface dialogInterface, int i) {
        FirebaseManager.getInstance().signOutDevice(uid, (result) -> {
            onEmailVerified(result);
        });
    }

    private void showError(String message) {
        AppExecutors.mainThread().execute(() -> {
            showDialog(message);
        });
    }

    private void onStateChanged(Resource<Integer> resource) {
        // Updates that arrive after onDestroyView, or before the view is built, are ignored.
        if(adapter == null || binding == null || accountViewModel == null) return;
        // Only the value 1, posted by bindDevices once rows are ready, refreshes the list and
        // hides loading.
        if(resource.getData() != 1) return;
        adapter.notifyDataSetChanged();
        notifyLoadingFinishedOnUi();
    }

    private void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        builder.setCustomTitle(ThemeResources.getSharedInstance().createTitleView(message));
        builder.setPositiveButton(getString(R.string.text_confirm), null);
        builder.show();
    }

    /**
     * Called from completeSignOut's callback; loading is hidden whatever the outcome, and only a
     * failure adds an error dialog.
     */
    private void onSignOutResult(boolean result) {
        AppExecutors.mainThread().execute(() -> {
            notifyLoadingFinishedOnUi();
        });

        if (!result) {
            showError(getString(R.string.err_signout));
        }
    }

    private void signOutCurrent() {
        FirebaseManager.getInstance().completeSignOut(null,true,
                (result) -> {
            onSignOutResult(result);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rows are rebuilt on every start, so the device list is fetched again each time the
        // screen becomes visible.
        accountViewModel.buildItems();
    }

    @Override
    public void onSignOut(String uid) {
        // A null or empty uid does nothing. A uid equal to the current one means this device,
        // which gets a full sign-out after confirmation; any other uid signs out only that remote
        // device.
        if(uid != null && !uid.isEmpty()) {
            if (uid.equals(repository.getCurrentUid())) {
                // 现在的连接设备，退出需要清楚连接信息。
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
                builder.setCustomTitle(ThemeResources.getSharedInstance().createTitleView(getString(R.string.dialog_title_signout)));
                builder.setNegativeButton(getString(R.string.text_cancel), null);
                builder.setPositiveButton(getString(R.string.text_signout), (dialogInterface, i) -> {
                    onSignOutConfirmed(dialogInterface, i);
                });
                builder.show();
            } else {
                // 远端连接设备，仅退出设备。
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
                builder.setCustomTitle(ThemeResources.getSharedInstance().createTitleView(getString(R.string.dialog_msg_signout_device)));
                builder.setNegativeButton(getString(R.string.text_cancel), null);
                builder.setPositiveButton(getString(R.string.text_signout_device), (dialogInterface, i) -> {
                    onSignOutDeviceConfirmed(uid, dialogInterface, i);
                });
                builder.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onStateChanged, which hides the indicator after the next bindDevices result.
        notifyLoadingStartedOnUi();
    }

    @Override
    public void onChangePassword() {
        startSettingFragment(PasswordChangeFragment.class);
    }

    @Override
    public void onChangeEmail() {
        Bundle args = new Bundle();
        // PasswordFragment opens in change-email mode, with the target page passed by enum name.
        args.putString("targetPage", PasswordFragment.PageTarget.CHANGE_EMAIL.name());
        args.putInt("repeatTaskEditType", 2);
        startSettingFragmentWithResult(PasswordFragment.class, args, false);
    }

    @Override
    public void onDeleteAccount() {
        startSettingFragment(AccountDeleteFragment.class);
    }

    @Override
    public void onResetPassword() {
        Bundle args = new Bundle();
        args.putString("forgotPasswordTitle", getString(R.string.title_reset_password));
        startSettingFragmentWithResult(ResetPasswordFragment.class, args, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding.setTitle(getString(R.string.title_account_info));
        // The view model is scoped to this fragment, so it survives configuration changes while
        // rows are still rebuilt on each start.
        accountViewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        accountViewModel.setListener(this);
        adapter = new AccountAdapter(requireContext(), getViewLifecycleOwner(), accountViewModel);
        binding.recyclerView.setAdapter((AccountAdapter) adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Observed with the view lifecycle, so updates stop when the view is destroyed.
        accountViewModel.getResultLiveData().observe(
                getViewLifecycleOwner(), resource -> {
            onStateChanged(resource);
                });

        if (listener != null) {
            listener.onAttachFragment(this);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Observers are removed and the view model dropped, so late results hit the null guard in
        // onStateChanged.
        if(accountViewModel != null) {
            accountViewModel.getResultLiveData().removeObservers(getViewLifecycleOwner());
            accountViewModel = null;
        }

        listener = null;
    }
}
