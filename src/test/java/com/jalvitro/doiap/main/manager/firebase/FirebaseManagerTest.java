/*
 * Exercises FirebaseManager across several installs. An anonymous account is upgraded by sign-up,
 * and a second install signs in to it. A write made by another device is pulled back, and a
 * start-of-day pass runs over repeats. Devices.install brings up a manager under a given device
 * id. Devices.auth wraps the callback-based auth calls so each returns the reported exception, or
 * null on success. uid() always reads the current account id from DefaultSettings, so each check
 * follows the install that ran last.
 */
package com.jalvitro.doiap.main.manager.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuthException;
import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.util.Base64Codec;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.prefs.DefaultSettings;
import app.task.Repeat;
import app.task.Task;
import app.task4.TaskRepository;
import testing.Devices;

/** The sync engine against the stand-ins: accounts, the server and the Firestore sync state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class FirebaseManagerTest {

    @After
    public void switchOff() throws Exception {
        // Runs after every test, whether it passed or not, so the next test starts with the engine
        // switched off.
        Devices.switchOff();
    }

    private static String uid() {
        // The stored FIR_UID value goes through Base64Codec.decode to give the plain account id
        // that the assertions compare.
        return Base64Codec.decode(DefaultSettings.getInstance().getString2("FIR_UID"));
    }

    @Test
    public void signUpKeepsTheDevicesDataAndASecondDeviceSignsInToIt() throws Exception {
        FirebaseManager first = Devices.install("device-a");
        String anonymous = uid();
        String email = Devices.newEmail("ann");
        Devices.addTask("Buy milk");
        // The task is pushed and awaited before sign-up, so it already sits on the server under
        // the anonymous account when that account is upgraded.
        first.queueSyncToServer();
        Devices.awaitIdle();
        // A null result means the sign-up callback reported no error.
        assertNull(Devices.auth(cb -> first.signUp(email, "secret1", cb)));
        assertTrue(first.isSignedIn());
        assertEquals(email, first.getUserEmail());
        // The account id is unchanged after sign-up: the anonymous account gains the email instead
        // of a new account replacing it, and that is what keeps the device's data attached.
        assertEquals(anonymous, uid());

        FirebaseManager second = Devices.install("device-b");
        // A wrong password must come back as a FirebaseAuthException with code
        // ERROR_WRONG_PASSWORD and leave the second device signed out.
        Exception refused = Devices.auth(cb -> second.signIn(email, "wrong-password", cb));
        assertEquals("ERROR_WRONG_PASSWORD", ((FirebaseAuthException) refused).getErrorCode());
        assertFalse(second.isSignedIn());

        assertNull(Devices.auth(cb -> second.signIn(email, "secret1", cb)));
        // Waits for the sync the sign-in starts, so the task written on the first device has
        // arrived before the list is read.
        Devices.awaitIdle();
        assertTrue(second.isSignedIn());
        // The second device now carries the first device's account id rather than an anonymous one
        // of its own.
        assertEquals(anonymous, uid());
        assertTrue(Devices.taskTexts().contains("Buy milk"));
    }

    @Test
    public void theListenerPullsWhatAnotherDeviceWroteAndRefreshesTheWidget() throws Exception {
        Devices.install("device-a");
        // Clears any widget messages already queued during install, so the later hasMessages check
        // can only be met by work caused by the pull.
        BaseApp.getInstance().widgetUpdateHandler.removeCallbacksAndMessages(null);
        Task task = new Task();
        task.setItemId("tablet-task");
        task.setItemText("Written on the tablet");
        Map<String, Object> body = new HashMap<>();
        // The body names the same account but a different uuid, so to device-a it reads as another
        // device's write.
        body.put("firebaseID", uid());
        body.put("uuid", "device-tablet");
        body.put("taskList", Collections.singletonList(task.toMap()));
        // The write goes to the server from the other device's client. The listener on device-a
        // has to notice it and pull it down.
        assertEquals(200, Devices.otherDevice().syncToServer(body).execute().code());

        Devices.await(() -> Devices.taskTexts().contains("Written on the tablet"));
        // The refresh is asked for once the pull has been applied, a moment after the rows land.
        Devices.await(() -> BaseApp.getInstance().widgetUpdateHandler.hasMessages(2));
    }

    @Test
    public void theFirstStartOfADayTurnsDueRepeatsIntoTasksAndMovesTheirNextDaysOn() throws Exception {
        Devices.install("device-a");
        TaskRepository repository = BaseApp.getInstance().getRepository();
        Repeat daily = new Repeat();
        daily.setItemId("daily");
        daily.setRepeatType(1);
        Repeat monThu = new Repeat();
        monThu.setItemId("mon-thu");
        monThu.setRepeatType(4);
        monThu.setIsMon(1);
        monThu.setIsThu(1);
        Repeat fourteenth = new Repeat();
        fourteenth.setItemId("fourteenth");
        fourteenth.setRepeatType(5);
        fourteenth.setSelectedDay(14);
        for (Repeat repeat : new Repeat[] {daily, monThu, fourteenth}) {
            repeat.setItemText(repeat.getItemId());
            // Each repeat is saved on the disk thread, with its text set to its id so the task
            // created from it can be found by that text.
            Devices.disk(() -> repository.saveSolrotor(repeat, true));
        }
        // The app starts again on a later day, over the same data.
        DefaultSettings.getInstance().putString("latestOpenDate", "20000101");
        // With latestOpenDate set to an old day, the next start counts as the first of a new day,
        // which is what the await below watches for.
        Devices.switchOff();
        // The singleton field is cleared by reflection so that getInstance builds a fresh
        // FirebaseManager, running its start-up work again over the stored data.
        Field instance = FirebaseManager.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
        FirebaseManager.getInstance();

        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        // latestOpenDate switching to today marks the pass as finished, and the assertions below
        // read its results.
        Devices.await(() -> today.equals(DefaultSettings.getInstance().getStringOrDefault("latestOpenDate", "")));
        assertTrue(Devices.taskTexts().contains("daily"));
        // Expected next days as yyyyMMdd integers: index 0 for daily, 1 for the Monday/Thursday
        // repeat, 2 for the 14th.
        int[] next = new int[3];
        Calendar day = Calendar.getInstance();
        // Walks forward from tomorrow, so today is never a candidate. Index 0 is always tomorrow.
        // The loop stops once both a Monday or Thursday and a 14th have been found, at most about
        // a month ahead.
        while (next[1] == 0 || next[2] == 0) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            // Calendar months count from zero, hence the +1. The 14th of the third month of year Y
            // gives Y*10000 + 300 + 14.
            int ymd = day.get(Calendar.YEAR) * 10000 + (day.get(Calendar.MONTH) + 1) * 100 + day.get(Calendar.DAY_OF_MONTH);
            int weekDay = day.get(Calendar.DAY_OF_WEEK);
            if (next[0] == 0) next[0] = ymd;
            if (next[1] == 0 && (weekDay == Calendar.MONDAY || weekDay == Calendar.THURSDAY)) next[1] = ymd;
            if (next[2] == 0 && day.get(Calendar.DAY_OF_MONTH) == 14) next[2] = ymd;
        }
        assertEquals(next[0], Devices.disk(() -> repository.getSolrotor("daily")).getNextYmd());
        assertEquals(next[1], Devices.disk(() -> repository.getSolrotor("mon-thu")).getNextYmd());
        assertEquals(next[2], Devices.disk(() -> repository.getSolrotor("fourteenth")).getNextYmd());
    }
}
