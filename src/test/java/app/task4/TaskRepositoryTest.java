/*
 * Tests the TaskRepository rules that the task list, the group screens and sync rely on. Every
 * test starts from a fresh database, with tasks added at the top, no auto alignment and completed
 * tasks shown. newTask saves through the same calls the app uses and returns the stored row,
 * valueOf reads one value out of a LiveData, and mergeTasks and syncTasks are fed hand-built
 * TaskItem answers that stand for the server's reply. The last test checks the static due-date
 * rules on fixed calendar days.
 */
package app.task4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.Devices.disk;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.util.Base64Codec;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.model.TaskItem;
import app.prefs.DefaultSettings;
import app.task.Group2;
import app.task.Repeat;
import app.task.Task;
import testing.Devices;
import testing.Screens;

/** The repository rules the task list, the group screens and the sync rely on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class TaskRepositoryTest {

    private TaskRepository repository;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own fresh database, which also makes the repository this class uses.
        repository = Screens.freshDatabase();
        // These three settings change insert order and list filtering, so each test starts from
        // known values.
        DefaultSettings.getInstance().putInt("insertToBottom", 0);
        DefaultSettings.getInstance().putInt("autoAlignment", 0);
        DefaultSettings.getInstance().putInt("hideCompletedTaskOnList", 0);
    }

    /**
     * Saves with the position the repository would pick for a new task and returns the row read
     * back, so the caller sees stored values such as seq and modifiedDate.
     */
    private Task newTask(String itemId, String text, String groupId) throws Exception {
        Task task = new Task();
        task.setItemId(itemId);
        task.setItemText(text);
        task.setGroupId(groupId);
        task.setSeq(disk(() -> repository.nextInsertPosition()));
        disk(() -> repository.saveTask(task));
        return disk(() -> repository.getTask(itemId));
    }

    /**
     * Observes forever until a first value arrives, then removes the observer, so nothing stays
     * subscribed; the latest value received is returned.
     */
    private static <T> T valueOf(LiveData<T> live) throws Exception {
        List<T> box = new ArrayList<>();
        Observer<T> observer = box::add;
        live.observeForever(observer);
        Devices.await(() -> !box.isEmpty());
        live.removeObserver(observer);
        return box.get(box.size() - 1);
    }

    private static List<String> ids(List<Task> tasks) {
        List<String> ids = new ArrayList<>();
        for (Task task : tasks) ids.add(task.getItemId());
        return ids;
    }

    @Test
    public void freshDatabaseHasTheDefaultGroupAndTheGuides() throws Exception {
        // A fresh database holds one group, the default one, plus guide tasks such as doneGuide,
        // and these do not count as local data.
        assertEquals(1, (int) disk(() -> repository.getGroups().size()));
        assertEquals(TaskRepository.DEFAULT_GROUP_ID, disk(() -> repository.getGroups().get(0).getGroupId()));
        assertNotNull(disk(() -> repository.getTask("doneGuide")));
        assertFalse(disk(() -> repository.hasLocalData()));
    }

    @Test
    public void newTasksGoOnTopOrAtTheBottomAsSet() throws Exception {
        Task first = newTask("a", "first", TaskRepository.DEFAULT_GROUP_ID);
        double top = disk(() -> repository.nextInsertPosition());
        // With insertToBottom 0 the next position is lower than the task just added, so new tasks
        // go above it.
        assertTrue(top < first.getSeq());

        DefaultSettings.getInstance().putInt("insertToBottom", 1);
        Task last = newTask("b", "last", TaskRepository.DEFAULT_GROUP_ID);
        assertTrue(last.getSeq() > first.getSeq());
        assertTrue(disk(() -> repository.nextInsertPosition()) > last.getSeq());
    }

    @Test
    public void toggleCompleteMarksDoneAndBackAndLeavesItUnsynced() throws Exception {
        Task task = newTask("t1", "pay rent", TaskRepository.DEFAULT_GROUP_ID);
        disk(() -> repository.toggleComplete(task));
        Task done = disk(() -> repository.getTask("t1"));
        assertEquals(1, done.getCompleteFlag());
        assertTrue(done.getCompletedDate() > 0);
        // Completing a task resets syncDate to 0, which leaves the change for the next sync to
        // push.
        assertEquals(0, done.getSyncDate());

        disk(() -> repository.toggleComplete(done));
        Task open = disk(() -> repository.getTask("t1"));
        assertEquals(0, open.getCompleteFlag());
        // Un-completing clears the completion date as well as the flag.
        assertEquals(0, open.getCompletedDate());
    }

    @Test
    public void movingTasksChangesTheirGroup() throws Exception {
        Group2 group = new Group2();
        group.setGroupId(disk(() -> repository.generateGroupId()));
        group.setGroupName("Work");
        disk(() -> repository.addGroup(group));
        newTask("m1", "mail", group.getGroupId());
        newTask("m2", "call", group.getGroupId());
        // Tasks in a user-created group count as local data, unlike the fresh database's guides.
        assertTrue(disk(() -> repository.hasLocalData()));

        disk(() -> repository.moveTasks(group.getGroupId(), TaskRepository.DEFAULT_GROUP_ID));
        assertEquals(TaskRepository.DEFAULT_GROUP_ID, disk(() -> repository.getTask("m1").getGroupId()));
        assertEquals(TaskRepository.DEFAULT_GROUP_ID, disk(() -> repository.getTask("m2").getGroupId()));
    }

    @Test
    public void searchAndGroupFilter() throws Exception {
        newTask("s1", "buy milk", TaskRepository.DEFAULT_GROUP_ID);
        newTask("s2", "Buy bread", TaskRepository.DEFAULT_GROUP_ID);
        Task done = newTask("s3", "walk", TaskRepository.DEFAULT_GROUP_ID);
        disk(() -> repository.toggleComplete(done));

        List<String> found = ids(valueOf(disk(() -> repository.getTasksLive("buy", true))));
        Collections.sort(found);
        // The search matches "Buy bread" as well as "buy milk", so matching ignores case.
        assertEquals(List.of("s1", "s2"), found);

        List<String> doneOnly = ids(valueOf(disk(() -> repository.getTasksLive(TaskRepository.GROUP_ID_DONE, false))));
        assertEquals(List.of("s3"), doneOnly);

        DefaultSettings.getInstance().putInt("hideCompletedTaskOnList", 1);
        // Once hideCompletedTaskOnList is 1, the all-groups list leaves out the completed task.
        assertFalse(ids(valueOf(disk(() -> repository.getTasksLive(TaskRepository.GROUP_ID_ALL, false)))).contains("s3"));

        // Sorted by text, ascending: bread before milk.
        assertEquals(List.of("s2", "s1"), ids(valueOf(disk(() -> repository.searchTasks("buy", 3, true, null)))));
    }

    @Test
    public void untrackedDataUntilTheServerAnswersWithItsIds() throws Exception {
        newTask("u1", "local only", TaskRepository.DEFAULT_GROUP_ID);
        // A task with no firebaseId yet is untracked, and its map, keyed by "itemID", is listed
        // for upload.
        assertTrue(disk(() -> repository.hasUntrackedData()));
        boolean listed = false;
        for (Map<String, Object> map : disk(() -> repository.getUntrackedTaskMaps())) {
            listed |= "u1".equals(map.get("itemID"));
        }
        assertTrue(listed);
        assertTrue(disk(() -> repository.hasAnyData()));

        Task local = disk(() -> repository.getTask("u1"));
        TaskItem answer = new TaskItem();
        answer.uid = "u1";
        answer.contents = Base64Codec.encode("local only");
        answer.firebaseId = "F-u1";
        answer.syncDate = 1700000000000L;
        // The answer carries the same modifiedDate and seq as the local row, so the merge only has
        // to add the server ids.
        answer.modifiedDate = local.getModifiedDate();
        answer.useYn = "Y";
        answer.groupId = TaskRepository.DEFAULT_GROUP_ID;
        answer.seq = local.getSeq();
        disk(() -> repository.mergeTasks(Collections.singletonList(answer)));

        Task merged = disk(() -> repository.getTask("u1"));
        assertEquals("F-u1", merged.getFirebaseId());
        assertEquals("local only", merged.getItemText());
        // After the merge, with a firebaseId stored, the task is no longer listed as untracked.
        for (Map<String, Object> map : disk(() -> repository.getUntrackedTaskMaps())) {
            assertFalse("u1".equals(map.get("itemID")));
        }
    }

    @Test
    public void mergeKeepsALocalChangeThatIsNewerThanTheServerCopy() throws Exception {
        newTask("n1", "edited here", TaskRepository.DEFAULT_GROUP_ID);
        Task local = disk(() -> repository.getTask("n1"));

        TaskItem older = new TaskItem();
        older.uid = "n1";
        older.contents = Base64Codec.encode("old text");
        older.firebaseId = "F-n1";
        older.syncDate = 1L;
        // The server copy is 100 older than the local edit, so its text loses.
        older.modifiedDate = local.getModifiedDate() - 100;
        older.useYn = "Y";
        older.groupId = TaskRepository.DEFAULT_GROUP_ID;
        disk(() -> repository.mergeTasks(Collections.singletonList(older)));

        Task kept = disk(() -> repository.getTask("n1"));
        assertEquals("edited here", kept.getItemText());
        assertEquals("F-n1", kept.getFirebaseId());
        // The local text is kept and the server id adopted, but syncDate stays 0, so the newer
        // local text is still pending upload.
        assertEquals(0, kept.getSyncDate());

        // The server echoes the copy pushed this very second, after the user edited it again.
        older.modifiedDate = kept.getModifiedDate();
        kept.setItemText("edited again");
        // Saving the new edit moves the local modifiedDate past the one echoed back, so the echoed
        // copy again counts as older.
        disk(() -> repository.updateTask(kept, true));
        disk(() -> repository.mergeTasks(Collections.singletonList(older)));
        assertEquals("edited again", disk(() -> repository.getTask("n1")).getItemText());
    }

    @Test
    public void aServerDeletionRemovesTheLocalRow() throws Exception {
        newTask("d1", "gone elsewhere", TaskRepository.DEFAULT_GROUP_ID);
        TaskItem deleted = new TaskItem();
        deleted.uid = "d1";
        deleted.contents = Base64Codec.encode("gone elsewhere");
        deleted.firebaseId = "F-d1";
        deleted.syncDate = 2L;
        // Far later than any local modifiedDate, so the server copy wins, and its useYn "N"
        // deletes the row.
        deleted.modifiedDate = Long.MAX_VALUE / 2;
        deleted.useYn = "N";
        disk(() -> repository.syncTasks(Collections.singletonList(deleted)));
        assertNull(disk(() -> repository.getTask("d1")));
    }

    @Test
    public void repeatRules() throws Exception {
        Calendar monday = Calendar.getInstance();
        monday.set(2024, Calendar.MARCH, 4);
        Calendar saturday = (Calendar) monday.clone();
        saturday.set(Calendar.DAY_OF_MONTH, 9);

        // March 4, 2024 is a Monday and March 9 a Saturday; types 1 to 3 are checked on both days,
        // type 4 with the Monday flag set only on Monday, and type 5 on the selected day 9.
        assertTrue(TaskRepository.isDueOn(repeat(1, 0, -1), monday));
        assertTrue(TaskRepository.isDueOn(repeat(2, 0, -1), monday));
        assertFalse(TaskRepository.isDueOn(repeat(2, 0, -1), saturday));
        assertTrue(TaskRepository.isDueOn(repeat(3, 0, -1), saturday));
        assertTrue(TaskRepository.isDueOn(repeat(4, 1, -1), monday));
        assertFalse(TaskRepository.isDueOn(repeat(4, 1, -1), saturday));
        assertTrue(TaskRepository.isDueOn(repeat(5, 0, 9), saturday));
        // From that Monday, the next due date for type 3 is the following Saturday, written as
        // yyyymmdd; type 0 is never due, so the result is 0.
        assertEquals(20240309, TaskRepository.nextDueYmd(repeat(3, 0, -1), monday));
        assertEquals(0, TaskRepository.nextDueYmd(repeat(0, 0, -1), monday));
    }

    /**
     * Builds a repeat in which only the type, the Monday flag and the selected day vary; every
     * other argument is the same for each rule checked.
     */
    private static Repeat repeat(int type, int monday, int selectedDay) {
        return new Repeat(0, "u", "r", 0, 0, 0, 0, 0, "text", type, 1, 8, 99999, selectedDay,
                monday, 0, 0, 0, 0, 0, 0, TaskRepository.DEFAULT_GROUP_ID, 0, null, 0, "Y", 0);
    }
}
