/*
 * Every call goes through one singleton built on the first getInstance call; it wraps the
 * database's task, group, repeat and colour DAOs. Screen edits pass through the touch helpers and
 * the update methods, which stamp the change time and this device's id and zero syncDate. The sync
 * then collects those rows with the map-list methods and feeds server records back through the
 * store* merge rules. applyReoccurs runs once a day and turns due repeats into tasks through
 * markSolrotorDue. The Async resets run on the disk executor and report through deliver on the
 * main thread. The public repeat and solrotor fields are plain shared slots that the editing
 * screens read and set.
 */
package app.task4;

import android.provider.Settings;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.data.AppDatabase;
import com.jalvitro.springpink.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import app.common.AppExecutors;
import app.common.DeviceUtils;
import app.model.GroupItem;
import app.model.RepeatItem;
import app.model.TaskItem;
import app.prefs.DefaultSettings;
import app.prefs.SortOrderResolver;
import app.solrotor.data.ColorDao;
import app.solrotor.data.GroupDao;
import app.solrotor.data.SolrotorDao;
import app.solrotor.data.TaskDao;
import app.task.Group2;
import app.task.Repeat;
import app.task.SortKey;
import app.task.Task;

/**
 * The app's single way into the task, group, repeat and color tables: the screens' reads and
 * writes, the sync's map lists and merges, and the sign-in / sign-out resets. Methods without
 * "Async" run on the caller's thread (never the main thread); callbacks arrive on the main thread.
 * Times are seconds since the epoch. Every local change marks the row unsynced (syncDate 0) so the
 * sync pushes it, and a deletion only marks the row unused (useYn 'N') for the same reason.
 */
public class TaskRepository {

    /**
     * Results reach it through deliver, which only ever calls onResult.
     */
    public interface ListCallback<T> {
        void onResult(T result);

        void onError();
    }

    /**
     * clearDatabaseAsync is the only method here that can report false, when the backup copy
     * fails.
     */
    public interface Callback {
        void onComplete(boolean success);
    }

    /**
     * The one group that deleteGroup refuses, that deactivateNonDefault keeps, and that
     * repairOrphanGroups recreates and moves orphaned rows into.
     */
    public static final String DEFAULT_GROUP_ID = "defaultGroupID";
    /**
     * The ids below are pseudo-groups used as getTasksLive prompts and as specialGroup entries;
     * they are never written to the group table here.
     */
    public static final String GROUP_ID_ALL = "GROUP_ID_ALL";
    public static final String GROUP_ID_TODAY = "GROUP_ID_TODAY";
    public static final String GROUP_ID_DONE = "GROUP_ID_DONE";
    public static final String GROUP_ID_ADD = "GROUP_ID_ADD";
    public static final String GROUP_ID_USER_CREATED = "GROUP_ID_USER_CREATED";

    /** The login backup that a merge after sign-in imports again (see BaseApp.importBackup). */
    static final String LOGIN_BACKUP = "do_login_backup.newsu1do";

    /**
     * Written once under the class lock in getInstance and never cleared.
     */
    private static TaskRepository instance;

    private final AppDatabase database;
    private final AppExecutors executors;

    /** The repeat the day-of-week screen edits. */
    public Repeat repeat;
    /** The repeat the repeat editor works on. */
    public Repeat solrotor;

    private TaskRepository(AppDatabase database, AppExecutors executors) {
        this.database = database;
        this.executors = executors;
    }

    /**
     * Only the first call's database and executors are used; arguments to later calls are ignored.
     */
    public static synchronized TaskRepository getInstance(AppDatabase database, AppExecutors executors) {
        if (instance == null) {
            instance = new TaskRepository(database, executors);
        }
        return instance;
    }

    /**
     * Each DAO is fetched from the database on every use rather than kept in a field.
     */
    private TaskDao tasks() {
        return database.taskDao();
    }

    private GroupDao groups() {
        return database.groupDao();
    }

    private SolrotorDao repeats() {
        return database.repeatDao();
    }

    private ColorDao colors() {
        return database.colorDao();
    }

    private static DefaultSettings prefs() {
        return DefaultSettings.getInstance();
    }

    /**
     * Posts to the main-thread executor, so the callback runs after the caller's thread has
     * finished its work. A null callback is skipped, which lets callers pass null.
     */
    private <T> void deliver(ListCallback<T> callback, T result) {
        if (callback != null) executors.getMainThread().execute(() -> callback.onResult(result));
    }

    private void deliver(Callback callback, boolean success) {
        if (callback != null) executors.getMainThread().execute(() -> callback.onComplete(success));
    }

    // <editor-fold desc="ids and time">

