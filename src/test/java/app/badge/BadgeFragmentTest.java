/*
 * Drives the badge screen under Robolectric and checks how its choices reach the general settings
 * row. Each test starts with every badge count preference at 0, so the badge is off until a test
 * turns one on. One test taps the today count and expects the preference, the check mark, a
 * SHOW_BADGE_SETTING_CHANGED event, an On summary and isDisplayBadge at 1. The other blocks
 * notifications in the shadow NotificationManager and expects Off on both the badge row and the
 * system notification row.
 */
package app.badge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screens.checked;
import static testing.Screens.click;
import static testing.Screens.row;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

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

import app.prefs.DefaultSettings;
import testing.LocalBackend;
import testing.Screens;

/** Settings > General > Badge on icon. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class BadgeFragmentTest {
    /**
     * Store that the tests seed before opening a screen and read after a tap.
     */
    private final DefaultSettings prefs = DefaultSettings.getInstance();

    @BeforeClass
    public static void server() {
        LocalBackend.start();
    }

    @Before
    public void noBadge() {
        // Every count key is cleared, so the first test's On summary can only come from its own
        // tap.
        for (String key : new String[]{"badgePast", "badgeToday", "badgeUpcoming", "badgeNone", "badgeCompleteTask"}) {
            prefs.putInt(key, 0);
        }
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void aCheckedCountTurnsTheBadgeOnInGeneral() {
        Activity general = Screens.openFromMenu(R.string.text_general);
        Activity screen = Screens.openFrom(general, R.string.text_badge_on_icon);
        // Recording starts after navigation, so the event check looks at what follows the tap.
        Screens.Events events = Screens.record();

        click(row(screen, R.string.text_badge_today_task));
        assertEquals(1, prefs.getInt("badgeToday"));
        assertTrue(checked(row(screen, R.string.text_badge_today_task)));
        assertTrue(events.types.contains(AppEvent.EventType.SHOW_BADGE_SETTING_CHANGED));

        assertTrue(Screens.shows(row(Screens.back(), R.string.text_badge_on_icon), general.getString(R.string.text_on)));
        // The test never writes isDisplayBadge itself; it must read 1 as a result of the tap.
        assertEquals(1, prefs.getInt("isDisplayBadge"));
    }

    @Test
    public void withNotificationsBlockedTheBadgeShowsOff() {
        prefs.putInt("badgeToday", 1);
        // Blocking notifications through the Robolectric shadow must win over the stored today
        // count of 1, so both rows read Off.
        shadowOf((NotificationManager) BaseApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity general = Screens.openFromMenu(R.string.text_general);
        assertTrue(Screens.shows(row(general, R.string.text_badge_on_icon), general.getString(R.string.text_off)));
        assertTrue(Screens.shows(row(general, R.string.text_notify_system), general.getString(R.string.text_off)));
    }
}
