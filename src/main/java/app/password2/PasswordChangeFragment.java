package app.password2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.e0_2;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.e_2;
import com.jalvitro.springpink.R;

import f6.h_2;
import exceptions.n_2;

import app.ui.base.BasePopupFragment;

/**
 * 비밀번호 변경 Fragment
 */
public class PasswordChangeFragment extends BasePopupFragment implements ConfirmListener {
    private PasswordChangeViewModel viewModel;

    @Override
    public void H2() {
        super.H2();
    }

    /**
     * Returns true when input is invalid, and shows only the first failing check in the order
     * listed.
     */
    private boolean validateInputs() {
        String currentPassword = viewModel.getCurrentPassword();
        String newPassword = viewModel.getNewPassword();
        String confirmPassword = viewModel.getConfirmPassword();

        boolean isInvalid = false;
        if (currentPassword.isEmpty()) {
            showError(P1(R.string.err_password_empty));
            isInvalid = true;
        } else if (newPassword.isEmpty()) {
            showError(P1(R.string.err_password_empty_new));
            isInvalid = true;
        } else if (confirmPassword.isEmpty()) {
            showError(P1(R.string.err_password_empty_new_check));
            isInvalid = true;
        } else if (currentPassword.equals(newPassword)) {
            showError(P1(R.string.err_password_equal));
            isInvalid = true;
        } else if (!newPassword.equals(confirmPassword)) {
            showError(P1(R.string.err_password_not_match_new));
            isInvalid = true;
        }

        return isInvalid;
    }

    @Override
    public void onConfirm() {
        // Ignores repeated confirms while reauthentication is running.
        if (pendingRefresh) {
            return;
        }

        // Clears any earlier error before validating again.
        showError("");
        InputMethodManager imm = (InputMethodManager) q1().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.o().getWindowToken(), 0);

        if (validateInputs()) {
            return;
        }

        // Set before the asynchronous call so Done and the button cannot start a second request.
        pendingRefresh = true;
        notifyListenerResumeOnUi();
        reauthenticate();
    }

    private void showError(String message) {
        viewModel.setErrorMessage(message);
        viewModel.buildItems();
        adapter.notifyDataSetChanged();
    }

    private void reauthenticate() {
        FirebaseUser user = FirebaseAuth.getInstance().f();
        // With no signed-in user, the busy state is undone and a retry message is shown.
        if (user == null) {
            notifyListenerPauseOnUi();
            pendingRefresh = false;
            showError(P1(R.string.err_retry));
            return;
        }

        // Reauthenticates with the account's email and the current password before the password is
        // changed.
        user.R(com.google.firebase.auth.b_2.a(user.F(), viewModel.getCurrentPassword()))
                .b(task -> onReauthResult(task));
    }

    private void onReauthResult(h_2 task) {
        // The busy flag is cleared here, so a confirm during updatePassword is no longer blocked.
        pendingRefresh = false;
        if (task.p()) {
            updatePassword();
        } else {
            notifyListenerPauseOnUi();
            // Failures of this type get the generic retry message before the cast below.
            if (task.k() instanceof n_2) {
                showError(P1(R.string.err_retry));
                return;
            }
            // The cast assumes every other failure carries an auth error code; any other exception
            // type throws ClassCastException.
            String reasonCode = ((e_2) task.k()).a();
            showError(reasonCode.equals("ERROR_WRONG_PASSWORD") ? P1(R.string.err_password_wrong) : P1(R.string.err_retry));
        }
    }

    private void updatePassword() {
        FirebaseAuth.getInstance().f().U(viewModel.getNewPassword())
                .b(task -> onChangeResult(task));
    }

    private void onChangeResult(h_2 task) {
        if (task.p()) {
            notifyListenerPauseOnUi();
            finishActivityOnSuccess();
        } else {
            notifyListenerPauseOnUi();
            // Failures that carry no auth error code get the generic message
            if (!(task.k() instanceof e_2)) {
                showError(P1(R.string.err_retry));
                return;
            }
            String reasonCode = ((e_2) task.k()).a();
            showError(reasonCode.equals("ERROR_WEAK_PASSWORD") ? P1(R.string.err_password_length_short) : P1(R.string.err_retry));
        }
    }

    /**
     * Both the button and dismissing the dialog finish the activity.
     */
    private void finishActivityOnSuccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(q1(), R.style.AlertDialogTheme);
        builder.setMessage(P1(R.string.dialog_msg_changed_password));
        builder.setPositiveButton(P1(R.string.text_confirm), (dialog, which) -> finishActivity(dialog, which));
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                j1().finish();
            }
        });
        builder.show();
    }

    private void finishActivity(DialogInterface dialog, int which) {
        j1().finish();
    }

    @Override
    public View q2(LayoutInflater inflater,
                   ViewGroup container, Bundle savedInstanceState) {
        super.q2(inflater, container, savedInstanceState);
        binding.L(P1(R.string.title_change_password));
        // The view model must exist before the adapter, which reads its items during binding.
        viewModel = e0_2.a(this)
                .a(PasswordChangeViewModel.class);
        viewModel.setListener(this);

        adapter = new PasswordRowAdapter(q1(), S1(), viewModel);
        binding.A.setAdapter(adapter);
        binding.A.setItemAnimator(new DefaultItemAnimator());
        return binding.o();
    }
}
