/*
 * Holds the change-e-mail form state and builds the rows the adapter draws. Two text watchers copy
 * each field's text into email and confirmEmail as the user types. The Done key on the
 * confirmation field and the button row both call the registered listener's onConfirm. buildItems
 * regenerates the rows from the current error message.
 */
package app.email;

import android.app.Application;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.springpink.R;

import app.settings.BaseSettingsViewModel;
import app.settings.SettingItemData;

import compat.ContextColors;

import java.util.ArrayList;
import java.util.List;

public class EmailChangeViewModel extends BaseSettingsViewModel {

    /**
     * Each row's value holds one of these names so the adapter can pick its binding with
     * RowType.valueOf; spacer rows carry no value.
     */
    public enum RowType {
        HEADER, EMAIL, CONFIRM_EMAIL, ERROR_MESSAGE, CONFIRM
    }

    private List<SettingItemData> items;
    private ChangeListener listener;
    /**
     * These start empty rather than null, so the fragment can trim them before any typing.
     */
    private String email = "", confirmEmail = "", errorMessage = "";

    public EmailChangeViewModel(Application application) {
        super(application);

        // Keeps the list returned by the base class, which buildItems clears and refills in place.
        items = super.getItems();
        buildItems();
    }

    private TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Stores the raw, untrimmed text; callers trim it.
            email = editable.toString();
        }
    };

    private TextWatcher confirmEmailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            confirmEmail = editable.toString();
        }
    };

    /**
     * Only the Done action submits, and it is consumed by returning true; other actions return
     * false so default handling applies.
     */
    private TextView.OnEditorActionListener editorActionListener = (textView, i, event) -> {
        if (i == EditorInfo.IME_ACTION_DONE) {
            if (null != listener) listener.onConfirm();
            return true;
        }
        return false;
    };

    private void onChangeClick(View view) {
        // The null check covers clicks before the fragment has registered itself.
        if (null != listener) listener.onConfirm();
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    public String getEmail() {
        return email;
    }

    public String getConfirmEmail() {
        return confirmEmail;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public TextWatcher getEmailWatcher() {
        return emailWatcher;
    }

    public TextWatcher getConfirmEmailWatcher() {
        return confirmEmailWatcher;
    }

    public TextView.OnEditorActionListener getEditorActionListener() {
        return editorActionListener;
    }

    /**
     * Rebuilds from scratch on every call, so the rows always reflect the current errorMessage.
     * Without an error there are seven rows: header, spacer, new e-mail, spacer, confirmation,
     * spacer, button. A non-empty message inserts a spacer and the error row before the last
     * spacer, giving nine.
     */
    public void buildItems() {
        if (null == items) {
            items = new ArrayList<>();
        }
        items.clear();
        items.add(SettingItemData.builder().type(SettingType.TEXT_BOX).value(RowType.HEADER.name()).build());
        items.add(SettingItemData.builder().type(SettingType.BLANK).height(30).build());
        items.add(SettingItemData.builder().type(SettingType.COMMON_INPUT).title(context.getString(R.string.text_email_new)).extraTitle(context.getString(R.string.text_email_new))
                .icon(ContextColors.getDrawable(context, R.drawable.icon_email_light)).value(RowType.EMAIL.name()).build());
        items.add(SettingItemData.builder().type(SettingType.BLANK).height(10).build());
        items.add(SettingItemData.builder().type(SettingType.COMMON_INPUT).title(context.getString(R.string.text_email_check)).extraTitle(context.getString(R.string.text_email_check))
                .icon(ContextColors.getDrawable(context, R.drawable.icon_email_light)).value(RowType.CONFIRM_EMAIL.name()).build());
        if (!TextUtils.isEmpty(errorMessage)) {
            items.add(SettingItemData.builder().type(SettingType.BLANK).height(6).build());
            items.add(SettingItemData.builder().type(SettingType.TEXT).title(errorMessage).value(RowType.ERROR_MESSAGE.name()).build());
        }
        items.add(SettingItemData.builder().type(SettingType.BLANK).height(30).build());
        items.add(SettingItemData.builder().type(SettingType.CENTER_BUTTON).title(context.getString(R.string.text_change_email)).value(RowType.CONFIRM.name()).listener(this::onChangeClick).build());
    }
}
