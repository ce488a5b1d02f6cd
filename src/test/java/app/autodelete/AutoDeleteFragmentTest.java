/*
 * Checks the auto-delete screen for completed tasks under Robolectric. It resets the stored delay,
 * walks from the menu through task management into the screen, taps the one-day row and then goes
 * back. The stored value, the check marks and the summary on the parent row must all agree after
 * that single tap.
 */
package app.autodelete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.Screens.checked;
import static testing.Screens.click;
import static testing.Screens.row;

import android.app.Activity;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.springpink.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.prefs.DefaultSettings;
import testing.LocalBackend;
import testing.Screens;

/** Settings > Task management > Auto-delete done tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class AutoDeleteFragmentTest {

    /**
     * Starts the local backend once for the whole class, before any screen is opened.
     */
    @BeforeClass
    public static void server() {
        LocalBackend.start();
    }

    @After
    public void close() {
        // Closes every screen after each test, so screens from one test are not found by the next
        // one's lookups.
        Screens.closeAll();
    }

    @Test
    public void theChosenDelayIsCheckedSavedAndShownOnTaskManagement() {
        // Starting from 0 makes the later assertions depend on the tap and not on a value stored
        // earlier.
        DefaultSettings.getInstance().putInt("isCompleteAutoDel", 0);
        Activity tasks = Screens.openFromMenu(R.string.text_task_management);
        Activity screen = Screens.openFrom(tasks, R.string.text_done_task_auto_delete);

        click(row(screen, R.string.text_auto_delete_after_1d));
        // The one-day row writes 5, so the saved value is not a count of days.
        assertEquals(5, DefaultSettings.getInstance().getInt("isCompleteAutoDel"));
        assertTrue(checked(row(screen, R.string.text_auto_delete_after_1d)));
        assertFalse(checked(row(screen, R.string.text_auto_delete_no)));

        // Going back shows task management again, and its auto-delete row must now carry the
        // one-day label as its value.
        assertTrue(Screens.shows(row(Screens.back(), R.string.text_done_task_auto_delete), tasks.getString(R.string.text_auto_delete_after_1d)));
    }
}
