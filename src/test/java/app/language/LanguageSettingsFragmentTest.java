/*
 * Opens Settings > General > Language through the Screens helpers and picks the second entry of
 * the language list. It then checks the stored index, the row's check mark, the LANGUAGE_CHANGED
 * event, and that both open settings screens finish and start again. LocalBackend starts once for
 * the class, and Screens.closeAll closes every activity a test opened.
 */
package app.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screens.checked;
import static testing.Screens.click;
import static testing.Screens.row;

import android.app.Activity;
import android.content.Intent;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.ui.AppEvent;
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

/** Settings > General > Language. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class LanguageSettingsFragmentTest {

    @BeforeClass
    public static void server() {
        LocalBackend.start();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void aNewLanguageIsSavedAndTheOpenScreensAreRebuilt() {
        // Starting from index 0 makes the tap on entry 1 a real change, so the save and the
        // rebuild can be observed.
        DefaultSettings.getInstance().putInt("language", 0);
        Activity general = Screens.openFromMenu(R.string.text_general);
        Activity screen = Screens.openFrom(general, R.string.text_language);
        // The stored setting is this array's index, so the entry at index 1 is the one the test
        // expects to find saved as 1.
        String japanese = screen.getResources().getStringArray(R.array.language_list)[1];
        // Recording starts before the tap so the event the tap fires is caught.
        Screens.Events events = Screens.record();

        click(row(screen, japanese));
        assertEquals(1, DefaultSettings.getInstance().getInt("language"));
        assertTrue(checked(row(screen, japanese)));
        assertTrue(events.types.contains(AppEvent.EventType.LANGUAGE_CHANGED));

        // Each open settings screen closes and starts again with the same page.
        assertTrue(screen.isFinishing());
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(LanguageSettingsFragment.class.getName(), again.getStringExtra("targetFragment"));
        assertTrue(general.isFinishing());
        // follow returns the activity that the finishing General screen started. Its Language row
        // must now show the newly chosen name.
        Activity rebuilt = Screens.follow(general);
        assertTrue(Screens.shows(row(rebuilt, R.string.text_language), japanese));
    }
}
