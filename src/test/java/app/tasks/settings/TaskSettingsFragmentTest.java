/*
 * UI tests for the task management settings screen. Each test sets the preference it checks, opens
 * the screen from the menu, works a row, a dialog or a switch, and then reads the saved
 * preference, the row's text or the recorded app events. The delete test builds its own database
 * and confirms twice before done tasks are removed.
 */
package app.tasks.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screens.click;
import static testing.Screens.row;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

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
import testing.LocalBackend;
import testing.Screens;

/** Settings > Task management: option dialogs, switches and the two-step deletes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class TaskSettingsFragmentTest {
    /**
     * The same settings instance the screen writes to, so the tests read back exactly what a tap
     * saved.
     */
    private final DefaultSettings prefs = DefaultSettings.getInstance();

    @BeforeClass
    public static void server() {
        LocalBackend.start();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    private static AlertDialog dialog() {
        // The dialog the last tap opened; the tests only use it right after opening one.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        // Idles after the click so that whatever the button started has run before the next step.
        Screens.idle();
    }

    @Test
    public void aDialogChoiceIsSavedAndShownOnItsRow() {
        prefs.putInt("longPressFunc", 0);
        Activity screen = Screens.openFromMenu(R.string.text_task_management);
        click(row(screen, R.string.text_task_long_press));
        // Picks the second option, which is stored as 1.
        shadowOf(dialog()).clickOnItem(1);
        assertEquals(1, prefs.getInt("longPressFunc"));
        // The row then shows the chosen option's label, here the edit-task text.
        assertTrue(Screens.shows(row(screen, R.string.text_task_long_press), screen.getString(R.string.text_edit_task)));
    }

    @Test
    public void aSwitchIsSavedAndTheListIsAskedToRefresh() {
        prefs.putInt("insertToBottom", 0);
        Activity screen = Screens.openFromMenu(R.string.text_task_management);
        // Recording starts before the toggle, so the event it raises is caught.
        Screens.Events events = Screens.record();
        Screens.toggle(row(screen, R.string.text_task_add_to_bottom));
        assertEquals(1, prefs.getInt("insertToBottom"));
        assertTrue(events.types.contains(AppEvent.EventType.SET_FRESH_CONDITION));
    }

    @Test
    public void doneTasksGoOnlyAfterTheSecondConfirmation() throws Exception {
        Screens.freshDatabase();
        Screens.task("open", "still to do", false);
        Screens.task("done", "finished", true);
        Activity screen = Screens.openFromMenu(R.string.text_task_management);

        click(row(screen, R.string.text_delete_all_done_task));
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming once leads to a second dialog; cancelling there must leave the done task in
        // place.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(Screens.deleted("done"));

        click(row(screen, R.string.text_delete_all_done_task));
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        // Both confirmations remove only the completed task, so the open task remains.
        Screens.waitFor(() -> Screens.deleted("done"));
        assertFalse(Screens.deleted("open"));
    }
}
