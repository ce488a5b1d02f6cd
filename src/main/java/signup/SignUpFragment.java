/*
 * Shows the sign-up form in a popup. onCreateView creates the fragment-scoped SignUpViewModel,
 * registers this fragment as its FormListener, and attaches a FormAdapter. Taps and the keyboard's
 * Done action come back through onSubmit, onTermsClick and onPrivacyClick. onSubmit validates the
 * fields, then calls FirebaseManager.signUp. On success, handleBackupChoice runs on a background
 * executor: it deletes a temporary backup file and initialises the repository according to
 * pendingAction. On failure, the auth error is mapped to a message in the form's error row.
 * binding, adapter, pendingRefresh, appExecutors and repository are inherited fields.
 */
package signup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.ui.base.BasePopupFragment;

import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class SignUpFragment extends BasePopupFragment implements FormListener {
    private SignUpViewModel viewModel;
    /**
     * Selects what handleBackupChoice does with local data once sign-up succeeds. onSubmit sets
     * OVERWRITE before each sign-up request.
     */
    public enum PostAuthAction { NONE, MERGE, DELETE, OVERWRITE }
    private PostAuthAction pendingAction = PostAuthAction.NONE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inherited binding is used only after super.onCreateView has run. The view returned
        // is binding.getRoot(), not the superclass's result.
        super.onCreateView(inflater, container, savedInstanceState);
        binding.setTitle(getString(R.string.text_signin_join_member));
        // The view model is scoped to this fragment, so typed values survive view recreation. The
        // listener is set again each time because it points at the current fragment instance.
        viewModel = ViewModelProviders.of(this).get(SignUpViewModel.class);
        viewModel.setListener(this);
        // The view lifecycle owner ties the adapter to this view's lifetime, not the fragment's,
        // which can outlive the view.
        adapter = new FormAdapter(requireContext(), getViewLifecycleOwner(), viewModel);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onTermsClick() {
        // openUrl fires an ACTION_VIEW intent; startActivity throws ActivityNotFoundException if
        // no installed app can open the link.
        openUrl("https://policy.example/terms.html");
    }

    @Override
    public void onPrivacyClick() {
        openUrl("https://policy.example/privacy.html");
    }

    @Override
    public void onSubmit() {
        // pendingRefresh stays true while a sign-up request is in flight, so further taps of the
        // button or of Done are ignored until the callback clears it.
        if (pendingRefresh) return;
        InputMethodManager inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before validation so the error row it might cover becomes
        // visible.
        inputMethodManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);

        // validateInputs returns true when a field fails, and by then it has already shown the
        // message, so nothing is sent.
        if (validateInputs()) return;

        // The guard flag, the loading state and the action are all set before the asynchronous
        // call, so a callback never sees them unset.
        pendingRefresh = true;
        notifyLoadingStartedOnUi();
        pendingAction = PostAuthAction.OVERWRITE;

        FirebaseManager.getInstance().signUp(viewModel.getEmail(), viewModel.getPassword(),
                new FirebaseManager.AuthCallback() {
                    @Override
                    public void onSuccess() {
                        // The flag is cleared before the background work is queued; the loading
                        // state is left as is on this path.
                        pendingRefresh = false;
                        scheduleBackupHandling();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Clearing the flag lets the user correct the input and submit again after
                        // the error is shown.
                        pendingRefresh = false;
                        notifyLoadingFinishedOnUi();
                        showAuthError(e);
                    }
                });
    }

    /**
     * Checks run in a fixed order, and the first failure wins. Example: password "abcdef" with
     * confirmation "abcdeg" reports a mismatch before length is checked; "abc12" typed twice fails
     * only the length check (5 < 6). Every branch rebuilds the rows and notifies the adapter,
     * because the error row copies the message only at build time. Returns true when input is
     * invalid.
     */
    private boolean validateInputs() {
        if (viewModel.getEmail().isEmpty()) {
            viewModel.setErrorMessage(getString(R.string.err_email_empty));
        } else if (viewModel.getPassword().isEmpty()) {
            viewModel.setErrorMessage(getString(R.string.err_password_empty));
        } else if (viewModel.getConfirmPassword().isEmpty()) {
            viewModel.setErrorMessage(getString(R.string.err_password_empty_check));
        } else if (!viewModel.getPassword().equals(viewModel.getConfirmPassword())) {
            viewModel.setErrorMessage(getString(R.string.err_password_not_match));
        } else if (viewModel.getPassword().length() < 6) {
            viewModel.setErrorMessage(getString(R.string.err_password_length_short));
        } else {
            viewModel.setErrorMessage(null);
            viewModel.buildFormItems();
            adapter.notifyDataSetChanged();
            return false;
        }
        viewModel.buildFormItems();
        adapter.notifyDataSetChanged();
        return true;
    }

    private void scheduleBackupHandling() {
        // The file delete and the repository calls in handleBackupChoice run on the inherited
        // background executor, off the main thread.
        appExecutors.background().execute(this::handleBackupChoice);
    }

    private void handleBackupChoice() {
        // getDatabasePath resolves the name inside the app's databases directory. Any leftover
        // file is deleted before the repository work starts, and the delete result is not checked.
        File tmpFile = requireContext().getDatabasePath("do_login_backup.newsu1do");

        if (tmpFile.exists()) tmpFile.delete();

        // MERGE clears the database and merges in its callback; OVERWRITE initialises with true
        // and then posts the close-all event. DELETE and NONE both initialise with false and no
        // callback.
        if (pendingAction == PostAuthAction.MERGE) {
            repository.clearDatabaseAsync(this::onMergeDone);
        } else if (pendingAction == PostAuthAction.DELETE) {
            repository.initializeAsync(false, null);
        } else if (pendingAction == PostAuthAction.OVERWRITE){
            repository.initializeAsync(true, SignUpFragment::postCloseAllActivities);
        } else {
            repository.initializeAsync(false, null);
        }
    }

    /**
     * The success flag is not checked, so mergeData runs whatever the clear reported.
     */
    private void onMergeDone(boolean success) {
        repository.mergeData();
    }

    /**
     * Static, so the repository callback holds no reference to the fragment. The event is posted
     * whatever success value is passed.
     */
    private static void postCloseAllActivities(boolean success) {
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.CLOSE_ALL_ACTIVITY));
    }

    private void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * FirebaseAuthException error codes map to specific messages; an unknown code or any other
     * exception type shows the generic retry message. A weak-password rejection reuses the local
     * too-short text. As in validateInputs, the rows are rebuilt and the adapter notified so the
     * error row shows the new message.
     */
    private void showAuthError(Exception e) {
        String message;
        if (e instanceof com.google.firebase.auth.FirebaseAuthException) {
            String code = ((com.google.firebase.auth.FirebaseAuthException) e).getErrorCode();
            switch (code) {
                case "ERROR_EMAIL_ALREADY_IN_USE":
                    message = getString(R.string.err_email_already_use);
                    break;
                case "ERROR_INVALID_EMAIL":
                    message = getString(R.string.err_email_format);
                    break;
                case "ERROR_WEAK_PASSWORD":
                    message = getString(R.string.err_password_length_short);
                    break;
                case "ERROR_WRONG_PASSWORD":
                    message = getString(R.string.err_signin_email_pw);
                    break;
                case "ERROR_USER_NOT_FOUND":
                    message = getString(R.string.err_user_not_found);
                    break;
                default:
                    message = getString(R.string.err_retry);
                    break;
            }
        } else {
            message = getString(R.string.err_retry);
        }
        viewModel.setErrorMessage(message);
        viewModel.buildFormItems();
        adapter.notifyDataSetChanged();
    }
}
