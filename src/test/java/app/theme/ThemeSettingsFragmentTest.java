/*
 * UI tests for the theme settings screen. Every test starts on skin 0 with automatic dark mode
 * off, then opens the screen and checks the saved preference, the shared ThemeResources state and
 * what the window shows.
 */
package app.theme;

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

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.common.ThemeResources;
import app.prefs.DefaultSettings;
import testing.LocalBackend;
import testing.Screens;

/** Settings > Theme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ThemeSettingsFragmentTest {
    private final DefaultSettings prefs = DefaultSettings.getInstance();

    @BeforeClass
    public static void server() {
        LocalBackend.start();
    }

    @Before
    public void pink() {
        // Both values are reset before each test, since a dark choice from one test would change
        // what the next one sees.
        prefs.putInt("skin", 0);
        prefs.putInt("auto_dark_theme", 0);
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void theChosenSkinRepaintsTheScreen() {
        Activity screen = Screens.openFromMenu(R.string.text_theme);
        // The fifth entry of the theme list is chosen, saved as skin 4, which ThemeResources
        // treats as a dark skin.
        String dark = screen.getResources().getStringArray(R.array.theme_list)[4];
        Screens.Events events = Screens.record();

        click(row(screen, dark));
        assertEquals(4, prefs.getInt("skin"));
        assertTrue(checked(row(screen, dark)));
        assertTrue(events.types.contains(AppEvent.EventType.THEME_CHANGED));
        assertTrue(ThemeResources.getSharedInstance().isDarkSkin());
        // The status bar takes the theme's colour straight away, without reopening the screen.
        assertEquals(screen.getColor(R.color.settingActivityStatusBarTheme5), screen.getWindow().getStatusBarColor());
    }

    @Test
    @Config(qualifiers = "night")
    public void automaticDarkModeFollowsTheSystem() {
        Activity screen = Screens.openFromMenu(R.string.text_theme);
        // The system is in night mode but the setting starts off, so the skin stays light until
        // the switch is turned on.
        assertFalse(ThemeResources.getSharedInstance().isDarkSkin());
        Screens.toggle(row(screen, R.string.text_auto_dark_mode));
        assertEquals(1, prefs.getInt("auto_dark_theme"));
        assertTrue(ThemeResources.getSharedInstance().isDarkSkin());
    }
}
