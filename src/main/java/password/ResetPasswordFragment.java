/*
 * Runs the reset flow: the view model's form reports a submitted e-mail to onSubmit, which either
 * rejects an empty value or asks Firebase Auth to send the reset mail. The result comes back to
 * onResetTaskComplete, which shows a confirmation dialog on success or maps the failure to an
 * error line in the form. Every error path sets the message, rebuilds the items and notifies the
 * adapter, in that order, because the error row reads its text only when items are built.
 */
package password;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.common.AppExecutors;
import app.common.ThemeResources;
import app.ui.base.BasePopupFragment;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.springpink.R;

import exceptions.CancelledApiException;

/**
 * Fragment that sends a password reset e-mail for the entered address.
 */
public class ResetPasswordFragment extends BasePopupFragment implements SubmitListener
{
    private ForgotPasswordViewModel viewModel;
    /**
     * Set in onCreateView when the launching intent carries a title; it then also means the e-mail
     * comes from the signed-in account.
     */
    private boolean hasCustomTitle = false;

    private void showResetDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(),
            R.style.AlertDialogTheme);

        builder.setCustomTitle(ThemeResources.getSharedInstance()
            .createTitleView(getString(R.string.dialog_title_sent_reset_password)));

        // A null listener still closes the dialog when the button is pressed.
        builder.setPositiveButton(getString(R.string.text_confirm),
            null);
        builder.show();
    }

    private void onResetTaskComplete(Task<Void> task)
    {
        // The popup can close before the reply comes; there is nothing left to show it on then.
        if (!isAdded()) return;

        if (task.isSuccessful())
        {
            new AppExecutors().getMainThread()
                .execute(this::showResetDialog);
        }
        else
        {
            showResetError(task.getException());
        }
    }

    private void showResetError(Exception err)
    {
        // A cancelled request, or any failure that is not an auth error, shows the generic retry
        // message.
        if (err instanceof CancelledApiException || !(err instanceof FirebaseAuthException))
        {
            viewModel.setErrorMessage(getString(R.string.err_retry));
            viewModel.buildItems();
            adapter.notifyDataSetChanged();
            return;
        }

        String errMessage;
        FirebaseAuthException cause = (FirebaseAuthException) err;
        // Example: an auth failure with code ERROR_INVALID_EMAIL shows the e-mail format message;
        // any code not listed falls back to the retry text.
        switch (cause.getErrorCode())
        {
            case "ERROR_USER_NOT_FOUND":
                errMessage = getString(R.string.err_user_not_found);
                break;
            case "ERROR_INVALID_EMAIL":
                errMessage = getString(R.string.err_email_format);
                break;
            default:
                errMessage = getString(R.string.err_retry);
                break;
        }

        viewModel.setErrorMessage(errMessage);
        viewModel.buildItems();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onSubmit(String email)
    {
        // Null or empty input stops here with an error row and no network request; whitespace-only
        // text passes through.
        if (email == null || email.isEmpty())
        {
            viewModel.setErrorMessage(getString(R.string.err_email_empty));
            viewModel.buildItems();
            adapter.notifyDataSetChanged();
            return;
        }

        // hide keyboard
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.getRoot()
            .getWindowToken(), 0);

        // The request is asynchronous; onSubmit returns at once and the outcome is handled only in
        // onResetTaskComplete.
        FirebaseAuth.getInstance()
            .sendPasswordResetEmail(email)
            .addOnCompleteListener(task -> onResetTaskComplete(task));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        super.onCreateView(inflater,
            container,
            savedInstanceState);

        String title = getString(R.string.title_find_password);
        Bundle extras = getActivity().getIntent()
            .getExtras();
        if (extras != null && extras.containsKey("forgotPasswordTitle"))
        {
            title = extras.getString("forgotPasswordTitle");
            hasCustomTitle = true;
        }

        binding.setTitle(title);
        // ViewModelProviders.of(this) ties the view model to this fragment, so a recreated view
        // gets the same instance with its typed e-mail and error text.
        viewModel = ViewModelProviders.of(this)
            .get(ForgotPasswordViewModel.class);
        // The listener and, in account mode, the prefilled e-mail must be in place before the
        // adapter below binds rows.
        viewModel.setListener(this);

        if (hasCustomTitle)
        {
            viewModel.setEmail(FirebaseManager.getInstance()
                .getUserEmail());
        }

        adapter = new PasswordFormAdapter(requireContext(),
            getViewLifecycleOwner(),
            viewModel,
            hasCustomTitle);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        return binding.getRoot();
    }
}
