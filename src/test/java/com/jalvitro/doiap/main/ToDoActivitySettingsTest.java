/*
 * Checks main-screen state that settings screens change: where the draggable add button sits, and
 * the order of the group strip. The main screen is built through Screens, and its binding is read
 * from the content view's first child. Settings screens are reached from the menu through Screens,
 * which also closes every screen after each test. Repository work runs through Devices.disk, and
 * asynchronous results are polled with Devices.await.
 */
package com.jalvitro.doiap.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.ui.MovableImageButton;
import com.jalvitro.springpink.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.databinding.TaskListBinding;
import app.group.GroupItemData;
import app.prefs.DefaultSettings;
import app.settings.SettingsAdapter;
import app.task.Group2;
import app.task4.TaskRepository;
import testing.Devices;
import testing.LocalBackend;
import testing.Rows;
import testing.Screens;

/** The main screen with settings opened over it: the add button's place and the group strip on return. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ToDoActivitySettingsTest {

    /**
     * Taken from the app after each install, so it belongs to the freshly seeded data.
     */
    private TaskRepository repository;

    @BeforeClass
    public static void backend() {
        LocalBackend.start();
    }

    @Before
    public void install() throws Exception {
        Devices.install("main-screen-settings");
        repository = BaseApp.getInstance().getRepository();
    }

    @After
    public void close() throws Exception {
        // Screens are closed before the device is switched off, so no activity outlives its data.
        Screens.closeAll();
        Devices.switchOff();
    }

    /**
     * Each call builds a new main screen. A second call therefore shows what the first screen
     * stored, not that screen's live state.
     */
    private static TaskListBinding open() {
        ToDoActivity activity = Screens.start(ToDoActivity.class, new Intent(BaseApp.getInstance(), ToDoActivity.class));
        return (TaskListBinding) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getTag();
    }

    private static void touch(MovableImageButton button, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and metaState is 0; only the action and the
        // coordinates vary between calls.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        button.dispatchTouchEvent(event);
        // The event goes back to the pool once it has been dispatched; it is never used again.
        event.recycle();
    }

    /** The add button stays where it is dropped, on a screen opened later too, until the reset in task settings. */
    @Test
    public void theAddButtonKeepsItsPlaceUntilReset() {
        MovableImageButton button = open().colorButton;
        float startX = button.getX();
        float startY = button.getY();
        touch(button, MotionEvent.ACTION_DOWN, 100, 100);
        touch(button, MotionEvent.ACTION_MOVE, 60, 40);
        touch(button, MotionEvent.ACTION_UP, 60, 40);
        // Trace: the drag goes from (100,100) to (60,40), so x moves by -40 and y by -60 from the
        // starting place.
        assertEquals(startX - 40, button.getX(), 0.5f);
        assertEquals(startY - 60, button.getY(), 0.5f);
        // Dropping the button stores its place under this key.
        assertNotNull(DefaultSettings.getInstance().getString("addBtn_Portrait_point"));

        // The newly built screen takes its place from the stored key, not from the first screen's
        // view.
        MovableImageButton again = open().colorButton;
        assertEquals(startX - 40, again.getX(), 0.5f);
        assertEquals(startY - 60, again.getY(), 0.5f);

        Activity tasks = Screens.openFromMenu(R.string.text_task_management);
        Screens.click(Screens.row(tasks, R.string.text_reset_add_task_button));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertNull(DefaultSettings.getInstance().getString("addBtn_Portrait_point"));
        // The screen that is already open moves back to its starting place without being reopened.
        assertEquals(startX, again.getX(), 0.5f);
        assertEquals(startY, again.getY(), 0.5f);
    }

    /** Back from group management after a reorder, the strip shows the stored order. */
    @Test
    public void theGroupStripShowsTheOrderSetInGroupManagement() throws Exception {
        // The setting is written before the screen opens, so it is in force when the strip is
        // first built.
        DefaultSettings.getInstance().putInt("groupShow", 1);
        TaskListBinding screen = open();
        Group2 work = new Group2();
        work.setGroupId("work");
        work.setGroupName("Work");
        Devices.disk(() -> repository.addGroup(work));

        Activity groups = Screens.openFromMenu(R.string.text_group_management);
        Screens.waitFor(() -> Screens.listed(groups, "Work"));
        SettingsAdapter adapter = (SettingsAdapter) Screens.list(groups).getAdapter();
        List<?> items = adapter.dataSource.getItems();
        // Both positions start at -1 meaning not found. Only from is asserted, so a missing
        // default group would pass -1 as the target.
        int from = -1;
        int to = -1;
        for (int i = 0; i < items.size(); i++) {
            Group2 group = ((GroupItemData) items.get(i)).getGroup();
            if (group != null && "work".equals(group.getGroupId())) from = i;
            if (group != null && TaskRepository.DEFAULT_GROUP_ID.equals(group.getGroupId())) to = i;
        }
        assertNotEquals(-1, from);
        // Moving the new group onto the default group's position is what the adapter stores as the
        // new order.
        adapter.onItemMove(from, to);
        // The wait ends only once the stored order begins with the moved group.
        Devices.await(() -> Devices.disk(() -> repository.getGroups().get(0).getGroupId()).equals("work"));

        // Two back steps lead from group management to the main screen whose binding the test
        // still holds.
        Screens.back();
        Screens.back();
        String tasks = BaseApp.getInstance().getString(R.string.group_default_name) + " (3)";
        Devices.await(() -> Rows.of(screen.colorList).contains("Work (0)"));
        List<String> strip = Rows.of(screen.colorList);
        // If the default group's label is missing, indexOf gives -1 and the assertion fails; the
        // message prints the whole strip.
        assertTrue(strip.toString(), strip.indexOf("Work (0)") < strip.indexOf(tasks));
    }
}
