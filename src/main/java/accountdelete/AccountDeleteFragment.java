/*
 * Runs the account-deletion popup: it creates the view model and adapter, then reacts to the
 * input-change and delete-request callbacks. A request clears old errors, hides the keyboard,
 * rejects an empty password and asks for confirmation in a dialog. Confirming re-authenticates the
 * signed-in user with the typed password, then hands deletion to FirebaseManager. Failures appear
 * as an error row or a dialog, and success posts an event to close all activities. The inherited
 * pendingRefresh flag blocks new requests while re-authentication runs.
 */
package accountdelete;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.common.ThemeResources;
import app.ui.base.BasePopupFragment;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseUser;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import exceptions.CancelledApiException;

import org.greenrobot.eventbus.EventBus;

/**
 * account delete fragment.
 * <p>AccountDeleteFragment</p>
 */
public class AccountDeleteFragment extends BasePopupFragment implements AccountDeleteListener {

    private AccountDeleteViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding.setTitle(getString(R.string.title_account_delete));

        // Scoped to this fragment, so the typed password and error outlive a recreated view. The
        // listener is set again on each view creation for that reason.
        viewModel = ViewModelProviders.of(this).get(AccountDeleteViewModel.class);
        viewModel.setListener(this);

        // create adapter
        adapter = new AccountDeleteAdapter(requireContext(), getViewLifecycleOwner(), viewModel);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onInputChanged() {
        // Only an AccountDeleteAdapter has a confirm button to refresh; the null check also covers
        // input events before the adapter exists.
        if (adapter != null && adapter instanceof AccountDeleteAdapter) {
            ((AccountDeleteAdapter) adapter).updateConfirmButton();
        }
    }

    @Override
    public void onDeleteRequested() {
        // Ignores requests while a re-authentication started by reauthenticate is still pending,
        // such as a second tap on Done.
        if (pendingRefresh) return;

        // initialize error message
        showError("");

        // hide input method
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the root view's window token, so the keyboard closes whichever field had focus.
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(),0);

        // check password
        if (isPasswordEmpty()) return;

        // create dialog builder
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        // This dialog only asks for confirmation; nothing is deleted until its positive button
        // calls onConfirmDelete.
        dialogBuilder.setCustomTitle(ThemeResources.getSharedInstance().createTitleView(getString(R.string.dialog_title_account_delete)));
        dialogBuilder.setMessage(getString(R.string.dialog_msg_account_delete));

        // set cancel button
        dialogBuilder.setNegativeButton(getString(R.string.text_cancel), null);

        // set dialog listener
        dialogBuilder.setPositiveButton(getString(R.string.text_account_delete), (dialog, which) -> onConfirmDelete(dialog, which));

        // show dialog
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    private boolean isPasswordEmpty() {
        // Never null, because the view model starts the password as "" and only stores
        // Editable.toString() results.
        boolean isEmpty = viewModel.getPassword().isEmpty();

        if (isEmpty) {
            // Shows the message in the error row; the showError("") at the start of the request
            // has already cleared any older one.
            showError(getString(R.string.err_password_empty));
            return true;
        }
        else {
            return false;
        }
    }

    private void onConfirmDelete(DialogInterface dialogInterface, int i) {
        reauthenticate();
    }

    /**
     * pendingRefresh is set before the asynchronous call so that later requests are ignored. The
     * no-user branch below clears it, and so does onReauthResult on every outcome.
     */
    private void reauthenticate() {
        // set refresh
        pendingRefresh = true;

        // notify resume
        notifyLoadingStartedOnUi();

        // get the signed-in user for re-authentication
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user there is nothing to re-authenticate, so loading stops, the retry
        // message shows and the flag is cleared.
        if (firebaseUser == null) {
            notifyLoadingFinishedOnUi();

            // show error message and return
            showError(getString(R.string.err_retry));
            pendingRefresh = false;

            return;
        }

        // Pairs the user's stored e-mail with the password typed into the PASSWORD row.
        AuthCredential credential = EmailAuthProvider.getCredential(firebaseUser.getEmail(), viewModel.getPassword());

        // re-authenticate with the entered password
        firebaseUser.reauthenticate(credential).addOnCompleteListener((task) -> onReauthResult(task));
    }

    private void onReauthResult(Task<Void> task) {
        // reset refresh
        pendingRefresh = false;

        // On success the loading state stays on. In this class, only the deletion failure callback
        // stops it.
        if (task.isSuccessful()) {
            onReauthSuccess();
        }
        else {
            notifyLoadingFinishedOnUi();

            // A CancelledApiException or any failure that is not a FirebaseAuthException gets the
            // retry message; auth failures are read by error code.
            if (task.getException() instanceof CancelledApiException
                    || !(task.getException() instanceof FirebaseAuthException)) {
                showError(getString(R.string.err_retry));
            }
            else {
                // Only reached for a FirebaseAuthException, so this cast holds.
                String errorCode = ((FirebaseAuthException) task.getException()).getErrorCode();

                // display error messages according to the error code
                String message;

                // Only ERROR_WRONG_PASSWORD gets its own message; every other code falls back to
                // the retry message.
                switch (errorCode) {
                    case "ERROR_WRONG_PASSWORD":
                        message = getString(R.string.err_password_wrong);
                        break;
                    default:
                        message = getString(R.string.err_retry);
                        break;
                }

                // show error message
                showError(message);
            }
        }
    }

    private void onReauthSuccess() {
        // Deletion is not started directly: deleteAccount is passed to
        // FirebaseManager.deferUntilSynced, which decides when it runs.
        FirebaseManager.getInstance().deferUntilSynced(() -> deleteAccount());
    }

    /**
     * delete account.
     */
    private void deleteAccount() {
        // Both outcomes clear pendingRefresh. A failure reports the given message in a dialog, and
        // a success broadcasts CLOSE_ALL_ACTIVITY.
        FirebaseManager.getInstance().deleteAccount(new FirebaseManager.DeleteAccountCallback() {
            @Override
            public void onFailure(String errorMessage) {
                // reset refresh
                pendingRefresh = false;

                // Ends the loading state begun in reauthenticate, which re-authentication success
                // left running.
                notifyLoadingFinishedOnUi();

                // create dialog builder
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);

                // set message and confirm button
                dialogBuilder.setMessage(errorMessage);
                dialogBuilder.setPositiveButton(getString(R.string.text_confirm), (dialogInterface, i) -> onDialogClick(dialogInterface, i));
                // Nothing runs on dismissal, so the screen stays open and the user can try again.
                dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                    }
                });

                // show dialog
                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
            }

            // Success leaves loading on and does not touch the list. It only clears the flag and
            // posts the event on the default EventBus.
            @Override
            public void onSuccess() {
                // reset refresh
                pendingRefresh = false;

                // delete successful, close all activities
                EventBus.getDefault().post(new AppEvent(AppEvent.EventType.CLOSE_ALL_ACTIVITY));
            }

            private static void onDialogClick(DialogInterface dialogInterface, int i) {
                // do nothing
            }
        });


    }

    /**
     * Rebuilding adds the spacer and message rows for a non-empty message and drops them for "",
     * which shifts the rows below by two. notifyDataSetChanged then rebinds every row, and that
     * also reapplies the confirm-button state.
     */
    private void showError(String errorMessage) {
        viewModel.setErrorMessage(errorMessage);
        viewModel.buildItems();
        adapter.notifyDataSetChanged();
    }

}
