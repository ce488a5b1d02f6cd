/*
 * Drives the launcher activity in Robolectric through the app lock and the integrity check, and
 * checks the lock's keypad on its own. The launch is built with Robolectric, and the main looper
 * is idled so that posted work runs before dialogs or started activities are read. The keypad's
 * binding is read from the content view's first child, and digits are entered by clicking its key
 * views. Every test starts from settings seeded by Devices.install and ends with
 * Devices.switchOff, so no setting carries over between tests.
 */
package com.jalvitro.doiap.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.settings.general.password.PasswordInputActivity;
import com.jalvitro.springpink.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.databinding.PasscodeBinding;
import app.prefs.DefaultSettings;
import testing.Devices;
import testing.LocalBackend;

/** The start gate from the launcher activity: the app lock, then the integrity check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class SplashScreenActivityTest {

    @After
    public void switchOff() throws Exception {
        // Runs after every test, so the next install starts from a device with nothing left
        // running.
        Devices.switchOff();
    }

    @BeforeClass
    public static void backend() {
        // Starts the local backend once for the whole class, before any activity is built.
        LocalBackend.start();
    }

    /** Settings seeded anew, the app lock's default code among them. */
    @Before
    public void freshInstall() throws Exception {
        // Each test gets its own seeded settings, so a lock flag set in one test does not reach
        // the others.
        Devices.install("splash");
    }

    /** This machine is no store install: the start ends in the installer dialog, and its button closes the app. */
    @Test
    public void aNonStoreInstallIsRefusedWithItsDialog() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The refusal dialog is raised from posted work, so the main looper must run before the
        // latest dialog can be read.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.err_integrity_installer), shadowOf(dialog).getMessage().toString());
        // No activity is started, which shows that a refused check stops the launch at the dialog.
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theLockOpensForTheRightCodeOnlyThenTheIntegrityCheckRuns() {
        // The flag is set before the activity is built, because the splash decides on creation
        // whether to ask for the code.
        DefaultSettings.getInstance().putInt("isRequiredPassword", 1);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowActivity.IntentForResult lock = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(PasswordInputActivity.class.getName(), lock.intent.getComponent().getClassName());
        // No dialog has appeared yet, so the integrity check has not run while the lock is still
        // open.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        PasswordInputActivity keypad = Robolectric.buildActivity(PasswordInputActivity.class, lock.intent).setup().get();
        // The cast holds only while the layout keeps its binding as the tag of the content view's
        // first child.
        PasscodeBinding keys = (PasscodeBinding) ((ViewGroup) keypad.findViewById(android.R.id.content)).getChildAt(0).getTag();
        // A wrong code keeps the keypad open and puts the error text in the header instead of
        // finishing.
        type(keys, "1234");
        assertFalse(keypad.isFinishing());
        assertEquals(keypad.getString(R.string.err_password_wrong), keys.headerTitle.getText().toString());
        // Only the code the seeded settings accept finishes the keypad with RESULT_OK.
        type(keys, "0000");
        assertTrue(keypad.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(keypad).getResultCode());

        // Robolectric does not carry the keypad's result back to the splash, so it is handed over
        // by hand with the intent that started the lock.
        shadowOf(splash).receiveResult(lock.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(splash.getString(R.string.err_integrity_installer),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The key right of 0 shows its word and takes back the last digit typed: 0, 5, delete, 000 opens. */
    @Test
    public void theDeleteKeyIsShownAndRemovesTheLastDigit() {
        Intent intent = new Intent(BaseApp.getInstance(), PasswordInputActivity.class).putExtra("passwordInputType", 0);
        PasswordInputActivity keypad = Robolectric.buildActivity(PasswordInputActivity.class, intent).setup().get();
        PasscodeBinding keys = (PasscodeBinding) ((ViewGroup) keypad.findViewById(android.R.id.content)).getChildAt(0).getTag();
        type(keys, "05");
        // After two digits, dot1 and dot2 are filled and dot3 is still empty, so dot2's drawable
        // differs from dot3's.
        assertNotSame(keys.dot3.getDrawable(), keys.dot2.getDrawable());

        TextView word = (TextView) keys.deleteButton.getChildAt(0);
        assertTrue(keys.deleteButton.isShown() && word.isShown() && word.getWidth() > 0);
        assertEquals(keypad.getString(R.string.text_delete), word.getText().toString());
        keys.deleteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Trace: "05" fills dot1 and dot2; delete empties dot2 again, so it matches dot3, while
        // dot1 stays filled.
        assertSame(keys.dot3.getDrawable(), keys.dot2.getDrawable());
        assertNotSame(keys.dot3.getDrawable(), keys.dot1.getDrawable());

        // The kept 0 and these three zeros make four digits, which finishes the keypad.
        type(keys, "000");
        assertTrue(keypad.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(keypad).getResultCode());
    }

    private static void type(PasscodeBinding keys, String code) {
        TextView[] digits = {keys.key0, keys.key1, keys.key2, keys.key3, keys.key4, keys.key5, keys.key6, keys.key7, keys.key8, keys.key9};
        // Each character indexes the key array by its digit value, so a character that is not a
        // digit throws ArrayIndexOutOfBoundsException. The looper is idled once, after all the
        // clicks.
        for (char c : code.toCharArray()) digits[c - '0'].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
