/*
 * Runs the app's Room DAOs for colours (ColorDao), groups (GroupDao) and repeats (SolrotorDao)
 * against SQLite under Robolectric, writing rows and reading them back. setUp takes the app
 * database plus the colour and sort arrays from resources, then resets the database with
 * Screens.freshDatabase. After that reset the tests rely on one colour row per array entry and a
 * default group "defaultGroupID". reseed clears the database through the repository after each
 * test. Every DAO call is wrapped in Devices.disk, which returns the lambda's value, and whole
 * rows are compared as Gson JSON so every serialised field counts.
 */
package app.solrotor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.Devices.disk;

import com.google.gson.Gson;
import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.data.AppDatabase;
import com.jalvitro.springpink.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.task.Group2;
import app.task.Repeat;
import app.task.SortKey;
import testing.Screens;

/** The group, repeat and colour DAOs through Room on SQLite, with the SQL they were written with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class DaoTest {

    /**
     * One Gson serves both the row comparison and the deep copy in withIndex.
     */
    private static final Gson GSON = new Gson();

    private AppDatabase db;
    private int[] colors;
    private int[] sorts;

    @Before
    public void setUp() throws Exception {
        db = BaseApp.getInstance().getDatabase();
        colors = BaseApp.getInstance().getResources().getIntArray(R.array.colorIndexList);
        sorts = BaseApp.getInstance().getResources().getIntArray(R.array.colorSortList);
        Screens.freshDatabase();
    }

    @After
    public void reseed() throws Exception {
        disk(() -> { BaseApp.getInstance().getRepository().clearDatabase(); return null; });
    }

    /**
     * Comparing JSON checks every serialised field at once, including the index. A row with a
     * different SQLite-assigned index therefore fails, which is why withIndex exists.
     */
    private static void assertSameRow(Object expected, Object actual) {
        assertEquals(GSON.toJson(expected), GSON.toJson(actual));
    }

    @Test
    public void seedingWritesOneColourRowPerArrayEntryInSortOrder() throws Exception {
        // getAll must return the rows in an order where row i holds colour entry i and sort entry
        // i.
        List<SortKey> rows = disk(() -> db.colorDao().getAll());
        assertEquals(colors.length, rows.size());
        for (int i = 0; i < colors.length; i++) {
            assertEquals(colors[i], rows.get(i).getColor());
            assertEquals(sorts[i], rows.get(i).getOrder());
        }
    }

    @Test
    public void colourRowsInsertUpdateAndDeleteAll() throws Exception {
        ColorDao dao = db.colorDao();
        // The new row gets sort value sorts[0] + 1, and the test expects it at position 1 of
        // getAll. That places it right after the first seeded row, so getAll must order by the
        // sort value.
        long id = disk(() -> dao.insert(new SortKey(0, 42, sorts[0] + 1)));
        assertEquals(42, disk(() -> dao.getAll()).get(1).getColor());

        // Updating by the returned id moves the row past the last seeded sort value, so it ends up
        // at index colors.length. The returned 1 is the number of rows changed.
        assertEquals(1, (int) disk(() -> dao.update(new SortKey((int) id, 42, sorts[sorts.length - 1] + 1))));
        List<SortKey> rows = disk(() -> dao.getAll());
        assertEquals(colors.length + 1, rows.size());
        assertEquals(42, rows.get(colors.length).getColor());

        disk(() -> { dao.deleteAll(); return null; });
        assertTrue(disk(() -> dao.getAll()).isEmpty());
    }

    @Test
    public void groupInsertQueryUpdateDelete() throws Exception {
        GroupDao dao = db.groupDao();
        Group2 group = new Group2(0, "dev1", "g1", "Work", 1000L, 2000L, 5.5, 0, 3, 1, 0, "F-g1", 3000L, "Y");
        // insertGroup returns the new row id as a long. Storing it as the index lets the JSON
        // comparison match the row read back.
        group.setIndex((int) (long) disk(() -> dao.insertGroup(group)));
        assertSameRow(group, disk(() -> dao.findByGroupId("g1")));

        group.setGroupName("Home");
        group.setSeq(7.25);
        assertEquals(1, (int) disk(() -> dao.updateGroup(group)));
        assertSameRow(group, disk(() -> dao.findByGroupId("g1")));

        // updateGroupName also writes the modified date and uuid and sets syncDate to 0, even
        // though it was 3000 before.
        assertEquals(1, (int) disk(() -> dao.updateGroupName("Errands", "g1", 4000, "dev2")));
        Group2 renamed = disk(() -> dao.findByGroupId("g1"));
        assertEquals("Errands", renamed.getGroupName());
        assertEquals(4000L, renamed.getModifiedDate());
        assertEquals("dev2", renamed.getUuid());
        assertEquals(0L, renamed.getSyncDate());

        // The arguments end up as colour 5, showWidget 0 and showBadge 1. With showWidget 0, g1
        // leaves getWidgetGroups but stays in getActiveGroups after the default group.
        assertEquals(1, (int) disk(() -> dao.updateGroupSettings("g1", "Shop", 5, 0, 1, 5000L)));
        Group2 set = disk(() -> dao.findByGroupId("g1"));
        assertEquals("Shop", disk(() -> dao.getGroupName("g1")));
        assertEquals(5, set.getColor());
        assertEquals(0, set.getShowWidget());
        assertEquals(1, set.getShowBadge());
        assertEquals(5000L, set.getModifiedDate());
        assertEquals(List.of("defaultGroupID"), groupIds(disk(() -> dao.getWidgetGroups())));
        assertEquals(List.of("defaultGroupID", "g1"), groupIds(disk(() -> dao.getActiveGroups())));

        assertEquals(1, (int) disk(() -> dao.deleteGroup(set)));
        assertNull(disk(() -> dao.findByGroupId("g1")));
    }

    @Test
    public void groupsGoInactiveButTheDefaultAndArePurgedAfterwards() throws Exception {
        GroupDao dao = db.groupDao();
        disk(() -> dao.insertAll(List.of(
                new Group2(0, "dev1", "g1", "A", 1L, 1L, 1, 0, 8, 1, 1, null, 0L, "Y"),
                new Group2(0, "dev1", "g2", "B", 1L, 1L, 2, 0, 8, 1, 1, null, 0L, "Y"))));
        // Three, because the seeded default group is active too.
        assertEquals(3, (int) disk(() -> dao.countActive()));

        // Only g1 and g2 change; defaultGroupID stays active. The given uuid is stamped on the
        // changed rows.
        assertEquals(2, (int) disk(() -> dao.deactivateNonDefault(9000, "dev2")));
        assertEquals(List.of("defaultGroupID"), groupIds(disk(() -> dao.getActiveGroups())));
        assertEquals("dev2", disk(() -> dao.findByGroupId("g2")).getUuid());

        // Only the two inactive groups are purged, so the default group is the one row left.
        assertEquals(2, (int) disk(() -> dao.deleteInactive()));
        assertEquals(1, disk(() -> dao.getAllGroups()).size());
    }

    @Test
    public void syncedRowsLeaveTheUnsyncedQueriesUntilTheirIdsAreCleared() throws Exception {
        GroupDao groups = db.groupDao();
        SolrotorDao repeats = db.repeatDao();
        // g1 and r1 carry a server id and a sync date, while r2 has neither. r2 and the seeded
        // default group are therefore the only unsynced rows.
        disk(() -> groups.insertGroup(new Group2(0, "dev1", "g1", "A", 1L, 1L, 1, 0, 8, 1, 1, "F-g1", 77L, "Y")));
        disk(() -> repeats.insertItem(repeat("r1", 1, "F-r1", 77L)));
        disk(() -> repeats.insertItem(repeat("r2", 2, null, 0L)));
        // The seeded default group has no server id yet.
        assertEquals(List.of("defaultGroupID"), groupIds(disk(() -> groups.getUnsyncedBatch())));
        assertEquals(1, (int) disk(() -> groups.countUnsynced()));
        assertEquals(1, disk(() -> repeats.findUnsyncedBatch()).size());
        assertEquals(1, (int) disk(() -> repeats.countUnsynced()));

        // Clearing the ids makes every row unsynced again: two groups (default and g1) and two
        // repeats.
        disk(() -> groups.clearFirebaseIds());
        disk(() -> repeats.clearAllFirebaseIds());
        assertEquals(2, (int) disk(() -> groups.countUnsynced()));
        assertEquals(2, disk(() -> groups.getGroupsWithoutFirebaseId()).size());
        assertEquals(2, disk(() -> repeats.findWithoutFirebaseId()).size());
    }

    @Test
    public void repeatInsertQueryUpdateDelete() throws Exception {
        SolrotorDao dao = db.repeatDao();
        Repeat weekly = new Repeat(0, "dev1", "r1", 1000L, 2000L, 2.5, 3, 1, "water plants", 4, 1, 5, 50,
                12, 1, 0, 1, 0, 1, 0, 1, "g1", 20240304, "F-r1", 3000L, "Y", 2);
        Repeat daily = repeat("r2", 9.0, null, 0L);
        // insertAll returns no ids, so the assigned index is read from the stored row and copied
        // onto weekly before the comparison.
        disk(() -> dao.insertAll(List.of(weekly, daily)));
        Repeat stored = disk(() -> dao.findByItemId("r1"));
        assertSameRow(withIndex(weekly, stored.getIndex()), stored);
        // r2 has seq 9.0 and r1 has seq 2.5, and r2 is listed first.
        assertEquals(List.of("r2", "r1"), repeatIds(disk(() -> dao.findActive())));

        Repeat changed = withIndex(weekly, stored.getIndex());
        changed.setItemText("feed cat");
        changed.setIsSun(0);
        assertEquals(1, (int) disk(() -> dao.updateItem(changed)));
        assertSameRow(changed, disk(() -> dao.findByItemId("r1")));
        // The largest seq is r2's 9.0; r1's update leaves its own seq at 2.5.
        assertEquals(9.0, disk(() -> dao.findMaxSeq()), 0);

        assertEquals(1, (int) disk(() -> dao.deleteItem(changed)));
        assertNull(disk(() -> dao.findByItemId("r1")));
        assertEquals(1, disk(() -> dao.findAll()).size());
    }

    @Test
    public void repeatsGoInactiveAndArePurgedAfterwards() throws Exception {
        SolrotorDao dao = db.repeatDao();
        disk(() -> dao.insertItem(repeat("r1", 1, null, 0L)));
        disk(() -> dao.insertItem(repeat("r2", 2, null, 0L)));
        assertEquals(2, (int) disk(() -> dao.countActive()));

        // Both rows become unused and get uuid dev2. countActive and findActive then see nothing,
        // and deleteUnused removes both.
        assertEquals(2, (int) disk(() -> dao.markAllUnused(9000, "dev2")));
        assertEquals(0, (int) disk(() -> dao.countActive()));
        assertTrue(disk(() -> dao.findActive()).isEmpty());
        assertEquals("dev2", disk(() -> dao.findByItemId("r1")).getUuid());

        assertEquals(2, (int) disk(() -> dao.deleteUnused()));
        assertTrue(disk(() -> dao.findAll()).isEmpty());
    }

    /**
     * Builds an active repeat in the default group. Only the item id, seq, server id and sync date
     * vary, which is what the ordering and sync tests need.
     */
    private static Repeat repeat(String itemId, double seq, String firebaseId, long syncDate) {
        return new Repeat(0, "dev1", itemId, 1L, 1L, seq, 0, 0, "text", 1, 0, 8, 99999, -1,
                0, 0, 0, 0, 0, 0, 0, "defaultGroupID", 0, firebaseId, syncDate, "Y", 0);
    }

    /** The same row as the app reads it back: Room gives it the index SQLite assigned. */
    private static Repeat withIndex(Repeat r, int index) {
        // The JSON round trip makes a deep copy, so setting the index leaves the original
        // untouched.
        Repeat copy = GSON.fromJson(GSON.toJson(r), Repeat.class);
        copy.setIndex(index);
        return copy;
    }

    /**
     * Keeps query order, so list equality also checks the order.
     */
    private static List<String> groupIds(List<Group2> groups) {
        List<String> ids = new ArrayList<>();
        for (Group2 group : groups) ids.add(group.getGroupId());
        return ids;
    }

    private static List<String> repeatIds(List<Repeat> repeats) {
        List<String> ids = new ArrayList<>();
        for (Repeat repeat : repeats) ids.add(repeat.getItemId());
        return ids;
    }
}
