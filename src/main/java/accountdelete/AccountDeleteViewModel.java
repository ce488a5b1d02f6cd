/*
 * Holds the account-deletion screen's state, which is the typed password and the current error
 * text, and builds the row list the adapter renders from it. The password watcher, the keyboard
 * Done handler and the confirm row's click listener all report back through AccountDeleteListener.
 * The fragment reacts and may call setErrorMessage and then buildItems to show or clear the error
 * row.
 */
package accountdelete;

import android.app.Application;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.settings.BaseSettingsViewModel;
import app.settings.SettingItemData;
import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.springpink.R;

import compat.ContextColors;

import java.util.ArrayList;
import java.util.List;

/**
 * account delete view model.
 * <p>AccountDeleteViewModel</p>
 */
public class AccountDeleteViewModel extends BaseSettingsViewModel {

    /**
     * Row tags, stored by name in each item's value and parsed back by the adapter. Only the names
     * matter, because the constructor discards its number.
     */
    public enum ItemType {
        HEADER(1),
        EMAIL(2),
        PASSWORD(3),
        CONFIRM(4),
        ERROR_MESSAGE(5);

        ItemType(int value) {}
    }

    /**
     * Starts empty and only ever receives Editable.toString() results, so it is never null.
     */
    private String password = "";
    /**
     * An empty string means buildItems adds no error row.
     */
    private String errorMessage = "";

    private TextView.OnEditorActionListener editorActionListener = (view, actionId, event) -> onEditorAction(view, actionId, event);

    private AccountDeleteListener listener;

    /**
     * The same list object the base class returns from getItems, refilled in place by buildItems.
     */
    private List<SettingItemData> items;

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable editable) {
            // Skips events whose text equals the stored password, so re-setting the same text
            // sends no callback. A real edit updates password before onInputChanged runs, so the
            // button check reads the new value.
            if (!password.equals(editable.toString())) {
                password = editable.toString();
                if (listener != null) listener.onInputChanged();
            }
        }
    };

    public AccountDeleteViewModel(@NonNull Application application) {
        super(application);

        // Using the base list keeps these rows visible through getItems, which the adapter indexes
        // by position. Field initialisers have already run after super, so both strings are ""
        // when buildItems runs below.
        items = super.getItems();

        buildItems();
    }


    /**
     * event handler
     */

    private boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only Done starts a delete request and is reported as handled. Other actions return false
        // and keep their default behaviour.
        boolean handled = false;

        if (i == EditorInfo.IME_ACTION_DONE) {
            if (listener != null) listener.onDeleteRequested();

            handled = true;
        }

        return handled;
    }

    private void onConfirmClick(View view) {
        if (listener != null) listener.onDeleteRequested();
    }


    /**
     * Clears and refills the same list rather than replacing it, so holders of the getItems
     * reference see the new rows. Without an error there are seven rows: header, 30 spacer,
     * e-mail, 10 spacer, password, 30 spacer and confirm. An error inserts a 6 spacer and the
     * message row before the last spacer, giving nine.
     */
    public void buildItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        else {
            items.clear();
        }

        // create item data
        items.add(SettingItemData.builder()
                .type(SettingType.TEXT_BOX)
                .title(context.getString(R.string.header_account_delete))
                .value(ItemType.HEADER.name())
                .build());

        items.add(SettingItemData.builder()
                .type(SettingType.BLANK)
                .height(30)
                .build());
        // The title is a fixed string rather than a resource; the address itself is supplied by
        // the adapter.
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_INPUT)
                .title("e-mail")
                .extraTitle("e-mail")
                .value(ItemType.EMAIL.name())
                .icon(ContextColors.getDrawable(context, R.drawable.icon_email_light))
                .build());

        items.add(SettingItemData.builder()
                .type(SettingType.BLANK)
                .height(10)
                .build());
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_INPUT)
                .title(context.getString(R.string.text_password))
                .extraTitle(context.getString(R.string.text_password))
                .value(ItemType.PASSWORD.name())
                .icon(ContextColors.getDrawable(context, R.drawable.icon_password_light))
                .build());

        // TextUtils.isEmpty also treats null as empty, so a null message hides the row as well.
        if (!TextUtils.isEmpty(errorMessage)) {
            items.add(SettingItemData.builder()
                    .type(SettingType.BLANK)
                    .height(6)
                    .build());

            items.add(SettingItemData.builder()
                    .type(SettingType.TEXT)
                    .title(errorMessage)
                    .value(ItemType.ERROR_MESSAGE.name())
                    .build());
        }

        items.add(SettingItemData.builder()
                .type(SettingType.BLANK)
                .height(30)
                .build());

        // A confirm click takes the same onDeleteRequested path as keyboard Done.
        items.add(SettingItemData.builder()
                .type(SettingType.CENTER_BUTTON)
                .title(context.getString(R.string.text_account_delete))
                .value(ItemType.CONFIRM.name())
                .listener((view) -> onConfirmClick(view))
                .build());
    }


    /**
     * set AccountDeleteListener.
     *
     * @param listener
     */
    public void setListener(AccountDeleteListener listener) {
        // Until this is set, input and click callbacks are dropped.
        this.listener = listener;
    }

    /**
     * set error message.
     * @param errorMessage
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * get password text watcher.
     *
     * @return
     */
    public TextWatcher getPasswordWatcher() {
        return passwordWatcher;
    }

    /**
     * get entered password.
     *
     * @return
     */
    public String getPassword() {
        return password;
    }

    /**
     * get editor action.
     *
     * @return
     */
    public TextView.OnEditorActionListener getEditorActionListener() {
        return editorActionListener;
    }

}
