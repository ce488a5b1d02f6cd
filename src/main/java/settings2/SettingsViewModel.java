/*
 * Builds the eleven settings rows in a fixed order. Each is an ICON_LABEL row whose value is a
 * SettingsCategory name and whose click calls one SettingsListener method. The first row depends
 * on sign-in state: signed in, it shows the user's email and opens the account screen; signed out,
 * it shows a sign-in label and opens sign-in, though both carry the ACCOUNT value. Rows are
 * written into the base class's item list in place, so a change in sign-in state shows only after
 * loadItems runs again and the adapter is notified. The selected category is kept here for the
 * adapter's tablet highlight.
 */
package settings2;

import android.app.Application;
import android.view.View;

import app.settings.BaseSettingsViewModel;
import app.settings.SettingItemData;

import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.springpink.R;

import compat.ContextColors;

import java.util.List;

public class SettingsViewModel extends BaseSettingsViewModel {
    /**
     * Null until setListener is called. Every click handler checks it, so clicks before then do
     * nothing.
     */
    private SettingsListener listener;
    private List<SettingItemData> rows;
    /**
     * Starts as GENERAL. A null set through setSelectedCategory makes the adapter highlight no
     * row.
     */
    private SettingsCategory selectedCategory = SettingsCategory.GENERAL;

    public SettingsViewModel(Application application) {
        super(application);
        // rows is the same list the base class returns from getItems, so adapters reading
        // getItems see these changes directly.
        rows = super.getItems();
        // Runs before any listener is set. This still works because each row's lambda reads the
        // listener field at click time, not at build time.
        loadItems();
    }

    public void loadItems() {
        // Clearing first keeps repeated calls from stacking rows; without it a second call would
        // leave 22 rows instead of 11.
        rows.clear();

        // Both branches give the row the ACCOUNT value, so the adapter treats it as the account
        // row either way. Only the title and the click target differ.
        if (FirebaseManager.getInstance().isSignedIn()) {
            rows.add(SettingItemData.builder()
                    .type(SettingType.ICON_LABEL)
                    .title(FirebaseManager.getInstance().getUserEmail())
                    .icon(ContextColors.getDrawable(context, R.drawable.icon_settings_account))
                    .value(SettingsCategory.ACCOUNT.name())
                    .listener((view -> onAccountClick(view)))
                    .build());
        } else {
            rows.add(SettingItemData.builder()
                    .type(SettingType.ICON_LABEL)
                    .title(context.getString(R.string.text_signin))
                    .icon(ContextColors.getDrawable(context, R.drawable.icon_settings_account))
                    .value(SettingsCategory.ACCOUNT.name())
                    .listener(view -> onSignInClick(view))
                    .build());
        }

        // Each value must equal a SettingsCategory name, because the adapter compares it to
        // getSelectedCategory().name() for the tablet highlight.
        rows.add(SettingItemData.builder()
                .type(SettingType.ICON_LABEL)
                .title(context.getString(R.string.text_in_app_purchases))
                .icon(ContextColors.getDrawable(context, R.drawable.icon_settings_iap))
                .value(SettingsCategory.IAP.name())
                .listener(view -> onInAppPurchasesClick(view))
                .build());

        rows.add(SettingItemData.builder()
                .type(SettingType.ICON_LABEL)
                .title(context.getString(R.string.text_theme))
                .icon(ContextColors.getDrawable(context, R.drawable.icon_settings_theme))
                .value(SettingsCategory.THEME.name())
                .listener(view -> onThemeClick(view))
                .build());

        rows.add(SettingItemData.builder()
                .type(SettingType.ICON_LABEL)
                .title(context.getString(R.string.text_task_management))
                .icon(ContextColors.getDrawable(context, R.drawable.icon_settings_task_management))
                .value(SettingsCategory.TASK_MANAGEMENT.name())
                .listener(view -> onTaskManagementClick(view))
                .build());

        rows.add(SettingItemData.builder()
                .type(SettingType.ICON_LABEL)
                .title(context.getString(R.string.text_group_management))
                .icon(ContextColors.getDrawable(context, R.drawable.icon_settings_group_management))
                .value(SettingsCategory.GROUP_MANAGEMENT.name())
                .listener(view -> onGroupManagementClick(view))
                .build());

        rows.add(SettingItemData.builder()
                .type(SettingType.ICON_LABEL)
                .title(context.getString(R.string.text_repeat))
                .icon(ContextColors.getDrawable(context, R.drawable.icon_settings_repeat_management))
                .value(SettingsCategory.REPEAT_MANAGEMENT.name())
                .listener(view -> onRepeatManagementClick(view))
                .build());

        rows.add(SettingItemData.builder()
                .type(SettingType.ICON_LABEL)
                .title(context.getString(R.string.text_done_task))
                .icon(ContextColors.getDrawable(context, R.drawable.icon_settings_completed_task))
                .value(SettingsCategory.DONE_TASK.name())
                .listener(view -> onDoneTaskClick(view))
                .build());

        rows.add(SettingItemData.builder()
                .type(SettingType.ICON_LABEL)
                .title(context.getString(R.string.text_general))
                .icon(ContextColors.getDrawable(context, R.drawable.icon_settings_general))
                .value(SettingsCategory.GENERAL.name())
                .listener(view -> onGeneralClick(view))
                .build());

        rows.add(SettingItemData.builder()
                .type(SettingType.ICON_LABEL)
                .title(context.getString(R.string.text_data_management))
                .icon(ContextColors.getDrawable(context, R.drawable.icon_settings_data_management))
                .value(SettingsCategory.DATA_MANAGEMENT.name())
                .listener(view -> onDataManagementClick(view))
                .build());

        rows.add(SettingItemData.builder()
                .type(SettingType.ICON_LABEL)
                .title(context.getString(R.string.text_help))
                .icon(ContextColors.getDrawable(context, R.drawable.icon_settings_help))
                .value(SettingsCategory.HELP.name())
                .listener(view -> onHelpClick(view))
                .build());

        // The last row's click leads to rateApp rather than an open* method.
        rows.add(SettingItemData.builder()
                .type(SettingType.ICON_LABEL)
                .title(context.getString(R.string.text_write_review))
                .icon(ContextColors.getDrawable(context, R.drawable.icon_settings_review))
                .value(SettingsCategory.REVIEW.name())
                .listener(view -> onReviewClick(view))
                .build());
    }