    /** This device's id: its ANDROID_ID, the id the sync server registers and signs devices by. */
    public String deviceId() {
        BaseApp app = BaseApp.getInstance();
        // Before the app object exists, the lookup is skipped and the stored fallback is used.
        String id = app == null ? null
                : Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) return id;
        // A device without ANDROID_ID keeps one made up on first use.
        id = prefs().getString("deviceId");
        // The first call without an ANDROID_ID stores a random UUID, so later calls and restarts
        // return the same id.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            prefs().putString("deviceId", id);
        }
        return id;
    }

    public String getCurrentUid() {
        return deviceId();
    }

    /** The writer stamp of a row (its uuid column): this device. */
    public String generateUuid() {
        return deviceId();
    }

    /** A new item or group id, unique across devices. */
    public String newFirebaseId() {
        // A random UUID without its four dashes, which leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String generateGroupId() {
        return newFirebaseId();
    }

    public long getCurrentSeconds() {
        return DeviceUtils.currentSeconds();
    }

    public long getCurrentTime() {
        return getCurrentSeconds();
    }

    public long nowEpoch() {
        return getCurrentSeconds();
    }

    public int currentSecond() {
        // The cast to int keeps the value exact only while the seconds stay below
        // Integer.MAX_VALUE.
        return (int) getCurrentSeconds();
    }

    private static int ymd(Calendar c) {
        // MONTH is zero-based, hence the +1. The 5th of March of year Y gives Y*10000 + 3*100 + 5,
        // an eight-digit day such as Y0305.
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Local midnight of the current day in epoch seconds. Adding 86399 gives the day's last
     * second, the upper bound the Today queries use.
     */
    private static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000L;
    }

    // </editor-fold>

    // <editor-fold desc="positions">

    /** seq for a new task: below the last one, or above the first when new tasks go on top. */
    public double nextInsertPosition() {
        // With existing seqs 1 to 5, insertToBottom 1 gives 6 and any other value gives 0, which
        // places the new task above the first.
        if (prefs().getInt("insertToBottom") == 1) {
            return tasks().maxSeqValue() + 1;
        }
        return tasks().minSeq() - 1;
    }

    public int nextTaskIndex() {
        return tasks().maxIndex() + 1;
    }

    public double nextGroupPosition() {
        return groups().getMaxSeq() + 1;
    }

    public int nextGroupIndex() {
        return groups().getMaxIndex() + 1;
    }

    public double nextSolrotorPosition() {
        return repeats().findMaxSeq() + 1;
    }

    public int nextSolrotorIndex() {
        return repeats().findMaxIndex() + 1;
    }

    // </editor-fold>

    // <editor-fold desc="tasks">

    public Task getTask(String itemId) {
        return tasks().getByItemId(itemId);
    }

    /** Every task that is not a guide row. */
    public List<Task> getTaskRecords() {
        return tasks().getAllNonGuide();
    }

    /** A change is always later than the version it changes, even within the same second. */
    private void touch(Task task) {
        // With a stored modifiedDate of 100 and a clock reading 100, the task gets 101. A clock
        // reading of 250 gives 250.
        task.setModifiedDate(Math.max(getCurrentSeconds(), task.getModifiedDate() + 1));
        task.setUuid(deviceId());
    }

    /** Writes the task back; touch also stamps it as changed now by this device. */
    public void updateTask(Task task, boolean touch) {
        if (touch) touch(task);
        // syncDate is zeroed even when touch is false, so every write here is pushed on the next
        // sync.
        task.setSyncDate(0);
        tasks().updateItem(task);
    }

    /** Inserts the task, or updates the row that already has its item id. */
    public void saveTask(Task task) {
        // Looked up before touch so the decision to insert or update uses the stored row, not the
        // caller's object.
        Task stored = tasks().getByItemId(task.getItemId());
        touch(task);
        task.setSyncDate(0);
        if (stored == null) {
            // A new task with no creation time takes the modifiedDate touch has just set.
            if (task.getCreatedDate() == 0) task.setCreatedDate(task.getModifiedDate());
            tasks().insertItem(task);
        } else {
            // The stored index is carried over, since the caller's object may not hold it.
            task.setIndex(stored.getIndex());
            tasks().updateItem(task);
        }
    }

    /** Marks a task done, or not done again; the done time is kept only while it is done. */
    public void toggleComplete(Task task) {
        // A done task (flag 1) becomes open with completedDate 0. Any other flag becomes done with
        // completedDate set to now.
        boolean done = task.getCompleteFlag() == 1;
        task.setComplete(done ? 0 : 1);
        task.setCompletedDate(done ? 0 : getCurrentSeconds());
        updateTask(task, true);
    }

    /** Takes a done task back into the list. */
    public void restoreTask(Task task) {
        task.setComplete(0);
        task.setCompletedDate(0);
        updateTask(task, true);
    }

    public void deleteTask(Task task) {
        // A soft delete: the row stays, with useYn 'N', a new stamp and syncDate 0, so the push
        // can carry the deletion.
        task.setUseYn("N");
        updateTask(task, true);
    }

    public void deleteAllTasks() {
        tasks().markAllUnused(getCurrentSeconds(), deviceId());
    }

    public void deleteDoneTasks() {
        tasks().markCompletedUnused(getCurrentSeconds(), deviceId());
    }

    /** The done list's flush: the same as deleteDoneTasks. */
    public void flushDoneTasks() {
        deleteDoneTasks();
    }

    /** Deletes every group but the default one, together with the tasks in them. */
    public void deleteAllGroupTasks() {
        // The default group and its tasks are left alone. The other groups' tasks are marked
        // first, then all non-default groups in one call, all with the same time and device stamp.
        double now = getCurrentSeconds();
        String device = deviceId();
        for (Group2 group : groups().getActiveGroups()) {
            if (!DEFAULT_GROUP_ID.equals(group.getGroupId())) {
                tasks().markGroupUnused(now, device, group.getGroupId());
            }
        }
        groups().deactivateNonDefault(now, device);
    }

    public void moveTasks(String fromGroupId, String toGroupId) {
        tasks().reassignGroup(fromGroupId, toGroupId, getCurrentSeconds(), deviceId());
    }

    /** Saves imported tasks, filling the day (ymd) of dated tasks that have none. */
    public void saveImportedTasks(List<Task> list) {
        // One Calendar is reused for all tasks; each setTimeInMillis replaces the previous value.
        Calendar c = Calendar.getInstance();
        for (Task task : list) {
            // Only dated tasks with a positive targetDate and no day yet are filled. The list is
            // then inserted as given, without touch or a syncDate reset.
            if (task.getYmd() == 0 && task.getIsTargetDate() == 1 && task.getTargetDate() > 0) {
                c.setTimeInMillis(DeviceUtils.normalizeSeconds(task.getTargetDate()) * 1000L);
                task.setYmd(ymd(c));
            }
        }
        tasks().insertAll(list);
    }

    /** True when the task's notification state still has to be sent to the server. */
    public boolean isAlarmSyncPending(String itemId) {
        return tasks().getAlarmSync(itemId) == 1;
    }

    /** The server has the task's notification state. */
    public void clearAlarmSync(String itemId) {
        tasks().setAlarmSync(0, itemId);
    }

    /** The done list: done tasks in use, latest first. */
    public LiveData<List<Task>> getDoneTasksLive() {
        // Guide rows are left out, and the latest completion comes first, with seq breaking ties.
        return tasks().observeQuery(new SimpleSQLiteQuery(
                "SELECT * FROM tb_data WHERE useYn = 'Y' AND isComplete = 1 AND isGuide = 0"
                        + " ORDER BY completedDate DESC, seq ASC"));
    }

    /**
     * The task list: a text search when isSearch (prompt is the text), else the tasks of the group
     * the prompt names (a group id, or GROUP_ID_ALL / GROUP_ID_TODAY / GROUP_ID_DONE), in the
     * order the sort settings give.
     */
    public LiveData<List<Task>> getTasksLive(String prompt, boolean isSearch) {
        StringBuilder where = new StringBuilder("useYn = 'Y'");
        // The bind arguments are added in the same order as their ? placeholders.
        List<Object> args = new ArrayList<>();
        boolean doneList = false;
        if (isSearch) {
            where.append(" AND itemText LIKE ?");
            // A null prompt becomes "%%", which matches every non-null itemText.
            args.add("%" + (prompt == null ? "" : prompt) + "%");
        } else if (GROUP_ID_DONE.equals(prompt)) {
            where.append(" AND isComplete = 1");
            // The done list is exempt from the hideCompletedTaskOnList filter below, which would
            // otherwise leave it empty.
            doneList = true;
        } else if (GROUP_ID_TODAY.equals(prompt)) {
            long start = startOfToday();
            where.append(" AND isTargetDate = 1 AND targetDate BETWEEN ? AND ?");
            args.add(start);
            args.add(start + 86399);
        } else if (prompt != null && !prompt.isEmpty() && !GROUP_ID_ALL.equals(prompt)) {
            where.append(" AND groupID = ?");
            args.add(prompt);
        }
        if (!doneList && prefs().getInt("hideCompletedTaskOnList") == 1) {
            where.append(" AND isComplete = 0");
        }
        String order;
        if (prefs().getInt("autoAlignment") == 1) {
            // Automatic sorting uses the SortOrderResolver index and direction; otherwise the
            // manual seq order applies.
            order = sortOrder(SortOrderResolver.getSortOrder().ordinal(), prefs().getInt("isAscending") == 1);
        } else {
            order = manualOrder();
        }
        // isTop DESC comes first, so pinned tasks lead whatever order follows.
        return tasks().observeQuery(new SimpleSQLiteQuery(
                "SELECT * FROM tb_data WHERE " + where + " ORDER BY isTop DESC, " + order, args.toArray()));
    }

    /**
     * Text search over the tasks in use, ordered by the given sort (the SortOrder index: 0 date,
     * 1 created, 2 modified, 3 text, 4 color). The result comes back both ways.
     */
    public LiveData<List<Task>> searchTasks(String query, int sortOrder, boolean asc, ListCallback<LiveData<List<Task>>> callback) {
        // Unlike getTasksLive, this search does not exclude done tasks or guide rows.
        LiveData<List<Task>> result = tasks().observeQuery(new SimpleSQLiteQuery(
                "SELECT * FROM tb_data WHERE useYn = 'Y' AND itemText LIKE ? ORDER BY isTop DESC, "
                        + sortOrder(sortOrder, asc),
                new Object[]{"%" + (query == null ? "" : query) + "%"}));
        // The same LiveData is posted to the callback on the main thread and returned straight
        // away.
        deliver(callback, result);
        return result;
    }

    /** Manual order: seq, after the done / undated split the settings ask for. */
    private String manualOrder() {
        // With moveToBottom, isNoneTaskSeparate and isNoneTaskMoveBottom all 1, the result is
        // "isComplete ASC, (isTargetDate = 0) ASC, seq ASC".
        StringBuilder order = new StringBuilder();
        if (prefs().getInt("moveToBottom") == 1) {
            order.append("isComplete ASC, ");
        }
        if (prefs().getInt("isNoneTaskSeparate") == 1) {
            order.append(undatedOrder());
        }
        return order.append("seq ASC").toString();
    }

    private String undatedOrder() {
        // (isTargetDate = 0) is 1 for an undated task, so ASC puts undated tasks last.
        return prefs().getInt("isNoneTaskMoveBottom") == 1 ? "(isTargetDate = 0) ASC, " : "(isTargetDate = 0) DESC, ";
    }

    private String sortOrder(int sortOrder, boolean asc) {
        String dir = asc ? " ASC" : " DESC";
        switch (sortOrder) {
            case 1:
                return "createdDate" + dir + ", seq ASC";
            case 2:
                return "modifiedDate" + dir + ", seq ASC";
            case 3:
                return "itemText COLLATE NOCASE" + dir + ", seq ASC";
            case 4:
                // Tasks whose colour has no tb_color row get NULL from the subquery, and SQLite
                // sorts NULL first in ASC and last in DESC.
                return "(SELECT colorSort FROM tb_color WHERE tb_color.color = tb_data.color)" + dir
                        + ", seq ASC";
            // Index 0 and any unknown index fall back to date order, with the undated split in
            // front of it.
            default:
                return undatedOrder() + "targetDate" + dir + ", seq ASC";
        }
    }

    // </editor-fold>

    // <editor-fold desc="groups">

    public List<Group2> getGroups() {
        return groups().getActiveGroups();
    }

    /**
     * An in-memory entry with an empty name; it is never stored.
     */
    private Group2 specialGroup(String groupId, Group2.GroupType type, int count) {
        Group2 group = new Group2();
        group.setGroupId(groupId);
        group.setGroupName("");
        group.groupType = type;
        group.taskCount = count;
        return group;
    }

    /** The groups in use with their open task counts, after the All / Today / Done entries when asked. */
    public List<Group2> getGroupList(boolean includeSpecial) {
        List<Group2> list = new ArrayList<>();
        if (includeSpecial) {
            list.add(specialGroup(GROUP_ID_ALL, Group2.GroupType.GROUP_TYPE_ALL, tasks().countIncomplete()));
            list.add(specialGroup(GROUP_ID_TODAY, Group2.GroupType.GROUP_TYPE_TODAY, tasks().countDueOnDay(startOfToday())));
            list.add(specialGroup(GROUP_ID_DONE, Group2.GroupType.GROUP_TYPE_DONE, tasks().countCompleted()));
        }
        // The DAO's group objects are modified in place to carry their type and open-task count.
        for (Group2 group : groups().getActiveGroups()) {
            group.groupType = Group2.GroupType.GROUP_TYPE_CONTENT;
            group.taskCount = tasks().countIncompleteByGroup(group.getGroupId());
            list.add(group);
        }
        return list;
    }

    /** The widget's headers: the counts are of the open rows a widget lists (no guide rows, groups shown on widgets). */
    public List<Group2> getGroupsWithSpecial() {
        // The All, Today and content counts are replaced; the Done count keeps the value
        // getGroupList gave it.
        List<Group2> list = getGroupList(true);
        for (Group2 group : list) {
            if (group.groupType == Group2.GroupType.GROUP_TYPE_ALL) {
                group.taskCount = tasks().countActiveWidgetItems();
            } else if (group.groupType == Group2.GroupType.GROUP_TYPE_TODAY) {
                group.taskCount = tasks().countBetweenDates(startOfToday(), startOfToday() + 86399);
            } else if (group.groupType == Group2.GroupType.GROUP_TYPE_CONTENT) {
                group.taskCount = tasks().countGroupWidgetItems(group.getGroupId());
            }
        }
        return list;
    }

    /**
     * The group panel: the All / Today / Done entries the settings show, the groups, and the
     * add entry; on a large display the groups are set off by a GROUP_ID_USER_CREATED row.
     */
    public void loadGroupsForUi(boolean isLargeDisplay, ListCallback<LiveData<List<Group2>>> callback) {
        List<Group2> list = new ArrayList<>();
        // All and Today are shown unless their setting is stored as something other than 1. Done
        // appears only when its setting reads 1.
        if (prefs().getIntOrDefault("groupShowAllGroup", 1) == 1) {
            list.add(specialGroup(GROUP_ID_ALL, Group2.GroupType.GROUP_TYPE_ALL, tasks().countIncomplete()));
        }
        if (prefs().getIntOrDefault("groupShowTodayGroup", 1) == 1) {
            list.add(specialGroup(GROUP_ID_TODAY, Group2.GroupType.GROUP_TYPE_TODAY, tasks().countDueOnDay(startOfToday())));
        }
        if (prefs().getInt("groupShowDoneGroup") == 1) {
            list.add(specialGroup(GROUP_ID_DONE, Group2.GroupType.GROUP_TYPE_DONE, tasks().countCompleted()));
        }
        // The separator row is added only when at least one special entry comes before the groups.
        if (isLargeDisplay && !list.isEmpty()) {
            list.add(specialGroup(GROUP_ID_USER_CREATED, Group2.GroupType.GROUP_TYPE_CONTENT, 0));
        }
        list.addAll(getGroupList(false));
        Group2 add = specialGroup(GROUP_ID_ADD, Group2.GroupType.GROUP_ADD, 0);
        BaseApp app = BaseApp.getInstance();
        // Without the app object the add entry keeps the empty name from specialGroup.
        if (app != null) add.setGroupName(app.getLocalizedString(R.string.dialog_title_add_new_group));
        list.add(add);
        // The LiveData only holds this snapshot; later table changes need another call.
        deliver(callback, new MutableLiveData<>(list));
    }

    private void touch(Group2 group) {
        // Unlike the task touch, this is the plain current time, with no guarantee that it is
        // later than the stored stamp.
        group.setModifiedDate(getCurrentSeconds());
        group.setUuid(deviceId());
    }

    public void updateGroup(Group2 group, boolean touch) {
        if (touch) touch(group);
        group.setSyncDate(0);
        groups().updateGroup(group);
    }

    public void saveGroup(Group2 group, boolean touch) {
        updateGroup(group, touch);
    }

    public void updateGroup(String groupId, String groupName, int color, int showWidget, int showBadge) {
        // Writes the five settings and the current time in one DAO call, without loading the
        // group.
        groups().updateGroupSettings(groupId, groupName, color, showWidget, showBadge, getCurrentSeconds());
    }

    /** Adds a new group after the last one. */
    public void addGroup(Group2 group) {
        touch(group);
        // createdDate matches the just-stamped modifiedDate, and seq puts the group after the last
        // one.
        group.setCreatedDate(group.getModifiedDate());
        group.setSeq(nextGroupPosition());
        group.setIndex(0);
        group.setSyncDate(0);
        group.setUseYn("Y");
        groups().insertGroup(group);
    }

    /** Deletes a group; its tasks go with it when deleteTasks, else they move to the default group. */
    public void deleteGroup(String groupId, boolean deleteTasks) {
        // A null id and the default group are ignored, so the default group always stays in use.
        if (groupId == null || DEFAULT_GROUP_ID.equals(groupId)) return;
        if (deleteTasks) {
            tasks().markGroupUnused(getCurrentSeconds(), deviceId(), groupId);
        } else {
            // Tasks are moved before the group is marked unused, so none is left in a group that
            // is no longer in use.
            moveTasks(groupId, DEFAULT_GROUP_ID);
        }
        Group2 group = groups().findByGroupId(groupId);
        if (group != null) {
            group.setUseYn("N");
            updateGroup(group, true);
        }
    }

    public void saveGroups(List<Group2> list) {
        groups().insertAll(list);
    }

    /**
     * Makes sure the default group exists and that every task and repeat in use belongs to a
     * group in use; the others move to the default group.
     */
    public void repairOrphanGroups() {
        // The default group is inserted only when no row with its id exists at all.
        if (groups().findByGroupId(DEFAULT_GROUP_ID) == null) {
            long now = getCurrentSeconds();
            groups().insertGroup(new Group2(0, deviceId(), DEFAULT_GROUP_ID, "defaultGroupName", now, now,
                    0, 1, 8, 1, 1, null, 0, "Y"));
        }
        Set<String> active = new HashSet<>();
        for (Group2 group : groups().getActiveGroups()) active.add(group.getGroupId());
        // Added explicitly so rows in the default group stay put even if its row is not among the
        // active groups.
        active.add(DEFAULT_GROUP_ID);
        for (Task task : tasks().getAllActiveOrdered()) {
            if (!active.contains(task.getGroupId())) {
                task.setGroupId(DEFAULT_GROUP_ID);
                // The move is touched and zeroed like any edit, so the sync pushes the new group
                // ids.
                updateTask(task, true);
            }
        }
        for (Repeat r : repeats().findActive()) {
            if (!active.contains(r.getGroupId())) {
                r.setGroupId(DEFAULT_GROUP_ID);
                updateRepeat(r, true);
            }
        }
    }

    // </editor-fold>

    // <editor-fold desc="repeats">

    public Repeat getSolrotor(String itemId) {
        return repeats().findByItemId(itemId);
    }

    public Repeat getRepeat(String itemId) {
        return getSolrotor(itemId);
    }

    /** The repeats in use. */
    public List<Repeat> getReoccurs() {
        return repeats().findActive();
    }

    private void touch(Repeat r) {
        r.setModifiedDate(getCurrentSeconds());
        r.setUuid(deviceId());
    }

    public void updateRepeat(Repeat r, boolean touch) {
        if (touch) touch(r);
        r.setSyncDate(0);
        repeats().updateItem(r);
    }

    /** Inserts the repeat, or updates the row that already has its item id. */
    public void saveSolrotor(Repeat r, boolean touch) {
        // Read before touch, as in saveTask. A new repeat gets index 0 and, when it has none, the
        // current time as createdDate.
        Repeat stored = repeats().findByItemId(r.getItemId());
        if (touch) touch(r);
        r.setSyncDate(0);
        if (stored == null) {
            if (r.getCreatedDate() == 0) r.setCreatedDate(getCurrentSeconds());
            r.setIndex(0);
            repeats().insertItem(r);
        } else {
            r.setIndex(stored.getIndex());
            repeats().updateItem(r);
        }
    }

    public void upsertSolrotor(Repeat r) {
        saveSolrotor(r, true);
    }

    /** Deletes the repeat of the item; the item's task stops being a repeating one. */
    public void deleteSolrotor(String itemId) {
        // The repeat is soft-deleted when found, and the task is changed only when its flag is 1,
        // so no needless stamp is written.
        Repeat r = repeats().findByItemId(itemId);
        if (r != null) {
            r.setUseYn("N");
            updateRepeat(r, true);
        }
        Task task = tasks().getByItemId(itemId);
        if (task != null && task.getSolrotor() == 1) {
            task.setSolrotor(0);
            updateTask(task, true);
        }
    }

    public void saveReoccurs(List<Repeat> list) {
        repeats().insertAll(list);
    }

    /** Repeat types: 1 every day, 2 weekdays, 3 weekends, 4 the flagged weekdays, 5 one day of the month. */
    static boolean isDueOn(Repeat r, Calendar day) {
        int weekDay = day.get(Calendar.DAY_OF_WEEK);
        boolean weekend = weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
        switch (r.getRepeatType()) {
            case 1:
                return true;
            case 2:
                return !weekend;
            case 3:
                return weekend;
            case 4:
                switch (weekDay) {
                    case Calendar.SUNDAY: return r.getIsSun() == 1;
                    case Calendar.MONDAY: return r.getIsMon() == 1;
                    case Calendar.TUESDAY: return r.getIsTue() == 1;
                    case Calendar.WEDNESDAY: return r.getIsWed() == 1;
                    case Calendar.THURSDAY: return r.getIsThu() == 1;
                    case Calendar.FRIDAY: return r.getIsFri() == 1;
                    // Only Saturday is left for the default branch.
                    default: return r.getIsSat() == 1;
                }
            case 5:
                return day.get(Calendar.DAY_OF_MONTH) == r.getSelectedDay();
            default:
                return false;
        }
    }

    /** The first day after today on which the repeat is due (0 when it never is within a year). */
    static int nextDueYmd(Repeat r, Calendar today) {
        // Works on a clone, so the caller's calendar is not moved. The search starts tomorrow, and
        // 366 steps cover a full year, leap years included. A weekend repeat checked on a Friday
        // returns the next day's ymd. Type 0, or type 4 with no day flagged, returns 0.
        Calendar c = (Calendar) today.clone();
        for (int i = 0; i < 366; i++) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            if (isDueOn(r, c)) return ymd(c);
        }
        return 0;
    }

    /**
     * Builds a full copy in constructor order with only nextYmd changed; the other fields keep the
     * given repeat's values.
     */
    private static Repeat withNextYmd(Repeat r, int nextYmd) {
        return new Repeat(r.getIndex(), r.getUuid(), r.getItemId(), r.getCreatedDate(), r.getModifiedDate(),
                r.getSeq(), r.getVersion(), r.getLineType(), r.getItemText(), r.getRepeatType(), r.getIsTop(),
                r.getColor(), r.getColorSort(), r.getSelectedDay(), r.getIsMon(), r.getIsTue(), r.getIsWed(),
                r.getIsThu(), r.getIsFri(), r.getIsSat(), r.getIsSun(), r.getGroupId(), nextYmd,
                r.getFirebaseId(), r.getSyncDate(), r.getUseYn(), r.getRepeatCycle());
    }

    /**
     * Puts today's occurrence of the repeat into the list: its task (same item id) is created from
     * the repeat, or takes the repeat's text, colour, pin and group and, when reopen, a done or
     * deleted one is brought back for today. The repeat's next day is then stored, so today's
     * check does not put it there again.
     */
    public void markSolrotorDue(Repeat r, boolean reopen) {
        Calendar now = Calendar.getInstance();
        int today = ymd(now);
        Task task = tasks().getByItemId(r.getItemId());
        // A task is created from the repeat when none carries its item id, placed by the same rule
        // as a new task.
        if (task == null) {
            task = new Task();
            task.populateFrom(r);
            task.setYmd(today);
            task.setSeq(nextInsertPosition());
            tasks().insertItem(task);
        } else {
            task.setItemText(r.getItemText());
            task.setColor(r.getColor());
            task.setTop(r.getIsTop());
            task.setGroupId(r.getGroupId());
            // Only a done or deleted task is reopened. An open task keeps its state and day and
            // just takes the repeat's fields.
            if (reopen && (task.getCompleteFlag() == 1 || !"Y".equals(task.getUseYn()))) {
                task.setComplete(0);
                task.setCompletedDate(0);
                task.setUseYn("Y");
                task.setSolrotor(1);
                task.setYmd(today);
            }
            updateTask(task, true);
        }
        Repeat stored = repeats().findByItemId(r.getItemId());
        // The stored row is re-read, so the next day is computed from what is in the table,
        // counting from now, that is, from tomorrow.
        if (stored != null) updateRepeat(withNextYmd(stored, nextDueYmd(stored, now)), true);
    }

    /**
     * Once a day: every repeat with a type, pinned or not, that is due today and not yet applied today
     * gets its occurrence, and its next day is stored. The day is kept as latestOpenDate.
     */
    public void applyReoccurs() {
        Calendar now = Calendar.getInstance();
        int today = ymd(now);
        for (Repeat r : repeats().findActive()) {
            // Repeats with type 0 are skipped and keep their nextYmd.
            if (r.getRepeatType() == 0) continue;
            // A nextYmd after today means today was already handled. A nextYmd of 0 or an earlier
            // day lets the repeat through.
            if (r.getNextYmd() > today) continue;
            if (isDueOn(r, now)) {
                markSolrotorDue(r, true);
            }
            // The next day is stored even when today is not due. A weekday repeat checked on a
            // Saturday gets Monday's ymd, so Sunday's check skips it.
            Repeat next = withNextYmd(r, nextDueYmd(r, now));
            updateRepeat(next, true);
        }
        prefs().putString("latestOpenDate", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
    }

    /** Written to the user document after repeats change: the day repeats were last applied here. */
    public Map<String, Object> getRepeatMap() {
        Map<String, Object> map = new HashMap<>();
        // The value is empty until applyReoccurs has run once.
        map.put("repeat_date", prefs().getStringOrDefault("latestOpenDate", ""));
        return map;
    }

    // </editor-fold>

    // <editor-fold desc="colors">

    /** The color keys in order, as a LiveData that already holds them. */
    public void loadColors(ListCallback<LiveData<List<SortKey>>> callback) {
        // A snapshot of the colour table when the call is made, posted on the main thread.
        deliver(callback, new MutableLiveData<>(colors().getAll()));
    }

    /** Color keys carry no change stamp or sync state, so touch has nothing to mark. */
    public void updateColor(SortKey key, boolean touch) {
        colors().update(key);
    }

    // </editor-fold>

    // <editor-fold desc="sync lists">

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> taskMaps(List<Task> list) {
        List<Map<String, Object>> maps = new ArrayList<>();
        for (Task task : list) maps.add(task.toMap());
        return maps;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> groupMaps(List<Group2> list) {
        List<Map<String, Object>> maps = new ArrayList<>();
        for (Group2 group : list) maps.add(group.toMap());
        return maps;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> repeatMaps(List<Repeat> list) {
        List<Map<String, Object>> maps = new ArrayList<>();
        for (Repeat r : list) maps.add(r.toMap());
        return maps;
    }

    /** Tasks changed since the last sync (at most 1000). */
    public List<Map<String, Object>> getTaskMaps() {
        // Each row becomes its own toMap form for upload.
        return taskMaps(tasks().getUnsynced());
    }

    /** Groups changed since the last sync (at most 500). */
    public List<Map<String, Object>> getGroupMaps() {
        return groupMaps(groups().getUnsyncedBatch());
    }

    /** Repeats changed since the last sync (at most 500). */
    public List<Map<String, Object>> getSolrotorMapsAll() {
        return repeatMaps(repeats().findUnsyncedBatch());
    }

    /** Tasks the server has never seen (no firebase id). */
    public List<Map<String, Object>> getUntrackedTaskMaps() {
        return taskMaps(tasks().getUnfirebased());
    }

    public List<Map<String, Object>> getUntrackedGroupMaps() {
        return groupMaps(groups().getGroupsWithoutFirebaseId());
    }

    public List<Map<String, Object>> getUntrackedRepeatMaps() {
        return repeatMaps(repeats().findWithoutFirebaseId());
    }

    /** Local changes wait to be pushed. */
    public boolean hasAnyData() {
        // True as soon as any of the three tables has a row with syncDate 0.
        return tasks().countUnsynced() + groups().countUnsynced() + repeats().countUnsynced() > 0;
    }

    public boolean shouldSyncFromServer() {
        return hasAnyData();
    }

    /** Something the server has never seen is left. */
    public boolean hasUntrackedData() {
        // Loads the full lists only to test whether any is non-empty.
        return !tasks().getUnfirebased().isEmpty()
                || !groups().getGroupsWithoutFirebaseId().isEmpty()
                || !repeats().findWithoutFirebaseId().isEmpty();
    }

    /** The user has made something on this device: a task, a repeat or a group of their own. */
    public boolean hasLocalData() {
        // Guide rows do not count, and neither does the default group.
        for (Task task : tasks().getAllNonGuide()) {
            if ("Y".equals(task.getUseYn())) return true;
        }
        if (repeats().countActive() > 0) return true;
        for (Group2 group : groups().getActiveGroups()) {
            if (!DEFAULT_GROUP_ID.equals(group.getGroupId())) return true;
        }
        return false;
    }

    // </editor-fold>

    // <editor-fold desc="merging server data">

    /**
     * Server records after a push or pull. A record marked unused removes the local row; otherwise
     * it replaces the local row unless that row was changed later and is not synced yet, which then
     * only takes the server id and is pushed again.
     */
    public void mergeTasks(List<TaskItem> items) {
        for (TaskItem item : items) storeTask(new Task(item), true);
    }

    /** Records of an active-data pull: the server's version always wins. */
    public void syncTasks(List<TaskItem> items) {
        for (TaskItem item : items) storeTask(new Task(item), false);
    }

    /**
     * The order matters: a server deletion is checked first and removes the local row for good,
     * then a new record is inserted, then the newer-local rule, then replacement. With a local row
     * unsynced and modified at 200 and a server copy at 150, the local row stays and takes the
     * server id only if it had none. A synced local row is always replaced.
     */
    private void storeTask(Task server, boolean keepNewerLocal) {
        Task local = tasks().getByItemId(server.getItemId());
        if (!"Y".equals(server.getUseYn())) {
            if (local != null) tasks().deleteItem(local);
            return;
        }
        if (local == null) {
            server.setIndex(0);
            tasks().insertItem(server);
            return;
        }
        if (keepNewerLocal && local.getSyncDate() == 0 && local.getModifiedDate() > server.getModifiedDate()) {
            if (TextUtils.isEmpty(local.getFirebaseId())) {
                local.setFirebaseId(server.getFirebaseId());
                tasks().updateItem(local);
            }
            return;
        }
        // Index and alarmSync are kept from the local row, since a server record does not carry
        // them.
        server.setIndex(local.getIndex());
        server.setAlarmSync(local.getAlarmSync());
        tasks().updateItem(server);
    }

    public void mergeGroups(List<GroupItem> items) {
        for (GroupItem item : items) storeGroup(new Group2(item), true);
    }

    public void syncGroups(List<GroupItem> items) {
        for (GroupItem item : items) storeGroup(new Group2(item), false);
    }

    /**
     * Same rules as storeTask, keyed by group id, and only the index is kept locally.
     */
    private void storeGroup(Group2 server, boolean keepNewerLocal) {
        Group2 local = groups().findByGroupId(server.getGroupId());
        if (!"Y".equals(server.getUseYn())) {
            if (local != null) groups().deleteGroup(local);
            return;
        }
        if (local == null) {
            server.setIndex(0);
            groups().insertGroup(server);
            return;
        }
        if (keepNewerLocal && local.getSyncDate() == 0 && local.getModifiedDate() > server.getModifiedDate()) {
            if (TextUtils.isEmpty(local.getFirebaseId())) {
                local.setFirebaseId(server.getFirebaseId());
                groups().updateGroup(local);
            }
            return;
        }
        server.setIndex(local.getIndex());
        groups().updateGroup(server);
    }

    public void mergeReoccurs(List<RepeatItem> items) {
        for (RepeatItem item : items) storeRepeat(new Repeat(item), true);
    }

    public void syncReoccurs(List<RepeatItem> items) {
        for (RepeatItem item : items) storeRepeat(new Repeat(item), false);
    }

    /**
     * Same rules as storeTask, keyed by item id, and only the index is kept locally.
     */
    private void storeRepeat(Repeat server, boolean keepNewerLocal) {
        Repeat local = repeats().findByItemId(server.getItemId());
        if (!"Y".equals(server.getUseYn())) {
            if (local != null) repeats().deleteItem(local);
            return;
        }
        if (local == null) {
            server.setIndex(0);
            repeats().insertItem(server);
            return;
        }
        if (keepNewerLocal && local.getSyncDate() == 0 && local.getModifiedDate() > server.getModifiedDate()) {
            if (TextUtils.isEmpty(local.getFirebaseId())) {
                local.setFirebaseId(server.getFirebaseId());
                repeats().updateItem(local);
            }
            return;
        }
        server.setIndex(local.getIndex());
        repeats().updateItem(server);
    }

    // </editor-fold>

    // <editor-fold desc="resets">

    /** Empties every table and puts back the first-run rows (default group, guides, colors). */
    public void clearDatabase() {
        database.clearAllTables();
        // The first-run rows are put back right after the wipe, so the default group exists again.
        database.populateDatabase();
    }

    /**
     * Soft-deletes all tasks, groups but the default one and repeats, so the next push removes
     * them from the server too (an import that replaces everything).
     */
    public void markAllDataUnused() {
        double now = getCurrentSeconds();
        String device = deviceId();
        // All three writes use the same time and device stamp; the default group stays in use.
        tasks().markAllUnused(now, device);
        groups().deactivateNonDefault(now, device);
        repeats().markAllUnused(now, device);
    }

    /**
     * Keeps a copy of the database as the login backup (for mergeData), then empties it.
     */
    public void clearDatabaseAsync(Callback callback) {
        executors.getDiskIO().execute(() -> {
            boolean success = true;
            BaseApp app = BaseApp.getInstance();
            // Without the app object, or when no database file exists, there is no copy and the
            // wipe goes ahead.
            if (app != null) {
                File current = app.getDatabasePath("do.newsu1do");
                if (current.exists()) {
                    success = DeviceUtils.copyFile(current, app.getDatabasePath(LOGIN_BACKUP));
                }
            }
            // A failed copy leaves the data untouched and reports false.
            if (success) clearDatabase();
            deliver(callback, success);
        });
    }

    /** Brings the data kept by clearDatabaseAsync back in, as new items (import mode 4). */
    public void mergeData() {
        // Runs the import asynchronously and returns at once; it needs the app object to exist.
        BaseApp.getInstance().importBackupAsync(4, LOGIN_BACKUP);
    }

    /** Sets the repository up after sign-in: the local data stays when keepLocalData, else it is emptied. */
    public void initializeAsync(boolean keepLocalData, Callback callback) {
        executors.getDiskIO().execute(() -> {
            if (keepLocalData) {
                // Kept data only gets its default group and orphan rows repaired. The callback
                // always reports true.
                repairOrphanGroups();
            } else {
                clearDatabase();
            }
            deliver(callback, true);
        });
    }

    public void resetDatabaseAsync(Callback callback) {
        executors.getDiskIO().execute(() -> {
            clearDatabase();
            deliver(callback, true);
        });
    }

    /**
     * After this device is signed out: what came from the account (rows with a server id) is
     * removed from the device, and what is left is local data the server does not know.
     */
    public void removeAccountDataAsync() {
        // Rows from the account are marked unused first, then every unused row is removed,
        // including ones deleted earlier. Server ids are cleared only after that.
        // repairOrphanGroups runs last, to recreate the default group if needed and move rows left
        // in removed groups into it. No callback reports the end.
        executors.getDiskIO().execute(() -> {
            String device = deviceId();
            tasks().markSyncedUnused(device);
            groups().deactivateSynced(device);
            repeats().markSyncedUnused(device);
            tasks().deleteUnused();
            groups().deleteInactive();
            repeats().deleteUnused();
            tasks().clearFirebaseIds();
            groups().clearFirebaseIds();
            repeats().clearAllFirebaseIds();
            repairOrphanGroups();
        });
    }

    // </editor-fold>
}
