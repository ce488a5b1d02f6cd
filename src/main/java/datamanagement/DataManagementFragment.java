/*
 * Hosts the data-management settings popup and carries out each action its rows request. These are
 * a manual or reset sync, deleting all tasks or all group tasks after two confirmations, and
 * backing up the database by email or to Dropbox. Heavy work runs on the diskIO or networkIO
 * executors and hops back through executors.mainThread(); a loading indicator shown at the start
 * is hidden by onMessageEvent, onPause or deleteBackupFile. Both backup paths copy the live
 * database to a temporary backup database, prune that copy, ship a file and then delete the
 * temporary files. The Dropbox path chains a token lookup, an OAuth round trip across onResume, an
 * account fetch and the upload.
 */
package datamanagement;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.dropbox.core.android.Auth;
import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import app.common.DeviceUtils;
import app.common.FetchTask;
import app.common.TaskDbHelper;
import app.common.ThemeResources;
import app.prefs.AppConfig;
import app.ui.base.BasePopupFragment;
import app.ui.drag.ItemDragHelper;

import com.dropbox.core.v2.users.FullAccount;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.StandardHttpRequestor;

import com.dropbox.core.v2.DbxClientV2;

import com.dropbox.core.v2.files.FileMetadata;

public class DataManagementFragment extends BasePopupFragment implements DataManagementActions {

    /**
     * Created in onCreateView and nulled in onDestroyView; it supplies the rows and routes their
     * clicks back to this fragment through setActions.
     */
    private DataManagementItems viewModel;

    /**
     * Set while the Dropbox login activity is expected in front; onResume reads it to finish
     * linking once the user returns, and only checkDropboxLink and completeDropboxLink write it.
     */
    private boolean waitingForDropboxAuth;
    /**
     * Name of the shared copy made by createBackupAndEmail in the app's files directory, kept so
     * onActivityResult can delete it after the chooser returns; null until the first email backup.
     */
    private String backupFileName;

    @Override
    public void onPause() {
        super.onPause();
        // Drops any spinner still showing when the fragment leaves the foreground, since the event
        // that would hide it may arrive later.
        hideLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding.setTitle(getString(R.string.title_data_management));

        // Scoped to this fragment, so the rows built in the DataManagementItems constructor are
        // reused when the view is created again for the same fragment.
        viewModel = ViewModelProviders.of(this).get(DataManagementItems.class);
        // Must happen before any row can be clicked, because every row listener calls into this
        // interface.
        viewModel.setActions(this);    // 설정값 ClickListener
        adapter = new DataManagementAdapter(getViewLifecycleOwner(), viewModel);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Drag & Drop Helper
        touchHelper = new ItemDragHelper(getActivity(), binding.recyclerView, adapter, new int[]{3, viewModel.getItems().size() - 1});

        if (listener != null)
            listener.onAttachFragment(this);

        return binding.getRoot();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEvent event) {
        // TASK_CHANGED and GROUP_CHANGED hide the loading indicator the delete and sync actions
        // leave showing; every other event type goes to the base class.
        switch (event.getType()) {
            case TASK_CHANGED: // fallthrough
            case GROUP_CHANGED:
                hideLoading();
                break;
            default:
                super.onMessageEvent(event);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ViewModel reference once the view is gone; the next onCreateView fetches it
        // again.
        if (viewModel != null) viewModel = null;
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row so each is redrawn when the fragment comes back.
        adapter.notifyDataSetChanged();
        // When the login activity opened by startDropboxLogin hands control back, resuming is the
        // cue to collect the token, and that lookup runs off the main thread.
        if (waitingForDropboxAuth) executors.diskIO().execute(this::completeDropboxLink);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 백업 임시 파일 삭제.
        if (requestCode == 120) {
            File backup = requireContext().getDatabasePath("do_backup.newsu1do");
            if (backup.exists()) backup.delete();

            File backup_journal = requireContext().getDatabasePath("do_backup.newsu1do-journal");
            if (backup_journal.exists()) backup_journal.delete();

            // Only createBackupAndEmail sets backupFileName; null means no shared copy was made by
            // this instance.
            if (backupFileName != null) {
                File db_to_zip = requireContext().getFileStreamPath(backupFileName);
                if (db_to_zip.exists()) db_to_zip.delete();
            }
        }
    }

    //// Email
    @Override
    public void backupViaEmail() {
        // Nothing in the email path hides this directly; onPause does once the chooser activity
        // comes to the front.
        showLoading();
        executors.diskIO().execute(this::createBackupAndEmail);
    }

    /**
     * Runs on diskIO. The live database is copied to a temporary backup database, and TaskDbHelper
     * opens that copy to add a column and delete unused rows, so the live file is not altered. The
     * pruned copy is copied again into the files directory, which is where the FileProvider share
     * reads from, and the Uri is handed to the main thread.
     */
    private void createBackupAndEmail() {
        String appName = AppConfig.getInstance().getAppName();
        // sdf formats the time shown in the email body, while file_sdf yields twelve digits, two
        // each for year, month, day, hour, minute and second, used in the file name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat file_sdf = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
        // Two backups started within the same second get the same name.
        backupFileName = String.format("%s%s", file_sdf.format(new Date()), "_do.newsu1do");

        // The subject template takes the app name; the content template takes the app name and
        // then the formatted time.
        String subject = String.format(getString(R.string.text_data_backup_email_subject), appName);
        String content = String.format(getString(R.string.text_data_backup_email_content), appName, sdf.format(new Date()));

        // 백업 DB를 공유하기 위해 임시파일로 만들기 (FileProvider를 이용하기 위해 내부폴더 FileStreamPath 사용)
        DeviceUtils.copyFile(
                requireContext().getDatabasePath("do.newsu1do").getAbsolutePath(),
                requireContext().getDatabasePath("do_backup.newsu1do").getAbsolutePath()
        );
        // Opened on the backup file name, so the column addition and row pruning below change only
        // the copy.
        TaskDbHelper dbHelper = new TaskDbHelper(BaseApp.getInstance(), "do_backup.newsu1do");
        dbHelper.addLocalNotificationColumn();
        dbHelper.deleteUnusedRows();

        // 공유를 위한 임시 파일 생성
        DeviceUtils.copyFile(
                requireContext().getDatabasePath("do_backup.newsu1do").getAbsolutePath(),
                requireContext().getFileStreamPath(backupFileName).getAbsolutePath()
        );

        // DB 전송
        Uri uri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", requireContext().getFileStreamPath(backupFileName));

        // Starting an activity has to happen on the main thread, so the chooser is launched there.
        executors.mainThread().execute(() -> sendBackupEmail(subject, content, uri));
    }

    private void sendBackupEmail(String subject, String content, Uri uri) {
        // ACTION_SEND_MULTIPLE takes EXTRA_STREAM as a list, here holding only the backup Uri; the
        // recipient array is empty so the user fills it in.
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[0]);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
                new ArrayList<Uri>(Arrays.asList(uri)));
        intent.setType("text/*");

