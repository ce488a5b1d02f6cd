/*
 * Binds the account-deletion rows built by AccountDeleteViewModel into view holders. Each row's
 * value string is turned back into an ItemType, which picks the holder cast and the styling.
 * Spacer rows are left to SettingsAdapter. The last bound confirm-button holder is kept so that
 * password edits can switch the button on or off without a rebind.
 */
package accountdelete;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingItemData;
import app.settings.SettingsAdapter;

import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.springpink.R;

import compat.ContextColors;

/**
 * account delete settings adapter.
 * <p>AccountDeleteAdapter</p>
 */
public class AccountDeleteAdapter extends SettingsAdapter {

    private Context context;

    /**
     * Confirm-button holder from the most recent CONFIRM bind. It stays null until that row is
     * first bound, and until then updateConfirmButton does nothing.
     */
    private CenterButtonHolder confirmHolder;

    /**
     * instance 생성자.
     *
     * @param context
     * @param lifecycleOwner
     * @param viewModel
     */
    public AccountDeleteAdapter(Context context, LifecycleOwner lifecycleOwner, AccountDeleteViewModel viewModel) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.dataSource = viewModel;
        this.setHasStableIds(true);
    }

    /**
     * update confirm button.
     */
    public void updateConfirmButton() {
        if (confirmHolder != null) {
            AccountDeleteViewModel viewModel = (AccountDeleteViewModel) dataSource;
            // Active only while the entered password is non-empty: one typed character enables it,
            // and clearing the field disables it again.
            confirmHolder.setActive(!TextUtils.isEmpty(viewModel.getPassword()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AccountDeleteViewModel viewModel = (AccountDeleteViewModel) dataSource;
        SettingItemData itemData = viewModel.getItems().get(position);

        if (itemData.getValue() == null) {
            super.onBindViewHolder(holder, position);
        } else {
            // Values are written from ItemType.name(), so valueOf maps them back. A value that is
            // not a constant name would throw IllegalArgumentException.
            AccountDeleteViewModel.ItemType itemType = AccountDeleteViewModel.ItemType.valueOf(itemData.getValue());

            switch (itemType) {
                case HEADER:
                    TextBoxHolder textBoxHolder = (TextBoxHolder) holder;
                    textBoxHolder.bind(itemData);
                    break;
                case EMAIL:
                    InputHolder inputHolder = (InputHolder) holder;
                    // Shows the signed-in user's address with no watcher, and the next line makes
                    // it read-only.
                    inputHolder.bind(itemData, FirebaseManager.getInstance().getUserEmail(), null);
                    inputHolder.setInputEnabled(false);
                    inputHolder.setIconTint(ContextColors.getColor(context, R.color.color_white));
                    break;
                case PASSWORD:
                    inputHolder = (InputHolder) holder;
                    // The watcher stores every edit in the view model. Binding with getPassword()
                    // keeps the typed text when showError rebuilds and rebinds the list.
                    inputHolder.bind(itemData, viewModel.getPassword(), viewModel.getPasswordWatcher());
                    // Done on the keyboard reaches the editor action listener, which requests
                    // deletion the same way the confirm button does.
                    inputHolder.setImeAction(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_FULLSCREEN);
                    inputHolder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    inputHolder.setEditorActionListener(viewModel.getEditorActionListener());
                    inputHolder.setIconTint(ContextColors.getColor(context, R.color.color_white));
                    break;
                case ERROR_MESSAGE:
                    TextHolder messageHolder = (TextHolder) holder;
                    messageHolder.bind(itemData);
                    messageHolder.setTextColor(ContextColors.getColor(context, R.color.color_red));
                    break;
                case CONFIRM:
                    CenterButtonHolder buttonHolder = (CenterButtonHolder) holder;
                    buttonHolder.bind(itemData);
                    buttonHolder.setColor(context.getColor(R.color.color_red));
                    // Stored before updateConfirmButton so that every bind sets the button from
                    // the current password.
                    this.confirmHolder = buttonHolder;
                    updateConfirmButton();
                    break;
            }
        }
    }
}
