/*
 * Runs the change-email flow for a newly signed-up account. The account screen leads to a password
 * check, which answers a wrong password with an error and then accepts the right one. Next comes a
 * form that takes the new address twice. Success is judged by the confirmation dialog's message,
 * by the email FirebaseManager reports, and by a fresh Firebase sign-in with the new address and
 * the old password.
 */
package app.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.firebase.auth.FirebaseAuth;
import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.doiap.main.settings.SettingActivity;
import com.jalvitro.springpink.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.account.AccountFragment;
import testing.Devices;
import testing.Forms;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class EmailChangeFragmentTest {

    @After
    public void switchOff() throws Exception {
        // Switches off what Devices set up, after each test.
        Devices.switchOff();
    }

    @Test
    public void thePasswordIsCheckedThenTheNewEmailSignsIn() throws Exception {
        String email = Devices.newEmail("ann");
        String newEmail = Devices.newEmail("ann.new");
        Devices.signedUp(email, "secret1");
        SettingActivity account = Forms.open(AccountFragment.class, null);
        Forms.tap(account, R.string.text_change_email);
        SettingActivity check = Forms.next(account);
        // A wrong password comes first so the error check proves the password is verified before
        // the next screen opens.
        Forms.type(check, R.string.text_password, "secret2");
        Forms.tap(check, R.string.text_confirm);
        assertTrue(Forms.shows(check, R.string.err_password_wrong));
        Forms.type(check, R.string.text_password, "secret1");
        Forms.tap(check, R.string.text_confirm);

        // next follows from the password check to the screen it opened after the right password.
        SettingActivity change = Forms.next(check);
        Forms.type(change, R.string.text_email_new, newEmail);
        Forms.type(change, R.string.text_email_check, newEmail);
        Forms.tap(change, R.string.text_change_email);
        assertEquals(change.getString(R.string.dialog_msg_changed_email),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(newEmail, FirebaseManager.getInstance().getUserEmail());
        // isSuccessful is read at once, so the sign-in task must already be complete when the call
        // returns.
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword(newEmail, "secret1").isSuccessful());
    }
}
