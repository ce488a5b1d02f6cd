/*
 * Binds the sign-in form's rows to their view holders, reading the rows and the input state from
 * the shared SignInViewModel. Each row whose value names a FormItemType gets its own setup. The
 * email and password fields are wired to the model's text watchers, the password field's Done key
 * to the model's editor-action listener, and the error row is tinted red. Rows with no value, such
 * as spacers, fall through to the inherited settings binding.
 */
package app.signin;

import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.springpink.R;

import app.settings.SettingItemData;
import app.settings.SettingsAdapter;

public class SignInAdapter extends SettingsAdapter {

    private Context context;
    /**
     * The fragment passes its tablet flag here. On tablets the description row is start-aligned on
     * one line; otherwise it is centered.
     */
    private boolean showProgress;

    public SignInAdapter(Context context, LifecycleOwner lifecycleOwner, SignInViewModel dataSource, boolean showProgress) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.dataSource = dataSource;
        this.showProgress = showProgress;
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingItemData itemData = dataSource.getItems().get(position);
        if (itemData.getValue() != null) {
            // valueOf throws IllegalArgumentException for any value that is not exactly a constant
            // name, so every row given a value must use FormItemType.name(), as buildFormItems
            // does.
            SignInViewModel.FormItemType itemType = SignInViewModel.FormItemType.valueOf(itemData.getValue());
            switch (itemType) {
                case DESCRIPTION:
                    // Each cast assumes the base adapter created a holder of the matching class
                    // for this row's setting type (TEXT, COMMON_INPUT, CENTER_BUTTON or
                    // TWO_BUTTON).
                    TextHolder textHolder = (TextHolder) holder;
                    textHolder.bind(itemData);
                    if (showProgress) {
                        textHolder.alignStart(0);
                        textHolder.setSingleLine(true);
                    } else {
                        textHolder.centerText(0, 0);
                    }
                    break;
                case EMAIL:
                    InputHolder inputHolder = (InputHolder) holder;
                    // Passes the stored email together with the watcher that updates it, so the
                    // model always holds the latest typed text.
                    inputHolder.bind(itemData, ((SignInViewModel) dataSource).getEmail(), ((SignInViewModel) dataSource).getEmailWatcher());
                    inputHolder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    inputHolder.setIconTint(ContextCompat.getColor(context, R.color.color_white));
                    break;
                case PASSWORD:
                    InputHolder passwordHolder = (InputHolder) holder;
                    passwordHolder.bind(itemData, ((SignInViewModel) dataSource).getPassword(), ((SignInViewModel) dataSource).getPasswordWatcher());
                    // The Done action reaches the editor-action listener set below, which starts
                    // sign-in. NO_FULLSCREEN asks the keyboard not to switch to fullscreen extract
                    // mode in landscape.
                    passwordHolder.setImeAction(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_FULLSCREEN);
                    passwordHolder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordHolder.setEditorActionListener(((SignInViewModel) dataSource).getEditorActionListener());
                    passwordHolder.setIconTint(ContextCompat.getColor(context, R.color.color_white));
                    break;
                case ERROR_MESSAGE:
                    TextHolder errorMsgHolder = (TextHolder) holder;
                    errorMsgHolder.bind(itemData);
                    errorMsgHolder.setTextColor(ContextCompat.getColor(BaseApp.getInstance(), R.color.color_red));
                    break;
                case SIGN_IN:
                    CenterButtonHolder buttonHolder1 = (CenterButtonHolder) holder;
                    buttonHolder1.bind(itemData);
                    break;
                case SIGN_UP_AND_FIND_PASSWORD:
                    TwoButtonHolder buttonHolder3 = (TwoButtonHolder) holder;
                    buttonHolder3.bind(itemData);
                    break;
            }
        } else {
            // Rows without a value, such as the blank spacers, are bound by the base settings
            // adapter.
            super.onBindViewHolder(holder, position);
        }
    }

}
