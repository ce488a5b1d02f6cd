package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.doiap.main.settings.SettingActivity;
import com.jalvitro.doiap.main.util.Base64Codec;
import com.jalvitro.springpink.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.prefs.DefaultSettings;
import testing.Devices;
import testing.Forms;

/** The account screen on device B, signed in to the account that device A made. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class AccountFragmentTest {

    @After
    public void switchOff() throws Exception {
        Devices.switchOff();
    }

    private static SettingActivity accountScreen() throws Exception {
        Devices.signedInOnSecondDevice(Devices.newEmail("ann"), "secret1");
        return Forms.open(AccountFragment.class, null);
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void signingOutTheOtherDeviceDropsItFromTheList() throws Exception {
        SettingActivity screen = accountScreen();
        String otherDevice = screen.getString(R.string.text_signout_device);
        Devices.await(() -> Forms.count(screen, otherDevice) == 1);
        Forms.tap(screen, R.string.text_signout_device);
        confirm();
        Devices.await(() -> Forms.count(screen, otherDevice) == 0);
        assertTrue(FirebaseManager.getInstance().isSignedIn());
    }

    @Test
    public void signingOutThisDeviceLeavesTheAccountsTasksBehind() throws Exception {
        SettingActivity screen = accountScreen();
        Forms.tap(screen, R.string.text_signout);
        confirm();
        Devices.await(screen::isFinishing);
        Devices.awaitIdle();
        assertFalse(FirebaseManager.getInstance().isSignedIn());
        assertFalse(Devices.taskTexts().contains("Buy milk"));
    }

    @Test
    public void aSignOutFromTheOtherDeviceIsToldAndClosesTheScreens() throws Exception {
        SettingActivity screen = accountScreen();
        Map<String, Object> body = new HashMap<>();
        body.put("firebaseID", Base64Codec.decode(DefaultSettings.getInstance().getString2("FIR_UID")));
        body.put("uuid", "device-a");
        body.put("signout_to", "device-b");
        assertEquals(200, Devices.otherDevice().signOut(body).execute().code());

        Devices.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.dialog_msg_signout_device_from_other), shadowOf(notice).getMessage().toString());
        assertFalse(FirebaseManager.getInstance().isSignedIn());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Devices.await(screen::isFinishing);
    }
}
