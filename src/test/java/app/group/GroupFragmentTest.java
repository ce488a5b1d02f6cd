/*
 * Tests the group management screen on a fresh database. With groupShow at 0 the list holds a
 * single item; toggling the show-group row stores 1, posts SHOW_GROUP_SETTING_CHANGED and lists
 * the default group and an add row. The second test adds a Work group with one task and deletes it
 * through the confirmation dialog. It then expects one stored group, the task deleted and the row
 * gone, while the default group's delete button stays hidden.
 */
package app.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.Screens.click;
import static testing.Screens.disk;
import static testing.Screens.row;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.prefs.DefaultSettings;
import app.task.Group2;
import app.task.Task;
import app.task4.TaskRepository;
import testing.LocalBackend;
import testing.Screens;

/** Settings > Groups: turning groups on, and deleting a group. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class GroupFragmentTest {

    @BeforeClass
    public static void server() {
        LocalBackend.start();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    /**
     * Creates a group through the repository on the disk thread: the id comes from
     * generateGroupId, and the lambda returns null only because disk takes a call that returns a
     * value.
     */
    static Group2 addGroup(TaskRepository repository, String name) {
        Group2 group = new Group2();
        group.setGroupId(disk(repository::generateGroupId));
        group.setGroupName(name);
        disk(() -> {
            repository.addGroup(group);
            return null;
        });
        return group;
    }

    @Test
    public void turningGroupsOnListsThem() throws Exception {
        Screens.freshDatabase();
        DefaultSettings.getInstance().putInt("groupShow", 0);
        Activity screen = Screens.openFromMenu(R.string.text_group_management);
        // With groups off the list has a single item.
        assertEquals(1, Screens.list(screen).getAdapter().getItemCount());
        Screens.Events events = Screens.record();

        Screens.toggle(row(screen, R.string.text_show_group));
        assertEquals(1, DefaultSettings.getInstance().getInt("groupShow"));
        assertTrue(events.types.contains(AppEvent.EventType.SHOW_GROUP_SETTING_CHANGED));
        // The list refills later, so the test waits for more than one item before looking rows up.
        Screens.waitFor(() -> Screens.list(screen).getAdapter().getItemCount() > 1);
        // These look-ups expect the default group row and the add row to be shown.
        row(screen, R.string.group_default_name);
        row(screen, R.string.text_group_add_plus);
    }

    @Test
    public void aGroupIsDeletedWithItsTasksButTheDefaultOneHasNoDelete() throws Exception {
        TaskRepository repository = Screens.freshDatabase();
        DefaultSettings.getInstance().putInt("groupShow", 1);
        Group2 work = addGroup(repository, "Work");
        Task task = Screens.task("w1", "write report", false);
        // Screens.task has already stored the task; updateTask writes it again with the Work group
        // id.
        task.setGroupId(work.getGroupId());
        disk(() -> {
            repository.updateTask(task, true);
            return null;
        });
        Activity screen = Screens.openFromMenu(R.string.text_group_management);
        // Waits until the list holds more than two items, so the Work row is bound before it is
        // clicked.
        Screens.waitFor(() -> Screens.list(screen).getAdapter().getItemCount() > 2);
        // The default group's row has a delete button, but it is gone.
        assertEquals(View.GONE, row(screen, R.string.group_default_name).findViewById(R.id.btn_delete).getVisibility());
        Screens.Events events = Screens.record();

        click(row(screen, "Work").findViewById(R.id.btn_delete));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for GROUP_CHANGED makes sure the delete has finished before the database is
        // read.
        Screens.waitFor(() -> events.types.contains(AppEvent.EventType.GROUP_CHANGED));
        // Only the default group is left.
        assertEquals(1, (int) disk(() -> repository.getGroups().size()));
        assertTrue(Screens.deleted("w1"));
        // The list reloads later, so the test polls until no row has the Work title.
        Screens.waitFor(() -> Screens.titled(screen, "Work") == 0);
    }
}
