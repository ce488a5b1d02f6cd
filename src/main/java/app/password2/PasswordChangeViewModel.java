/*
 * Holds the password screen's state: the three typed passwords, the current error message and the
 * list of rows the adapter renders. Each input row's TextWatcher copies its field's text into a
 * string field, the fragment reads those strings on confirm, and buildItems rebuilds the rows
 * whenever the fragment changes the message. The keyboard's Done on the confirm field and the
 * button row both call the registered ConfirmListener.
 */
package app.password2;

import android.app.Application;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.springpink.R;

import app.settings.BaseSettingsViewModel;
import app.settings.SettingItemData;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

/**
 * 비밀번호 변경 화면 View Model
 */
public class PasswordChangeViewModel extends BaseSettingsViewModel {
    /**
     * Row tags: each tagged row stores a constant's name() in its value, and the adapter maps it
     * back with valueOf, so the name string links a row to its binding.
     */
    public enum RowType {
        HEADER(1),
        CURRENT_PASSWORD(2),
        NEW_PASSWORD(3),
        NEW_PASSWORD_CONFIRM(4),
        ERROR_MESSAGE(5),
        CONFIRM(6);

        RowType(int id) {
        }
    }

    /**
     * Start as empty strings, not null, so the fragment's isEmpty checks work before anything is
     * typed.
     */
    private String currentPassword = "";
    private String newPassword = "";
    private String confirmPassword = "";
    private String errorMessage = "";
    /**
     * Null until setListener is called; until then confirm actions do nothing.
     */
    private ConfirmListener listener;

    private List<SettingItemData> items;

    public PasswordChangeViewModel(Application application) {
        super(application);
        // Keeps the base class's list object; buildItems clears and refills this same object
        // rather than assigning a new list, so anyone holding that reference sees the new rows.
        items = super.getItems();
        // Rows are built at construction so the list is filled before any adapter binds it.
        buildItems();
    }

    public String getCurrentPassword() {
        return currentPassword;
    }

    private TextWatcher currentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Copies the whole field text after each edit, so the stored value always matches the
            // field, including "" after clearing.
            currentPassword = s.toString();
        }
    };

    public TextWatcher getCurrentWatcher() {
        return currentWatcher;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public TextWatcher getNewWatcher() {
        return newWatcher;
    }

    private TextWatcher newWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            newPassword = s.toString();
        }
    };

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public TextWatcher getConfirmWatcher() {
        return confirmWatcher;
    }

    private TextWatcher confirmWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            confirmPassword = s.toString();
        }
    };

    /**
     * Kept in a field so every bind hands out the same listener instance.
     */
    private TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> onEditorAction(v, actionId, event);

    public TextView.OnEditorActionListener getEditorActionListener() {
        return editorActionListener;
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isHandled = false;
        // Only the Done action confirms and is reported as handled; any other action returns false
        // so the editor's default handling still applies.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (listener != null) {
                listener.onConfirm();
            }

            isHandled = true;
        }

        return isHandled;
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Produces 9 rows, or 11 when errorMessage is non-empty: header, spacers of height 30, 30 and
     * 10 around the three inputs, an optional 6-high spacer with the error text, a final 30 spacer
     * and the button. Spacers carry no value, so the adapter passes them to the base binding.
     */
    public void buildItems() {
        // Creates a list only when the base class supplied none.
        if (items == null) {
            items = new ArrayList<>();
        }
        // Cleared first so repeated calls replace the rows instead of appending to them.
        items.clear();

        items.add(SettingItemData.builder()
                .type(SettingType.TEXT_BOX)
                .value(RowType.HEADER.name())
                .build());
        items.add(SettingItemData.builder()
                .type(SettingType.BLANK)
                .height(30)
                .build());
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_INPUT)
                .title(context.getString(R.string.text_password_current))
                .extraTitle(context.getString(R.string.text_password_current))
                .icon(ContextCompat.getDrawable(context, R.drawable.icon_password_light))
                .value(RowType.CURRENT_PASSWORD.name())
                .build());
        items.add(SettingItemData.builder()
                .type(SettingType.BLANK)
                .height(30)
                .build());
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_INPUT)
                .title(context.getString(R.string.text_password_new))
                .extraTitle(context.getString(R.string.text_password_new))
                .icon(ContextCompat.getDrawable(context, R.drawable.icon_password_light))
                .value(RowType.NEW_PASSWORD.name())
                .build());
        items.add(SettingItemData.builder()
                .type(SettingType.BLANK)
                .height(10)
                .build());
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_INPUT)
                .title(context.getString(R.string.text_password_new_check))
                .extraTitle(context.getString(R.string.text_password_new_check))
                .icon(ContextCompat.getDrawable(context, R.drawable.icon_password_light))
                .value(RowType.NEW_PASSWORD_CONFIRM.name())
                .build());

        // TextUtils.isEmpty is true for both null and "", so either removes the error rows.
        if (!TextUtils.isEmpty(errorMessage)) {
            items.add(SettingItemData.builder()
                    .type(SettingType.BLANK)
                    .height(6)
                    .build());
            items.add(SettingItemData.builder()
                    .type(SettingType.TEXT)
                    .title(errorMessage)
                    .value(RowType.ERROR_MESSAGE.name())
                    .build());
        }

        // Add extra blank space
        items.add(SettingItemData.builder()
                .type(SettingType.BLANK)
                .height(30)
                .build());

        // The button's click goes to onConfirmClick, which calls the same listener as the Done
        // key.
        items.add(SettingItemData.builder()
                .type(SettingType.CENTER_BUTTON)
                .title(context.getString(R.string.text_change_password))
                .value(RowType.CONFIRM.name())
                .listener(view -> onConfirmClick(view))
                .build());
    }

    /**
     * Takes effect only at the next buildItems; the fragment calls both, in that order.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
