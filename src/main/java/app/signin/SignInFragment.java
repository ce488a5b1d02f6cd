/*
 * Hosts the sign-in popup: it builds the form from SignInViewModel, receives the form's clicks
 * through SignInListener and runs a Firebase email/password sign-in. On Sign In the input is
 * checked, and then the repository is asked on a background thread whether local data exists. If
 * it does, a dialog lets the user delete or merge that data before signing in; otherwise sign-in
 * starts directly. The ConflictChoice is kept in a field and applied on a background thread after
 * success, and a later server data-change event closes all activities if the user is signed in.
 */
package app.signin;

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
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuthException;
import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import app.common.DeviceUtils;
import app.common.ThemeResources;
import password.ResetPasswordFragment;
import app.task4.TaskRepository;
import app.ui.base.BasePopupFragment;
import signup.SignUpFragment;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignInFragment extends BasePopupFragment implements SignInListener {

    /**
     * Set by the merge dialog and read after a successful sign-in to decide what happens to local
     * data. It stays NONE when there was no local data to ask about.
     */
    public enum ConflictChoice {
        NONE,
        MERGE,
        DELETE,
        OVERWRITE
    }

    private SignInViewModel viewModel;

    private ConflictChoice conflictChoice = ConflictChoice.NONE;
    /**
     * True from the start of a Firebase request until either callback runs; onSignInClick uses it
     * to ignore repeat taps.
     */
    private boolean isSigningIn = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The same tablet flag also goes to the adapter, where it changes the layout of the
        // description row.
        if (DeviceUtils.isTablet(this)) {
            binding.tabletLayout.setVisibility(View.VISIBLE);
            binding.phoneLayout.setVisibility(View.GONE);
        } else {
            binding.tabletLayout.setVisibility(View.GONE);
            binding.phoneLayout.setVisibility(View.VISIBLE);
        }

        binding.setTitle(getString(R.string.text_signin));
        binding.setOnCancelClick(view -> onCancelClick(view));

        viewModel = ViewModelProviders.of(this).get(SignInViewModel.class);
        // Registering the fragment lets the view model route button clicks and the Done key to the
        // SignInListener methods below.
        viewModel.setListener(this);

        adapter = new SignInAdapter(getContext(), getViewLifecycleOwner(), viewModel, DeviceUtils.isTablet(this));
        binding.recyclerView.setAdapter(adapter);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        binding.recyclerView.setItemAnimator(animator);

        if (listener != null) {
            listener.onAttachFragment(this);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (viewModel != null) {
            // With the view model dropped, a late failure callback skips its UI updates through
            // the null check in showSignInError.
            viewModel = null;
        }

        listener = null;
    }

    private void finishActivity() {
        getActivity().finish();
    }

    private void onCancelClick(View v) {
        finishActivity();
    }

    /**
     * Returns true when there is an error, so callers stop on true. Email is checked first, and
     * password only when an email is present; for example, both empty shows only the empty-email
     * message. Valid input clears the message, and the form is rebuilt in every case so the error
     * row appears or disappears.
     */
    private boolean validateInput() {
        boolean hasError = false;
        if (viewModel.getEmail().isEmpty()) {
            viewModel.setErrorMessage(getString(R.string.err_email_empty));
            hasError = true;
        } else if (viewModel.getPassword().isEmpty()) {
            viewModel.setErrorMessage(getString(R.string.err_password_empty));
            hasError = true;
        } else {
            viewModel.setErrorMessage("");
        }

        viewModel.buildFormItems();
        adapter.notifyDataSetChanged();

        return hasError;
    }

    private void showMergeDialog() {
        // Always reached from the background executor, so the repository check does not block the
        // UI. The dialog itself is posted to the main thread.
        if (repository.hasLocalData()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
            View title = ThemeResources.getSharedInstance().createTitleView(getString(R.string.text_notify));
            builder.setCustomTitle(title);
            builder.setMessage(getString(R.string.dialog_msg_signin_merge));
            // Delete and Add each record a choice and then start sign-in. Cancel starts nothing
            // and leaves the choice unchanged.
            builder.setNegativeButton(getString(R.string.text_delete), (dialog, which) -> onDeleteChosen(dialog, which));
            builder.setPositiveButton(getString(R.string.text_add), (dialog, which) -> onMergeChosen(dialog, which));
            builder.setNeutralButton(getString(R.string.text_cancel), (dialog, which) -> ignoreDialog(dialog, which));

            executors.mainThread().execute(() -> {
                builder.show();
            });
        } else {
            signInWithFirebase();
        }
    }

    private void onDeleteChosen(DialogInterface dialogInterface, int which) {
        conflictChoice = ConflictChoice.DELETE;
        signInWithFirebase();
    }

    private void onMergeChosen(DialogInterface dialogInterface, int which) {
        conflictChoice = ConflictChoice.MERGE;
        signInWithFirebase();
    }

    private static void ignoreDialog(DialogInterface dialogInterface, int which) {
        // Ignore action
    }

    private static void finishMerge(TaskRepository taskRepository, boolean cleared) {
        taskRepository.mergeData();
    }

    private static void broadcastCloseAll(boolean cleared) {
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.CLOSE_ALL_ACTIVITY));
    }

    /**
     * Runs on a background thread after a successful sign-in. A leftover login backup database
     * file is deleted first, and then local data is handled by the recorded choice. MERGE clears
     * the database and then merges; OVERWRITE clears it and then posts CLOSE_ALL_ACTIVITY.
     */
    private void applyConflictChoice() {
        Context appContext = BaseApp.getInstance();
        TaskRepository repository = BaseApp.getInstance().getRepository();

        // Remove any leftover login backup database
        File lastBackup = appContext.getDatabasePath("do_login_backup.newsu1do");
        if (lastBackup.exists()) {
            lastBackup.delete();
        }

        if (conflictChoice == ConflictChoice.MERGE) {
            // mergeData is called only from the clear callback, so merging starts after clearing
            // has finished.
            repository.clearDatabaseAsync(cleared -> {
                finishMerge(repository, cleared);
            });
        } else if (conflictChoice == ConflictChoice.DELETE) {
            // DELETE and NONE both empty the local data; the account's data comes from the server.
            repository.initializeAsync(false, null);
        } else if (conflictChoice == ConflictChoice.OVERWRITE) {
            repository.clearDatabaseAsync(cleared -> broadcastCloseAll(cleared));
        } else {
            repository.initializeAsync(false, null);
        }
    }

    private void signInWithFirebase() {
        // Set before the request starts, so onSignInClick ignores further taps until a callback
        // resets it.
        isSigningIn = true;
        // Posted to the main thread because this method runs either on the background thread that
        // ran showMergeDialog or from a dialog button.
        executors.mainThread().execute(() -> {
            notifyLoadingStartedOnUi();
        });

        FirebaseManager firebaseManager = FirebaseManager.getInstance();
        firebaseManager.signIn(viewModel.getEmail(), viewModel.getPassword(), new FirebaseManager.AuthCallback() {
            @Override
            public void onSuccess() {
                isSigningIn = false;
                // The loading indicator stays up on success. It is cleared when
                // CHANGED_DATA_FROM_SERVER arrives in onMessageEvent.
                onSignInSuccess();
            }

            @Override
            public void onFailure(Exception e) {
                isSigningIn = false;

                executors.mainThread().execute(() -> onFinished());

                showSignInError(e);
            }

            private void onFinished() {
                notifyLoadingFinishedOnUi();
            }
        });
    }

    private void showSignInError(Exception e) {
        // The screen can close while the request is in flight; onDestroyView drops the view model.
        if (viewModel == null) return;

        // Any exception that is not a FirebaseAuthException gets the generic retry message.
        if (!(e instanceof FirebaseAuthException)) {
            viewModel.setErrorMessage(getString(R.string.err_retry));
            viewModel.buildFormItems();
            adapter.notifyDataSetChanged();
            return;
        }

        String errorMsg;
        String errorCode = ((FirebaseAuthException) e).getErrorCode();
        // Maps Firebase auth error codes to form messages. For example, ERROR_WRONG_PASSWORD shows
        // the email/password mismatch text, and any code not listed falls back to the retry
        // message.
        switch (errorCode) {
            case "ERROR_INVALID_EMAIL":
                errorMsg = getString(R.string.err_email_format);
                break;
            case "ERROR_EMAIL_ALREADY_IN_USE":
                errorMsg = getString(R.string.err_email_already_use);
                break;
            case "ERROR_WEAK_PASSWORD":
                errorMsg = getString(R.string.err_password_length_short);
                break;
            case "ERROR_USER_NOT_FOUND":
                errorMsg = getString(R.string.err_user_not_found);
                break;
            case "ERROR_WRONG_PASSWORD":
                errorMsg = getString(R.string.err_signin_email_pw);
                break;
            default:
                errorMsg = getString(R.string.err_retry);
        }

        // Setting the message alone shows nothing: the form must be rebuilt to add the error row,
        // and then the adapter refreshed.
        viewModel.setErrorMessage(errorMsg);
        viewModel.buildFormItems();
        adapter.notifyDataSetChanged();
    }

    private void onSignInSuccess() {
        // Applying the conflict choice touches files and the database, so it runs on the
        // background executor.
        executors.background().execute(() -> {
            applyConflictChoice();
        });
    }

    @Override
    public void onSignUpClick() {
        startSettingFragment(SignUpFragment.class);
    }

    @Override
    public void onFindPasswordClick() {
        startSettingFragment(ResetPasswordFragment.class);
    }

    @Override
    public void onSignInClick() {
        // Also covers Done-key presses, which reach this method through the view model.
        if (isSigningIn) {
            return;
        }

        // Hide soft keyboard
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);

        // validateInput returns true on error, so sign-in stops here with the message already
        // shown.
        if (validateInput()) {
            return;
        }

        // showMergeDialog queries the repository, so it is started on the background executor
        // rather than the UI thread.
        executors.background().execute(() -> {
            showMergeDialog();
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEvent event) {
        // CHANGED_DATA_FROM_SERVER ends the loading started in signInWithFirebase. If the user is
        // now signed in, it also broadcasts CLOSE_ALL_ACTIVITY. All other events go to the base
        // fragment.
        switch (event.getType()) {
            case CHANGED_DATA_FROM_SERVER:
                notifyLoadingFinishedOnUi();
                FirebaseManager firebaseManager = FirebaseManager.getInstance();
                if (firebaseManager.isSignedIn()) {
                    EventBus.getDefault().post(new AppEvent(AppEvent.EventType.CLOSE_ALL_ACTIVITY));
                }
                break;
            default:
                super.onMessageEvent(event);
        }
    }

}
