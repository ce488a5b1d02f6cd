/*
 * Robolectric tests of the sign-in screen hosted in SettingActivity. Each test creates an account
 * and installs a device through Devices, fills the form through Forms, and waits with
 * Devices.await for the asynchronous outcome. The tests cover a refused password, a refusal that
 * arrives after the screen has closed, the merge dialog shown when local tasks exist, and the
 * links to sign-up and password reset. The email field is shared with signIn, so a test sets it
 * before calling that helper.
 */
package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;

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

import password.ResetPasswordFragment;
import signup.SignUpFragment;
import testing.Devices;
import testing.Forms;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class SignInFragmentTest {

    /**
     * JUnit runs this after every test, including a failed one.
     */
    @After
    public void switchOff() throws Exception {
        Devices.switchOff();
    }

    /**
     * Written by each test before signIn, which types it into the form.
     */
    private String email;

    /**
     * Opens the sign-in page, types the stored e-mail and the given password and taps sign in. It
     * returns without waiting, so callers await the result themselves.
     */
    private SettingActivity signIn(String password) {
        SettingActivity screen = Forms.open(SignInFragment.class, null);
        Forms.type(screen, R.string.text_email, email);
        Forms.type(screen, R.string.text_password, password);
        Forms.tap(screen, R.string.text_signin);
        return screen;
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        // The account is created with secret1, and the sign-in on device-b uses secret2, which
        // must be refused.
        email = Devices.newEmail("ann");
        Devices.signedUp(email, "secret1");
        Devices.install("device-b");
        SettingActivity screen = signIn("secret2");
        // The e-mail field takes text, so a keyboard comes up for it.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                Forms.field(screen, R.string.text_email).getInputType());
        Devices.await(() -> Forms.shows(screen, R.string.err_signin_email_pw));
        // A refusal leaves the user signed out and the host open.
        assertFalse(FirebaseManager.getInstance().isSignedIn());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aRefusalThatComesAfterTheScreenClosedIsDropped() throws Exception {
        email = Devices.newEmail("ann");
        Devices.signedUp(email, "secret1");
        Devices.install("device-b");
        // Started directly rather than through signIn, so that Screens.content returns the
        // SignInFragment for the direct onSignInClick call.
        SettingActivity screen = Screens.start(SettingActivity.class, new Intent(BaseApp.getInstance(), SettingActivity.class)
                .putExtra("targetFragment", SignInFragment.class.getName()));
        Forms.type(screen, R.string.text_email, email);
        Forms.type(screen, R.string.text_password, "secret2");
        ((SignInFragment) Screens.content(screen)).onSignInClick();
        // The request goes out off the main thread; its refusal waits on the main thread.
        Thread.sleep(1000);
        // The screens are closed before the main looper is idled, so the queued refusal runs only
        // after the fragment is gone.
        Screens.closeAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addingTheLocalTasksKeepsThemBesideTheAccounts() throws Exception {
        email = Devices.newEmail("ann");
        Devices.signedUp(email, "secret1");
        Devices.install("device-b");
        // The local task "Call Bob" exists before sign-in, which is why the merge question
        // appears.
        Devices.addTask("Call Bob");
        SettingActivity screen = signIn("secret1");
        Devices.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.dialog_msg_signin_merge), shadowOf(choice).getMessage().toString());
        // The positive button chooses to add the local tasks; the later wait requires "Buy milk"
        // and "Call Bob" side by side.
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Devices.await(screen::isFinishing);
        Devices.await(() -> Devices.taskTexts().contains("Buy milk") && Devices.taskTexts().contains("Call Bob"));
        // Lets pending background work end before the sign-in state is checked and the device is
        // switched off.
        Devices.awaitIdle();
        assertTrue(FirebaseManager.getInstance().isSignedIn());
    }

    @Test
    public void signUpAndFindPasswordOpenTheirOwnScreens() throws Exception {
        Devices.install("device-a");
        SettingActivity screen = Forms.open(SignInFragment.class, null);
        Forms.tap(screen, R.string.text_signin_join_member);
        // Each link starts a new SettingActivity naming its fragment in targetFragment.
        // getNextStartedActivity removes the intent it returns, so the second check sees the
        // intent from the second tap.
        assertEquals(SignUpFragment.class.getName(),
                shadowOf(screen).getNextStartedActivity().getStringExtra("targetFragment"));
        Forms.tap(screen, R.string.text_find_password);
        assertEquals(ResetPasswordFragment.class.getName(),
                shadowOf(screen).getNextStartedActivity().getStringExtra("targetFragment"));
    }
}
