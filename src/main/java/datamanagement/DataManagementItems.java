/*
 * Builds the ordered list of setting rows for the data-management screen and forwards each row's
 * click to a DataManagementActions target supplied through setActions. The rows are added once, in
 * the constructor, to the list the base ViewModel exposes. A sync section appears only if
 * FirebaseManager reports a signed-in user at that moment, followed by the delete, backup and help
 * sections, each ending in a blank spacer. Each click handler ignores the clicked View and calls
 * the matching action.
 */
package datamanagement;

import android.app.Application;
import android.view.View;

import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.springpink.R;

import app.settings.BaseSettingsViewModel;
import app.settings.SettingItemData;

import java.util.List;

public class DataManagementItems extends BaseSettingsViewModel {

    private DataManagementActions actions;
    /**
     * Holds the list super.getItems() returned during construction; the constructor adds rows to
     * it directly.
     */
    private List<SettingItemData> items = super.getItems();

    public DataManagementItems(Application application) {
        super(application);

        // 데이터 동기화
        if (FirebaseManager.getInstance().isSignedIn()) {
            items.add(SettingItemData.builder().type(SettingType.SECTION).title(context.getString(R.string.text_data_management)).build());
            items.add(SettingItemData.builder()
                    .type(SettingType.COMMON_LABEL)
                    .title(context.getString(R.string.text_sync_manual))
                    .listener(this::onSyncManualClick)
                    .build());
            items.add(SettingItemData.builder()
                    .type(SettingType.COMMON_LABEL)
                    .title(context.getString(R.string.text_sync_reset))
                    .desc(context.getString(R.string.text_sync_reset_desc))
                    .listener(this::onSyncResetClick)
                    .build());
        }

        // 전체 데이터 삭제
        items.add(SettingItemData.builder().type(SettingType.SECTION).title(context.getString(R.string.text_delete_data)).build());
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_LABEL)
                .title(context.getString(R.string.text_delete_all_task))
                .listener(this::onDeleteAllTasksClick)
                .build());
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_LABEL)
                .title(context.getString(R.string.text_delete_all_group_task))
                .listener(this::onDeleteAllGroupTasksClick)
                .build());
        // Spacer rows are height 10 after the delete and backup sections and 1 at the very end.
        items.add(SettingItemData.builder().type(SettingType.BLANK).height(10).build());

        // 데이터 백업
        items.add(SettingItemData.builder().type(SettingType.SECTION).title(context.getString(R.string.text_data_backup)).build());
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_LABEL)
                .title(context.getString(R.string.text_data_backup_dropbox))
                .listener(this::onBackupDropboxClick)
                .build());
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_LABEL)
                .title(context.getString(R.string.text_data_backup_email))
                .listener(this::onBackupEmailClick)
                .build());
        items.add(SettingItemData.builder().type(SettingType.BLANK).height(10).build());

        // 데이터 백업 도움말
        items.add(SettingItemData.builder().type(SettingType.SECTION).title(context.getString(R.string.text_help)).build());
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_LABEL)
                .title(context.getString(R.string.text_guide_dropbox))
                .listener(this::onGuideDropboxClick)
                .build());
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_LABEL)
                .title(context.getString(R.string.text_guide_email))
                .listener(this::onGuideEmailClick)
                .build());
        items.add(SettingItemData.builder().type(SettingType.BLANK).height(1).build());
    }

    // 클릭에 대한 콜백
    private void onSyncManualClick(View view) {
        // Both sync handlers skip the call while no actions target has been set.
        if (actions != null)
            actions.syncManually();
    }

    // 클릭에 대한 콜백
    private void onSyncResetClick(View view) {
        if (actions != null)
            actions.resetSync();
    }

    // 클릭에 대한 콜백
    private void onDeleteAllTasksClick(View view) {
        actions.confirmDeleteAllTasks();
    }

    // 클릭에 대한 콜백
    private void onDeleteAllGroupTasksClick(View view) {
        actions.confirmDeleteAllGroupTasks();
    }

    // 클릭에 대한 콜백
    private void onBackupDropboxClick(View view) {
        actions.backupToDropbox();
    }

    // 클릭에 대한 콜백
    private void onBackupEmailClick(View view) {
        actions.backupViaEmail();
    }

    // 클릭에 대한 콜백
    private void onGuideDropboxClick(View view) {
        actions.showDropboxGuide();
    }

    private void onGuideEmailClick(View view) {
        actions.showEmailGuide();
    }

    // 프래그먼트에서 인터페이스를 받아와서 여기서 setting
    public void setActions(DataManagementActions actions) {
        // The fragment passes itself from onCreateView, and the last call wins.
        this.actions = actions;
    }

}
