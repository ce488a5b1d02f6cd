/*
 * Tests the daily repeat check that a FirebaseManager sync engine runs, which turns due repeats
 * into tasks. Each test installs an engine under its own name, stores a repeat through the
 * repository, syncs with queueSyncToServer and awaitIdle, then calls scheduleRepeatCheck and waits
 * for its effect on the local data.
 */
package app.task4;

import static org.junit.Assert.assertEquals;
import static testing.Devices.await;
import static testing.Devices.disk;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.prefs.DefaultSettings;
import app.task.Repeat;
import testing.Devices;

/** The daily repeat check the sync engine runs: due repeats become tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ApplyReoccursTest {

    @After
    public void switchOff() throws Exception {
        // Stops the devices installed by each test.
        Devices.switchOff();
    }

    @Test
    public void aDueRepeatThatIsNotPinnedBecomesATask() throws Exception {
        FirebaseManager engine = Devices.install("repeat-check");
        TaskRepository repository = BaseApp.getInstance().getRepository();
        Repeat stretch = new Repeat();
        stretch.setItemId("stretch");
        stretch.setItemText("stretch");
        // Type 1 is the type TaskRepositoryTest shows due on any day, so the repeat is due
        // whenever the check runs.
        stretch.setRepeatType(1);
        disk(() -> repository.saveSolrotor(stretch, true));
        // The repeat is synced and the engine left idle before the check, so the check alone can
        // create the task.
        engine.queueSyncToServer();
        Devices.awaitIdle();

        engine.scheduleRepeatCheck();
        // The task takes the repeat's id, so it is found by "stretch" once the check has run.
        await(() -> disk(() -> repository.getTask("stretch")) != null);
    }

    @Test
    public void aNewRepeatsTaskCompletedTodayStaysDoneThroughTheDaysCheck() throws Exception {
        FirebaseManager engine = Devices.install("repeat-done");
        TaskRepository repository = BaseApp.getInstance().getRepository();
        Repeat walk = new Repeat();
        walk.setItemId("walk");
        walk.setItemText("walk");
        walk.setRepeatType(1);
        // Saved as the repeat editor saves a new repeat due today, then done on the main screen.
        disk(() -> {
            repository.upsertSolrotor(walk);
            repository.markSolrotorDue(walk, true);
        });
        // Completed on the main screen before the check runs.
        disk(() -> repository.toggleComplete(repository.getTask("walk")));
        engine.queueSyncToServer();
        Devices.awaitIdle();

        // The setting is removed and then awaited below, and its return is taken as the sign that
        // the check has run.
        DefaultSettings.getInstance().remove("latestOpenDate");
        engine.scheduleRepeatCheck();
        await(() -> DefaultSettings.getInstance().getStringOrDefault("latestOpenDate", null) != null);
        // The task created today must stay complete after that day's check.
        assertEquals(1, disk(() -> repository.getTask("walk")).getCompleteFlag());
    }
}
