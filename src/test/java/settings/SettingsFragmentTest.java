/*
 * Drives Settings > General under Robolectric and checks what each switch stores in
 * DefaultSettings and which screen it opens. Each test opens the General screen from the menu and
 * acts on its rows through Screens. It then reads the result back from the same DefaultSettings
 * singleton the app writes. The lock and password tests also type on the keypad screen that those
 * rows start. The local server is started once for the class, each test begins unlocked with a
 * known password, and every screen is closed afterwards.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screens.click;
import static testing.Screens.row;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.settings.general.password.PasswordInputActivity;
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

/** Settings > General: sound, system notifications and the password lock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class SettingsFragmentTest {
    /**
     * Taken when the test instance is built, so the assertions read the same singleton the screens
     * write.
     */
    private final DefaultSettings prefs = DefaultSettings.getInstance();

    @BeforeClass
    public static void server() {
        LocalBackend.start();
    }

    @Before
    public void unlocked() {
        // Lock off and a stored password of "0000", the code the lock test types to pass, whatever
        // an earlier test left behind.
        prefs.putInt("isRequiredPassword", 0);
        prefs.putString("password", "0000");
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    /** Taps the keys on the password screen's keypad. */
    private static void type(Activity pad, String keys) {
        for (char key : keys.toCharArray()) {
            // Each character is found as the view showing exactly that key in the pad's window, so
            // "C" taps the key labelled C just as digits tap theirs.
            click(Screens.withText(pad.getWindow().getDecorView(), String.valueOf(key)));
        }
    }

    @Test
    public void soundIsSavedAndNotificationsOpenTheSystemPage() {
        prefs.putInt("isPlaySound", 1);
        Activity general = Screens.openFromMenu(R.string.text_general);
        Screens.toggle(row(general, R.string.text_sound));
        // Sound starts at 1, so one toggle must store 0.
        assertEquals(0, prefs.getInt("isPlaySound"));

        click(row(general, R.string.text_notify_system));
        // Robolectric records the intent instead of opening the system page, so it is read back
        // here.
        Intent system = shadowOf(general).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", system.getAction());
        assertEquals(general.getPackageName(), system.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void theLockGoesOnOnlyWithThePasswordAndOffAtOnce() {
        Activity general = Screens.openFromMenu(R.string.text_general);

        Screens.toggle(row(general, R.string.text_password_lock));
        Activity pad = Screens.follow(general);
        assertTrue(pad instanceof PasswordInputActivity);
        // C leaves the pad without a code: the General screen returns, the flag stays 0 and the
        // switch is drawn off again.
        type(pad, "C");
        assertSame(general, Screens.returned());
        assertEquals(0, prefs.getInt("isRequiredPassword"));
        assertFalse(Screens.find(row(general, R.string.text_password_lock), CompoundButton.class).isChecked());

        Screens.toggle(row(general, R.string.text_password_lock));
        pad = Screens.follow(general);
        // A wrong code keeps the pad open; only the stored "0000" lets the lock go on.
        type(pad, "1234");
        assertFalse(pad.isFinishing());
        type(pad, "0000");
        Screens.returned();
        assertEquals(1, prefs.getInt("isRequiredPassword"));

        // Turning the lock off asks for no code: the flag is 0 straight after the toggle, with no
        // pad in between.
        Screens.toggle(row(general, R.string.text_password_lock));
        assertEquals(0, prefs.getInt("isRequiredPassword"));
    }

    @Test
    public void aNewPasswordIsKeptOnlyWhenConfirmed() {
        Activity general = Screens.openFromMenu(R.string.text_general);
        Activity pad = Screens.openFrom(general, R.string.text_change_password);
        // Current code, new code, then a confirmation that differs: the stored password is still
        // the old one.
        type(pad, "0000" + "1234" + "4321");
        assertEquals("0000", prefs.getString("password"));
        // The pad is still waiting for the confirmation, so typing the new code again saves it and
        // closes the pad.
        type(pad, "1234");
        assertTrue(pad.isFinishing());
        assertEquals("1234", prefs.getString("password"));
    }
}
