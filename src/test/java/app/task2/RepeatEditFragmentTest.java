/*
 * End-to-end Robolectric tests of the repeat editor, each driven the way a user drives it. Each
 * test opens the repeat list from the menu, reaches the editor with the action button or by
 * tapping a listed repeat, types into the editor's text field, picks a schedule and presses add or
 * save. It then checks the result in one of three places: the main task list, the local database
 * read through disk(...), or what a second device reads back from the server. One LocalBackend
 * serves the whole class, and every test ends by closing its screens and switching devices off.
 */
package app.task2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screens.click;
import static testing.Screens.disk;
import static testing.Screens.row;
import static testing.Screens.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.util.Base64Codec;
import com.jalvitro.springpink.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.databinding.SettingsFragmentBinding;
import app.model.RepeatItem;
import app.prefs.DefaultSettings;
import app.task.Repeat;
import app.task.Task;
import testing.Devices;
import testing.LocalBackend;
import testing.MainScreen;
import testing.Screens;

/** The repeat editor, from Settings > Repeat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class RepeatEditFragmentTest {
    /**
     * Indexed 0 for Sunday through 6 for Saturday, so it lines up with Calendar.DAY_OF_WEEK minus
     * one; for example Wednesday is 4, giving DAYS[3], the Wednesday label.
     */
    private static final int[] DAYS = {R.string.text_day_of_week_sun, R.string.text_day_of_week_mon,
            R.string.text_day_of_week_tue, R.string.text_day_of_week_wed, R.string.text_day_of_week_thu,
            R.string.text_day_of_week_fri, R.string.text_day_of_week_sat};

    @BeforeClass
    public static void backend() {
        // Started once for the class, so every test below talks to the same backend.
        LocalBackend.start();
    }

    @After
    public void close() throws Exception {
        // Runs after every test, so no open activity or running device carries over into the next
        // test.
        Screens.closeAll();
        Devices.switchOff();
    }

    /**
     * Rows are matched by their on-screen text, so labels are read from the app's own resources
     * rather than written into the tests.
     */
    private static String text(int id) {
        return BaseApp.getInstance().getString(id);
    }

    @Test
    public void aWeeklyRepeatOnTodaysWeekdayPutsItsTaskOnTheList() throws Exception {
        Activity repeats = Screens.openFromMenu(text(R.string.text_repeat));
        // The settings fragment keeps its binding as the tag of its root view; the cast reaches
        // the action button that opens the editor.
        click(((SettingsFragmentBinding) Screens.content((FragmentActivity) repeats).requireView().getTag()).actionButton);
        Activity editor = Screens.follow(repeats);
        // The editor's text field and rows are looked up next, so this waits until its list holds
        // more than ten items.
        waitFor(() -> Screens.list(editor).getAdapter().getItemCount() > 10);
        Screens.find(Screens.list(editor), EditText.class).setText("water plants");

        // Zero-based weekday, Sunday 0 to Saturday 6, matching the DAYS indexes.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // Choosing the day-of-week type leads to a second screen of days; today's day is ticked
        // there, and back returns to the editor.
        click(row(editor, text(R.string.text_repeat_type_day_of_week)));
        click(row(Screens.follow(editor), text(DAYS[today])));
        Screens.back();
        click(Screens.find(row(editor, text(R.string.text_add)), TextView.class));
        // Adding closes the editor, so the checks below wait for that first.
        waitFor(editor::isFinishing);

        MainScreen.open().row("water plants");
        // This test stores a single repeat, so the first one read is the weekly repeat just added.
        Repeat weekly = disk(BaseApp.getInstance().getRepository()::getReoccurs).get(0);
        assertEquals(4, weekly.getRepeatType());
        // The expected flags have a single 1 at today's position, for example Tuesday (today 2)
        // gives "0010000", compared with the seven day flags from Sunday to Saturday.
        assertEquals("0000000".substring(0, today) + "1" + "0000000".substring(today + 1), "" + weekly.getIsSun()
                + weekly.getIsMon() + weekly.getIsTue() + weekly.getIsWed() + weekly.getIsThu() + weekly.getIsFri()
                + weekly.getIsSat());
    }

    @Test
    public void editingARepeatGivesItsTaskTheNewTextAndPin() throws Exception {
        Activity repeats = Screens.openFromMenu(text(R.string.text_repeat));
        click(((SettingsFragmentBinding) Screens.content((FragmentActivity) repeats).requireView().getTag()).actionButton);
        Activity editor = Screens.follow(repeats);
        waitFor(() -> Screens.list(editor).getAdapter().getItemCount() > 10);
        Screens.find(Screens.list(editor), EditText.class).setText("Standup");
        click(row(editor, text(R.string.text_repeat_type_everyday)));
        click(Screens.find(row(editor, text(R.string.text_add)), TextView.class));
        waitFor(editor::isFinishing);
        // The task made from the new repeat must be on the list before the repeat is edited.
        MainScreen.open().row("Standup");

        Activity listed = Screens.openFromMenu(text(R.string.text_repeat));
        // Tapping a listed repeat opens the editor for that repeat, whose button reads save
        // instead of add.
        click(row(listed, "Standup"));
        Activity edit = Screens.follow(listed);
        waitFor(() -> Screens.list(edit).getAdapter().getItemCount() > 10);
        Screens.find(Screens.list(edit), EditText.class).setText("Daily standup");
        Screens.toggle(row(edit, text(R.string.text_fixed_top)));
        click(Screens.find(row(edit, text(R.string.text_save)), TextView.class));
        waitFor(edit::isFinishing);

        MainScreen main = MainScreen.open();
        main.row("Daily standup");
        // The old text is gone, so the task was renamed rather than joined by a second one.
        assertFalse(main.texts().contains("Standup"));
        // Only tasks carrying the new text are checked, and each must be pinned; if none matched,
        // this loop would assert nothing.
        for (Task task : disk(BaseApp.getInstance().getRepository()::getTaskRecords)) {
            if (task.getItemText().equals("Daily standup")) assertEquals(1, task.getIsTop());
        }
    }

    @Test
    public void aSavedAndThenDeletedRepeatReachesTheServer() throws Exception {
        Devices.install("repeat-sync");
        Map<String, Object> ask = new HashMap<>();
        // The query names the same user as this device, through its stored and decoded id, but a
        // different device uuid, and asks for repeats.
        ask.put("firebaseID", Base64Codec.decode(DefaultSettings.getInstance().getString2("FIR_UID")));
        ask.put("uuid", "another-device");
        ask.put("reqRepeat", "Y");
        // Yields the server's useYn for the first repeat, or an empty string when the server holds
        // none; a delete shows up as "N", not as a missing repeat.
        Callable<String> useYnOnServer = () -> {
            List<RepeatItem> repeats = Devices.otherDevice().syncFromServer(ask).execute().body().repeatList;
            return repeats.isEmpty() ? "" : repeats.get(0).useYn;
        };

        Activity repeats = Screens.openFromMenu(text(R.string.text_repeat));
        click(((SettingsFragmentBinding) Screens.content((FragmentActivity) repeats).requireView().getTag()).actionButton);
        Activity editor = Screens.follow(repeats);
        waitFor(() -> Screens.list(editor).getAdapter().getItemCount() > 10);
        Screens.find(Screens.list(editor), EditText.class).setText("water plants");
        click(Screens.find(row(editor, text(R.string.text_add)), TextView.class));
        // Polls the server until the added repeat is stored there as in use.
        Devices.await(() -> "Y".equals(useYnOnServer.call()));

        Activity listed = Screens.openFromMenu(text(R.string.text_repeat));
        click(row(listed, "water plants"));
        Activity edit = Screens.follow(listed);
        waitFor(() -> Screens.list(edit).getAdapter().getItemCount() > 10);
        click(row(edit, text(R.string.text_delete_repeat)));
        // Deleting asks for confirmation; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Devices.await(() -> "N".equals(useYnOnServer.call()));
    }
}
