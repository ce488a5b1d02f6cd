/*
 * Robolectric tests of the data management screen inside SettingActivity, run against LocalBackend
 * and a local Dropbox server. Each test starts from a fresh install with insertToBottom set.
 * addData seeds the default group's "home" task and the Work group's "report" task, openDataScreen
 * opens the screen as the phone menu does, click finds a row by its title and press answers the
 * latest dialog. Results are read back from the database with SQL inside Devices.disk, and
 * asynchronous work is awaited with Devices.await and awaitIdle. The tests cover both delete-all
 * actions, the e-mail backup and its three import modes, Dropbox upload, and sync reset.
 */
package datamanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Devices.disk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.doiap.main.SplashScreenActivity;
import com.jalvitro.doiap.main.ToDoActivity;
import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.doiap.main.settings.SettingActivity;
import com.jalvitro.springpink.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.prefs.DefaultSettings;
import app.task.Group2;
import app.task.Task;
import app.task4.TaskRepository;
import stubs.dropbox.LocalDropbox;

import testing.Devices;
import testing.LocalBackend;

/** Settings → data: delete all, back up by e-mail and to Dropbox, and importing a backup again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class DataManagementFragmentTest {

    /**
     * Static, so one server serves every test in the class. The null check in servers starts it
     * and sets appconfig.dropboxUrl only once per loaded class.
     */
    private static LocalDropbox dropbox;

    private final BaseApp app = BaseApp.getInstance();
    private TaskRepository repository;

    @BeforeClass
    public static void servers() throws Exception {
        LocalBackend.start();
        if (dropbox == null) {
            // Port 0 lets the system choose a free port, and getBaseUrl reports the one chosen.
            dropbox = LocalDropbox.start(0);
            System.setProperty("appconfig.dropboxUrl", dropbox.getBaseUrl());
        }
    }

    @After
    public void switchOff() throws Exception {
        Devices.switchOff();
    }

    @Before
    public void setUp() throws Exception {
        // A new install: the database file lies in this test's data folder, where the backup reads it.
        Devices.install("data-management");
        repository = app.getRepository();
        // Set for every test before any task is added.
        DefaultSettings.getInstance().putInt("insertToBottom", 1);
    }

    /** The default group's "home" task and the group Work with its "report" task. */
    private void addData() throws Exception {
        // Every database access in this test runs inside Devices.disk, including saveTask, which
        // expects to be called from within it.
        disk(() -> {
            Group2 work = new Group2();
            work.setGroupId("work");
            work.setGroupName("Work");
            repository.addGroup(work);
            saveTask("home", "home", TaskRepository.DEFAULT_GROUP_ID);
            saveTask("report", "report", "work");
            return null;
        });
    }

    private void saveTask(String itemId, String text, String groupId) {
        Task task = new Task();
        task.setItemId(itemId);
        task.setItemText(text);
        task.setGroupId(groupId);
        // The position comes from the repository when the task is saved, so tasks saved in a row
        // follow each other in the list.
        task.setSeq(repository.nextInsertPosition());
        repository.saveTask(task);
    }

    /** The first column of the rows in use, sorted, from the app's database or a backup file. */
    private List<String> rows(String table, String column) throws Exception {
        // Only rows with useYn 'Y' and a non-empty value are counted, so deleted rows and blank
        // names drop out. The table and column are pasted into the SQL, so callers pass fixed
        // names only.
        return disk(() -> rows(app.getDatabase().getOpenHelper().getReadableDatabase()
                .query("SELECT " + column + " FROM " + table + " WHERE useYn = 'Y' AND " + column + " != ''")));
    }

    /**
     * Reads column 0 of each row and closes the cursor even if a read throws. The result is
     * sorted, so ["report", "home"] becomes ["home", "report"], and the lists compared below do
     * not depend on row order.
     */
    private static List<String> rows(Cursor cursor) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = cursor) {
            while (c.moveToNext()) rows.add(c.getString(0));
        }
        Collections.sort(rows);
        return rows;
    }

    /** Settings → data, as the settings menu opens it on a phone. */
    private DataManagementFragment openDataScreen() {
        Intent intent = new Intent(app, SettingActivity.class)
                .putExtra("targetFragment", DataManagementFragment.class.getName());
        // setup takes the activity through create, start and resume; idling the main looper runs
        // the posted fragment transaction before the fragment is looked up in container_fragment.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (DataManagementFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
    }

    private void click(DataManagementFragment screen, int title) {
        RecyclerView list = screen.getView().findViewById(R.id.recycler_settings);
        // A RecyclerView creates child views only when it is measured and laid out. The 1080 by
        // 4000 pixel layout makes room for every row, and only laid-out children are searched, so
        // a row beyond that height ends in the AssertionError.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), app.getString(title))) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + app.getString(title));
    }

    private static boolean hasText(View view, String text) {
        // Depth-first search over the row's views. contentEquals compares the String with any
        // CharSequence, so styled text also matches.
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void press(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The record is reset before the click, so a dialog opened by this click becomes the
        // latest; a second press then answers that follow-up dialog, not this one again.
        ShadowAlertDialog.reset();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteAllGroupTasksKeepsTheDefaultGroupThenDeleteAllEmptiesTheList() throws Exception {
        addData();
        DataManagementFragment screen = openDataScreen();

        click(screen, R.string.text_delete_all_group_task);
        // Each delete asks twice, so the positive button is pressed twice.
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        // Once only the default group is left, only "home" may remain; "report" went with Work.
        Devices.await(() -> rows("tb_group", "groupName").size() == 1);
        assertEquals(List.of("home"), rows("tb_data", "itemText"));
        // Lets the deletion's background work end before the second delete starts.
        Devices.awaitIdle();

        click(screen, R.string.text_delete_all_task);
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        // After the second delete no task with text remains.
        Devices.await(() -> rows("tb_data", "itemText").isEmpty());
    }

    @Test
    public void anEmailedBackupImportsBackReplacingOverwritingOrMerging() throws Exception {
        addData();
        DataManagementFragment screen = openDataScreen();
        click(screen, R.string.text_data_backup_email);
        Activity settings = screen.requireActivity();
        // The backup is written in the background, so the test waits until the chooser has been
        // started for a result.
        Devices.await(() -> shadowOf(settings).peekNextStartedActivityForResult() != null);
        Intent chooser = shadowOf(settings).getNextStartedActivityForResult().intent;
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        Uri shared = send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertEquals("com.jalvitro.springpink.fileprovider", shared.getAuthority());

        // The provider serves the backup file the mail app attaches; the user keeps a copy.
        File attached;
        // The FileProvider query returns the attachment's display name and size; the name is
        // resolved in the files folder, and the file's length must equal the reported size.
        try (Cursor c = app.getContentResolver().query(shared, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            attached = app.getFileStreamPath(c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(attached.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
        File backup = new File(app.getCacheDir(), "mailed_do.newsu1do");
        // If the move fails, renameTo returns false and the test fails here.
        assertTrue(attached.renameTo(backup));
        // Back from the mail app, the temporary copy is removed.
        shadowOf(settings).receiveResult(chooser, Activity.RESULT_OK, null);
        // A RESULT_OK coming back from the chooser triggers the removal of the temporary copy in
        // the database folder.
        assertFalse(app.getDatabasePath("do_backup.newsu1do").exists());

        // Button i selects round i, and tasks.get(i) and groups.get(i) hold the expected sorted
        // results. The backup holds home and report; before each import, home is renamed "changed"
        // and later is added. Negative gives exactly the backup, [home, report]. Neutral gives
        // [home, later, report]: the backup's home replaces "changed" and later stays. Positive
        // gives [changed, home, later, report, report], and Work appears twice.
        int[] buttons = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE};
        List<List<String>> tasks = List.of(
                List.of("home", "report"),
                List.of("home", "later", "report"),
                List.of("changed", "home", "later", "report", "report"));
        List<List<String>> groups = List.of(
                List.of("Work", "defaultGroupName"),
                List.of("Work", "defaultGroupName"),
                List.of("Work", "Work", "defaultGroupName"));
        for (int mode = 0; mode < 3; mode++) {
            // Change the data after the backup: an edited task and a new one.
            disk(() -> {
                Task home = repository.getTask("home");
                home.setItemText("changed");
                repository.updateTask(home, true);
                saveTask("later", "later", TaskRepository.DEFAULT_GROUP_ID);
                return null;
            });

            // The backup opened from outside: the start screen takes the file in, and the main
            // screen behind its gate asks how to import it.
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(backup));
            // create alone is enough for the start screen to copy the file into do_backup.newsu1do
            // in the database folder.
            Robolectric.buildActivity(SplashScreenActivity.class, view).create();
            assertTrue(app.getDatabasePath("do_backup.newsu1do").exists());
            Intent main = new Intent(app, ToDoActivity.class).putExtra("dbPath", backup.getPath());
            // The dbPath extra makes the main screen open the import dialog that press answers.
            Robolectric.buildActivity(ToDoActivity.class, main).setup();
            press(buttons[mode]);
            // The import has finished once its temporary copy is gone.
            Devices.await(() -> !app.getDatabasePath("do_backup.newsu1do").exists());
            assertEquals(tasks.get(mode), rows("tb_data", "itemText"));
            assertEquals(groups.get(mode), rows("tb_group", "groupName"));

            // The sync that the import started ends first, else its reply lands on the next
            // round's data: a task it deleted takes the next round's new task with it.
            Devices.awaitIdle();
            // The database is cleared and seeded again, so every round imports over the same
            // starting data.
            disk(() -> repository.clearDatabase());
            addData();
        }
    }

    @Test
    public void dropboxBackupUploadsTheDatabaseForAKnownAccountOnly() throws Exception {
        addData();
        // The token was never added, so the local Dropbox server answers every request with 401.
        DefaultSettings.getInstance().putString("dbxAccessToken", "unknown-token");
        DataManagementFragment screen = openDataScreen();
        click(screen, R.string.text_data_backup_dropbox);
        // A token Dropbox refuses is dropped, so the next try signs in again.
        Devices.await(() -> DefaultSettings.getInstance().getString("dbxAccessToken") == null);
        // The refused token stored nothing.
        assertTrue(dropbox.getFiles("unknown-token").isEmpty());

        dropbox.addAccount("token-1");
        DefaultSettings.getInstance().putString("dbxAccessToken", "token-1");
        click(screen, R.string.text_data_backup_dropbox);
        // Done when the file has arrived and the local temporary copy has been removed.
        Devices.await(() -> !dropbox.getFiles("token-1").isEmpty()
                && !app.getDatabasePath("do_backup.newsu1do").exists());

        Map.Entry<String, byte[]> upload = dropbox.getFiles("token-1").entrySet().iterator().next();
        // The uploaded path is /do_ followed by twelve digits and the .newsu1do extension.
        assertTrue(upload.getKey().matches("/do_\\d{12}\\.newsu1do"));
        File copy = new File(app.getCacheDir(), "dropbox.newsu1do");
        try (OutputStream out = new FileOutputStream(copy)) {
            out.write(upload.getValue());
        }
        // The uploaded bytes are written to a file and opened as a database, proving the upload is
        // a copy of the app database.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            assertEquals(List.of("home", "report"),
                    rows(db.rawQuery("SELECT itemText FROM tb_data WHERE isGuide = 0", null)));
        } finally {
            db.close();
        }

        // A full account refuses the next upload, and the user is told.
        dropbox.setSpace("token-1", 0);
        click(screen, R.string.text_data_backup_dropbox);
        Devices.await(() -> app.getString(R.string.err_retry).equals(ShadowToast.getTextOfLatestToast()));
        // The refused upload left the earlier file as the only one.
        assertEquals(1, dropbox.getFiles("token-1").size());
    }

    @Test
    public void resetSyncBringsBackAllTheServerHolds() throws Exception {
        FirebaseManager sync = FirebaseManager.getInstance();
        // The task reaches the server before sign-up, then the local database is emptied, so only
        // the server can bring it back.
        Devices.addTask("on the server");
        sync.queueSyncToServer();
        Devices.awaitIdle();
        // A one-element array lets the callback set the flag the await reads.
        boolean[] signedUp = {false};
        sync.signUp("data@example.com", "secret1", new FirebaseManager.AuthCallback() {
            @Override
            public void onSuccess() {
                signedUp[0] = true;
            }

            @Override
            public void onFailure(Exception exception) {
                // A failed sign-up throws, which fails the test if it is thrown on the thread
                // running the test.
                throw new AssertionError(exception);
            }
        });
        Devices.await(() -> signedUp[0]);
        Devices.awaitIdle();
        disk(() -> repository.clearDatabase());

        click(openDataScreen(), R.string.text_sync_reset);
        Devices.await(() -> Devices.taskTexts().contains("on the server"));
    }
}
