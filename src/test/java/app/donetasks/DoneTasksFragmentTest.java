/*
 * Tests the done-task screen against a fresh database seeded through Screens.task. One test
 * restores a task with the row's restore button and expects the empty-list message, the stored
 * complete flag back at 0 and a TASK_CHANGED event. Another checks the row's layout by measured
 * bounds: text at the start, the date aligned under it, and each button holding its label to the
 * right of the text. The last checks that flush needs two positive confirmations and deletes only
 * done tasks.
 */
package app.donetasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import app.settings.SettingsAdapter;
import app.task4.TaskRepository;
import testing.LocalBackend;
import testing.Screens;

/** Settings > Done tasks: restore one, or flush them all. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class DoneTasksFragmentTest {

    @BeforeClass
    public static void server() {
        LocalBackend.start();
    }

    @After
    public void close() {
        Screens.closeAll();
    }


    /**
     * Clicks a button of the newest dialog, then idles so its handler, and any dialog it opens,
     * runs before the next step.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        Screens.idle();
    }

    @Test
    public void aRestoredTaskLeavesTheListAndIsOpenAgain() throws Exception {
        TaskRepository repository = Screens.freshDatabase();
        // The last argument true stores the task as done, so it is listed on this screen; o1 below
        // is stored with false.
        Screens.task("d1", "buy milk", true);
        Activity screen = Screens.openFromMenu(R.string.text_done_task);
        Screens.waitFor(() -> Screens.listed(screen, "buy milk"));
        Screens.Events events = Screens.record();

        View task = row(screen, "buy milk");
        // The holder gives typed access to the row's binding, so buttons are found by field and
        // not by text.
        SettingsAdapter.DoneTaskHolder holder = (SettingsAdapter.DoneTaskHolder) Screens.list(screen).getChildViewHolder(task);
        // buttonNext is the button the layout test pairs with the restore label.
        click(holder.binding.buttonNext);
        Screens.waitFor(() -> Screens.listed(screen, screen.getString(R.string.no_data_done_task)));
        assertEquals(0, (int) disk(() -> repository.getTask("d1").getCompleteFlag()));
        assertTrue(events.types.contains(AppEvent.EventType.TASK_CHANGED));
    }

    @Test
    public void aRowHasItsTextAtTheStartItsDateUnderItAndAWordOnEachButton() throws Exception {
        Screens.freshDatabase();
        Screens.task("d1", "buy milk", true);
        Activity screen = Screens.openFromMenu(R.string.text_done_task);
        Screens.waitFor(() -> Screens.listed(screen, "buy milk"));

        View task = row(screen, "buy milk");
        SettingsAdapter.DoneTaskHolder holder = (SettingsAdapter.DoneTaskHolder) Screens.list(screen).getChildViewHolder(task);
        View text = holder.binding.subtitleText;
        View date = holder.binding.titleText;
        // At the start means within the first quarter of the row's width.
        assertTrue("text at the start", text.getLeft() < task.getWidth() / 4);
        assertEquals(text.getLeft(), date.getLeft());
        // A top at or below the text's bottom places the date under the text, not beside it.
        assertTrue("date under the text", date.getTop() >= text.getBottom());
        View[] buttons = {holder.binding.buttonNext, holder.binding.buttonBack, holder.binding.buttonClose};
        int[] words = {R.string.task_row_restore, R.string.task_row_copy, R.string.text_delete};
        for (int i = 0; i < buttons.length; i++) {
            // Each label is found by its text inside the row; it must have been laid out with some
            // width and lie wholly within its button's bounds.
            View word = Screens.withText(task, screen.getString(words[i]));
            assertTrue(screen.getString(words[i]), word != null && word.getWidth() > 0
                    && word.getLeft() >= buttons[i].getLeft() && word.getRight() <= buttons[i].getRight()
                    && word.getTop() >= buttons[i].getTop() && word.getBottom() <= buttons[i].getBottom());
            assertTrue("buttons after the text", buttons[i].getLeft() >= text.getRight());
        }
    }

    @Test
    public void flushDeletesTheDoneTasksAfterTwoConfirmations() throws Exception {
        Screens.freshDatabase();
        Screens.task("d1", "buy milk", true);
        Screens.task("o1", "call mum", false);
        Activity screen = Screens.openFromMenu(R.string.text_done_task);
        Screens.waitFor(() -> Screens.listed(screen, "buy milk"));
        // The flush button is in the fragment's own view, not in the list, so it is searched for
        // from the content root.
        View flush = Screens.withText(Screens.content(screen).requireView(), screen.getString(R.string.text_flush));

        click(flush);
        // Positive, then negative: cancelling the second dialog must leave d1 in place.
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(Screens.deleted("d1"));

        click(flush);
        press(DialogInterface.BUTTON_POSITIVE);
        // Two positives in a row confirm the flush.
        press(DialogInterface.BUTTON_POSITIVE);
        Screens.waitFor(() -> Screens.listed(screen, screen.getString(R.string.no_data_done_task)));
        assertTrue(Screens.deleted("d1"));
        // The open task o1 survives, so flush removes only done tasks.
        assertFalse(Screens.deleted("o1"));
    }
}
