/*
 * Binds the change-e-mail rows, dispatching on the RowType name stored in each row's value. Rows
 * without a value, such as spacers, go to the base SettingsAdapter. Input rows are bound with the
 * view model's current text and watchers, so text typed before a full redraw is put back.
 */
package app.email;

import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingItemData;
import app.settings.SettingsAdapter;

import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.springpink.R;

import compat.ContextColors;

public class EmailSettingsAdapter extends SettingsAdapter {

    private Context context;

    public EmailSettingsAdapter(Context context, LifecycleOwner lifecycleOwner, EmailChangeViewModel viewModel) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        // The view model is the data source; onBindViewHolder reads rows from it and casts it back
        // to reach the form state.
        this.dataSource = viewModel;
        this.setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingItemData model = dataSource.getItems().get(position);
        if (null != model.getValue()) {
            // Any non-null value must be a RowType name, since valueOf throws
            // IllegalArgumentException for anything else.
            switch (EmailChangeViewModel.RowType.valueOf(model.getValue())) {
                case HEADER:
                    // Each cast relies on the holder created for the row's setting type matching
                    // the case, here a text-box holder for the header.
                    SettingsAdapter.TextBoxHolder titleHolder = (SettingsAdapter.TextBoxHolder) holder;
                    // The two header strings are joined by a blank line and formatted with the
                    // user's current e-mail, and the result overwrites the row's title on every
                    // bind.
                    String title = context.getString(R.string.header_email_current) + "\n\n" + context.getString(R.string.header_email_format_warning);

                    model.setTitle(String.format(title, FirebaseManager.getInstance().getUserEmail()));
                    titleHolder.bind(model);
                    break;
                case EMAIL:
                    InputHolder emailHolder = (InputHolder) holder;
                    emailHolder.bind(model, ((EmailChangeViewModel) dataSource).getEmail(), ((EmailChangeViewModel) dataSource).getEmailWatcher());
                    emailHolder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    emailHolder.setIconTint(ContextColors.getColor(context, R.color.color_white));
                    break;
                case CONFIRM_EMAIL:
                    InputHolder confirmEmailHolder = (InputHolder) holder;
                    confirmEmailHolder.bind(model, ((EmailChangeViewModel) dataSource).getConfirmEmail(), ((EmailChangeViewModel) dataSource).getConfirmEmailWatcher());
                    // Only the confirmation field gets the Done action and the editor listener, so
                    // pressing Done there submits the form.
                    confirmEmailHolder.setImeAction(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_FULLSCREEN);
                    confirmEmailHolder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    confirmEmailHolder.setEditorActionListener(((EmailChangeViewModel) dataSource).getEditorActionListener());
                    confirmEmailHolder.setIconTint(ContextColors.getColor(context, R.color.color_white));
                    break;
                case ERROR_MESSAGE:
                    SettingsAdapter.TextHolder textHolder = (SettingsAdapter.TextHolder) holder;
                    textHolder.bind(model);
                    // The error row is coloured red here, on top of the base holder's binding.
                    textHolder.setTextColor(ContextColors.getColor(context, R.color.color_red));
                    break;
                case CONFIRM:
                    SettingsAdapter.CenterButtonHolder centerButtonHolder = (SettingsAdapter.CenterButtonHolder) holder;
                    centerButtonHolder.bind(model);
                    break;
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
