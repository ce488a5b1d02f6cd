/*
 * Binds the reset form's rows, styling the three rows tagged with an ItemType value and leaving
 * untagged rows to the base adapter. In account mode the e-mail row shows the signed-in user's
 * address and cannot be edited; otherwise it shows the view model's e-mail and feeds edits back
 * through its text watcher.
 */
package password;

import android.content.Context;
import android.text.InputType;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingItemData;
import app.settings.SettingsAdapter;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.springpink.R;

import compat.ContextColors;

/**
 * Adapter that shows the items built by {@link ForgotPasswordViewModel}.
 */
public class PasswordFormAdapter extends SettingsAdapter
{
    private Context context;
    /**
     * True when the fragment opened with a custom title; it selects the locked, account-address
     * variant of the e-mail row.
     */
    private boolean useAccountEmail;

    public PasswordFormAdapter(Context context,
                               LifecycleOwner owner,
                               ForgotPasswordViewModel dataSource,
                               boolean useAccountEmail)
    {
        this.context = context;
        this.lifecycleOwner = owner;
        this.dataSource = dataSource;
        this.useAccountEmail = useAccountEmail;
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position)
    {
        SettingItemData item = dataSource.getItems()
            .get(position);

        // Only tagged rows carry a value; valueOf throws IllegalArgumentException for a value that
        // is not an ItemType name, so no other value may be set on a row.
        if (item.getValue() != null)
        {
            switch (ForgotPasswordViewModel.ItemType.valueOf(item.getValue()))
            {
                case EMAIL:
                    InputHolder inputHolder = (InputHolder) holder;
                    // No watcher is attached in this branch, so this row never changes the view
                    // model's email; it keeps what the fragment set with setEmail.
                    if (useAccountEmail)
                    {
                        inputHolder.bind(item,
                            FirebaseManager.getInstance().getUserEmail(),
                            null);
                        inputHolder.setInputEnabled(false);
                    }
                    else
                    {
                        inputHolder.bind(item,
                            ((ForgotPasswordViewModel) dataSource).getEmail(),
                            ((ForgotPasswordViewModel) dataSource).getEmailWatcher());
                        inputHolder.setInputEnabled(true);
                    }
                    inputHolder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    // The Done-key listener is attached in both modes, so pressing Done submits
                    // the view model's e-mail either way.
                    inputHolder.setEditorActionListener(((ForgotPasswordViewModel) dataSource).getEditorActionListener());
                    inputHolder.setIconTint(ContextColors.getColor(context,
                        R.color.color_white));
                    break;
                case ERROR_MESSAGE:
                    TextHolder textHolder = (TextHolder) holder;
                    textHolder.bind(item);
                    textHolder.setTextColor(ContextColors.getColor(context,
                        R.color.color_red));
                    break;
                case APPLY:
                    CenterButtonHolder centerButtonHolder = (CenterButtonHolder) holder;
                    centerButtonHolder.bind(item);
                    break;
                default:
                    break;
            }
        }
        else
        {
            super.onBindViewHolder(holder,
                position);
        }
    }
}
