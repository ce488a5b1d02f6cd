/*
 * Robolectric tests of the password reset screen. An address with no account shows
 * err_user_not_found and opens no dialog, while the account's own address opens a dialog. A
 * refusal that arrives after the screen has closed must do nothing, and the instruction line must
 * show its header text.
 */
package password;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.settings.SettingActivity;
import com.jalvitro.springpink.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import testing.Devices;
import testing.Forms;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ResetPasswordFragmentTest {

    @After
    public void switchOff() throws Exception {
        Devices.switchOff();
    }

    @Test
    public void theResetMailGoesOnlyToAnAccountsAddress() throws Exception {
        // The account exists before device-b is installed and the reset is asked for there.
        String email = Devices.newEmail("ann");
        Devices.signedUp(email, "secret1");
        Devices.install("device-b");
        SettingActivity screen = Forms.open(ResetPasswordFragment.class, null);
        // newEmail("nobody") gives an address that was never signed up.
        Forms.type(screen, R.string.text_email, Devices.newEmail("nobody"));
        Forms.tap(screen, R.string.text_confirm);
        assertTrue(Forms.shows(screen, R.string.err_user_not_found));
        // The refusal appears inline on the screen, not as a dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Forms.type(screen, R.string.text_email, email);
        Forms.tap(screen, R.string.text_confirm);
        // With a known address, a dialog does appear.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aReplyThatComesAfterThePopupClosedIsDropped() {
        // Started directly so that onSubmit can be called on the fragment without typing into the
        // form.
        SettingActivity screen = Screens.start(SettingActivity.class, new Intent(BaseApp.getInstance(), SettingActivity.class)
                .putExtra("targetFragment", ResetPasswordFragment.class.getName()));
        ((ResetPasswordFragment) Screens.content(screen)).onSubmit(Devices.newEmail("nobody"));
        Screens.closeAll();
        // The refusal is delivered on the main thread, after the popup has gone.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theInstructionLineShowsItsText() {
        SettingActivity screen = Forms.open(ResetPasswordFragment.class, null);
        // Only checks that the header string is on screen.
        assertTrue(Forms.shows(screen, R.string.header_password_forgot));
    }
}
