/*
 * Asks the signed-in user for their password before opening a protected page. submitPassword
 * checks the input, then signs in with the stored email and the typed password. On success the
 * current user is reauthenticated with the same password, and when that completes the page named
 * by the targetPage argument opens. pendingRefresh blocks a second submit while this chain runs
 * and is cleared at each ending; every failure is shown through showError.
 */
package app.password;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.springpink.R;

import app.common.DeviceUtils;
import app.email.EmailChangeFragment;
import app.ui.base.BaseActivity;
import app.ui.base.BasePopupFragment;
import exceptions.CancelledApiException;

public class PasswordFragment extends BasePopupFragment implements PasswordActionListener {
    /**
     * While this is NO_ACTION, a successful check ends without navigating.
     */
    private PageTarget targetPage = PageTarget.NO_ACTION;
    private PasswordViewModel viewModel;

    public enum PageTarget {
        NO_ACTION,
        CHANGE_EMAIL
    }

    /**
     * First step of the chain: a successful sign-in moves on to reauthenticate, while any failure
     * ends loading and picks a message.
     */
    private void onReauthResult(com.google.android.gms.tasks.Task task) {
        if (task.isSuccessful()) {
            reauthenticate();
            return;
        }
        this.pendingRefresh = false;
        notifyLoadingFinishedOnUi();
        // A cancelled call is checked before any auth error code and gets the retry message.
        if (task.getException() instanceof CancelledApiException) {
            showError(getString(R.string.err_retry));
            return;
        }
        // Only auth failures carry an error code; a wrong password gets its own message,
        // everything else a generic retry.
        String code = task.getException() instanceof com.google.firebase.auth.FirebaseAuthException
                ? ((com.google.firebase.auth.FirebaseAuthException) task.getException()).getErrorCode() : "";
        if (code.equals("ERROR_WRONG_PASSWORD")) {
            showError(getString(R.string.err_password_wrong));
        } else {
            showError(getString(R.string.err_retry));
        }
    }

    /**
     * Final step: pendingRefresh is cleared whatever the outcome, and only success navigates.
     */
    private void onEmailUpdateResult(com.google.android.gms.tasks.Task task) {
        this.pendingRefresh = false;
        if (task.isSuccessful()) {
            notifyLoadingFinishedOnUi();
            navigateToTarget();
            return;
        }
        notifyLoadingFinishedOnUi();
        showError(getString(R.string.err_retry));
    }

    private void reauthenticate() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Without a current user the chain cannot continue, so it ends here with the retry
        // message.
        if (user == null) {
            notifyLoadingFinishedOnUi();
            showError(getString(R.string.err_retry));
            this.pendingRefresh = false;
            return;
        }
        user.reauthenticate(com.google.firebase.auth.EmailAuthProvider.getCredential(user.getEmail(), this.viewModel.getPassword())).addOnCompleteListener(task -> onEmailUpdateResult(task));
    }

    /**
     * The rows must be rebuilt because buildItems adds or drops the error line rather than
     * updating it in place; an empty message removes the line.
     */
    private void showError(String message) {
        this.viewModel.setErrorMessage(message);
        this.viewModel.buildItems();
        this.adapter.notifyDataSetChanged();
    }

    private void navigateToTarget() {
        // Only CHANGE_EMAIL navigates: it opens the email change page and, in a BaseActivity host,
        // applies a fade or slide transition and returns. Any other host activity is finished
        // instead.
        switch (this.targetPage) {
            case CHANGE_EMAIL:
                startSettingFragment(EmailChangeFragment.class);
                if (getActivity() instanceof BaseActivity) {
                    if (DeviceUtils.useFadeTransition(this)) {
                        ((BaseActivity) getActivity()).applyTransition(R.anim.activity_fade_in_immediately, R.anim.activity_fade_out_immediately);
                        return;
                    } else {
                        ((BaseActivity) getActivity()).applyTransition(R.anim.activity_right_to_center, R.anim.activity_center_to_left);
                        return;
                    }
                }
                getActivity().finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void submitPassword() {
        // Submits are ignored while a check is running. The keyboard is hidden first, and an empty
        // password is reported without any network call.
        if (!this.pendingRefresh) {
            ((InputMethodManager) requireContext().getSystemService("input_method")).hideSoftInputFromWindow(this.binding.getRoot().getWindowToken(), 0);
            if (this.viewModel.getPassword().isEmpty()) {
                showError(getString(R.string.err_password_empty));
                return;
            }
            // Set before the async call so that a second Done or button press in the meantime is
            // ignored; clearing the error and redrawing drops any stale message.
            this.pendingRefresh = true;
            this.viewModel.setErrorMessage("");
            this.adapter.notifyDataSetChanged();
            notifyLoadingStartedOnUi();
            FirebaseAuth.getInstance().signInWithEmailAndPassword(FirebaseManager.getInstance().getUserEmail(), this.viewModel.getPassword()).addOnCompleteListener(task -> onReauthResult(task));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The argument must be a PageTarget name; with no arguments the target stays
            // NO_ACTION.
            this.targetPage = PageTarget.valueOf(bundle.getString("targetPage", ""));
        }
        this.binding.setTitle(getString(R.string.title_account_check));
        this.viewModel = ViewModelProviders.of(this).get(PasswordViewModel.class);
        // Registering this fragment lets the view model's Done key and confirm button both reach
        // submitPassword.
        this.viewModel.setListener(this);
        this.adapter = new PasswordAdapter(requireContext(), getViewLifecycleOwner(), this.viewModel);
        this.binding.recyclerView.setAdapter((PasswordAdapter) this.adapter);
        this.binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        return this.binding.getRoot();
    }
}
