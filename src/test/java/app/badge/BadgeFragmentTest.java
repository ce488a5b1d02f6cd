package app.badge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.SettingScreens.checked;
import static testing.SettingScreens.click;
import static testing.SettingScreens.row;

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
import testing.SettingScreens;

/** Settings > General > Badge on icon. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class BadgeFragmentTest {
    private final DefaultSettings prefs = DefaultSettings.getInstance();

    @BeforeClass
    public static void server() {
        LocalBackend.start();
    }

    @Before
    public void noBadge() {
        for (String key : new String[]{"badgePast", "badgeToday", "badgeUpcoming", "badgeNone", "badgeCompleteTask"}) {
            prefs.putInt(key, 0);
        }
    }

    @After
    public void close() {
        SettingScreens.closeAll();
    }

    @Test
    public void aCheckedCountTurnsTheBadgeOnInGeneral() {
        Activity general = SettingScreens.openFromMenu(R.string.text_general);
        Activity screen = SettingScreens.openFrom(general, R.string.text_badge_on_icon);
        SettingScreens.Events events = SettingScreens.record();

        click(row(screen, R.string.text_badge_today_task));
        assertEquals(1, prefs.getInt("badgeToday"));
        assertTrue(checked(row(screen, R.string.text_badge_today_task)));
        assertTrue(events.types.contains(AppEvent.EventType.SHOW_BADGE_SETTING_CHANGED));

        assertTrue(SettingScreens.shows(row(SettingScreens.back(), R.string.text_badge_on_icon), general.getString(R.string.text_on)));
        assertEquals(1, prefs.getInt("isDisplayBadge"));
    }

    @Test
    public void withNotificationsBlockedTheBadgeShowsOff() {
        prefs.putInt("badgeToday", 1);
        shadowOf((NotificationManager) BaseApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity general = SettingScreens.openFromMenu(R.string.text_general);
        assertTrue(SettingScreens.shows(row(general, R.string.text_badge_on_icon), general.getString(R.string.text_off)));
        assertTrue(SettingScreens.shows(row(general, R.string.text_notify_system), general.getString(R.string.text_off)));
    }
}
