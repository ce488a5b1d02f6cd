/*
 * Binds the password screen's rows: for each position it reads the view model's row, maps its
 * value tag to a RowType and sets up the matching holder, while rows with no tag, the spacers, go
 * to the base adapter. Input rows get the view model's stored text and watcher, so typed text
 * survives rebinding, and the confirm field also gets the Done action and the view model's editor
 * listener.
 */
package app.password2;

import static android.text.InputType.TYPE_CLASS_TEXT;
import static android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;
import static android.view.inputmethod.EditorInfo.IME_ACTION_DONE;
import static android.view.inputmethod.EditorInfo.IME_FLAG_NO_FULLSCREEN;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingItemData;
import app.settings.SettingsAdapter;

import com.jalvitro.springpink.R;

import androidx.core.content.ContextCompat;

public class PasswordRowAdapter extends SettingsAdapter {
    /**
     * Used at bind time for the header title and for colors.
     */
    private Context context;

    public PasswordRowAdapter(Context context, LifecycleOwner lifecycleOwner,
                              PasswordChangeViewModel dataSource) {
        this.context = context;
        // Fills fields inherited from SettingsAdapter; onBindViewHolder reads its rows from
        // dataSource.
        this.lifecycleOwner = lifecycleOwner;
        this.dataSource = dataSource;
        setHasStableIds(true);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingItemData data = dataSource.getItems().get(position);
        String value = data.getValue();
        if (value != null) {
            // valueOf throws IllegalArgumentException for any value that is not a RowType name, so
            // every tagged row must use one of these names.
            PasswordChangeViewModel.RowType type = PasswordChangeViewModel.RowType.valueOf(data.getValue());
            switch (type) {
                case HEADER:
                    // Each case casts the holder to the class for that row's type; a mismatch
                    // throws ClassCastException.
                    SettingsAdapter.TextBoxHolder headerHolder = (SettingsAdapter.TextBoxHolder) holder;
                    // The header's title is set at every bind, replacing whatever the row carried.
                    data.setTitle(context.getString(R.string.header_password_change));
                    headerHolder.bind(data);
                    break;
                case CURRENT_PASSWORD:
                    SettingsAdapter.InputHolder inputHolder = (SettingsAdapter.InputHolder) holder;
                    // Passing the stored text restores the field when a recycled holder is
                    // rebound; the watcher then reports new edits back.
                    inputHolder.bind(data, ((PasswordChangeViewModel) dataSource).getCurrentPassword(), ((PasswordChangeViewModel) dataSource).getCurrentWatcher());
                    // The password variation combined with the text class masks the typed
                    // characters.
                    inputHolder.setInputType(TYPE_TEXT_VARIATION_PASSWORD | TYPE_CLASS_TEXT);
                    inputHolder.setIconTint(ContextCompat.getColor(context, R.color.color_white));
                    break;
                case NEW_PASSWORD:
                    inputHolder = (SettingsAdapter.InputHolder) holder;
                    inputHolder.bind(data, ((PasswordChangeViewModel) dataSource).getNewPassword(), ((PasswordChangeViewModel) dataSource).getNewWatcher());
                    inputHolder.setInputType(TYPE_TEXT_VARIATION_PASSWORD | TYPE_CLASS_TEXT);
                    inputHolder.setIconTint(ContextCompat.getColor(context, R.color.color_white));
                    break;
                case NEW_PASSWORD_CONFIRM:
                    inputHolder = (SettingsAdapter.InputHolder) holder;
                    inputHolder.bind(data, ((PasswordChangeViewModel) dataSource).getConfirmPassword(), ((PasswordChangeViewModel) dataSource).getConfirmWatcher());
                    // Only the confirm field gets Done, so Done there reaches the view model's
                    // editor listener and starts the change; the no-fullscreen flag keeps the
                    // keyboard from covering the whole screen.
                    inputHolder.setImeAction(IME_FLAG_NO_FULLSCREEN | IME_ACTION_DONE);
                    inputHolder.setInputType(TYPE_TEXT_VARIATION_PASSWORD | TYPE_CLASS_TEXT);
                    inputHolder.setEditorActionListener(((PasswordChangeViewModel) dataSource).getEditorActionListener());
                    inputHolder.setIconTint(ContextCompat.getColor(context, R.color.color_white));
                    break;
                case ERROR_MESSAGE:
                    SettingsAdapter.TextHolder textHolder = (SettingsAdapter.TextHolder) holder;
                    textHolder.bind(data);
                    // The error row's text is drawn in red.
                    textHolder.setTextColor(ContextCompat.getColor(context, R.color.color_red));
                    break;
                case CONFIRM:
                    SettingsAdapter.CenterButtonHolder buttonHolder = (SettingsAdapter.CenterButtonHolder) holder;
                    buttonHolder.bind(data);
                    break;
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
