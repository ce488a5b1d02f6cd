/*
 * Binds the password check screen's rows from PasswordViewModel. Rows whose value names a
 * PasswordItemType get a specific holder: the password input, a red error line or the centered
 * confirm button. Rows without a value, such as the header and spacers, are bound by the base
 * adapter.
 */
package app.password;

import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.springpink.R;

import compat.ContextColors;
import app.settings.SettingItemData;
import app.settings.SettingsAdapter;

public class PasswordAdapter extends SettingsAdapter {
    private Context context;

    public PasswordAdapter(Context context, LifecycleOwner lifecycleOwner, PasswordViewModel viewModel) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.dataSource = viewModel;
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SettingItemData data = this.dataSource.getItems().get(position);
        if (data.getValue() != null) {
            switch (PasswordViewModel.PasswordItemType.valueOf(data.getValue())) {
                case PASSWORD:
                    InputHolder inputHolder = (InputHolder) holder;
                    // The holder receives the stored password and the watcher that keeps the view
                    // model's copy in step with typing.
                    inputHolder.bind(data, ((PasswordViewModel) this.dataSource).getPassword(), ((PasswordViewModel) this.dataSource).getPasswordWatcher());
                    // IME_FLAG_NO_FULLSCREEN | IME_ACTION_DONE
                    inputHolder.setImeAction(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);
                    // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
                    inputHolder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Pressing Done reaches the view model's editor listener, which forwards the
                    // press to the fragment's submitPassword.
                    inputHolder.setEditorActionListener(((PasswordViewModel) this.dataSource).getEditorActionListener());
                    inputHolder.setIconTint(ContextColors.getColor(this.context, R.color.color_white));
                    return;
                // This row exists only while the view model holds a non-empty error message.
                case ERROR_MESSAGE:
                    TextHolder textHolder = (TextHolder) holder;
                    textHolder.bind(data);
                    textHolder.setTextColor(ContextColors.getColor(this.context, R.color.color_red));
                    return;
                case CONFIRM:
                    ((CenterButtonHolder) holder).bind(data);
                    return;
                default:
                    return;
            }
        }
        super.onBindViewHolder(holder, position);
    }
}
