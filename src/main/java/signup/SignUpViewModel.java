/*
 * Holds the sign-up form's state and the rows the adapter renders. Text watchers copy typed text
 * into email, password and confirmPassword as the user types. buildFormItems rebuilds a fixed
 * sequence of rows and copies the current errorMessage into the error row. Button taps, link taps
 * and the Done key are forwarded to the FormListener the fragment registers. After
 * setErrorMessage, the caller must call buildFormItems and notify the adapter before the message
 * appears.
 */
package signup;

import android.app.Application;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.settings.BaseSettingsViewModel;
import app.settings.SettingItemData;

import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.springpink.R;

import compat.ContextColors;

import java.util.ArrayList;
import java.util.List;

public class SignUpViewModel extends BaseSettingsViewModel {

    /**
     * After the constructor this refers to the same list object as super.getItems(), which the
     * adapter reads, so clearing and refilling it in place changes what is shown.
     */
    private List<SettingItemData> formItems;
    /**
     * The fields start as empty strings, not null, so the fragment's isEmpty checks work before
     * anything is typed.
     */
    private String email = "";
    private String password = "";
    private String confirmPassword = "";
    /**
     * Copied into the error row's title at each rebuild. The fragment sets it to null once
     * validation passes.
     */
    private String errorMessage = "";
    /**
     * Null until the fragment calls setListener; every forwarder checks it, so events before then
     * are dropped.
     */
    private FormListener listener;

    /**
     * Each constant's name() is stored as a row's value and parsed back with valueOf in
     * FormAdapter, so renaming a constant affects both sides.
     */
    public enum FormField {
        EMAIL(1),
        PASSWORD(2),
        CONFIRM_PASSWORD(3),
        SIGN_UP(4),
        ERROR_MESSAGE(5),
        POLICY_TERM(6);

        FormField(int order) {}
    }

    /**
     * Field initializers, including the watchers and listener references, have run by the time
     * this body executes. The inherited context is read by buildFormItems.
     */
    public SignUpViewModel(Application app) {
        super(app);

        // The superclass list is kept rather than replaced, so the adapter sees the rows built
        // next.
        formItems = super.getItems();
        buildFormItems();
    }

    /**
     * Produces eleven rows, at positions 0 to 10: email, gap 10, password, gap 10, confirmation,
     * error text, gap 6, gap 30, sign-up button, gap 15, and policy text. The list is cleared and
     * refilled, never reassigned, so the list the adapter reads stays the same object, except in
     * the case where it was null.
     */
    public void buildFormItems() {
        if(formItems == null) {
            formItems = new ArrayList<>();
        }
        formItems.clear();

        formItems.add(SettingItemData.builder()
                .type(SettingType.COMMON_INPUT)
                .title(context.getString(R.string.text_email))
                .icon(ContextColors.getDrawable(context, R.drawable.icon_email_light))
                .value(FormField.EMAIL.name())
                .build());

        formItems.add(SettingItemData.builder()
                .type(SettingType.BLANK)
                .height(10)
                .build());

        formItems.add(SettingItemData.builder()
                .type(SettingType.COMMON_INPUT)
                .title(context.getString(R.string.text_password))
                .icon(ContextColors.getDrawable(context, R.drawable.icon_password_light))
                .value(FormField.PASSWORD.name())
                .build());

        formItems.add(SettingItemData.builder()
                .type(SettingType.BLANK)
                .height(10)
                .build());

        formItems.add(SettingItemData.builder()
                .type(SettingType.COMMON_INPUT)
                .title(context.getString(R.string.text_password_check))
                .icon(ContextColors.getDrawable(context, R.drawable.icon_password_light))
                .value(FormField.CONFIRM_PASSWORD.name())
                .build());

        // The title is the errorMessage value at the moment of building; later calls to
        // setErrorMessage do not show until the next rebuild.
        formItems.add(SettingItemData.builder()
                .type(SettingType.TEXT)
                .title(errorMessage)
                .value(FormField.ERROR_MESSAGE.name())
                .build());

        formItems.add(SettingItemData.builder()
                .type(SettingType.BLANK)
                .height(6)
                .build());

        formItems.add(SettingItemData.builder()
                .type(SettingType.BLANK)
                .height(30)
                .build());

        // This row carries its own click listener, so the adapter only binds the item.
        formItems.add(SettingItemData.builder()
                .type(SettingType.CENTER_BUTTON)
                .title(context.getString(R.string.text_signin_join_member))
                .value(FormField.SIGN_UP.name())
                .listener(this::onSubmitClick)
                .build());

        formItems.add(SettingItemData.builder()
                .type(SettingType.BLANK)
                .height(15)
                .build());

        // There is no title here; the adapter fills this row with the clickable privacy and terms
        // text.
        formItems.add(SettingItemData.builder()
                .type(SettingType.TEXT)
                .value(FormField.POLICY_TERM.name())
                .build());
    }

    /**
     * Only stores the message; the row changes on the next buildFormItems call.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setListener(FormListener listener) {
        this.listener = listener;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public TextWatcher getConfirmPasswordWatcher() {
        return confirmPasswordWatcher;
    }

    public String getEmail() {
        return email;
    }

    public TextWatcher getEmailWatcher() {
        return emailWatcher;
    }

    public TextView.OnEditorActionListener getEditorActionListener() {
        return editorActionListener;
    }

    public String getPassword() {
        return password;
    }

    public TextWatcher getPasswordWatcher() {
        return passwordWatcher;
    }

    public View.OnClickListener getPrivacyClickListener() {
        return privacyClickListener;
    }

    public View.OnClickListener getTermsClickListener() {
        return termsClickListener;
    }

    /**
     * Only afterTextChanged acts, copying the whole current text, so email always mirrors the
     * editor's content, including deletions down to "".
     */
    private TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            email = editable.toString();
        }
    };

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            password = editable.toString();
        }
    };

    private TextWatcher confirmPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            confirmPassword = editable.toString();
        }
    };

    /**
     * These method references are created once per view model, so the adapter hands the same
     * listener objects to every rebind.
     */
    private View.OnClickListener termsClickListener = this::onTermsClick;
    private View.OnClickListener privacyClickListener = this::onPrivacyClick;

    private TextView.OnEditorActionListener editorActionListener = this::onEditorAction;

    private void onPrivacyClick(View view) {
        if(listener != null) {
            listener.onPrivacyClick();
        }
    }

    private void onTermsClick(View view) {
        if(listener != null) {
            listener.onTermsClick();
        }
    }

    /**
     * Only IME_ACTION_DONE is consumed, and it returns true even when no listener is set. Any
     * other action returns false so the system applies its default handling.
     */
    private boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if(i == EditorInfo.IME_ACTION_DONE) {
            if(listener != null) {
                listener.onSubmit();
            }
            return true;
        }
        return false;
    }

    /**
     * Shares the submit path with the Done key; the fragment's pendingRefresh check drops repeat
     * submissions.
     */
    private void onSubmitClick(View view) {
        if(listener != null) {
            listener.onSubmit();
        }
    }
}
