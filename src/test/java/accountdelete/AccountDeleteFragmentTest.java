package accountdelete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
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
public class AccountDeleteFragmentTest {

    @After
    public void switchOff() throws Exception {
        Devices.switchOff();
    }

    @Test
    public void theAccountAndItsTasksAreGone() throws Exception {
        String email = Devices.newEmail("ann");
        Devices.signedUp(email, "secret1");
        SettingActivity account = Forms.open(AccountFragment.class, null);
        Forms.tap(account, R.string.text_account_delete);
        SettingActivity delete = Forms.next(account);
        Forms.type(delete, R.string.text_password, "secret1");
        Forms.tap(delete, R.string.text_account_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Devices.await(delete::isFinishing);
        Devices.awaitIdle();
        assertFalse(FirebaseManager.getInstance().isSignedIn());
        assertFalse(Devices.taskTexts().contains("Buy milk"));
        Exception signIn = FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1").getException();
        assertEquals("ERROR_USER_NOT_FOUND", ((FirebaseAuthException) signIn).getErrorCode());
    }
}
