/*
 * Binds account rows by the AccountItemType name stored in each item's value, filling in text that
 * depends on live state before handing the item to its holder. The view model builds EMAIL as a
 * SECTION row, the change and reset rows as COMMON_ARROW, sign-out and delete as CENTER_BUTTON and
 * devices as COMMON_LABEL_RECT, and each cast in the switch relies on that pairing. Rows without a
 * value, such as spacers and the device-list heading, go to the settings superclass.
 */
package app.account;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountViewModel.AccountItemType;
import app.settings.SettingsAdapter;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.springpink.R;

import java.util.Map;

public class AccountAdapter extends SettingsAdapter {
    private Context context;

    public AccountAdapter(Context context,
                          LifecycleOwner lifecycleOwner,
                          AccountViewModel dataSource) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.dataSource = dataSource;
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position indexes the list the view model fills in bindDevices, so the cast holds only
        // while that list contains AccountItemData.
        AccountItemData item = (AccountItemData) dataSource.getItems().get(position);
        if(item.getValue() != null) {
            // valueOf reverses the name() stored by buildItems and bindDevices; any other non-null
            // string would throw IllegalArgumentException.
            AccountItemType itemType = AccountItemType.valueOf(item.getValue());
            switch(itemType) {
                case EMAIL:
                    SectionHolder sectionHolder = (SectionHolder) holder;
                    // The title is rebuilt on every bind with the current user email, giving the
                    // account title followed by the address in parentheses.
                    item.setTitle(String.format("%s(%s)", context.getString(R.string.title_account_info),
                            FirebaseManager.getInstance().getUserEmail()));
                    sectionHolder.bind(item);
                    break;
                case EMAIL_CHANGE:
                    ArrowHolder emailChangeHolder = (ArrowHolder) holder;
                    emailChangeHolder.bind(item);
                    break;
                case PASSWORD_CHANGE:
                    ArrowHolder changePasswordHolder = (ArrowHolder) holder;
                    changePasswordHolder.bind(item);
                    break;
                case PASSWORD_RESET:
                    ArrowHolder resetPasswordHolder = (ArrowHolder) holder;
                    resetPasswordHolder.bind(item);
                    break;
                case SIGN_OUT:
                    CenterButtonHolder signoutHolder = (CenterButtonHolder) holder;
                    signoutHolder.bind(item);
                    break;
                case DELETE_ACCOUNT:
                    CenterButtonHolder deleteHolder = (CenterButtonHolder) holder;
                    deleteHolder.bind(item);
                    deleteHolder.setColor(context.getColor(R.color.color_red));
                    break;
                case DEVICE_INFO:
                    Map deviceInfo = item.getDeviceInfo();
                    LabelRectHolder deviceInfoHolder = (LabelRectHolder) holder;
                    // Each device map must hold non-null name, uid and model entries, since
                    // toString is called on all three.
                    item.setTitle(deviceInfo.get("name").toString());
                    // The device whose uid matches the current uid is labelled as this connection
                    // and gets no sign-out label; any other device shows the sign-out text.
                    if(deviceInfo.get("uid").toString().equals(
                            BaseApp.getInstance().getRepository().getCurrentUid()))
                    {
                        item.setDesc(String.format("%s (%s)", deviceInfo.get("model").toString(),
                                context.getString(R.string.text_current_conn_device)));
                        item.setExtraTitle(null);
                    }
                    else {
                        item.setDesc(deviceInfo.get("model").toString());
                        item.setExtraTitle(context.getString(R.string.text_signout_device));
                    }
                    deviceInfoHolder.bind(item);
                    deviceInfoHolder.bindWithClick(item, true);
                    break;
            }
            // Returning here keeps the superclass from binding valued rows a second time.
            return;
        }

        super.onBindViewHolder(holder, position);
    }
}
