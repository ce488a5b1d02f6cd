/*
 * Binds the sign-up form's rows in a RecyclerView. For each position, onBindViewHolder reads the
 * row's SettingItemData and parses its value as a SignUpViewModel.FormField. It then sets up the
 * holder for that field with text watchers, input types, tints and click listeners taken from the
 * view model. Rows whose value is null, the blank spacers, go to SettingsAdapter's own binding.
 * The inherited dataSource is cast to SignUpViewModel for every field row, so it must be that
 * class.
 */
package signup;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingItemData;
import app.settings.SettingsAdapter;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.springpink.R;

import compat.ContextColors;

public class FormAdapter extends SettingsAdapter {

    /**
     * Used only to resolve the input icons' white tint; the error and policy rows resolve their
     * resources through BaseApp.getInstance() instead.
     */
    private Context context;

    /**
     * lifecycleOwner and dataSource are inherited fields. Passing any model other than a
     * SignUpViewModel would throw ClassCastException on the first field row.
     */
    public FormAdapter(Context context, androidx.lifecycle.LifecycleOwner lifecycleOwner, SignUpViewModel dataSource) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.dataSource = dataSource;
        // With stable ids, RecyclerView matches rows by getItemId when the fragment calls
        // notifyDataSetChanged after rebuilding the list.
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingItemData settingItemData = dataSource.getItems().get(position);
        // Only field rows carry a value; spacer rows built without one fall through to the
        // superclass binding.
        if (settingItemData.getValue() != null) {
            // valueOf throws IllegalArgumentException for a value that is not a FormField name, so
            // values must come from FormField.name(). The casts below assume the holder created
            // for each row's type is the matching InputHolder, CenterButtonHolder or TextHolder;
            // otherwise they throw ClassCastException.
            switch (SignUpViewModel.FormField.valueOf(settingItemData.getValue())){
                // The email variation brings up an email keyboard. The watcher copies what is
                // typed into the view model's email field.
                case EMAIL: {
                    ((InputHolder) holder).bind(settingItemData, ((SignUpViewModel) dataSource).getEmail(), ((SignUpViewModel) dataSource).getEmailWatcher());
                    ((InputHolder) holder).setImeAction(EditorInfo.IME_FLAG_NO_FULLSCREEN);
                    ((InputHolder) holder).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    ((InputHolder) holder).setIconTint(ContextColors.getColor(context, R.color.color_white));
                    break;
                }
                // The password variation masks the typed characters. This field's watcher feeds
                // the password that validation compares against the confirmation.
                case PASSWORD: {
                    ((InputHolder) holder).bind(settingItemData, ((SignUpViewModel) dataSource).getPassword(), ((SignUpViewModel) dataSource).getPasswordWatcher());
                    ((InputHolder) holder).setImeAction(EditorInfo.IME_FLAG_NO_FULLSCREEN);
                    ((InputHolder) holder).setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ((InputHolder) holder).setIconTint(ContextColors.getColor(context, R.color.color_white));
                    break;
                }
                // Only this last input gets IME_ACTION_DONE and the editor action listener, so
                // pressing Done on the keyboard submits the form through the view model.
                case CONFIRM_PASSWORD: {
                    ((InputHolder) holder).bind(settingItemData, ((SignUpViewModel) dataSource).getConfirmPassword(), ((SignUpViewModel) dataSource).getConfirmPasswordWatcher());
                    ((InputHolder) holder).setImeAction(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);
                    ((InputHolder) holder).setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ((InputHolder) holder).setEditorActionListener(((SignUpViewModel) dataSource).getEditorActionListener());
                    ((InputHolder) holder).setIconTint(ContextColors.getColor(context, R.color.color_white));
                    break;
                }
                // The button's click listener was already put in the item by buildFormItems, so
                // binding the item is enough.
                case SIGN_UP:
                    ((CenterButtonHolder) holder).bind(settingItemData);
                    break;
                // The row's title is the error message copied in at the last rebuild; an empty or
                // null message leaves a red but blank row.
                case ERROR_MESSAGE:
                    ((TextHolder) holder).bind(settingItemData);
                    ((TextHolder) holder).setTextColor(ContextColors.getColor(BaseApp.getInstance(), R.color.color_red));
                    break;
                // The link texts and listeners are paired by array index: the first link opens the
                // privacy page and the second opens the terms page, so both arrays must keep the
                // same order.
                case POLICY_TERM:
                    ((TextHolder) holder).bind(settingItemData);
                    ((TextHolder) holder).setClickableText(
                            BaseApp.getInstance().getLocalizedString(R.string.text_privacy_policy),
                            new String[]{ BaseApp.getInstance().getLocalizedString(R.string.text_privacy_policy_link1),
                                          BaseApp.getInstance().getLocalizedString(R.string.text_privacy_policy_link2)},
                            new View.OnClickListener[]{ ((SignUpViewModel) dataSource).getPrivacyClickListener(),
                                                   ((SignUpViewModel) dataSource).getTermsClickListener()});
                    ((TextHolder) holder).centerText(0,0);
                    break;
                default:
                    break;
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
