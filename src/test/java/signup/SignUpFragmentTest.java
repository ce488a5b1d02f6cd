/*
 * Follows one account across two installs. Tasks typed on device-a before signing up stay after
 * sign-up, and a task added afterwards syncs too; a fresh device-b that signs in then gets all
 * three. Devices resets the app between installs, Forms drives the sign-up and sign-in screens,
 * and MainScreen types tasks as the user does. Each phase waits for the sync engine to be idle
 * before the next one starts.
 */
package signup;

import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.doiap.main.settings.SettingActivity;
import com.jalvitro.springpink.R;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.signin.SignInFragment;
import testing.Devices;
import testing.Forms;
import testing.MainScreen;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class SignUpFragmentTest {

    @After
    public void switchOff() throws Exception {
        // Leaves no sync engine or signed-in user running into the next test.
        Devices.switchOff();
    }

    @Test
    public void signUpKeepsTheDevicesTasksWhichSyncOnToASecondDevice() throws Exception {
        String email = Devices.newEmail("ann");
        List<String> typed = Arrays.asList("Buy milk", "Call mum");
        Devices.install("device-a");
        MainScreen main = MainScreen.open();
        typed.forEach(text -> add(main, text));
        Devices.await(() -> Devices.taskTexts().containsAll(typed));
        // The tasks must be stored and the engine at rest before sign-up, so the test covers tasks
        // that exist before the account does.
        Devices.awaitIdle();
        SettingActivity signUp = Forms.open(SignUpFragment.class, null);
        Forms.type(signUp, R.string.text_email, email);
        Forms.type(signUp, R.string.text_password, "secret1");
        Forms.type(signUp, R.string.text_password_check, "secret1");
        Forms.tap(signUp, R.string.text_signin_join_member);
        // A finished sign-up closes both the form and the main screen it came from.
        Devices.await(() -> signUp.isFinishing() && main.activity.isFinishing());
        assertTrue(FirebaseManager.getInstance().isSignedIn());
        MainScreen again = MainScreen.open();
        Screens.waitFor(() -> again.texts().containsAll(typed));
        // Added after sign-up, so it has to reach the server as the change of a signed-in device.
        add(again, "Pay rent");
        Devices.await(() -> Devices.taskTexts().contains("Pay rent"));
        Devices.awaitIdle();

        Devices.install("device-b");
        SettingActivity signIn = Forms.open(SignInFragment.class, null);
        Forms.type(signIn, R.string.text_email, email);
        Forms.type(signIn, R.string.text_password, "secret1");
        Forms.tap(signIn, R.string.text_signin);
        Devices.await(signIn::isFinishing);
        Devices.awaitIdle();
        // device-b started with an empty database, so these texts can only have come from the
        // account.
        assertTrue(Devices.taskTexts().containsAll(Arrays.asList("Buy milk", "Call mum", "Pay rent")));
    }

    /** Types the text into the main screen's add field and presses the keyboard's done key. */
    private static void add(MainScreen screen, String text) {
        screen.views.taskEditText.setText(text);
        // Runs the field's editor-action handling as the keyboard's done key would, which is how
        // the screen adds the task.
        screen.views.taskEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }
}
