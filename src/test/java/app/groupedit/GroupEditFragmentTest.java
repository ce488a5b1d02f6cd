/*
 * Tests the group editor reached from group management, with groups on and a fresh database before
 * each test. The helpers open the group list, type a name into the editor's group row and press a
 * button by its label. One test renames a group: a blank name only shows a toast and keeps the
 * editor open, and repeated GROUP_CHANGED events still leave one row. The others add a group with
 * a colour, whose id comes back in the result intent, and check that deleting the default group is
 * refused.
 */
package app.groupedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screens.click;
import static testing.Screens.disk;
import static testing.Screens.row;

import android.app.Activity;
import android.widget.EditText;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.prefs.DefaultSettings;
import app.task.Group2;
import app.task4.TaskRepository;
import testing.LocalBackend;
import testing.Screens;

/** Settings > Groups > a group: rename, add, and what the editor refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class GroupEditFragmentTest {
    /**
     * Replaced before every test by the fresh database, so stored reads never see another test's
     * groups.
     */
    private TaskRepository repository;

    @BeforeClass
    public static void server() {
        LocalBackend.start();
    }

    @Before
    public void groupsOn() throws Exception {
        repository = Screens.freshDatabase();
        DefaultSettings.getInstance().putInt("groupShow", 1);
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    /**
     * Waits until the list holds more than two items before returning, so tests can click group
     * rows.
     */
    private static Activity groups() {
        Activity groups = Screens.openFromMenu(R.string.text_group_management);
        Screens.waitFor(() -> Screens.list(groups).getAdapter().getItemCount() > 2);
        return groups;
    }

    private static void name(Activity editor, String name) {
        // The editor fills its list after opening, so the name field is looked up only once more
        // than three items are bound.
        Screens.waitFor(() -> Screens.list(editor).getAdapter().getItemCount() > 3);
        Screens.find(row(editor, R.string.text_group), EditText.class).setText(name);
    }

    private static void press(Activity editor, int button) {
        // Finds the view showing the label's text inside the row of the same label, and clicks
        // that view.
        click(Screens.withText(row(editor, button), editor.getString(button)));
    }

    /**
     * Scans all stored groups for the id; returns null when no group has it.
     */
    private Group2 stored(String groupId) {
        for (Group2 group : disk(repository::getGroups)) {
            if (group.getGroupId().equals(groupId)) return group;
        }
        return null;
    }

    @Test
    public void aGroupIsRenamedButNotToAnEmptyName() {
        Group2 work = new Group2();
        work.setGroupId(disk(repository::generateGroupId));
        work.setGroupName("Work");
        disk(() -> {
            repository.addGroup(work);
            return null;
        });
        Activity groups = groups();
        click(row(groups, "Work"));
        Activity editor = Screens.follow(groups);
        Screens.Events events = Screens.record();

        // Spaces alone count as no name: save shows the enter-name toast and leaves the editor
        // open.
        name(editor, "  ");
        press(editor, R.string.text_save);
        assertEquals(editor.getString(R.string.text_group_name_enter), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        name(editor, "Office");
        press(editor, R.string.text_save);
        // The editor finishing is the sign that the save went through.
        Screens.waitFor(editor::isFinishing);
        assertEquals("Office", stored(work.getGroupId()).getGroupName());
        assertTrue(events.types.contains(AppEvent.EventType.GROUP_CHANGED));
        // returned gives the screen the editor went back to.
        Activity back = Screens.returned();
        Screens.waitFor(() -> Screens.listed(back, "Office"));
        // Changes that come close together (here two more) each reload the list; it still lists the group once.
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.GROUP_CHANGED));
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.GROUP_CHANGED));
        // holds keeps checking, over a span of 500, that Office is never listed twice while the
        // extra reloads run.
        Screens.holds(() -> Screens.titled(back, "Office") <= 1, 500);
    }

    @Test
    public void aNewGroupIsAddedWithItsColourAndHandedBack() {
        Activity groups = groups();
        click(row(groups, R.string.text_group_add_plus));
        Activity editor = Screens.follow(groups);
        name(editor, "Home");
        GroupEditItemData red = null;
        for (Object item : ((GroupEditAdapter) Screens.list(editor).getAdapter()).dataSource.getItems()) {
            // Picks the item whose colour value is 1; items without a colour are skipped.
            if (((GroupEditItemData) item).getColor() != null && ((GroupEditItemData) item).getColor().getColor() == 1) red = (GroupEditItemData) item;
        }
        click(Screens.rowOf(Screens.list(editor), red));
        press(editor, R.string.text_add);
        Screens.waitFor(editor::isFinishing);

        // The new group's id comes back under groupID in the result intent.
        String groupId = shadowOf(editor).getResultIntent().getStringExtra("groupID");
        assertEquals("Home", stored(groupId).getGroupName());
        assertEquals(1, stored(groupId).getColor());
    }

    @Test
    public void theDefaultGroupCannotBeDeleted() {
        Activity groups = groups();
        click(row(groups, R.string.group_default_name));
        Activity editor = Screens.follow(groups);
        // name also waits for the editor's list to fill; the text typed is the group's own name.
        name(editor, editor.getString(R.string.group_default_name));
        click(row(editor, R.string.text_delete));
        // Delete only shows a toast, and the stored group count stays at 1.
        assertEquals(editor.getString(R.string.text_cant_delete_default), ShadowToast.getTextOfLatestToast());
        assertEquals(1, (int) disk(() -> repository.getGroups().size()));
    }
}
