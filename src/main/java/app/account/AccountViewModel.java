/*
 * Builds the account screen's row list and posts a refresh signal through resultLiveData when it
 * is ready. buildItems creates fixed header and footer rows, then loadDevices asks Firebase for
 * registered devices, and bindDevices puts the header, an optional device section and the footer
 * into the list shared with the parent view model, which the adapter reads. Row listeners route
 * clicks to the AccountActions listener set by the fragment, and a click is dropped while no
 * listener is set.
 */
package app.account;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.settings.BaseSettingsViewModel;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.springpink.R;

import app.binding.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountViewModel extends BaseSettingsViewModel {
    private AccountActions listener;
    private List<AccountItemData> headerItems;
    private List<AccountItemData> footerItems;
    /**
     * Reset by loadDevices before each fetch and refilled by bindDevices.
     */
    private List<AccountItemData> deviceItems;
    public enum AccountItemType {
        EMAIL(1),
        EMAIL_CHANGE(2),
        PASSWORD_CHANGE(3),
        PASSWORD_RESET(4),
        SIGN_OUT(5),
        DELETE_ACCOUNT(6),
        DEVICE_INFO(7);

        AccountItemType(int code) {}
    }

    /**
     * 保持数据状态，配合Adapter使用。
     */
    private MutableLiveData<Resource<Integer>> resultLiveData = new MutableLiveData<>();
    /**
     * 引用父类的选项列表。
     */
    private List<AccountItemData> items =
            super.getItems();

    private void onChangeEmailClick(View view) {
        if(listener != null) {
            listener.onChangeEmail();
        }
    }

    private void onChangePasswordClick(View view) {
        if(listener != null) {
            listener.onChangePassword();
        }
    }

    private void onResetPasswordClick(View view) {
        if(listener != null) {
            listener.onResetPassword();
        }
    }

    private void onSignOutClick(View view) {
        if(listener != null) {
            // The main sign-out row always passes the current uid, which the fragment treats as
            // signing out this device.
            listener.onSignOut(BaseApp.getInstance()
                    .getRepository().getCurrentUid());
        }
    }

    private void onDeleteAccountClick(View view) {
        if(listener != null) {
            listener.onDeleteAccount();
        }
    }

    private void onDeviceSignOutClick(Map deviceInfo, View view) {
        if(listener != null) {
            // Device rows pass their stored uid, so the fragment can tell remote devices from this
            // one.
            listener.onSignOut(deviceInfo.get("uid").toString());
        }
    }

    /**
     * Requires buildItems to have set headerItems and footerItems and loadDevices to have set
     * deviceItems. Example: two devices give 4 header rows, a spacer, a heading, 2 device rows and
     * 4 footer rows, 12 in all; an empty list gives 8 rows and no device section.
     */
    private void bindDevices(List list) {
        // The list is rebuilt from scratch on every result, so repeated loads never duplicate
        // rows.
        items.clear();
        items.addAll(headerItems);
        if(list.size() > 0) {
            items.add(AccountItemData.builder()
                    .type(SettingType.BLANK)
                    .height(20)
                    .build());
            items.add(AccountItemData.builder()
                    .type(SettingType.SECTION)
                    .title(context.getString(R.string.text_signed_device_list))
                    .build());
            deviceItems.clear();
            for(Map deviceInfo : (List<Map>)list) {
                AccountItemData signOutItem = AccountItemData.builder()
                        .type(SettingType.COMMON_LABEL_RECT)
                        .value(AccountItemType.DEVICE_INFO.name())
                        .build();
                signOutItem.setDeviceInfo(deviceInfo);
                // Each listener captures its own map, so a click reports that row's device.
                signOutItem.setListener((view) -> {
                    onDeviceSignOutClick(deviceInfo, view);
                });
                deviceItems.add(signOutItem);
            }
            items.addAll(deviceItems);
        }
        items.addAll(footerItems);

        /**
         * 刷新UI
         */
        resultLiveData.setValue(new Resource<>(1));
    }

    public AccountViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Resource<Integer>> getResultLiveData() {
        return resultLiveData;
    }

    /**
     * 为账户页面创建需要的选项。
     * 包括：设备列表、账户选项、退出选项。
     */
    public void buildItems() {
        /**
         * 准备头部数据。包括：账户信息、账户选项。
         */
        headerItems = new ArrayList<>();
        headerItems.add(AccountItemData.builder()
                .type(SettingType.SECTION)
                .value(AccountItemType.EMAIL.name())
                .build());
        headerItems.add(AccountItemData.builder()
                .type(SettingType.COMMON_ARROW)
                .title(context.getString(R.string.text_change_email))
                .value(AccountItemType.EMAIL_CHANGE.name())
                .listener((view) -> {
                    onChangeEmailClick(view);
                })
                .build());
        headerItems.add(AccountItemData.builder()
                .type(SettingType.COMMON_ARROW)
                .title(context.getString(R.string.text_change_password))
                .value(AccountItemType.PASSWORD_CHANGE.name())
                .listener((view) -> {
                    onChangePasswordClick(view);
                })
                .build());
        headerItems.add(AccountItemData.builder()
                .type(SettingType.COMMON_ARROW)
                .title(context.getString(R.string.text_reset_password))
                .value(AccountItemType.PASSWORD_RESET.name())
                .listener((view) -> {
                    onResetPasswordClick(view);
                })
                .build());

        /**
         * 准备尾部数据。
         */
        footerItems = new ArrayList<>();
        footerItems.add(AccountItemData.builder()
                .type(SettingType.BLANK)
                .height(40)
                .build());
        footerItems.add(AccountItemData.builder()
                .type(SettingType.CENTER_BUTTON)
                .title(context.getString(R.string.text_signout))
                .value(AccountItemType.SIGN_OUT.name())
                .listener((view) -> {
                    onSignOutClick(view);
                })
                .build());
        footerItems.add(AccountItemData.builder()
                .type(SettingType.BLANK)
                .height(20)
                .build());
        footerItems.add(AccountItemData.builder()
                .type(SettingType.CENTER_BUTTON)
                .title(context.getString(R.string.text_account_delete))
                .value(AccountItemType.DELETE_ACCOUNT.name())
                .listener((view) -> {
                    onDeleteAccountClick(view);
                })
                .build());

        /**
         * 加载连接设备。
         */
        loadDevices();
    }

    /**
     * 加载账户登录过的设备。
     */
    public void loadDevices() {
        // A new list is assigned before the async call, so bindDevices always has a list to clear.
        deviceItems = new ArrayList<>();
        // Rows change only when this callback runs; until then the list keeps its previous
        // content.
        FirebaseManager.getInstance().loadRegisteredDevices((list) -> {
            bindDevices(list);
        });
    }

    public void setListener(AccountActions listener) {
        this.listener = listener;
    }
}
