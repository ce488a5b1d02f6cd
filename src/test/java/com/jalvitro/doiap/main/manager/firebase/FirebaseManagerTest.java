package com.jalvitro.doiap.main.manager.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuthException;
import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.util.DateCodec;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.prefs.DefaultSettings;
import app.task.Task;
import testing.Devices;

/** The sync engine against the stand-ins: accounts, the server and the Firestore sync state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class FirebaseManagerTest {

    @After
    public void switchOff() throws Exception {
        Devices.switchOff();
    }

    private static String uid() {
        return DateCodec.decode(DefaultSettings.getInstance().getString2("FIR_UID"));
    }

    @Test
    public void signUpKeepsTheDevicesDataAndASecondDeviceSignsInToIt() throws Exception {
        FirebaseManager first = Devices.install("device-a");
        String anonymous = uid();
        String email = Devices.newEmail("ann");
        Devices.addTask("Buy milk");
        first.queueSyncToServer();
        Devices.awaitIdle();
        assertNull(Devices.auth(cb -> first.signUp(email, "secret1", cb)));
        assertTrue(first.isSignedIn());
        assertEquals(email, first.getUserEmail());
        assertEquals(anonymous, uid());

        FirebaseManager second = Devices.install("device-b");
        Exception refused = Devices.auth(cb -> second.signIn(email, "wrong-password", cb));
        assertEquals("ERROR_WRONG_PASSWORD", ((FirebaseAuthException) refused).getErrorCode());
        assertFalse(second.isSignedIn());

        assertNull(Devices.auth(cb -> second.signIn(email, "secret1", cb)));
        Devices.awaitIdle();
        assertTrue(second.isSignedIn());
        assertEquals(anonymous, uid());
        assertTrue(Devices.taskTexts().contains("Buy milk"));
    }

    @Test
    public void theListenerPullsWhatAnotherDeviceWroteAndRefreshesTheWidget() throws Exception {
        Devices.install("device-a");
        BaseApp.getInstance().widgetUpdateHandler.removeCallbacksAndMessages(null);
        Task task = new Task();
        task.setItemId("tablet-task");
        task.setItemText("Written on the tablet");
        Map<String, Object> body = new HashMap<>();
        body.put("firebaseID", uid());
        body.put("uuid", "device-tablet");
        body.put("taskList", Collections.singletonList(task.toMap()));
        assertEquals(200, Devices.otherDevice().syncToServer(body).execute().code());

        Devices.await(() -> Devices.taskTexts().contains("Written on the tablet"));
        // The refresh is asked for once the pull has been applied, a moment after the rows land.
        Devices.await(() -> BaseApp.getInstance().widgetUpdateHandler.hasMessages(2));
    }
}
