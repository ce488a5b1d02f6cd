package app.groupedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.SettingScreens.click;
import static testing.SettingScreens.disk;
import static testing.SettingScreens.row;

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
import testing.SettingScreens;

/** Settings > Groups > a group: rename, add, and what the editor refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class GroupEditFragmentTest {
    private TaskRepository repository;

    @BeforeClass
    public static void server() {
        LocalBackend.start();
    }

    @Before
    public void groupsOn() throws Exception {
        repository = SettingScreens.freshDatabase();
        DefaultSettings.getInstance().putInt("groupShow", 1);
    }

    @After
    public void close() {
        SettingScreens.closeAll();
    }

    private static Activity groups() {
        Activity groups = SettingScreens.openFromMenu(R.string.text_group_management);
        SettingScreens.waitFor(() -> SettingScreens.list(groups).getAdapter().getItemCount() > 2);
        return groups;
    }

    private static void name(Activity editor, String name) {
        SettingScreens.waitFor(() -> SettingScreens.list(editor).getAdapter().getItemCount() > 3);
        SettingScreens.find(row(editor, R.string.text_group), EditText.class).setText(name);
    }

    private static void press(Activity editor, int button) {
        click(SettingScreens.withText(row(editor, button), editor.getString(button)));
    }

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
        Activity editor = SettingScreens.follow(groups);
        SettingScreens.Events events = SettingScreens.record();

        name(editor, "  ");
        press(editor, R.string.text_save);
        assertEquals(editor.getString(R.string.text_group_name_enter), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        name(editor, "Office");
        press(editor, R.string.text_save);
        SettingScreens.waitFor(editor::isFinishing);
        assertEquals("Office", stored(work.getGroupId()).getGroupName());
        assertTrue(events.types.contains(AppEvent.EventType.GROUP_CHANGED));
        Activity back = SettingScreens.returned();
        SettingScreens.waitFor(() -> SettingScreens.listed(back, "Office"));
        // Changes that come close together (here two more) each reload the list; it still lists the group once.
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.GROUP_CHANGED));
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.GROUP_CHANGED));
        SettingScreens.holds(() -> SettingScreens.titled(back, "Office") <= 1, 500);
    }

    @Test
    public void aNewGroupIsAddedWithItsColourAndHandedBack() {
        Activity groups = groups();
        click(row(groups, R.string.text_group_add_plus));
        Activity editor = SettingScreens.follow(groups);
        name(editor, "Home");
        GroupEditItemData red = null;
        for (Object item : ((GroupEditAdapter) SettingScreens.list(editor).getAdapter()).dataSource.getItems()) {
            if (((GroupEditItemData) item).getColor() != null && ((GroupEditItemData) item).getColor().getColor() == 1) red = (GroupEditItemData) item;
        }
        click(SettingScreens.rowOf(SettingScreens.list(editor), red));
        press(editor, R.string.text_add);
        SettingScreens.waitFor(editor::isFinishing);

        String groupId = shadowOf(editor).getResultIntent().getStringExtra("groupID");
        assertEquals("Home", stored(groupId).getGroupName());
        assertEquals(1, stored(groupId).getColor());
    }

    @Test
    public void theDefaultGroupCannotBeDeleted() {
        Activity groups = groups();
        click(row(groups, R.string.group_default_name));
        Activity editor = SettingScreens.follow(groups);
        name(editor, editor.getString(R.string.group_default_name));
        click(row(editor, R.string.text_delete));
        assertEquals(editor.getString(R.string.text_cant_delete_default), ShadowToast.getTextOfLatestToast());
        assertEquals(1, (int) disk(() -> repository.getGroups().size()));
    }
}