        // The result for request code 120 reaches onActivityResult, which deletes the temporary
        // files.
        startActivityForResult(Intent.createChooser(intent, "Send"), 120);
    }

    //// TASK 전체 삭제하기
    @Override
    public void confirmDeleteAllTasks() {
        // First of two confirmations; cancel on either dialog dismisses with no action, and only
        // the second dialog's delete button starts the deletion.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        View titleView = ThemeResources.getSharedInstance().createTitleView(getString(R.string.dialog_title_delete_all_task));
        builder.setCustomTitle(titleView);
        builder.setNegativeButton(getString(R.string.text_cancel), null);
        builder.setPositiveButton(getString(R.string.text_delete), (dialog, whichButton) -> showDeleteAllTasksFinalDialog(dialog, whichButton));
        builder.show();
    }

    private void showDeleteAllTasksFinalDialog(DialogInterface dialog, int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        View titleView = ThemeResources.getSharedInstance().createTitleView(getString(R.string.dialog_title_delete_all_task_sub));
        builder.setCustomTitle(titleView);
        builder.setNegativeButton(getString(R.string.text_cancel), null);
        builder.setPositiveButton(getString(R.string.text_delete), (dialog2, which2) -> onDeleteAllTasksConfirmed(dialog2, which2));
        builder.show();
    }

    private void onDeleteAllTasksConfirmed(DialogInterface dialog, int whichButton) {
        // The spinner stays until onMessageEvent receives TASK_CHANGED or GROUP_CHANGED, or until
        // onPause.
        showLoading();
        executors.diskIO().execute(this::deleteAllTasksData);
    }

    /**
     * Runs on diskIO: removes every task from the repository, queues an upload of the change to
     * the server, then posts SET_FRESH_CONDITION on the EventBus.
     */
    private void deleteAllTasksData() {
        repository.deleteAllTasks();
        FirebaseManager.getInstance().queueSyncToServer();

        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SET_FRESH_CONDITION));
    }

    //// GROUP 전체 삭제하기
    @Override
    public void confirmDeleteAllGroupTasks() {
        // Same two-step confirmation as confirmDeleteAllTasks, for group tasks.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        View titleView = ThemeResources.getSharedInstance().createTitleView(getString(R.string.dialog_title_delete_all_group_task));
        builder.setCustomTitle(titleView);
        builder.setNegativeButton(getString(R.string.text_cancel), null);
        builder.setPositiveButton(getString(R.string.text_delete), (dialog, whichButton) -> showDeleteAllGroupTasksFinalDialog(dialog, whichButton));
        builder.show();
    }

    private void showDeleteAllGroupTasksFinalDialog(DialogInterface dialog, int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        View titleView = ThemeResources.getSharedInstance().createTitleView(getString(R.string.dialog_title_delete_all_group_task_sub));
        builder.setCustomTitle(titleView);
        builder.setNegativeButton(getString(R.string.text_cancel), null);
        builder.setPositiveButton(R.string.text_delete, (dialog2, which2) -> onDeleteAllGroupTasksConfirmed(dialog2, which2));
        builder.show();
    }

    private void onDeleteAllGroupTasksConfirmed(DialogInterface dialog, int whichButton) {
        showLoading();
        // A static method reference: the work reaches the repository through BaseApp, so the
        // queued job holds no reference to this fragment.
        executors.diskIO().execute(DataManagementFragment::deleteAllGroupTasksData);
    }

    /**
     * Same sequence as deleteAllTasksData, with a widget notification between the delete and the
     * sync queueing.
     */
    private static void deleteAllGroupTasksData() {
        BaseApp.getInstance().getRepository().deleteAllGroupTasks();
        BaseApp.getInstance().notifyWidgetGroupChanged();
        FirebaseManager.getInstance().queueSyncToServer();

        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SET_FRESH_CONDITION));
    }

    //// FIREBASE
    @Override
    public void syncManually() {
        showLoading();
        // The server refresh runs on the networkIO executor; hiding the spinner is left to
        // onMessageEvent or onPause.
        executors.networkIO().execute(DataManagementFragment::syncFirebaseNow);
    }

    private static void syncFirebaseNow() {
        FirebaseManager.getInstance().refreshFromServer();
    }

    @Override
    public void resetSync() {
        showLoading();
        // Same pattern as syncManually, but calls resetSyncData instead of refreshFromServer.
        executors.networkIO().execute(DataManagementFragment::syncFirebaseReset);
    }

    private static void syncFirebaseReset() {
        FirebaseManager.getInstance().resetSyncData();
    }

    /*
     * Backup to Dropbox
     */
    @Override
    public void backupToDropbox() {
        // A stored token goes straight to the account check; without one the OAuth flow runs
        // first. checkDropboxLink and completeDropboxLink call this method again once they save a
        // token, so the second pass takes the first branch.
        String access_token = getDropboxToken();
        if (access_token != null) fetchDropboxAccount();
        else startDropboxAuth();
    }

    // 백업하고자 하는 DB를 임시로 내부 디렉토리에 저장한 뒤 업로드한다. (File IO)
    private void uploadBackupFile(DbxClientV2 client) {
        // Reached on diskIO through onDropboxClientReady. The outer try covers making the pruned
        // copy and the inner one the upload; the finally hands cleanup to the main thread, so the
        // spinner is hidden and the temporary file removed whatever happened.
        try {
            // 백업 DB를 임시파일로 만들기
            DeviceUtils.copyFile(
                    requireContext().getDatabasePath("do.newsu1do").getAbsolutePath(),
                    requireContext().getDatabasePath("do_backup.newsu1do").getAbsolutePath()
            );
            TaskDbHelper dbHelper = new TaskDbHelper(BaseApp.getInstance(), "do_backup.newsu1do");
            dbHelper.addLocalNotificationColumn();
            dbHelper.deleteUnusedRows();

            SimpleDateFormat file_sdf = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
            // The uploaded name is the configured prefix, then the twelve-digit timestamp, then
            // ".newsu1do".
            String fileName = String.format("%s%s%s", AppConfig.getInstance().getBackupFilePrefix(),
                    file_sdf.format(new Date()), ".newsu1do");

            // try-with-resources closes the stream whether or not the upload succeeds, before the
            // finally deletes the file it reads.
            try (InputStream in = new FileInputStream(requireContext().getDatabasePath("do_backup.newsu1do"))) {
                // Upload the file to the root folder
                FileMetadata metadata = client.files().uploadBuilder(File.separator + fileName).uploadAndFinish(in);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed upload is told, so it does not pass for a backup made.
                executors.mainThread().execute(() -> Toast.makeText(BaseApp.getInstance(), R.string.err_retry, Toast.LENGTH_SHORT).show());
            }
        } catch (Exception e) {
            // 임시파일 생성 실패는 무시한다.
        } finally {
            // 임시 백업 파일 삭제
            executors.mainThread().execute(this::deleteBackupFile);
        }
    }

    /**
     * Runs on the main thread; hides the spinner shown by onDropboxClientReady, then removes the
     * temporary backup database.
     */
    private void deleteBackupFile() {
        hideLoading();
        File file = requireContext().getDatabasePath("do_backup.newsu1do");
        if (file.exists()) file.delete();
    }

    /**
     * Only the token check is moved to diskIO; if a login is needed, checkDropboxLink opens it
     * back on the main thread.
     */
    private void startDropboxAuth() {
        executors.diskIO().execute(this::checkDropboxLink);
    }

    private void checkDropboxLink() {
        // Auth.getOAuth2Token returns the token left by a finished Dropbox login, or null. A token
        // is saved and the backup restarted; otherwise the flag is set and the login opened, and
        // onResume picks up the result.
        String access_token = Auth.getOAuth2Token();
        if (access_token != null) {
            waitingForDropboxAuth = false;
            saveDropboxToken(access_token);
            backupToDropbox();
        } else {
            waitingForDropboxAuth = true;
            executors.mainThread().execute(this::startDropboxLogin);
        }
    }

    private void startDropboxLogin() {
        // Opens the Dropbox login with the app key from AppConfig, which pauses this fragment;
        // waitingForDropboxAuth then makes onResume finish the link.
        Auth.startOAuth2Authentication(requireContext(), AppConfig.getInstance().getDropboxAppKey());
    }

    private void completeDropboxLink() {
        String access_token = Auth.getOAuth2Token();
        // The flag is cleared whether or not a token came back, so a cancelled login is not
        // retried on each later resume.
        waitingForDropboxAuth = false;
        if (access_token != null) {
            saveDropboxToken(access_token);
            backupToDropbox();
        }
    }

    private void fetchDropboxAccount() {
        // Create Dropbox client
        DbxRequestConfig config = DbxRequestConfig.newBuilder("DoDbxClient").build();
        config = toDropboxServer(config);
        // The client uses the stored token, and FetchTask's account lookup serves as a check on
        // that token before any upload starts.
        DbxClientV2 client = new DbxClientV2(config, getDropboxToken());
        new FetchTask(client, new FetchTask.FetchCallback() {
            @Override
            public void onSuccess(FullAccount response) {
                DataManagementFragment.this.onDropboxClientReady(client);
            }

            @Override
            public void onError(Exception e) {
                // A failed lookup replaces the stored token with null, and nothing is uploaded.
                DataManagementFragment.this.saveDropboxToken(null);
            }
        }).execute();
    }

    /**
     * The SDK sends every call to Dropbox's https hosts; with a Dropbox server set in AppConfig
     * the calls go to that server instead, same paths.
     */
    private static DbxRequestConfig toDropboxServer(DbxRequestConfig config) {
        String server = AppConfig.getInstance().getDropboxUrl();
        // With no server configured the SDK config is returned unchanged.
        if (server == null) return config;
        return config.copy().withHttpRequestor(new StandardHttpRequestor(StandardHttpRequestor.Config.DEFAULT_INSTANCE) {
            @Override
            protected HttpURLConnection prepRequest(String url, Iterable<Header> headers, boolean streaming) throws IOException {
                // The pattern matches only the scheme and host at the start of the URL, so these
                // are swapped for the configured server string while the path and query are kept.
                return super.prepRequest(url.replaceFirst("^https://[^/]+", server), headers, streaming);
            }
        }).build();
    }

    private String getDropboxToken() {
        // Null when no token is stored; backupToDropbox uses that to choose the auth flow.
        return prefs.getString("dbxAccessToken", null);
    }

    private void saveDropboxToken(String access_token) {
        // Also called with null by the FetchTask error path.
        prefs.putString("dbxAccessToken", access_token);
    }

    //// Dropbox Guide 열기.
    @Override
    public void showDropboxGuide() {
        // Hands the guide address to whatever app handles ACTION_VIEW for it.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://guide_do_restore_dropbox.example"));
        startActivity(intent);
    }

    //// Email Guide 열기.
    @Override
    public void showEmailGuide() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://guide_do_restore_email.example"));
        startActivity(intent);
    }

    private void onDropboxClientReady(final DbxClientV2 client) {
        // Called from FetchTask's onSuccess once the token has worked; deleteBackupFile hides this
        // spinner after the upload attempt ends.
        showLoading();

        // Run on BG thread.
        executors.diskIO().execute(() -> uploadBackupFile(client));
    }

}
