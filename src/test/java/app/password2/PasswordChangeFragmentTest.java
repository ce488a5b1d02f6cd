/*
 * Signs up a fresh account through Devices, opens the account page and follows its change-password
 * entry. It fills the current, new and repeated new password fields, which are found by their
 * label strings. After submitting, the success dialog must show the changed-password message, and
 * Firebase sign-in must fail with the old password and succeed with the new one. Devices.switchOff
 * runs after each test.
 */
package app.password2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.firebase.auth.FirebaseAuth;
import com.jalvitro.doiap.main.base.BaseApp;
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
public class PasswordChangeFragmentTest {

    @After
    public void switchOff() throws Exception {
        Devices.switchOff();
    }

    @Test
    public void theNewPasswordSignsInAndTheOldNoLonger() throws Exception {
        String email = Devices.newEmail("ann");
        Devices.signedUp(email, "secret1");
        SettingActivity account = Forms.open(AccountFragment.class, null);
        Forms.tap(account, R.string.text_change_password);
        // Forms.next returns the screen the account page started, which hosts the change form.
        SettingActivity change = Forms.next(account);
        Forms.type(change, R.string.text_password_current, "secret1");
        Forms.type(change, R.string.text_password_new, "secret2");
        Forms.type(change, R.string.text_password_new_check, "secret2");
        // The same string labels both the account-page entry and this form's submit button.
        Forms.tap(change, R.string.text_change_password);

        assertEquals(change.getString(R.string.dialog_msg_changed_password),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Both sign-in tasks are checked with isSuccessful straight away, with no waiting in
        // between.
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1").isSuccessful());
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret2").isSuccessful());
    }
}
