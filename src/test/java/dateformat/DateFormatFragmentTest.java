/*
 * Opens Task management and then its Date format screen through the Screens helpers, picks a row,
 * and checks the stored preference, the check marks and the recorded event. Going back, it checks
 * the summary shown on Task management. Both tests first set dateDisplayType and dDayStyle to 0,
 * so neither depends on values the other stored in the DefaultSettings instance.
 */
package dateformat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.Screens.checked;
import static testing.Screens.click;
import static testing.Screens.row;

import android.app.Activity;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import java.util.Calendar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.prefs.DefaultSettings;
import app.task.Task;
import testing.LocalBackend;
import testing.Screens;

/** Settings > Task management > Date format. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class DateFormatFragmentTest {
    private final DefaultSettings prefs = DefaultSettings.getInstance();

    @BeforeClass
    public static void server() {
        LocalBackend.start();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void theChosenFormatIsCheckedSavedAndShownOnTaskManagement() {
        prefs.putInt("dateDisplayType", 0);
        prefs.putInt("dDayStyle", 0);
        Activity tasks = Screens.openFromMenu(R.string.text_task_management);
        Activity screen = Screens.openFrom(tasks, R.string.text_date_format);
        // Recording starts before the click, so the event the click raises is captured.
        Screens.Events events = Screens.record();

        click(row(screen, R.string.text_date_format_d_slash_m));
        // The day/month row stores 3 as its display type.
        assertEquals(3, prefs.getInt("dateDisplayType"));
        assertTrue(checked(row(screen, R.string.text_date_format_d_slash_m)));
        assertFalse(checked(row(screen, R.string.text_date_format_m_dot_d)));
        assertTrue(events.types.contains(AppEvent.EventType.SET_FRESH_CONDITION));

        // back returns to Task management, whose Date format row now shows the chosen format's
        // name.
        assertTrue(Screens.shows(row(Screens.back(), R.string.text_date_format), tasks.getString(R.string.text_date_format_d_slash_m)));
    }

    @Test
    public void theDDayStyleTakesOverFromTheFormat() {
        prefs.putInt("dateDisplayType", 0);
        prefs.putInt("dDayStyle", 0);
        Activity tasks = Screens.openFromMenu(R.string.text_task_management);
        Activity screen = Screens.openFrom(tasks, R.string.text_date_format);
        // Toggling the D-day style stores 1, and the summary then shows the D-day text instead of
        // a format name.
        Screens.toggle(row(screen, R.string.text_date_dday_style));
        assertEquals(1, prefs.getInt("dDayStyle"));
        assertTrue(Screens.shows(row(Screens.back(), R.string.text_date_format), tasks.getString(R.string.text_dday)));

        // Due at the start of tomorrow, less than a day away: one calendar day ahead.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        Task task = new Task();
        task.setIsTargetDate(1);
        // The target date is kept in seconds, so milliseconds are divided by 1000.
        task.setTargetDate(tomorrow.getTimeInMillis() / 1000L);
        // The count is in calendar days: seen from any time today, midnight tomorrow gives D-1.
        assertEquals("D-1", task.getDateLabel());
    }
}
