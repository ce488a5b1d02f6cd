/*
 * Runs the password-change screen: it shows the view model's rows in a RecyclerView and acts when
 * the view model reports a confirm, from the button row or the keyboard's Done key. On confirm it
 * checks the three fields, re-authenticates the signed-in Firebase user with the current password,
 * then sets the new password. Each step continues in a completion listener, so the order is
 * onConfirm, reauthenticate, onReauthResult, updatePassword, onChangeResult, ending in a dialog
 * that closes the activity. The inherited pendingRefresh flag blocks a second confirm while
 * re-authentication is running, and every message is shown by rebuilding the row list with an
 * error row.
 */
package app.password2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseAuthException;
import com.jalvitro.springpink.R;

import com.google.android.gms.tasks.Task;
import exceptions.CancelledApiException;

import app.ui.base.BasePopupFragment;

/**
 * 비밀번호 변경 Fragment
 */
public class PasswordChangeFragment extends BasePopupFragment implements ConfirmListener {
    private PasswordChangeViewModel viewModel;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns true when the input is rejected, so the caller stops on true. Checks run in order
     * and only the first failure is shown; e.g. current "a", new "b", confirm "c" passes the empty
     * and equality checks and stops at the mismatch message.
     */
    private boolean validateInputs() {
        String currentPassword = viewModel.getCurrentPassword();
        String newPassword = viewModel.getNewPassword();
        String confirmPassword = viewModel.getConfirmPassword();

        boolean isInvalid = false;
        if (currentPassword.isEmpty()) {
            showError(getString(R.string.err_password_empty));
            isInvalid = true;
        } else if (newPassword.isEmpty()) {
            showError(getString(R.string.err_password_empty_new));
            isInvalid = true;
        } else if (confirmPassword.isEmpty()) {
            showError(getString(R.string.err_password_empty_new_check));
            isInvalid = true;
        } else if (currentPassword.equals(newPassword)) {
            showError(getString(R.string.err_password_equal));
            isInvalid = true;
        } else if (!newPassword.equals(confirmPassword)) {
            showError(getString(R.string.err_password_not_match_new));
            isInvalid = true;
        }

        return isInvalid;
    }

    @Override
    public void onConfirm() {
        // Ignores confirms while an earlier re-authentication is still running, so no second
        // request is sent.
        if (pendingRefresh) {
            return;
        }

        // Clears any earlier message first; an empty message makes buildItems leave out the error
        // rows.
        showError("");
        // Hides the soft keyboard, using the root view's window token, so the result message is
        // not hidden behind it.
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);

        if (validateInputs()) {
            return;
        }

        // Set before the async call so repeated confirms hit the early return above until
        // onReauthResult clears it.
        pendingRefresh = true;
        notifyLoadingStartedOnUi();
        reauthenticate();
    }

    /**
     * Stores the message and rebuilds the whole row list; a full notifyDataSetChanged is used
     * because the error row and its spacer may be added or removed, shifting the positions after
     * them.
     */
    private void showError(String message) {
        viewModel.setErrorMessage(message);
        viewModel.buildItems();
        adapter.notifyDataSetChanged();
    }

    private void reauthenticate() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user no listener will ever run, so the loading state and the flag are
        // undone here.
        if (user == null) {
            notifyLoadingFinishedOnUi();
            pendingRefresh = false;
            showError(getString(R.string.err_retry));
            return;
        }

        // Builds an email/password credential from the account's email and the typed current
        // password; the result arrives later in onReauthResult.
        user.reauthenticate(com.google.firebase.auth.EmailAuthProvider.getCredential(user.getEmail(), viewModel.getCurrentPassword()))
                .addOnCompleteListener(task -> onReauthResult(task));
    }

    private void onReauthResult(Task task) {
        // Cleared on every result, success or not, so the flag covers only the re-authentication
        // call.
        pendingRefresh = false;
        if (task.isSuccessful()) {
            updatePassword();
        } else {
            notifyLoadingFinishedOnUi();
            // Cancelled failures and failures that carry no auth error code get the generic retry
            // message before the cast below.
            if (task.getException() instanceof CancelledApiException
                    || !(task.getException() instanceof FirebaseAuthException)) {
                showError(getString(R.string.err_retry));
                return;
            }
            // Every remaining failure carries an auth error code.
            String reasonCode = ((FirebaseAuthException) task.getException()).getErrorCode();
            // Only ERROR_WRONG_PASSWORD gets its own message; any other code falls back to the
            // retry text.
            showError(reasonCode.equals("ERROR_WRONG_PASSWORD") ? getString(R.string.err_password_wrong) : getString(R.string.err_retry));
        }
    }

    private void updatePassword() {
        // Reached only from a successful re-authentication, so the user has just confirmed the
        // current password.
        FirebaseAuth.getInstance().getCurrentUser().updatePassword(viewModel.getNewPassword())
                .addOnCompleteListener(task -> onChangeResult(task));
    }

    private void onChangeResult(Task task) {
        if (task.isSuccessful()) {
            notifyLoadingFinishedOnUi();
            finishActivityOnSuccess();
        } else {
            // Loading ends on both branches before any dialog or message appears.
            notifyLoadingFinishedOnUi();
            // Failures that carry no auth error code get the generic message
            if (!(task.getException() instanceof FirebaseAuthException)) {
                showError(getString(R.string.err_retry));
                return;
            }
            String reasonCode = ((FirebaseAuthException) task.getException()).getErrorCode();
            // ERROR_WEAK_PASSWORD is shown as the too-short message; every other code shows the
            // retry text.
            showError(reasonCode.equals("ERROR_WEAK_PASSWORD") ? getString(R.string.err_password_length_short) : getString(R.string.err_retry));
        }
    }

    private void finishActivityOnSuccess() {
        // Both the positive button and the dismiss listener finish the host activity, so the
        // screen closes however the dialog is left.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        builder.setMessage(getString(R.string.dialog_msg_changed_password));
        builder.setPositiveButton(getString(R.string.text_confirm), (dialog, which) -> finishActivity(dialog, which));
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getActivity().finish();
            }
        });
        builder.show();
    }

    private void finishActivity(DialogInterface dialog, int which) {
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container, Bundle savedInstanceState) {
        // The base call runs first; binding, used by the lines below, is an inherited field.
        super.onCreateView(inflater, container, savedInstanceState);
        binding.setTitle(getString(R.string.title_change_password));
        // Scoped to this fragment, so the typed passwords and their watchers survive configuration
        // changes.
        viewModel = ViewModelProviders.of(this)
                .get(PasswordChangeViewModel.class);
        // Routes the button row and the keyboard Done action to onConfirm.
        viewModel.setListener(this);

        // Created after the view model because the adapter reads rows, text and watchers from it.
        adapter = new PasswordRowAdapter(requireContext(), getViewLifecycleOwner(), viewModel);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        return binding.getRoot();
    }
}
