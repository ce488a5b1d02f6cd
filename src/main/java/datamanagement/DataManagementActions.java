/*
 * Operations that the data-management setting rows ask for, carried out by the screen that shows
 * them.
 */
package datamanagement;

// 아이템 클릭에 대한 콜백
public interface DataManagementActions {

    void syncManually();
    void resetSync();
    void confirmDeleteAllTasks();
    void confirmDeleteAllGroupTasks();
    void backupToDropbox();
    void backupViaEmail();
    void showDropboxGuide();
    void showEmailGuide();

}
