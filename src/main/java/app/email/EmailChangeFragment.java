/*
 * Runs the change-e-mail popup. The view model builds the rows and forwards confirm taps here. The
 * fragment then validates the two typed addresses and asks Firebase Auth to update the current
 * user's e-mail. It reports problems by rebuilding the rows with an error message. The
 * pendingRefresh flag blocks a second request while one is in flight. On success a dialog is
 * shown, and closing it posts an event that asks every activity to close.
 */
package app.email;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModelProviders;

import app.ui.base.BasePopupFragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.doiap.main.util.Base64Codec;
import com.jalvitro.springpink.R;

import exceptions.CancelledApiException;

import org.greenrobot.eventbus.EventBus;

import com.google.android.gms.tasks.Task;

public class EmailChangeFragment extends BasePopupFragment implements ChangeListener {

    private EmailChangeViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding.setTitle(getString(R.string.title_change_email));

        // The view model is scoped to this fragment, so typed text and the error survive view
        // recreation; registering as listener lets its button and Done key call onConfirm.
        viewModel = ViewModelProviders.of(this).get(EmailChangeViewModel.class);
        viewModel.setListener(this);

        adapter = new EmailSettingsAdapter(requireContext(), getViewLifecycleOwner(), viewModel);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        return binding.getRoot();
    }

    @Override
    public void onConfirm() {
        // Ignores taps while an update is running or after one has succeeded, since pendingRefresh
        // is cleared only on failure.
        if (pendingRefresh) return;

        // Clearing the error first drops the error row, so a stale message never sits beside a new
        // result.
        showError("");
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
        // validateNewEmail returns true when it rejected the input and has already shown why.
        if (validateNewEmail()) return;

        pendingRefresh = true;
        notifyLoadingStartedOnUi();

        // The trimmed address is sent, matching what validation compared; the completion callback
        // runs on the main thread, where the rows can be rebuilt.
        FirebaseAuth.getInstance().getCurrentUser().updateEmail(viewModel.getEmail().trim()).addOnCompleteListener(task -> {
            handleChangeResult(task);
        });
    }

    private void handleChangeResult(Task task) {
        if (task.isSuccessful()) {
            notifyLoadingFinishedOnUi();
            showChangedDialog();
        } else {
            pendingRefresh = false;
            notifyLoadingFinishedOnUi();
            Exception e = task.getException();
            // A null exception also lands here, since instanceof is false for null; cancellations
            // and non-auth failures get the generic retry text.
            if (e instanceof CancelledApiException || !(e instanceof FirebaseAuthException)) {
                showError(getString(R.string.err_retry));
                return;
            }
            // Any remaining failure is a FirebaseAuthException, so it is cast to read its error
            // code.
            String errorCode = ((FirebaseAuthException) e).getErrorCode();
            // Known Firebase error codes map to specific messages; any other code falls back to
            // the retry text.
            switch (errorCode) {
                case "ERROR_INVALID_EMAIL":
                    showError(getString(R.string.err_email_format));
                    break;
                case "ERROR_EMAIL_ALREADY_IN_USE":
                    showError(getString(R.string.err_email_already_use));
                    break;
                default:
                    showError(getString(R.string.err_retry));
            }
        }
    }

    /**
     * If the encoded e-mail is null, the form is unlocked again and a retry error is shown.
     */
    private void showChangedDialog() {
        // Whatever Base64Codec.format returns for the current user's address is what gets saved
        // under FIR_USER_EMAIL.
        String encodedEmail = Base64Codec.format(FirebaseAuth.getInstance().getCurrentUser().getEmail());
        if (null != encodedEmail) {
            prefs.putString("FIR_USER_EMAIL", encodedEmail);

            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
            builder.setMessage(getString(R.string.dialog_msg_changed_email));
            builder.setPositiveButton(getString(R.string.text_confirm), (di, i) -> {
                closeAllActivities(di, i);
            });
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    EventBus.getDefault().post(new AppEvent(AppEvent.EventType.CLOSE_ALL_ACTIVITY));
                }
            });
            builder.show();
        } else {
            pendingRefresh = false;
            showError(getString(R.string.err_retry));
        }
    }

    private static void closeAllActivities(DialogInterface foo, int bar) {
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.CLOSE_ALL_ACTIVITY));
    }

    /**
     * Stores the message, rebuilds the whole row list and redraws it; an empty message removes the
     * error row.
     */
    private void showError(String errorMessage) {
        viewModel.setErrorMessage(errorMessage);
        viewModel.buildItems();
        adapter.notifyDataSetChanged();
    }

    private boolean validateNewEmail() {
        String newEmail = viewModel.getEmail().trim();
        String checkEmail = viewModel.getConfirmEmail().trim();

        if (newEmail.isEmpty()) {
            showError(getString(R.string.err_email_empty_new));

            return true;
        }

        if (newEmail.equals(FirebaseManager.getInstance().getUserEmail())) {
            showError(getString(R.string.err_email_equal));

            return true;
        }

        if (checkEmail.isEmpty()) {
            showError(getString(R.string.err_email_empty_new_check));

            return true;
        }

        if (!newEmail.equals(checkEmail)) {
            showError(getString(R.string.err_email_not_match));

            return true;
        }

        return false;
    }
}
