/*
 * Holds the reset form's state, the typed e-mail and the current error text, and turns it into the
 * row list the adapter draws. The e-mail field's watcher copies each edit into email; the confirm
 * button and the keyboard's Done action both pass that value to the registered SubmitListener.
 * After setErrorMessage, buildItems must run again, because rows read their text only when they
 * are built.
 */
package password;

import android.app.Application;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import app.settings.BaseSettingsViewModel;
import app.settings.SettingItemData;
import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.springpink.R;

import compat.ContextColors;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the items of the password reset form shown by {@link ResetPasswordFragment}.
 */
public class ForgotPasswordViewModel extends BaseSettingsViewModel
{
    /**
     * Each constant's name is stored as a row's value, and the adapter turns it back into the
     * constant with ItemType.valueOf.
     */
    public enum ItemType
    {
        EMAIL(1),
        APPLY(2),
        ERROR_MESSAGE(3);

        ItemType(int id)
        {
        }
    }

    private String email = "";
    private List<SettingItemData> items;
    private String errorMessage = "";

    private TextWatcher emailWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s,
                                      int start,
                                      int count,
                                      int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s,
                                  int start,
                                  int before,
                                  int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Runs after every edit, so email holds the field's full text; emptiness is checked
            // later, in ResetPasswordFragment.onSubmit.
            email = s.toString();
        }
    };
    private TextView.OnEditorActionListener editorActionListener = (textView, id, keyEvent) ->
    {
        // done
        boolean handled = false;
        // 6 is EditorInfo.IME_ACTION_DONE; other actions return false and are left to the system.
        if (id == 6)
        {
            if (this.listener != null)
                this.listener.onSubmit(email);

            handled = true;
        }

        return handled;
    };

    private SubmitListener listener;


    public ForgotPasswordViewModel(Application application)
    {
        super(application);
        // buildItems refills this base-class list in place and creates a new list only when it is
        // null.
        items = super.getItems();
        buildItems();
    }

    private void onApplyClicked(View v)
    {
        if (listener != null)
            listener.onSubmit(email);
    }

    public void setListener(SubmitListener listener)
    {
        this.listener = listener;
    }

    public String getEmail()
    {
        return email;
    }

    public TextWatcher getEmailWatcher()
    {
        return emailWatcher;
    }

    public TextView.OnEditorActionListener getEditorActionListener()
    {
        return editorActionListener;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public void buildItems()
    {
        if (items == null)
            items = new ArrayList<>();

        // Clearing first keeps repeated calls from stacking rows; each build yields seven rows:
        // title, 30 spacer, e-mail input, 6 spacer, error text, 30 spacer, confirm button.
        items.clear();

        items.add(SettingItemData.builder()
            .type(SettingType.TEXT_BOX)
            .title(context.getString(R.string.header_password_forgot))
            .build());

        items.add(SettingItemData.builder()
            .type(SettingType.BLANK)
            .height(30)
            .build());

        items.add(SettingItemData.builder()
            .type(SettingType.COMMON_INPUT)
            .title(context.getString(R.string.text_email))
            .icon(ContextColors.getDrawable(context,
                R.drawable.icon_email_light))
            .value(ItemType.EMAIL.name())
            .build());

        items.add(SettingItemData.builder()
            .type(SettingType.BLANK)
            .height(6)
            .build());

        // The row starts with an empty title, since errorMessage begins as an empty string.
        items.add(SettingItemData.builder()
            .type(SettingType.TEXT)
            .title(errorMessage)
            .value(ItemType.ERROR_MESSAGE.name())
            .build());

        items.add(SettingItemData.builder()
            .type(SettingType.BLANK)
            .height(30)
            .build());

        // Clicks go through onApplyClicked, which, like the Done key, does nothing until
        // setListener is called.
        items.add(SettingItemData.builder()
            .type(SettingType.CENTER_BUTTON)
            .title(context.getString(R.string.text_confirm))
            .value(ItemType.APPLY.name())
            .listener(this::onApplyClicked)
            .build());
    }
}
