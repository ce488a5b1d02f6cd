/*
 * Holds the password check screen's state and its row list. The watcher keeps the typed password,
 * and the editor listener and the confirm button both forward to the registered
 * PasswordActionListener. buildItems lays out the rows from the current error message. The
 * constructor builds the rows once, so the screen has them before any input.
 */
package app.password;

import android.app.Application;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.springpink.R;

import compat.ContextColors;
import app.settings.BaseSettingsViewModel;
import app.settings.SettingItemData;

import java.util.ArrayList;
import java.util.List;

public class PasswordViewModel extends BaseSettingsViewModel {
    private String errorMessage = "";
    /**
     * Kept in a field so the adapter hands the same listener to the input on every bind.
     */
    private TextView.OnEditorActionListener editorActionListener = (view, actionId, event) -> onEditorAction(view, actionId, event);
    private List<SettingItemData> items;
    private PasswordActionListener listener;
    private String password = "";
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the final text after each edit is kept; this is what the fragment reads on
            // submit.
            PasswordViewModel.this.password = s.toString();
        }
    };

    public enum PasswordItemType {
        PASSWORD(1),
        ERROR_MESSAGE(2),
        CONFIRM(3);

        private PasswordItemType(int i) {
        }
    }

    public PasswordViewModel(Application application) {
        super(application);
        this.items = super.getItems();
        buildItems();
    }

    /**
     * Returns true only for Done, consuming it after forwarding the submit; other actions return
     * false so the system handles them.
     */
    private boolean onEditorAction(TextView ignored, int actionId, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionId != 6) {
            return false;
        }
        // With no listener registered, Done is still consumed but nothing is submitted.
        if (this.listener != null) {
            this.listener.submitPassword();
        }
        return true;
    }

    private void onConfirmClick(View view) {
        if (this.listener != null) {
            this.listener.submitPassword();
        }
    }

    public TextView.OnEditorActionListener getEditorActionListener() {
        return this.editorActionListener;
    }

    public String getPassword() {
        return this.password;
    }

    public TextWatcher getPasswordWatcher() {
        return this.passwordWatcher;
    }

    /**
     * Rebuilds from scratch on each call. The rows are a header, a 30 spacer and the password
     * input. A 6 spacer and the error text follow only when errorMessage is non-empty, then a 30
     * spacer and the confirm button close the list. That gives five rows without an error and
     * seven with one; only the input, error and button rows carry a PasswordItemType value for the
     * adapter.
     */
    public void buildItems() {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.clear();
        this.items.add(SettingItemData.builder().type(SettingType.TEXT_BOX).title(this.context.getString(R.string.header_password_enter)).build());
        this.items.add(SettingItemData.builder().type(SettingType.BLANK).height(30).build());
        this.items.add(SettingItemData.builder().type(SettingType.COMMON_INPUT).title(this.context.getString(R.string.text_password)).extraTitle(this.context.getString(R.string.text_password)).icon(ContextColors.getDrawable(this.context, R.drawable.icon_password_light)).value(PasswordItemType.PASSWORD.name()).build());
        if (!TextUtils.isEmpty(this.errorMessage)) {
            this.items.add(SettingItemData.builder().type(SettingType.BLANK).height(6).build());
            this.items.add(SettingItemData.builder().type(SettingType.TEXT).title(this.errorMessage).value(PasswordItemType.ERROR_MESSAGE.name()).build());
        }
        this.items.add(SettingItemData.builder().type(SettingType.BLANK).height(30).build());
        this.items.add(SettingItemData.builder().type(SettingType.CENTER_BUTTON).title(this.context.getString(R.string.text_confirm)).value(PasswordItemType.CONFIRM.name()).listener(view -> onConfirmClick(view)).build());
    }

    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    public void setListener(PasswordActionListener listener) {
        this.listener = listener;
    }
}