    /**
     * Each click handler follows this pattern: forward to the matching listener method, or do
     * nothing when no listener is set.
     */
    private void onGeneralClick(View v) {
        if (listener != null) {
            listener.openGeneral();
        }
    }

    private void onDataManagementClick(View v) {
        if (listener != null) {
            listener.openDataManagement();
        }
    }

    private void onAccountClick(View v) {
        if (listener != null) {
            listener.openAccount();
        }
    }

    private void onSignInClick(View v) {
        if (listener != null) {
            listener.openSignIn();
        }
    }


    private void onInAppPurchasesClick(View v) {
        if (listener != null) {
            listener.openInAppPurchases();
        }
    }

    private void onThemeClick(View v) {
        if (listener != null) {
            listener.openTheme();
        }
    }

    private void onTaskManagementClick(View v) {
        if (listener != null) {
            listener.openTaskManagement();
        }
    }

    private void onGroupManagementClick(View v) {
        if (listener != null) {
            listener.openGroupManagement();
        }
    }

    private void onRepeatManagementClick(View v) {
        if (listener != null) {
            listener.openRepeatManagement();
        }
    }

    private void onDoneTaskClick(View v) {
        if (listener != null) {
            listener.openDoneTask();
        }
    }

    private void onHelpClick(View v) {
        if (listener != null) {
            listener.openHelp();
        }
    }

    /**
     * Maps the review row to rateApp, which the fragment handles with a store intent instead of a
     * fragment name.
     */
    private void onReviewClick(View v) {
        if (listener != null) {
            listener.rateApp();
        }
    }

    /**
     * Does not notify the adapter. SettingsFragment.selectCategory calls notifyDataSetChanged
     * after setting it.
     */
    public void setSelectedCategory(SettingsCategory category) {
        this.selectedCategory = category;
    }

    /**
     * Replaces any earlier listener, so the fragment that called last receives all row clicks.
     */
    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    public SettingsCategory getSelectedCategory() {
        return selectedCategory;
    }

    /**
     * Constants' names are stored as row values and matched by name() in the adapter, so renaming
     * one changes which row is highlighted. The rows' display order comes from loadItems.
     */
    public enum SettingsCategory {
        ACCOUNT(1), IAP(2), THEME(3), TASK_MANAGEMENT(4), GROUP_MANAGEMENT(5), REPEAT_MANAGEMENT(6), DONE_TASK(7), GENERAL(8), DATA_MANAGEMENT(9), HELP(10), REVIEW(11);
        SettingsCategory(int order) {
        }
    }

}
