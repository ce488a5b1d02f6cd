/*
 * Holds the sign-in form's state and its list of rows. Text watchers capture the typed email and
 * password, and the current error text decides whether an error row is included. buildFormItems
 * clears and refills the list that the adapter reads through getItems. Button clicks and the Done
 * key are forwarded to a SignInListener set by the screen; when no listener is set, they do
 * nothing.
 */
package app.signin;

import android.app.Application;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalvitro.springpink.R;

import app.settings.BaseSettingsViewModel;
import app.settings.SettingItemData;
import com.jalvitro.doiap.main.settings.SettingType;

import java.util.ArrayList;
import java.util.List;

public class SignInViewModel extends BaseSettingsViewModel {

    /**
     * Each row's value holds one of these names, and the adapter turns it back into a constant
     * with valueOf to choose the binding.
     */
    public enum FormItemType {
        DESCRIPTION(1),
        EMAIL(2),
        PASSWORD(3),
        ERROR_MESSAGE(4),
        SIGN_IN(5),
        SIGN_UP_AND_FIND_PASSWORD(6);

        FormItemType(int value) {
        }
    }

    /**
     * The same list object the base class returns from getItems, so rebuilding it in place is what
     * the adapter sees after notifyDataSetChanged.
     */
    private List<SettingItemData> formItems;

    private SignInListener listener;

    /**
     * These start empty rather than null, so the isEmpty checks in validation work before anything
     * is typed.
     */
    private String email = "";
    private String password = "";
    private String errorMessage = "";

    private TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only the final text is needed, so the other two callbacks are left empty.
            email = editable.toString();
        }
    };

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            password = editable.toString();
        }
    };

    /**
     * Kept in a field so the adapter gives the password row the same listener on every bind.
     */
    private TextView.OnEditorActionListener editorActionListener = (view, actionId, event) -> onEditorAction(view, actionId, event);

    public SignInViewModel(Application application) {
        super(application);

        // The alias must be set before buildFormItems, so that the rows go into the base class's
        // list.
        formItems = super.getItems();

        buildFormItems();
    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean consume = false;
        // Only the Done action starts sign-in and is consumed. Other actions return false, so the
        // framework handles them as usual.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (listener != null) {
                listener.onSignInClick();
            }

            consume = true;
        }

        return consume;
    }

    private void onSignInClicked(View view) {
        if (listener != null) {
            listener.onSignInClick();
        }
    }

    private void onFindPasswordClicked(View view) {
        if (listener != null) {
            listener.onFindPasswordClick();
        }
    }

    private void onSignUpClicked(View view) {
        if (listener != null) {
            listener.onSignUpClick();
        }
    }

    //------ Getter/Setter -------------------------------------------------------------------//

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

    public void buildFormItems() {
        if (formItems == null) {
            formItems = new ArrayList<>();
        }

        // Clearing and refilling keeps the same list instance, rather than replacing it, on every
        // rebuild.
        formItems.clear();

        // Row order is: description, 30 spacer, email, 20 spacer, password, 10 spacer, optional
        // error, 50 spacer, sign-in button, 10 spacer, two-button row. Spacers carry no value, so
        // the adapter hands them to the base binding.
        formItems.add(SettingItemData.builder()
                                     .type(SettingType.TEXT)
                                     .title(context.getString(R.string.text_account_desc))
                                     .value(FormItemType.DESCRIPTION.name())
                                     .build());

        formItems.add(SettingItemData.builder().type(SettingType.BLANK).height(30).build());

        formItems.add(SettingItemData.builder()
                                     .type(SettingType.COMMON_INPUT)
                                     .title(context.getString(R.string.text_email))
                                     .icon(ContextCompat.getDrawable(context, R.drawable.icon_email_light))
                                     .value(FormItemType.EMAIL.name())
                                     .build());

        formItems.add(SettingItemData.builder().type(SettingType.BLANK).height(20).build());

        formItems.add(SettingItemData.builder()
                                     .type(SettingType.COMMON_INPUT)
                                     .title(context.getString(R.string.text_password))
                                     .icon(ContextCompat.getDrawable(context, R.drawable.icon_password_light))
                                     .value(FormItemType.PASSWORD.name())
                                     .build());

        formItems.add(SettingItemData.builder().type(SettingType.BLANK).height(10).build());

        // An empty message leaves this row out, so setErrorMessage("") followed by a rebuild
        // removes an earlier error.
        if (!TextUtils.isEmpty(errorMessage)) {
            formItems.add(SettingItemData.builder()
                                         .type(SettingType.TEXT)
                                         .title(errorMessage)
                                         .value(FormItemType.ERROR_MESSAGE.name())
                                         .build());
        }

        formItems.add(SettingItemData.builder().type(SettingType.BLANK).height(50).build());

        formItems.add(SettingItemData.builder()
                                     .type(SettingType.CENTER_BUTTON)
                                     .title(context.getString(R.string.text_signin))
                                     .value(FormItemType.SIGN_IN.name())
                                     .listener(view -> onSignInClicked(view))
                                     .build());

        formItems.add(SettingItemData.builder().type(SettingType.BLANK).height(10).build());

        formItems.add(SettingItemData.builder()
                                     .type(SettingType.TWO_BUTTON)
                                     .title(context.getString(R.string.text_signin_join_member))
                                     .extraTitle(context.getString(R.string.text_find_password))
                                     .value(FormItemType.SIGN_UP_AND_FIND_PASSWORD.name())
                                     .listener(view -> onFindPasswordClicked(view))
                                     .listener2(view -> onSignUpClicked(view))
                                     .build());
    }

    /**
     * The new message takes effect only at the next buildFormItems call.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setListener(SignInListener listener) {
        this.listener = listener;
    }

}
