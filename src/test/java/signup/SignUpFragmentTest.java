package signup;

import static org.junit.Assert.assertTrue;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.doiap.main.settings.SettingActivity;
import com.jalvitro.springpink.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.signin.SignInFragment;
import testing.Devices;
import testing.Forms;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class SignUpFragmentTest {

    @After
    public void switchOff() throws Exception {
        Devices.switchOff();
    }

    @Test
    public void signUpThenSignInOnASecondDeviceShowsTheFirstDevicesTasks() throws Exception {
        String email = Devices.newEmail("ann");
        Devices.install("device-a");
        Devices.addTask("Buy milk");
        FirebaseManager.getInstance().queueSyncToServer();
        Devices.awaitIdle();
        SettingActivity signUp = Forms.open(SignUpFragment.class, null);
        Forms.type(signUp, R.string.text_email, email);
        Forms.type(signUp, R.string.text_password, "secret1");
        Forms.type(signUp, R.string.text_password_check, "secret1");
        Forms.tap(signUp, R.string.text_signin_join_member);
        Devices.await(signUp::isFinishing);
        assertTrue(FirebaseManager.getInstance().isSignedIn());

        Devices.install("device-b");
        SettingActivity signIn = Forms.open(SignInFragment.class, null);
        Forms.type(signIn, R.string.text_email, email);
        Forms.type(signIn, R.string.text_password, "secret1");
        Forms.tap(signIn, R.string.text_signin);
        Devices.await(signIn::isFinishing);
        Devices.awaitIdle();
        assertTrue(FirebaseManager.getInstance().isSignedIn());
        assertTrue(Devices.taskTexts().contains("Buy milk"));
    }
}
