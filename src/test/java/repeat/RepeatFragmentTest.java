/*
 * Tests the repeat list in Settings: its Add button and listed rows start the repeat editor with
 * extras for a new or an existing repeat. It also tests when a repeat saved while the screen is
 * stopped shows up in the list. Each test starts from Screens.freshDatabase and writes through
 * TaskRepository inside disk, waiting with Screens.waitFor because the list loads asynchronously.
 */
package repeat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screens.click;
import static testing.Screens.disk;
import static testing.Screens.row;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.settings.SettingActivity;
import com.jalvitro.springpink.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.task.Repeat;
import app.task2.RepeatEditFragment;
import app.task4.TaskRepository;
import testing.LocalBackend;
import testing.Screens;

/** Settings > Repeat: the list of repeats, and the editor it opens for a new or a listed one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class RepeatFragmentTest {

    @BeforeClass
    public static void server() {
        LocalBackend.start();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void addOpensANewRepeatAndAListedOneOpensForEditing() throws Exception {
        TaskRepository repository = Screens.freshDatabase();
        Activity screen = Screens.openFromMenu(R.string.text_repeat);
        // The empty-list message shows that the first load has finished before Add is clicked.
        Screens.waitFor(() -> Screens.listed(screen, screen.getString(R.string.no_data_repeat)));
        click(Screens.withText(Screens.content(screen).requireView(), screen.getString(R.string.text_add)));
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(RepeatEditFragment.class.getName(), add.getStringExtra("targetFragment"));
        // Edit type 0 opens the editor for a new repeat, and no repeat id is checked.
        assertEquals(0, add.getIntExtra("repeatTaskEditType", -1));

        Repeat repeat = new Repeat();
        repeat.setItemId("r1");
        repeat.setItemText("water plants");
        repeat.setGroupId(TaskRepository.DEFAULT_GROUP_ID);
        // Marked in use with useYn "Y"; the list is reopened below so it loads this row.
        repeat.setRepeatType(1);
        repeat.setUseYn("Y");
        disk(() -> {
            repository.saveSolrotor(repeat, true);
            return null;
        });
        Activity listed = Screens.openFromMenu(R.string.text_repeat);
        Screens.waitFor(() -> Screens.listed(listed, "water plants"));
        click(row(listed, "water plants"));
        Intent edit = shadowOf(listed).getNextStartedActivity();
        assertEquals(RepeatEditFragment.class.getName(), edit.getStringExtra("targetFragment"));
        // A listed repeat opens with edit type 2 and carries its id in repeatTaskID.
        assertEquals(2, edit.getIntExtra("repeatTaskEditType", -1));
        assertEquals("r1", edit.getStringExtra("repeatTaskID"));
    }

    @Test
    public void aRepeatSavedMeanwhileIsListedWhenTheUserComesBackAndNotBefore() throws Exception {
        TaskRepository repository = Screens.freshDatabase();
        // Built with a controller so the test can stop and restart the same activity around a
        // save.
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class,
                new Intent(BaseApp.getInstance(), SettingActivity.class)
                        .putExtra("targetFragment", RepeatFragment.class.getName())).setup();
        try {
            Activity list = screen.get();
            Screens.waitFor(() -> Screens.listed(list, list.getString(R.string.no_data_repeat)));
            RecyclerView rows = Screens.list(list);
            // The row count drawn before the save, compared against during the reload.
            int drawn = rows.getAdapter().getItemCount();
            // The save happens while the screen is stopped, so only the restart can make the list
            // load it.
            screen.pause().stop();
            Repeat repeat = new Repeat();
            repeat.setItemId("r2");
            repeat.setItemText("stretch");
            disk(() -> {
                repository.saveSolrotor(repeat, true);
                return null;
            });
            screen.restart().resume();
            // The reload runs meanwhile; the rows the list drew stay until the app redraws it on the main thread.
            long until = System.currentTimeMillis() + 1000;
            while (System.currentTimeMillis() < until) assertEquals(drawn, rows.getAdapter().getItemCount());
            Screens.waitFor(() -> Screens.listed(list, "stretch"));
        } finally {
            // Destroys the activity even when an assertion fails, so the next test starts without
            // it.
            screen.pause().stop().destroy();
        }
    }
}
