/*
 * Maps Task objects to and from tb_data rows, and joins to tb_group for the widget and badge
 * queries. Reads turn a cursor into Tasks in one of two ways: select * queries use fixed column
 * lookups that throw on a missing column, and caller-supplied queries go through cursorToItem,
 * which accepts any projection. Writes use Room adapters for whole-Task insert, update and delete,
 * and pre-built shared statements for bulk flag changes; each write runs in its own transaction.
 * The useYn, syncDate and firebaseID columns tie the methods together: the marking updates set 'N'
 * and reset syncDate, the unsynced queries pick those rows up again, and deleteUnused purges the
 * 'N' rows.
 */
package app.solrotor.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.task.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style data access for the tb_data table, with Task as the entity. Every SQL text below
 * binds its parameters by position, so the order of the bind calls must match the order of the
 * question marks.
 */
public final class TaskDaoImpl implements TaskDao {
    /**
     * Every query, transaction and invalidation tracker in this class goes through this database.
     * It must also hold tb_group, because several count and list queries join to it.
     */
    private final RoomDatabase database;

    /**
     * Shared by insertItem and insertAll, so both use the same INSERT OR REPLACE text and bind
     * order set in the constructor.
     */
    private final EntityInsertionAdapter<Task> insertionAdapter;

    /**
     * Used only by deleteItem. Its handle() result is the number of rows the DELETE removed, which
     * is 0 or 1 for a match on the t_Index key.
     */
    private final EntityDeletionOrUpdateAdapter<Task> deletionAdapter;

    /**
     * Used only by updateItem. Although it is typed as a deletion-or-update adapter, its SQL is an
     * UPDATE, so handle() returns the number of rows updated.
     */
    private final EntityDeletionOrUpdateAdapter<Task> updateAdapter;

    /**
     * Acquired by deleteByItemId. Its SQL sets alarmSync to 1 on the rows with the bound itemID
     * and removes nothing, so that method's count is the number of flagged rows.
     */
    private final SharedSQLiteStatement setAlarmSyncByItemIdStatement;

    /**
     * Acquired by setAlarmSync, which binds both the flag and the itemID on every call.
     */
    private final SharedSQLiteStatement setAlarmSyncStatement;

    /**
     * Has no placeholders. resetPushFlags acquires it and runs it without binding anything.
     */
    private final SharedSQLiteStatement resetPushFlagsStatement;

    /**
     * Acquired by resetExpiredPush, which binds one double as the cutoff.
     */
    private final SharedSQLiteStatement resetExpiredPushStatement;

    /**
     * Acquired by reassignGroup, which binds four values: the new group, the time, the uuid and
     * the old group.
     */
    private final SharedSQLiteStatement reassignGroupStatement;

    /**
     * This statement and the next two share the SET list modifiedDate, uuid, syncDate = 0, useYn =
     * 'N', and differ only in their extra WHERE terms. When that SET list changes, all three must
     * change together, because their methods bind the same first two positions.
     */
    private final SharedSQLiteStatement markAllUnusedStatement;

    private final SharedSQLiteStatement markGroupUnusedStatement;

    private final SharedSQLiteStatement markCompletedUnusedStatement;

    /**
     * Acquired by markSyncedUnused, which binds only the new uuid.
     */
    private final SharedSQLiteStatement markUnusedFirebaseStatement;

    /**
     * Acquired by deleteUnused, which runs it with nothing bound.
     */
    private final SharedSQLiteStatement deleteUnusedStatement;

    /**
     * Acquired by clearFirebaseIds, which runs it with nothing bound.
     */
    private final SharedSQLiteStatement firebaseIdClearStatement;

    /**
     * Only builds the adapter and statement objects; no SQL is compiled here. Each createQuery
     * text is compiled when a method first acquires its statement, so an error in that text shows
     * up on the first call to that method, not at construction. A SharedSQLiteStatement keeps its
     * compiled statement for reuse, so each method binds every placeholder itself and releases the
     * statement in finally.
     */
    public TaskDaoImpl(RoomDatabase __db) {
        this.database = __db;
        // For each Task, Room calls bind and then executeInsert, which returns the rowid of the
        // written row. insertItem receives that single id, and insertAll receives one id per list
        // entry in list order.
        this.insertionAdapter = new EntityInsertionAdapter<Task>(__db) {
            @Override
            public String createQuery() {
                // If the key already exists, INSERT OR REPLACE deletes the old row and writes this
                // one in its place, so inserting a Task with an existing key overwrites it instead
                // of failing. nullif(?, 0) turns an index of 0 into NULL, so a new Task left at
                // index 0 is never stored under key 0.
                return "INSERT OR REPLACE INTO `tb_data` (`t_Index`,`uuid`,`itemID`,`itemText`,`isTargetDate`,`targetDate`,`color`,`colorSort`,`isComplete`,`isTop`,`isPush`,`pushDate`,`lineType`,`createdDate`,`modifiedDate`,`completedDate`,`seq`,`version`,`ymd`,`isSolrotor`,`groupID`,`isGuide`,`firebaseID`,`syncDate`,`useYn`,`repeatCycle`,`alarmSync`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Task value) {
                // Position 1 feeds nullif(?, 0), so binding 0 here stores NULL in t_Index.
                stmt.bindLong(1, value.getIndex());
                // Each nullable String column gets an explicit NULL bind, because the String bind
                // is never called with null.
                if (value.getUuid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUuid());
                }
                if (value.getItemId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getItemId());
                }
                if (value.getItemText() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getItemText());
                }
                // Integer and long fields are bound with bindLong. Flag fields such as isComplete,
                // isTop and isPush are stored exactly as the Task holds them, so a value like 2 is
                // kept as it is and fails every "= 1" test in the queries below.
                stmt.bindLong(5, value.getIsTargetDate());
                stmt.bindLong(6, value.getTargetDate());
                stmt.bindLong(7, value.getColor());
                stmt.bindLong(8, value.getColorSort());
                stmt.bindLong(9, value.getIsComplete());
                stmt.bindLong(10, value.getIsTop());
                stmt.bindLong(11, value.getIsPush());
                stmt.bindLong(12, value.getPushDate());
                stmt.bindLong(13, value.getLineType());
                stmt.bindLong(14, value.getCreatedDate());
                stmt.bindLong(15, value.getModifiedDate());
                stmt.bindLong(16, value.getCompletedDate());
                // seq is a double column and is bound with the double variant. Binding it as an
                // integer would lose the fractional values that ordering between neighbours may
                // rely on.
                stmt.bindDouble(17, value.getSeq());
                stmt.bindLong(18, value.getVersion());
                stmt.bindLong(19, value.getYmd());
                stmt.bindLong(20, value.getIsSolrotor());
                // A null groupId stores NULL. Such a row drops out of every inner join with
                // tb_group, so the widget counts never include it and getBadgeItems never returns
                // it.
                if (value.getGroupId() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getGroupId());
                }
                stmt.bindLong(22, value.getIsGuide());
                // A null firebaseId keeps the row in getUnsynced, countUnsynced and getUnfirebased
                // until some later write gives it a non-empty value.
                if (value.getFirebaseId() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getFirebaseId());
                }
                // A syncDate of 0 makes the row count as unsynced even when its firebaseID is set.
                stmt.bindLong(24, value.getSyncDate());
                // A null useYn matches neither the 'Y' filters of the list and count queries nor
                // deleteUnused's 'N'. Such a row stays stored but never appears in an active list.
                if (value.getUseYn() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getUseYn());
                }
                stmt.bindLong(26, value.getRepeatCycle());
                // This is the 27th bind, matching the 27 question marks after VALUES. Adding a
                // column means changing the SQL text and this list together.
                stmt.bindLong(27, value.getAlarmSync());
            }
        };
        // Built once and reused by every deleteItem call. handle() acquires the statement, binds
        // through the bind method below, executes and releases it.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Task>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched only on t_Index. The other fields of the Task passed in play no
                // part in which row is removed.
                return "DELETE FROM `tb_data` WHERE `t_Index` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Task value) {
                // A Task whose index does not match any row removes nothing, and the count
                // returned is 0.
                stmt.bindLong(1, value.getIndex());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Task>(__db) {
            @Override
            public String createQuery() {
                // There are 28 parameters: 27 SET values and the WHERE key. t_Index is also set,
                // to the same value as the key, so the row keeps its key. Under OR ABORT, a
                // constraint violation aborts this one statement instead of replacing another row.
                return "UPDATE OR ABORT `tb_data` SET `t_Index` = ?,`uuid` = ?,`itemID` = ?,`itemText` = ?,`isTargetDate` = ?,`targetDate` = ?,`color` = ?,`colorSort` = ?,`isComplete` = ?,`isTop` = ?,`isPush` = ?,`pushDate` = ?,`lineType` = ?,`createdDate` = ?,`modifiedDate` = ?,`completedDate` = ?,`seq` = ?,`version` = ?,`ymd` = ?,`isSolrotor` = ?,`groupID` = ?,`isGuide` = ?,`firebaseID` = ?,`syncDate` = ?,`useYn` = ?,`repeatCycle` = ?,`alarmSync` = ? WHERE `t_Index` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Task value) {
                // Position 1 rewrites t_Index. It receives the same value as position 28, so the
                // key does not change.
                stmt.bindLong(1, value.getIndex());
                // Positions 2 to 27 repeat the insert bind's order and null handling. Changing the
                // column list means changing both adapters and the UPDATE text together, or values
                // end up in neighbouring columns.
                if (value.getUuid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUuid());
                }
                if (value.getItemId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getItemId());
                }
                if (value.getItemText() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getItemText());
                }
                stmt.bindLong(5, value.getIsTargetDate());
                stmt.bindLong(6, value.getTargetDate());
                stmt.bindLong(7, value.getColor());
                stmt.bindLong(8, value.getColorSort());
                stmt.bindLong(9, value.getIsComplete());
                stmt.bindLong(10, value.getIsTop());
                stmt.bindLong(11, value.getIsPush());
                stmt.bindLong(12, value.getPushDate());
                stmt.bindLong(13, value.getLineType());
                stmt.bindLong(14, value.getCreatedDate());
                stmt.bindLong(15, value.getModifiedDate());
                stmt.bindLong(16, value.getCompletedDate());
                // seq is bound as a double here too, so an update keeps a fractional position such
                // as 2.5 instead of cutting it to 2.
                stmt.bindDouble(17, value.getSeq());
                stmt.bindLong(18, value.getVersion());
                stmt.bindLong(19, value.getYmd());
                stmt.bindLong(20, value.getIsSolrotor());
                if (value.getGroupId() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getGroupId());
                }
                stmt.bindLong(22, value.getIsGuide());
                if (value.getFirebaseId() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getFirebaseId());
                }
                stmt.bindLong(24, value.getSyncDate());
                if (value.getUseYn() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getUseYn());
                }
                stmt.bindLong(26, value.getRepeatCycle());
                // Whatever alarmSync the Task carries overwrites the stored flag, including a 1
                // set earlier by setAlarmSync, deleteByItemId or the push resets, when the Task
                // was read before that change.
                stmt.bindLong(27, value.getAlarmSync());
                // The WHERE key comes from the same getIndex() as position 1. An update can only
                // touch the row the Task already names, never move it to a new key.
                stmt.bindLong(28, value.getIndex());
            }
        };
        // This statement and setAlarmSyncStatement write the same column. Here the value is fixed
        // at 1, so deleteByItemId(id) leaves the same rows as setAlarmSync(1, id).
        this.setAlarmSyncByItemIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The flag is fixed at 1 and only itemID is bound. When itemID is null, "= ?" is
                // never true in SQL, so no row changes.
                return "update tb_data set alarmSync = 1 where itemID = ?";
            }
        };
        this.setAlarmSyncStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The flag comes first and the itemID second, which is the reverse of
                // setAlarmSync's Java parameter list; only the bind positions decide the order.
                return "update tb_data set alarmSync = ? where itemID = ?";
            }
        };
        // Paired with resetExpiredPushStatement. This one clears push on rows already marked 'N'
        // whatever their date; the other clears rows of any useYn whose date has passed.
        this.resetPushFlagsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This touches only rows that are already marked useYn = 'N' and still have isPush
                // = 1. It clears their push fields and sets alarmSync to 1 in a single statement.
                return "update tb_data set isPush = 0, pushDate = 0, alarmSync = 1 where isPush = 1 and useYn = 'N'";
            }
        };
        // Unlike resetPushFlagsStatement, this has no useYn condition, so active rows and rows
        // marked 'N' are both reset once their date has passed.
        this.resetExpiredPushStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The comparison is strict. A row whose pushDate equals the bound value keeps its
                // push flag, and only earlier dates are reset.
                return "update tb_data set isPush = 0, pushDate = 0, alarmSync = 1 where isPush = 1 and pushDate < ?";
            }
        };
        // useYn is not tested, so rows already marked 'N' in the old group move as well and are
        // counted in the result.
        this.reassignGroupStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Guide rows (isGuide != 0) are never moved to another group. syncDate is reset to
                // 0, so every moved row matches getUnsynced and countUnsynced again.
                return "update tb_data set groupID = ?, modifiedDate = ?, uuid = ?, syncDate = 0 where groupID = ? and isGuide = 0";
            }
        };
        // Guide rows are included, which sets this apart from markUnusedFirebaseStatement, where
        // isGuide = 0 is required.
        this.markAllUnusedStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only rows currently 'Y' are changed, so rows already 'N' keep their old
                // modifiedDate and uuid. Every changed row receives the same uuid value.
                return "update tb_data set modifiedDate = ?, uuid = ?, syncDate = 0, useYn = 'N' where useYn = 'Y'";
            }
        };
        // groupID is the third placeholder, after modifiedDate and uuid, which is why
        // markGroupUnused binds it last.
        this.markGroupUnusedStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This is the same as markAllUnusedStatement, narrowed to one groupID. A NULL
                // group argument matches nothing.
                return "update tb_data set modifiedDate = ?, uuid = ?, syncDate = 0, useYn = 'N' where useYn = 'Y' and groupID = ?";
            }
        };
        // Guide rows are not excluded here, so a completed guide row at 'Y' switches to 'N' like
        // any other.
        this.markCompletedUnusedStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This is the same as markAllUnusedStatement, narrowed to completed rows
                // (isComplete = 1).
                return "update tb_data set modifiedDate = ?, uuid = ?, syncDate = 0, useYn = 'N' where useYn = 'Y' and isComplete = 1";
            }
        };
        this.markUnusedFirebaseStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Rows with a NULL or empty firebaseID are left alone, as are guide rows. Unlike
                // the other "unused" updates, this one does not touch modifiedDate or syncDate.
                return "update tb_data set useYn = 'N', uuid = ? where isGuide = 0 and firebaseID is not null and firebaseID != ''";
            }
        };
        // Guide rows are not excluded, so a guide row marked 'N' is deleted with the rest.
        this.deleteUnusedStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only the exact value 'N' is removed. Rows whose useYn is NULL or any other value
                // stay.
                return "delete from tb_data where useYn = 'N'";
            }
        };
        this.firebaseIdClearStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row is affected, guide rows included.
                // Afterwards every non-guide row matches getUnsynced, getUnfirebased and
                // countUnsynced.
                return "update tb_data set firebaseID = NULL, syncDate = 0";
            }
        };
    }

    /**
     * 원시 쿼리 결과의 현재 행을 Task로 변환하는 헬퍼.
     * 결과에 없는 컬럼은 기본값(0 또는 null)으로 채운다.
     * @param cursor 현재 행을 가리키는 Cursor
     * @return 매핑된 Task 엔티티
     */
    private Task cursorToItem(Cursor cursor) {
        // Here getColumnIndex returns -1 for a column the query did not select. Each read below
        // checks for -1 instead of letting the Cursor fail on a bad index.
        final int _cursorIndexOft_Index = cursor.getColumnIndex("t_Index");
        final int _cursorIndexOfUuid = cursor.getColumnIndex("uuid");
        final int _cursorIndexOfItemID = cursor.getColumnIndex("itemID");
        final int _cursorIndexOfItemText = cursor.getColumnIndex("itemText");
        final int _cursorIndexOfIsTargetDate = cursor.getColumnIndex("isTargetDate");
        final int _cursorIndexOfTargetDate = cursor.getColumnIndex("targetDate");
        final int _cursorIndexOfColor = cursor.getColumnIndex("color");
        final int _cursorIndexOfColorSort = cursor.getColumnIndex("colorSort");
        final int _cursorIndexOfIsComplete = cursor.getColumnIndex("isComplete");
        final int _cursorIndexOfIsTop = cursor.getColumnIndex("isTop");
        final int _cursorIndexOfIsPush = cursor.getColumnIndex("isPush");
        final int _cursorIndexOfPushDate = cursor.getColumnIndex("pushDate");
        final int _cursorIndexOfLineType = cursor.getColumnIndex("lineType");
        final int _cursorIndexOfCreatedDate = cursor.getColumnIndex("createdDate");
        final int _cursorIndexOfModifiedDate = cursor.getColumnIndex("modifiedDate");
        final int _cursorIndexOfCompletedDate = cursor.getColumnIndex("completedDate");
        final int _cursorIndexOfSeq = cursor.getColumnIndex("seq");
        final int _cursorIndexOfVersion = cursor.getColumnIndex("version");
        final int _cursorIndexOfYmd = cursor.getColumnIndex("ymd");
        final int _cursorIndexOfIsSolrotor = cursor.getColumnIndex("isSolrotor");
        final int _cursorIndexOfGroupID = cursor.getColumnIndex("groupID");
        final int _cursorIndexOfIsGuide = cursor.getColumnIndex("isGuide");
        final int _cursorIndexOfFirebaseID = cursor.getColumnIndex("firebaseID");
        final int _cursorIndexOfSyncDate = cursor.getColumnIndex("syncDate");
        final int _cursorIndexOfUseYn = cursor.getColumnIndex("useYn");
        final int _cursorIndexOfRepeatCycle = cursor.getColumnIndex("repeatCycle");
        final int _cursorIndexOfAlarmSync = cursor.getColumnIndex("alarmSync");
        final Task _result;
        // A missing t_Index gives 0. When that Task is written back through insertItem, nullif
        // turns the 0 into NULL instead of storing key 0.
        final int _tmpT_Index = _cursorIndexOft_Index == -1 ? 0 : cursor.getInt(_cursorIndexOft_Index);
        // For string columns, a missing column and a stored NULL both give null, so the Task
        // cannot show which case applied.
        final String _tmpUuid = _cursorIndexOfUuid == -1 || cursor.isNull(_cursorIndexOfUuid) ? null : cursor.getString(_cursorIndexOfUuid);
        final String _tmpItemID = _cursorIndexOfItemID == -1 || cursor.isNull(_cursorIndexOfItemID) ? null : cursor.getString(_cursorIndexOfItemID);
        final String _tmpItemText = _cursorIndexOfItemText == -1 || cursor.isNull(_cursorIndexOfItemText) ? null : cursor.getString(_cursorIndexOfItemText);
        // Numeric columns fall back to 0 only when the column is absent. A column that is present
        // but holds NULL is read through getInt or getLong, with no isNull check.
        final int _tmpIsTargetDate = _cursorIndexOfIsTargetDate == -1 ? 0 : cursor.getInt(_cursorIndexOfIsTargetDate);
        final long _tmpTargetDate = _cursorIndexOfTargetDate == -1 ? 0 : cursor.getLong(_cursorIndexOfTargetDate);
        final int _tmpColor = _cursorIndexOfColor == -1 ? 0 : cursor.getInt(_cursorIndexOfColor);
        final int _tmpColorSort = _cursorIndexOfColorSort == -1 ? 0 : cursor.getInt(_cursorIndexOfColorSort);
        final int _tmpIsComplete = _cursorIndexOfIsComplete == -1 ? 0 : cursor.getInt(_cursorIndexOfIsComplete);
        final int _tmpIsTop = _cursorIndexOfIsTop == -1 ? 0 : cursor.getInt(_cursorIndexOfIsTop);
        final int _tmpIsPush = _cursorIndexOfIsPush == -1 ? 0 : cursor.getInt(_cursorIndexOfIsPush);
        final long _tmpPushDate = _cursorIndexOfPushDate == -1 ? 0 : cursor.getLong(_cursorIndexOfPushDate);
        final int _tmpLineType = _cursorIndexOfLineType == -1 ? 0 : cursor.getInt(_cursorIndexOfLineType);
        final long _tmpCreatedDate = _cursorIndexOfCreatedDate == -1 ? 0 : cursor.getLong(_cursorIndexOfCreatedDate);
        final long _tmpModifiedDate = _cursorIndexOfModifiedDate == -1 ? 0 : cursor.getLong(_cursorIndexOfModifiedDate);
        final long _tmpCompletedDate = _cursorIndexOfCompletedDate == -1 ? 0 : cursor.getLong(_cursorIndexOfCompletedDate);
        // The default for seq is 0.0, so a Task built from a projection without seq sorts by seq
        // as if it held 0.
        final double _tmpSeq = _cursorIndexOfSeq == -1 ? 0.0 : cursor.getDouble(_cursorIndexOfSeq);
        final int _tmpVersion = _cursorIndexOfVersion == -1 ? 0 : cursor.getInt(_cursorIndexOfVersion);
        final int _tmpYmd = _cursorIndexOfYmd == -1 ? 0 : cursor.getInt(_cursorIndexOfYmd);
        final int _tmpIsSolrotor = _cursorIndexOfIsSolrotor == -1 ? 0 : cursor.getInt(_cursorIndexOfIsSolrotor);
        final String _tmpGroupID = _cursorIndexOfGroupID == -1 || cursor.isNull(_cursorIndexOfGroupID) ? null : cursor.getString(_cursorIndexOfGroupID);
        final int _tmpIsGuide = _cursorIndexOfIsGuide == -1 ? 0 : cursor.getInt(_cursorIndexOfIsGuide);
        final String _tmpFirebaseID = _cursorIndexOfFirebaseID == -1 || cursor.isNull(_cursorIndexOfFirebaseID) ? null : cursor.getString(_cursorIndexOfFirebaseID);
        final long _tmpSyncDate = _cursorIndexOfSyncDate == -1 ? 0 : cursor.getLong(_cursorIndexOfSyncDate);
        // A projection without useYn gives a Task whose useYn is null. Writing that Task back
        // through insertItem or updateItem stores NULL there, which takes the row out of every 'Y'
        // query.
        final String _tmpUseYn = _cursorIndexOfUseYn == -1 || cursor.isNull(_cursorIndexOfUseYn) ? null : cursor.getString(_cursorIndexOfUseYn);
        final int _tmpRepeatCycle = _cursorIndexOfRepeatCycle == -1 ? 0 : cursor.getInt(_cursorIndexOfRepeatCycle);
        final int _tmpAlarmSync = _cursorIndexOfAlarmSync == -1 ? 0 : cursor.getInt(_cursorIndexOfAlarmSync);
        // The 27 arguments follow the Task constructor's order, which is also the insert column
        // order. If two neighbouring arguments of the same type were swapped, the values would
        // land in the wrong fields with no error.
        _result = new Task(_tmpT_Index, _tmpUuid, _tmpItemID, _tmpItemText, _tmpIsTargetDate, _tmpTargetDate, _tmpColor, _tmpColorSort, _tmpIsComplete, _tmpIsTop, _tmpIsPush, _tmpPushDate, _tmpLineType, _tmpCreatedDate, _tmpModifiedDate, _tmpCompletedDate, _tmpSeq, _tmpVersion, _tmpYmd, _tmpIsSolrotor, _tmpGroupID, _tmpIsGuide, _tmpFirebaseID, _tmpSyncDate, _tmpUseYn, _tmpRepeatCycle, _tmpAlarmSync);
        return _result;
    }

    /**
     * This always returns the same immutable empty list. Adding to it throws.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }

    /**
     * Returns the first matching row, or null when none match. If several rows share the itemID,
     * which one comes first is not fixed, because the query has no order by.
     */
    @Override
    public Task getByItemId(String itemID) {
        // Selects every column, so the fixed lookups below can use getColumnIndexOrThrow instead
        // of going through cursorToItem.
        final String _sql = "select * from tb_data where itemID = ?";
        // RoomSQLiteQuery objects come from a shared pool and are chosen by placeholder count,
        // here 1. Each one must be released after use, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null itemID is bound as SQL NULL, and "= NULL" matches nothing, so the method then
        // returns null.
        if (itemID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemID);
        }
        // Fails when the calling thread is inside a suspending Room transaction. These blocking
        // methods are meant to be called outside one; every other method here makes the same check
        // before touching the database.
        database.assertNotSuspendingTransaction();
        // The false argument asks for no in-memory copy of the cursor, and the null gives no
        // cancellation signal. The cursor therefore reads from the database until the finally
        // block closes it.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // These lookups fail if a column is missing from the result. That is expected, since
            // "select *" on tb_data returns every column.
            final int _cursorIndexOft_Index = CursorUtil.getColumnIndexOrThrow(_cursor, "t_Index");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfItemID = CursorUtil.getColumnIndexOrThrow(_cursor, "itemID");
            final int _cursorIndexOfItemText = CursorUtil.getColumnIndexOrThrow(_cursor, "itemText");
            final int _cursorIndexOfIsTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "isTargetDate");
            final int _cursorIndexOfTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "targetDate");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfColorSort = CursorUtil.getColumnIndexOrThrow(_cursor, "colorSort");
            final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
            final int _cursorIndexOfIsPush = CursorUtil.getColumnIndexOrThrow(_cursor, "isPush");
            final int _cursorIndexOfPushDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pushDate");
            final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
            final int _cursorIndexOfCompletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "completedDate");
            final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfYmd = CursorUtil.getColumnIndexOrThrow(_cursor, "ymd");
            final int _cursorIndexOfIsSolrotor = CursorUtil.getColumnIndexOrThrow(_cursor, "isSolrotor");
            final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
            final int _cursorIndexOfIsGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "isGuide");
            final int _cursorIndexOfFirebaseID = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseID");
            final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "syncDate");
            final int _cursorIndexOfUseYn = CursorUtil.getColumnIndexOrThrow(_cursor, "useYn");
            final int _cursorIndexOfRepeatCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCycle");
            final int _cursorIndexOfAlarmSync = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmSync");
            final Task _result;
            // Only the first row is read; any further rows in the cursor are ignored.
            if (_cursor.moveToFirst()) {
                final int _tmpT_Index;
                _tmpT_Index = _cursor.getInt(_cursorIndexOft_Index);
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpItemID;
                if (_cursor.isNull(_cursorIndexOfItemID)) {
                    _tmpItemID = null;
                } else {
                    _tmpItemID = _cursor.getString(_cursorIndexOfItemID);
                }
                final String _tmpItemText;
                if (_cursor.isNull(_cursorIndexOfItemText)) {
                    _tmpItemText = null;
                } else {
                    _tmpItemText = _cursor.getString(_cursorIndexOfItemText);
                }
                // Numeric columns are read with no isNull check. Only the string columns map a
                // stored NULL to a Java null.
                final int _tmpIsTargetDate;
                _tmpIsTargetDate = _cursor.getInt(_cursorIndexOfIsTargetDate);
                final long _tmpTargetDate;
                _tmpTargetDate = _cursor.getLong(_cursorIndexOfTargetDate);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                final int _tmpColorSort;
                _tmpColorSort = _cursor.getInt(_cursorIndexOfColorSort);
                final int _tmpIsComplete;
                _tmpIsComplete = _cursor.getInt(_cursorIndexOfIsComplete);
                final int _tmpIsTop;
                _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
                final int _tmpIsPush;
                _tmpIsPush = _cursor.getInt(_cursorIndexOfIsPush);
                final long _tmpPushDate;
                _tmpPushDate = _cursor.getLong(_cursorIndexOfPushDate);
                final int _tmpLineType;
                _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
                final long _tmpCreatedDate;
                _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
                final long _tmpModifiedDate;
                _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                final long _tmpCompletedDate;
                _tmpCompletedDate = _cursor.getLong(_cursorIndexOfCompletedDate);
                final double _tmpSeq;
                _tmpSeq = _cursor.getDouble(_cursorIndexOfSeq);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final int _tmpYmd;
                _tmpYmd = _cursor.getInt(_cursorIndexOfYmd);
                final int _tmpIsSolrotor;
                _tmpIsSolrotor = _cursor.getInt(_cursorIndexOfIsSolrotor);
                final String _tmpGroupID;
                if (_cursor.isNull(_cursorIndexOfGroupID)) {
                    _tmpGroupID = null;
                } else {
                    _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
                }
                final int _tmpIsGuide;
                _tmpIsGuide = _cursor.getInt(_cursorIndexOfIsGuide);
                final String _tmpFirebaseID;
                if (_cursor.isNull(_cursorIndexOfFirebaseID)) {
                    _tmpFirebaseID = null;
                } else {
                    _tmpFirebaseID = _cursor.getString(_cursorIndexOfFirebaseID);
                }
                final long _tmpSyncDate;
                _tmpSyncDate = _cursor.getLong(_cursorIndexOfSyncDate);
                final String _tmpUseYn;
                if (_cursor.isNull(_cursorIndexOfUseYn)) {
                    _tmpUseYn = null;
                } else {
                    _tmpUseYn = _cursor.getString(_cursorIndexOfUseYn);
                }
                final int _tmpRepeatCycle;
                _tmpRepeatCycle = _cursor.getInt(_cursorIndexOfRepeatCycle);
                final int _tmpAlarmSync;
                _tmpAlarmSync = _cursor.getInt(_cursorIndexOfAlarmSync);
                _result = new Task(_tmpT_Index, _tmpUuid, _tmpItemID, _tmpItemText, _tmpIsTargetDate, _tmpTargetDate, _tmpColor, _tmpColorSort, _tmpIsComplete, _tmpIsTop, _tmpIsPush, _tmpPushDate, _tmpLineType, _tmpCreatedDate, _tmpModifiedDate, _tmpCompletedDate, _tmpSeq, _tmpVersion, _tmpYmd, _tmpIsSolrotor, _tmpGroupID, _tmpIsGuide, _tmpFirebaseID, _tmpSyncDate, _tmpUseYn, _tmpRepeatCycle, _tmpAlarmSync);
            } else {
                // With no matching row, the caller gets null, not an empty Task, and must check
                // for it before using the result.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, so the query goes back to
            // the pool only after its results are no longer read. Both steps run even when mapping
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The returned LiveData re-runs the query whenever tb_data is invalidated. Changes to other
     * tables named in the query do not trigger a reload, because only tb_data is listed.
     */
    @Override
    public LiveData<List<Task>> observeQuery(SupportSQLiteQuery query) {
        // The false argument means the callable does not run inside a transaction. The LiveData
        // runs the query when it becomes active and again after each invalidation of tb_data, on
        // Room's query executor rather than the calling thread.
        return database.getInvalidationTracker().createLiveData(new String[]{"tb_data"}, false, new Callable<List<Task>>() {
            @Override
            public List<Task> call() throws Exception {
                // The query is run anew on each invalidation and mapped with cursorToItem, so any
                // projection is accepted and missing columns are filled with defaults.
                final Cursor _cursor = DBUtil.query(database, query, false, null);
                try {
                    // The list is sized from the row count up front. An empty result gives an
                    // empty list, not null.
                    final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row once
                    // and returns false after the last one.
                    while (_cursor.moveToNext()) {
                        _result.add(cursorToItem(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * The inner join drops items whose groupID has no matching tb_group row, and items with a NULL
     * groupID. Unlike countActiveWidgetItems, rows with color 8 are also left out of the count.
     */
    @Override
    public int countWidgetItems() {
        // The count covers non-guide, active ('Y'), incomplete items in active groups shown on the
        // widget.
        final String _sql = "select count(tb_data.t_Index) from tb_data inner join tb_group on tb_group.groupID = tb_data.groupID where tb_group.showWidget = 1 and tb_group.useYn = 'Y' and tb_data.color != 8 and tb_data.isGuide = 0 and tb_data.useYn = 'Y' and tb_data.isComplete = 0";
        // With no placeholders, acquire is given 0 and nothing is bound. If tb_group holds two
        // rows with the same groupID and showWidget = 1, the join counts each matching item twice,
        // once per group row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // count() always returns exactly one row, so the else branch is only a fallback. An
            // empty match gives 0 through the first branch.
            if (_cursor.moveToFirst()) {
                // Column 0 is the single value of the count aggregate.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts active completed rows. Guide rows are included here, since isGuide is not filtered.
     */
    @Override
    public int countCompleted() {
        // count(t_Index) counts rows whose t_Index is not NULL, which for the key column is every
        // matching row. For example, 5 completed active rows, 2 of them guide rows, give 5.
        final String _sql = "select count(t_Index) from tb_data where isComplete = 1 and useYn = 'Y'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the number of rows the statement changed. This is 0 when itemID is null or no row
     * carries it.
     */
    @Override
    public int deleteByItemId(String itemID) {
        database.assertNotSuspendingTransaction();
        // The statement acquired here sets alarmSync to 1. No row is removed, so a flagged row
        // stays in tb_data and in every list query.
        final SupportSQLiteStatement _stmt = setAlarmSyncByItemIdStatement.acquire();
        int _argIndex = 1;
        if (itemID == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, itemID);
        }
        // Binding happens before the transaction opens, and the update runs inside it.
        // setTransactionSuccessful must follow executeUpdateDelete, or endTransaction rolls the
        // change back.
        database.beginTransaction();
        try {
            // The count reflects rows matched by itemID. Several rows with the same itemID are all
            // changed and all counted.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; if
            // executeUpdateDelete throws, the change is rolled back. The shared statement is
            // released in either case, so the next caller can acquire it again.
            database.endTransaction();
            setAlarmSyncByItemIdStatement.release(_stmt);
        }
    }

    /**
     * Only useYn = 'Y' rows are returned, in ascending seq. Rows with equal seq come back in no
     * fixed order.
     */
    @Override
    public List<Task> getAllActiveOrdered() {
        // Guide rows are included. Unlike most other list queries, this one does not filter on
        // isGuide.
        final String _sql = "select * from tb_data where useYn = 'Y' order by seq";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are resolved once before the loop and reused for every row. A
            // select * result always contains them, so these calls do not throw here.
            final int _cursorIndexOft_Index = CursorUtil.getColumnIndexOrThrow(_cursor, "t_Index");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfItemID = CursorUtil.getColumnIndexOrThrow(_cursor, "itemID");
            final int _cursorIndexOfItemText = CursorUtil.getColumnIndexOrThrow(_cursor, "itemText");
            final int _cursorIndexOfIsTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "isTargetDate");
            final int _cursorIndexOfTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "targetDate");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfColorSort = CursorUtil.getColumnIndexOrThrow(_cursor, "colorSort");
            final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
            final int _cursorIndexOfIsPush = CursorUtil.getColumnIndexOrThrow(_cursor, "isPush");
            final int _cursorIndexOfPushDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pushDate");
            final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
            final int _cursorIndexOfCompletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "completedDate");
            final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfYmd = CursorUtil.getColumnIndexOrThrow(_cursor, "ymd");
            final int _cursorIndexOfIsSolrotor = CursorUtil.getColumnIndexOrThrow(_cursor, "isSolrotor");
            final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
            final int _cursorIndexOfIsGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "isGuide");
            final int _cursorIndexOfFirebaseID = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseID");
            final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "syncDate");
            final int _cursorIndexOfUseYn = CursorUtil.getColumnIndexOrThrow(_cursor, "useYn");
            final int _cursorIndexOfRepeatCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCycle");
            final int _cursorIndexOfAlarmSync = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmSync");
            // The list is presized to the row count, and an empty result gives an empty list.
            final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Task _item;
                final int _tmpT_Index;
                _tmpT_Index = _cursor.getInt(_cursorIndexOft_Index);
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpItemID;
                if (_cursor.isNull(_cursorIndexOfItemID)) {
                    _tmpItemID = null;
                } else {
                    _tmpItemID = _cursor.getString(_cursorIndexOfItemID);
                }
                final String _tmpItemText;
                if (_cursor.isNull(_cursorIndexOfItemText)) {
                    _tmpItemText = null;
                } else {
                    _tmpItemText = _cursor.getString(_cursorIndexOfItemText);
                }
                final int _tmpIsTargetDate;
                _tmpIsTargetDate = _cursor.getInt(_cursorIndexOfIsTargetDate);
                final long _tmpTargetDate;
                _tmpTargetDate = _cursor.getLong(_cursorIndexOfTargetDate);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                final int _tmpColorSort;
                _tmpColorSort = _cursor.getInt(_cursorIndexOfColorSort);
                final int _tmpIsComplete;
                _tmpIsComplete = _cursor.getInt(_cursorIndexOfIsComplete);
                final int _tmpIsTop;
                _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
                final int _tmpIsPush;
                _tmpIsPush = _cursor.getInt(_cursorIndexOfIsPush);
                final long _tmpPushDate;
                _tmpPushDate = _cursor.getLong(_cursorIndexOfPushDate);
                final int _tmpLineType;
                _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
                final long _tmpCreatedDate;
                _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
                final long _tmpModifiedDate;
                _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                final long _tmpCompletedDate;
                _tmpCompletedDate = _cursor.getLong(_cursorIndexOfCompletedDate);
                final double _tmpSeq;
                _tmpSeq = _cursor.getDouble(_cursorIndexOfSeq);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final int _tmpYmd;
                _tmpYmd = _cursor.getInt(_cursorIndexOfYmd);
                final int _tmpIsSolrotor;
                _tmpIsSolrotor = _cursor.getInt(_cursorIndexOfIsSolrotor);
                final String _tmpGroupID;
                if (_cursor.isNull(_cursorIndexOfGroupID)) {
                    _tmpGroupID = null;
                } else {
                    _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
                }
                final int _tmpIsGuide;
                _tmpIsGuide = _cursor.getInt(_cursorIndexOfIsGuide);
                final String _tmpFirebaseID;
                if (_cursor.isNull(_cursorIndexOfFirebaseID)) {
                    _tmpFirebaseID = null;
                } else {
                    _tmpFirebaseID = _cursor.getString(_cursorIndexOfFirebaseID);
                }
                final long _tmpSyncDate;
                _tmpSyncDate = _cursor.getLong(_cursorIndexOfSyncDate);
                final String _tmpUseYn;
                if (_cursor.isNull(_cursorIndexOfUseYn)) {
                    _tmpUseYn = null;
                } else {
                    _tmpUseYn = _cursor.getString(_cursorIndexOfUseYn);
                }
                final int _tmpRepeatCycle;
                _tmpRepeatCycle = _cursor.getInt(_cursorIndexOfRepeatCycle);
                final int _tmpAlarmSync;
                _tmpAlarmSync = _cursor.getInt(_cursorIndexOfAlarmSync);
                // Each Task is built only from the current row, because every temporary is
                // declared inside the loop and none carries over from the previous row.
                _item = new Task(_tmpT_Index, _tmpUuid, _tmpItemID, _tmpItemText, _tmpIsTargetDate, _tmpTargetDate, _tmpColor, _tmpColorSort, _tmpIsComplete, _tmpIsTop, _tmpIsPush, _tmpPushDate, _tmpLineType, _tmpCreatedDate, _tmpModifiedDate, _tmpCompletedDate, _tmpSeq, _tmpVersion, _tmpYmd, _tmpIsSolrotor, _tmpGroupID, _tmpIsGuide, _tmpFirebaseID, _tmpSyncDate, _tmpUseYn, _tmpRepeatCycle, _tmpAlarmSync);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * A row is "unsynced" when syncDate is 0, or firebaseID is NULL or empty. Guide rows never
     * qualify.
     */
    @Override
    public List<Task> getUnsynced() {
        // At most 1000 rows are returned, with no order by, so which 1000 is unspecified. A caller
        // must repeat until countUnsynced reaches 0, and every row it handles must get a nonzero
        // syncDate and a non-empty firebaseID. Otherwise the same rows come back again.
        final String _sql = "select * from tb_data where (syncDate = 0 or firebaseID is null or firebaseID = '') and isGuide = 0 limit 1000";
        // For example, 2500 unsynced rows need three calls, returning 1000, 1000 and 500 rows,
        // provided each batch is marked as synced before the next call. If a batch is not marked,
        // the next call can return the same rows again.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOft_Index = CursorUtil.getColumnIndexOrThrow(_cursor, "t_Index");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfItemID = CursorUtil.getColumnIndexOrThrow(_cursor, "itemID");
            final int _cursorIndexOfItemText = CursorUtil.getColumnIndexOrThrow(_cursor, "itemText");
            final int _cursorIndexOfIsTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "isTargetDate");
            final int _cursorIndexOfTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "targetDate");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfColorSort = CursorUtil.getColumnIndexOrThrow(_cursor, "colorSort");
            final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
            final int _cursorIndexOfIsPush = CursorUtil.getColumnIndexOrThrow(_cursor, "isPush");
            final int _cursorIndexOfPushDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pushDate");
            final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
            final int _cursorIndexOfCompletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "completedDate");
            final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfYmd = CursorUtil.getColumnIndexOrThrow(_cursor, "ymd");
            final int _cursorIndexOfIsSolrotor = CursorUtil.getColumnIndexOrThrow(_cursor, "isSolrotor");
            final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
            final int _cursorIndexOfIsGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "isGuide");
            final int _cursorIndexOfFirebaseID = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseID");
            final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "syncDate");
            final int _cursorIndexOfUseYn = CursorUtil.getColumnIndexOrThrow(_cursor, "useYn");
            final int _cursorIndexOfRepeatCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCycle");
            final int _cursorIndexOfAlarmSync = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmSync");
            // An empty result gives an empty list, never null.
            final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Task _item;
                final int _tmpT_Index;
                _tmpT_Index = _cursor.getInt(_cursorIndexOft_Index);
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpItemID;
                if (_cursor.isNull(_cursorIndexOfItemID)) {
                    _tmpItemID = null;
                } else {
                    _tmpItemID = _cursor.getString(_cursorIndexOfItemID);
                }
                final String _tmpItemText;
                if (_cursor.isNull(_cursorIndexOfItemText)) {
                    _tmpItemText = null;
                } else {
                    _tmpItemText = _cursor.getString(_cursorIndexOfItemText);
                }
                final int _tmpIsTargetDate;
                _tmpIsTargetDate = _cursor.getInt(_cursorIndexOfIsTargetDate);
                final long _tmpTargetDate;
                _tmpTargetDate = _cursor.getLong(_cursorIndexOfTargetDate);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                final int _tmpColorSort;
                _tmpColorSort = _cursor.getInt(_cursorIndexOfColorSort);
                final int _tmpIsComplete;
                _tmpIsComplete = _cursor.getInt(_cursorIndexOfIsComplete);
                final int _tmpIsTop;
                _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
                final int _tmpIsPush;
                _tmpIsPush = _cursor.getInt(_cursorIndexOfIsPush);
                final long _tmpPushDate;
                _tmpPushDate = _cursor.getLong(_cursorIndexOfPushDate);
                final int _tmpLineType;
                _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
                final long _tmpCreatedDate;
                _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
                final long _tmpModifiedDate;
                _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                final long _tmpCompletedDate;
                _tmpCompletedDate = _cursor.getLong(_cursorIndexOfCompletedDate);
                final double _tmpSeq;
                _tmpSeq = _cursor.getDouble(_cursorIndexOfSeq);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final int _tmpYmd;
                _tmpYmd = _cursor.getInt(_cursorIndexOfYmd);
                final int _tmpIsSolrotor;
                _tmpIsSolrotor = _cursor.getInt(_cursorIndexOfIsSolrotor);
                final String _tmpGroupID;
                if (_cursor.isNull(_cursorIndexOfGroupID)) {
                    _tmpGroupID = null;
                } else {
                    _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
                }
                final int _tmpIsGuide;
                _tmpIsGuide = _cursor.getInt(_cursorIndexOfIsGuide);
                final String _tmpFirebaseID;
                if (_cursor.isNull(_cursorIndexOfFirebaseID)) {
                    _tmpFirebaseID = null;
                } else {
                    _tmpFirebaseID = _cursor.getString(_cursorIndexOfFirebaseID);
                }
                final long _tmpSyncDate;
                _tmpSyncDate = _cursor.getLong(_cursorIndexOfSyncDate);
                final String _tmpUseYn;
                if (_cursor.isNull(_cursorIndexOfUseYn)) {
                    _tmpUseYn = null;
                } else {
                    _tmpUseYn = _cursor.getString(_cursorIndexOfUseYn);
                }
                final int _tmpRepeatCycle;
                _tmpRepeatCycle = _cursor.getInt(_cursorIndexOfRepeatCycle);
                final int _tmpAlarmSync;
                _tmpAlarmSync = _cursor.getInt(_cursorIndexOfAlarmSync);
                _item = new Task(_tmpT_Index, _tmpUuid, _tmpItemID, _tmpItemText, _tmpIsTargetDate, _tmpTargetDate, _tmpColor, _tmpColorSort, _tmpIsComplete, _tmpIsTop, _tmpIsPush, _tmpPushDate, _tmpLineType, _tmpCreatedDate, _tmpModifiedDate, _tmpCompletedDate, _tmpSeq, _tmpVersion, _tmpYmd, _tmpIsSolrotor, _tmpGroupID, _tmpIsGuide, _tmpFirebaseID, _tmpSyncDate, _tmpUseYn, _tmpRepeatCycle, _tmpAlarmSync);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every non-guide row whatever its useYn, so rows already marked 'N' are included.
     */
    @Override
    public List<Task> getAllNonGuide() {
        // Has no order by and no limit, so the whole non-guide table is loaded into memory as one
        // list.
        final String _sql = "select * from tb_data where isGuide = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOft_Index = CursorUtil.getColumnIndexOrThrow(_cursor, "t_Index");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfItemID = CursorUtil.getColumnIndexOrThrow(_cursor, "itemID");
            final int _cursorIndexOfItemText = CursorUtil.getColumnIndexOrThrow(_cursor, "itemText");
            final int _cursorIndexOfIsTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "isTargetDate");
            final int _cursorIndexOfTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "targetDate");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfColorSort = CursorUtil.getColumnIndexOrThrow(_cursor, "colorSort");
            final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
            final int _cursorIndexOfIsPush = CursorUtil.getColumnIndexOrThrow(_cursor, "isPush");
            final int _cursorIndexOfPushDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pushDate");
            final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
            final int _cursorIndexOfCompletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "completedDate");
            final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfYmd = CursorUtil.getColumnIndexOrThrow(_cursor, "ymd");
            final int _cursorIndexOfIsSolrotor = CursorUtil.getColumnIndexOrThrow(_cursor, "isSolrotor");
            final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
            final int _cursorIndexOfIsGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "isGuide");
            final int _cursorIndexOfFirebaseID = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseID");
            final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "syncDate");
            final int _cursorIndexOfUseYn = CursorUtil.getColumnIndexOrThrow(_cursor, "useYn");
            final int _cursorIndexOfRepeatCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCycle");
            final int _cursorIndexOfAlarmSync = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmSync");
            final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Task _item;
                final int _tmpT_Index;
                _tmpT_Index = _cursor.getInt(_cursorIndexOft_Index);
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpItemID;
                if (_cursor.isNull(_cursorIndexOfItemID)) {
                    _tmpItemID = null;
                } else {
                    _tmpItemID = _cursor.getString(_cursorIndexOfItemID);
                }
                final String _tmpItemText;
                if (_cursor.isNull(_cursorIndexOfItemText)) {
                    _tmpItemText = null;
                } else {
                    _tmpItemText = _cursor.getString(_cursorIndexOfItemText);
                }
                final int _tmpIsTargetDate;
                _tmpIsTargetDate = _cursor.getInt(_cursorIndexOfIsTargetDate);
                final long _tmpTargetDate;
                _tmpTargetDate = _cursor.getLong(_cursorIndexOfTargetDate);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                final int _tmpColorSort;
                _tmpColorSort = _cursor.getInt(_cursorIndexOfColorSort);
                final int _tmpIsComplete;
                _tmpIsComplete = _cursor.getInt(_cursorIndexOfIsComplete);
                final int _tmpIsTop;
                _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
                final int _tmpIsPush;
                _tmpIsPush = _cursor.getInt(_cursorIndexOfIsPush);
                final long _tmpPushDate;
                _tmpPushDate = _cursor.getLong(_cursorIndexOfPushDate);
                final int _tmpLineType;
                _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
                final long _tmpCreatedDate;
                _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
                final long _tmpModifiedDate;
                _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                final long _tmpCompletedDate;
                _tmpCompletedDate = _cursor.getLong(_cursorIndexOfCompletedDate);
                final double _tmpSeq;
                _tmpSeq = _cursor.getDouble(_cursorIndexOfSeq);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final int _tmpYmd;
                _tmpYmd = _cursor.getInt(_cursorIndexOfYmd);
                final int _tmpIsSolrotor;
                _tmpIsSolrotor = _cursor.getInt(_cursorIndexOfIsSolrotor);
                final String _tmpGroupID;
                if (_cursor.isNull(_cursorIndexOfGroupID)) {
                    _tmpGroupID = null;
                } else {
                    _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
                }
                final int _tmpIsGuide;
                _tmpIsGuide = _cursor.getInt(_cursorIndexOfIsGuide);
                final String _tmpFirebaseID;
                if (_cursor.isNull(_cursorIndexOfFirebaseID)) {
                    _tmpFirebaseID = null;
                } else {
                    _tmpFirebaseID = _cursor.getString(_cursorIndexOfFirebaseID);
                }
                final long _tmpSyncDate;
                _tmpSyncDate = _cursor.getLong(_cursorIndexOfSyncDate);
                final String _tmpUseYn;
                if (_cursor.isNull(_cursorIndexOfUseYn)) {
                    _tmpUseYn = null;
                } else {
                    _tmpUseYn = _cursor.getString(_cursorIndexOfUseYn);
                }
                final int _tmpRepeatCycle;
                _tmpRepeatCycle = _cursor.getInt(_cursorIndexOfRepeatCycle);
                final int _tmpAlarmSync;
                _tmpAlarmSync = _cursor.getInt(_cursorIndexOfAlarmSync);
                _item = new Task(_tmpT_Index, _tmpUuid, _tmpItemID, _tmpItemText, _tmpIsTargetDate, _tmpTargetDate, _tmpColor, _tmpColorSort, _tmpIsComplete, _tmpIsTop, _tmpIsPush, _tmpPushDate, _tmpLineType, _tmpCreatedDate, _tmpModifiedDate, _tmpCompletedDate, _tmpSeq, _tmpVersion, _tmpYmd, _tmpIsSolrotor, _tmpGroupID, _tmpIsGuide, _tmpFirebaseID, _tmpSyncDate, _tmpUseYn, _tmpRepeatCycle, _tmpAlarmSync);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * nowTs goes to modifiedDate and newUuid to uuid, in that bind order. The same uuid is written
     * into every completed row that changes.
     */
    @Override
    public int markCompletedUnused(double nowTs, String newUuid) {
        database.assertNotSuspendingTransaction();
        // Only rows still at 'Y' match, so repeating the call right away changes nothing. With 4
        // completed active rows, the first call returns 4 and the second returns 0, even with a
        // different uuid.
        final SupportSQLiteStatement _stmt = markCompletedUnusedStatement.acquire();
        int _argIndex = 1;
        // The timestamp is bound as a double. Whatever value the caller passes is stored as it is,
        // with no conversion.
        _stmt.bindDouble(_argIndex, nowTs);
        // _argIndex is set explicitly for each position, so the binding follows the question marks
        // in the SQL and not the order of the Java parameters.
        _argIndex = 2;
        // A null newUuid stores NULL in uuid for every matched row.
        if (newUuid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newUuid);
        }
        database.beginTransaction();
        try {
            // Returns the number of rows switched from 'Y' to 'N'. Rows already 'N' are not
            // counted.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            markCompletedUnusedStatement.release(_stmt);
        }
    }

    /**
     * Marks every active row as unused, guide rows included. The return value counts only rows
     * that were 'Y'.
     */
    @Override
    public int markAllUnused(double nowTs, String newUuid) {
        database.assertNotSuspendingTransaction();
        // Every row switched here also gets syncDate 0. All of them except guide rows therefore
        // come back through getUnsynced and countUnsynced.
        final SupportSQLiteStatement _stmt = markAllUnusedStatement.acquire();
        int _argIndex = 1;
        _stmt.bindDouble(_argIndex, nowTs);
        _argIndex = 2;
        if (newUuid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newUuid);
        }
        database.beginTransaction();
        try {
            // A second call with no row left at 'Y' returns 0.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            markAllUnusedStatement.release(_stmt);
        }
    }

    /**
     * The query belongs to the caller and is not released here. Each row goes through
     * cursorToItem, so columns missing from the projection get 0 or null.
     */
    @Override
    public List<Task> rawQuery(SupportSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        // The caller's SQL runs as given. Its table and filter are not limited to tb_data, and
        // each result column is matched to a Task field by name.
        final Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
            final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // cursorToItem reads only the current row, so it is called once per moveToNext
                // step.
                _result.add(cursorToItem(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Returns active rows with isPush = 1. Guide rows are included, since isGuide is not filtered.
     */
    @Override
    public List<Task> getPushPending() {
        // Filters only on isPush and useYn, so a row's pushDate, past or future, plays no part
        // here.
        final String _sql = "select * from tb_data where isPush = 1 and useYn = 'Y'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOft_Index = CursorUtil.getColumnIndexOrThrow(_cursor, "t_Index");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfItemID = CursorUtil.getColumnIndexOrThrow(_cursor, "itemID");
            final int _cursorIndexOfItemText = CursorUtil.getColumnIndexOrThrow(_cursor, "itemText");
            final int _cursorIndexOfIsTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "isTargetDate");
            final int _cursorIndexOfTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "targetDate");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfColorSort = CursorUtil.getColumnIndexOrThrow(_cursor, "colorSort");
            final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
            final int _cursorIndexOfIsPush = CursorUtil.getColumnIndexOrThrow(_cursor, "isPush");
            final int _cursorIndexOfPushDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pushDate");
            final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
            final int _cursorIndexOfCompletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "completedDate");
            final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfYmd = CursorUtil.getColumnIndexOrThrow(_cursor, "ymd");
            final int _cursorIndexOfIsSolrotor = CursorUtil.getColumnIndexOrThrow(_cursor, "isSolrotor");
            final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
            final int _cursorIndexOfIsGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "isGuide");
            final int _cursorIndexOfFirebaseID = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseID");
            final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "syncDate");
            final int _cursorIndexOfUseYn = CursorUtil.getColumnIndexOrThrow(_cursor, "useYn");
            final int _cursorIndexOfRepeatCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCycle");
            final int _cursorIndexOfAlarmSync = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmSync");
            final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Task _item;
                final int _tmpT_Index;
                _tmpT_Index = _cursor.getInt(_cursorIndexOft_Index);
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpItemID;
                if (_cursor.isNull(_cursorIndexOfItemID)) {
                    _tmpItemID = null;
                } else {
                    _tmpItemID = _cursor.getString(_cursorIndexOfItemID);
                }
                final String _tmpItemText;
                if (_cursor.isNull(_cursorIndexOfItemText)) {
                    _tmpItemText = null;
                } else {
                    _tmpItemText = _cursor.getString(_cursorIndexOfItemText);
                }
                final int _tmpIsTargetDate;
                _tmpIsTargetDate = _cursor.getInt(_cursorIndexOfIsTargetDate);
                final long _tmpTargetDate;
                _tmpTargetDate = _cursor.getLong(_cursorIndexOfTargetDate);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                final int _tmpColorSort;
                _tmpColorSort = _cursor.getInt(_cursorIndexOfColorSort);
                final int _tmpIsComplete;
                _tmpIsComplete = _cursor.getInt(_cursorIndexOfIsComplete);
                final int _tmpIsTop;
                _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
                final int _tmpIsPush;
                _tmpIsPush = _cursor.getInt(_cursorIndexOfIsPush);
                final long _tmpPushDate;
                _tmpPushDate = _cursor.getLong(_cursorIndexOfPushDate);
                final int _tmpLineType;
                _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
                final long _tmpCreatedDate;
                _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
                final long _tmpModifiedDate;
                _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                final long _tmpCompletedDate;
                _tmpCompletedDate = _cursor.getLong(_cursorIndexOfCompletedDate);
                final double _tmpSeq;
                _tmpSeq = _cursor.getDouble(_cursorIndexOfSeq);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final int _tmpYmd;
                _tmpYmd = _cursor.getInt(_cursorIndexOfYmd);
                final int _tmpIsSolrotor;
                _tmpIsSolrotor = _cursor.getInt(_cursorIndexOfIsSolrotor);
                final String _tmpGroupID;
                if (_cursor.isNull(_cursorIndexOfGroupID)) {
                    _tmpGroupID = null;
                } else {
                    _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
                }
                final int _tmpIsGuide;
                _tmpIsGuide = _cursor.getInt(_cursorIndexOfIsGuide);
                final String _tmpFirebaseID;
                if (_cursor.isNull(_cursorIndexOfFirebaseID)) {
                    _tmpFirebaseID = null;
                } else {
                    _tmpFirebaseID = _cursor.getString(_cursorIndexOfFirebaseID);
                }
                final long _tmpSyncDate;
                _tmpSyncDate = _cursor.getLong(_cursorIndexOfSyncDate);
                final String _tmpUseYn;
                if (_cursor.isNull(_cursorIndexOfUseYn)) {
                    _tmpUseYn = null;
                } else {
                    _tmpUseYn = _cursor.getString(_cursorIndexOfUseYn);
                }
                final int _tmpRepeatCycle;
                _tmpRepeatCycle = _cursor.getInt(_cursorIndexOfRepeatCycle);
                final int _tmpAlarmSync;
                _tmpAlarmSync = _cursor.getInt(_cursorIndexOfAlarmSync);
                _item = new Task(_tmpT_Index, _tmpUuid, _tmpItemID, _tmpItemText, _tmpIsTargetDate, _tmpTargetDate, _tmpColor, _tmpColorSort, _tmpIsComplete, _tmpIsTop, _tmpIsPush, _tmpPushDate, _tmpLineType, _tmpCreatedDate, _tmpModifiedDate, _tmpCompletedDate, _tmpSeq, _tmpVersion, _tmpYmd, _tmpIsSolrotor, _tmpGroupID, _tmpIsGuide, _tmpFirebaseID, _tmpSyncDate, _tmpUseYn, _tmpRepeatCycle, _tmpAlarmSync);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one row id per item, in list order. Because the insert is OR REPLACE, an item whose
     * key already exists replaces the stored row. Two items with the same key in one list leave
     * only the later one.
     */
    @Override
    public long[] insertAll(List<Task> items) {
        database.assertNotSuspendingTransaction();
        // All items are written in one transaction. If any insert throws, endTransaction rolls
        // back every row this call had already written.
        database.beginTransaction();
        try {
            // An empty list inserts nothing and gives an empty array.
            final long[] _result = insertionAdapter.insertAndReturnIdsArray(items);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns how many rows with useYn 'N' had their push flag cleared.
     */
    @Override
    public int resetPushFlags() {
        database.assertNotSuspendingTransaction();
        // No values are bound; the statement's fixed SQL does all the work.
        final SupportSQLiteStatement _stmt = resetPushFlagsStatement.acquire();
        database.beginTransaction();
        try {
            // For example, 3 rows with useYn 'N' and isPush 1 give 3. A second call then gives 0,
            // because their isPush is now 0.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            resetPushFlagsStatement.release(_stmt);
        }
    }

    /**
     * groupID is bound third, after the timestamp and uuid, matching the SQL order. A null groupID
     * matches no row and the result is 0.
     */
    @Override
    public int markGroupUnused(double nowTs, String newUuid, String groupID) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = markGroupUnusedStatement.acquire();
        int _argIndex = 1;
        // The timestamp is bound as a double into modifiedDate, the same as in markAllUnused.
        _stmt.bindDouble(_argIndex, nowTs);
        _argIndex = 2;
        if (newUuid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newUuid);
        }
        // groupID goes to position 3, the WHERE value, after the two SET values.
        _argIndex = 3;
        if (groupID == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, groupID);
        }
        database.beginTransaction();
        try {
            // Counts only this group's rows that were still 'Y', guide rows in the group included.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            markGroupUnusedStatement.release(_stmt);
        }
    }

    /**
     * Returns the number of rows in the table, since every row is updated whether or not its
     * firebaseID was already NULL.
     */
    @Override
    public int clearFirebaseIds() {
        database.assertNotSuspendingTransaction();
        // No values are bound; every row is updated.
        final SupportSQLiteStatement _stmt = firebaseIdClearStatement.acquire();
        database.beginTransaction();
        try {
            // For example, on a table of 10 rows where 4 already have no firebaseID, the result is
            // 10, not 6.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            firebaseIdClearStatement.release(_stmt);
        }
    }

    /**
     * Clears push on rows whose pushDate is strictly below dayStart. The value must use the same
     * unit and origin as the stored pushDate for the comparison to mean anything.
     */
    @Override
    public int resetExpiredPush(double dayStart) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = resetExpiredPushStatement.acquire();
        int _argIndex = 1;
        // The bound double is compared with the stored pushDate by SQLite's numeric rules, so a
        // fraction like 100.5 keeps a row at pushDate 100 below it.
        _stmt.bindDouble(_argIndex, dayStart);
        database.beginTransaction();
        try {
            // For example, with dayStart 1000, a row with isPush 1 and pushDate 999 is reset and
            // counted, while a row with pushDate 1000 keeps its flag.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            resetExpiredPushStatement.release(_stmt);
        }
    }

    /**
     * On an empty table, max() still returns one row, holding NULL. So the else branch does not
     * decide the empty case; the result there is whatever getInt gives for NULL.
     */
    @Override
    public int maxIndex() {
        // This considers every row, guide and unused rows included.
        final String _sql = "select max(t_Index) from tb_data";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // The maximum is read with getInt, the same way t_Index is read everywhere else in
                // this class.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the flag of the first matching row, or 0 when no row has the itemID. A caller cannot
     * tell a stored 0 from a missing row.
     */
    @Override
    public int getAlarmSync(String itemID) {
        // Reads only the alarmSync column, so no Task is built.
        final String _sql = "select alarmSync from tb_data where itemID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (itemID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemID);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // There is no order by, so when several rows share the itemID, the flag comes from
            // whichever row SQLite returns first.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The filter is identical to getUnsynced but without the limit of 1000. The result can be
     * larger than one getUnsynced batch.
     */
    @Override
    public int countUnsynced() {
        // count(t_index) is written in lower case, and SQLite column names are case-insensitive,
        // so it counts the same column as elsewhere. For example, with 2500 matching rows this
        // returns 2500, while getUnsynced returns 1000.
        final String _sql = "select count(t_index) from tb_data where (syncDate = 0 or firebaseID is null or firebaseID = '') and isGuide = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * This works the same way as rawQuery. The query is not released, and missing columns get
     * defaults.
     */
    @Override
    public List<Task> queryItemsRaw(SupportSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        // Runs the caller's query without copying the cursor. The cursor is closed in finally, but
        // the query object is left to the caller.
        final Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
            final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(cursorToItem(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Covers every row, including unused and guide rows. On an empty table, max() returns one NULL
     * row, so the value comes from reading NULL as a double, not from the else branch.
     */
    @Override
    public double maxSeqValue() {
        final String _sql = "select max(seq) from tb_data";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final double _result;
            if (_cursor.moveToFirst()) {
                // getDouble keeps a fractional maximum such as 12.5 intact, where an int read
                // would cut it to 12.
                _result = _cursor.getDouble(0);
            } else {
                _result = 0.0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * This matches countWidgetItems without the color != 8 condition, so it counts at least as
     * many rows.
     */
    @Override
    public int countActiveWidgetItems() {
        // As with the other join counts, an item whose groupID appears in several qualifying
        // tb_group rows is counted once for each such row.
        final String _sql = "select count(tb_data.t_Index) from tb_data inner join tb_group on tb_group.groupID = tb_data.groupID where tb_group.showWidget = 1 and tb_group.useYn = 'Y' and tb_data.isGuide = 0 and tb_data.useYn = 'Y' and tb_data.isComplete = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Physically removes rows marked 'N'. Nothing else in this class can bring them back
     * afterwards.
     */
    @Override
    public int deleteUnused() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteUnusedStatement.acquire();
        database.beginTransaction();
        try {
            // For example, 3 rows at 'N', one of them a guide row, return 3, and a second call
            // returns 0.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteUnusedStatement.release(_stmt);
        }
    }

    /**
     * Like getUnsynced, but syncDate is ignored and there is no limit. A row with a nonzero
     * syncDate and no firebaseID appears here.
     */
    @Override
    public List<Task> getUnfirebased() {
        // Rows already marked 'N' are returned too, since useYn is not tested.
        final String _sql = "select * from tb_data where (firebaseID is null or firebaseID = '') and isGuide = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOft_Index = CursorUtil.getColumnIndexOrThrow(_cursor, "t_Index");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfItemID = CursorUtil.getColumnIndexOrThrow(_cursor, "itemID");
            final int _cursorIndexOfItemText = CursorUtil.getColumnIndexOrThrow(_cursor, "itemText");
            final int _cursorIndexOfIsTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "isTargetDate");
            final int _cursorIndexOfTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "targetDate");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfColorSort = CursorUtil.getColumnIndexOrThrow(_cursor, "colorSort");
            final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
            final int _cursorIndexOfIsPush = CursorUtil.getColumnIndexOrThrow(_cursor, "isPush");
            final int _cursorIndexOfPushDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pushDate");
            final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
            final int _cursorIndexOfCompletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "completedDate");
            final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfYmd = CursorUtil.getColumnIndexOrThrow(_cursor, "ymd");
            final int _cursorIndexOfIsSolrotor = CursorUtil.getColumnIndexOrThrow(_cursor, "isSolrotor");
            final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
            final int _cursorIndexOfIsGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "isGuide");
            final int _cursorIndexOfFirebaseID = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseID");
            final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "syncDate");
            final int _cursorIndexOfUseYn = CursorUtil.getColumnIndexOrThrow(_cursor, "useYn");
            final int _cursorIndexOfRepeatCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCycle");
            final int _cursorIndexOfAlarmSync = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmSync");
            final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Task _item;
                final int _tmpT_Index;
                _tmpT_Index = _cursor.getInt(_cursorIndexOft_Index);
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpItemID;
                if (_cursor.isNull(_cursorIndexOfItemID)) {
                    _tmpItemID = null;
                } else {
                    _tmpItemID = _cursor.getString(_cursorIndexOfItemID);
                }
                final String _tmpItemText;
                if (_cursor.isNull(_cursorIndexOfItemText)) {
                    _tmpItemText = null;
                } else {
                    _tmpItemText = _cursor.getString(_cursorIndexOfItemText);
                }
                final int _tmpIsTargetDate;
                _tmpIsTargetDate = _cursor.getInt(_cursorIndexOfIsTargetDate);
                final long _tmpTargetDate;
                _tmpTargetDate = _cursor.getLong(_cursorIndexOfTargetDate);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                final int _tmpColorSort;
                _tmpColorSort = _cursor.getInt(_cursorIndexOfColorSort);
                final int _tmpIsComplete;
                _tmpIsComplete = _cursor.getInt(_cursorIndexOfIsComplete);
                final int _tmpIsTop;
                _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
                final int _tmpIsPush;
                _tmpIsPush = _cursor.getInt(_cursorIndexOfIsPush);
                final long _tmpPushDate;
                _tmpPushDate = _cursor.getLong(_cursorIndexOfPushDate);
                final int _tmpLineType;
                _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
                final long _tmpCreatedDate;
                _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
                final long _tmpModifiedDate;
                _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                final long _tmpCompletedDate;
                _tmpCompletedDate = _cursor.getLong(_cursorIndexOfCompletedDate);
                final double _tmpSeq;
                _tmpSeq = _cursor.getDouble(_cursorIndexOfSeq);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final int _tmpYmd;
                _tmpYmd = _cursor.getInt(_cursorIndexOfYmd);
                final int _tmpIsSolrotor;
                _tmpIsSolrotor = _cursor.getInt(_cursorIndexOfIsSolrotor);
                final String _tmpGroupID;
                if (_cursor.isNull(_cursorIndexOfGroupID)) {
                    _tmpGroupID = null;
                } else {
                    _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
                }
                final int _tmpIsGuide;
                _tmpIsGuide = _cursor.getInt(_cursorIndexOfIsGuide);
                final String _tmpFirebaseID;
                if (_cursor.isNull(_cursorIndexOfFirebaseID)) {
                    _tmpFirebaseID = null;
                } else {
                    _tmpFirebaseID = _cursor.getString(_cursorIndexOfFirebaseID);
                }
                final long _tmpSyncDate;
                _tmpSyncDate = _cursor.getLong(_cursorIndexOfSyncDate);
                final String _tmpUseYn;
                if (_cursor.isNull(_cursorIndexOfUseYn)) {
                    _tmpUseYn = null;
                } else {
                    _tmpUseYn = _cursor.getString(_cursorIndexOfUseYn);
                }
                final int _tmpRepeatCycle;
                _tmpRepeatCycle = _cursor.getInt(_cursorIndexOfRepeatCycle);
                final int _tmpAlarmSync;
                _tmpAlarmSync = _cursor.getInt(_cursorIndexOfAlarmSync);
                _item = new Task(_tmpT_Index, _tmpUuid, _tmpItemID, _tmpItemText, _tmpIsTargetDate, _tmpTargetDate, _tmpColor, _tmpColorSort, _tmpIsComplete, _tmpIsTop, _tmpIsPush, _tmpPushDate, _tmpLineType, _tmpCreatedDate, _tmpModifiedDate, _tmpCompletedDate, _tmpSeq, _tmpVersion, _tmpYmd, _tmpIsSolrotor, _tmpGroupID, _tmpIsGuide, _tmpFirebaseID, _tmpSyncDate, _tmpUseYn, _tmpRepeatCycle, _tmpAlarmSync);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The window is inclusive at both ends and spans 86400 units: startTs = 1000 covers targetDate
     * 1000 to 87399. This assumes targetDate is stored in seconds.
     */
    @Override
    public int countDueOnDay(long startTs) {
        // Guide rows are counted here, and there is no group join, so items in groups hidden from
        // the widget count too.
        final String _sql = "select count(t_Index) from tb_data where isComplete = 0 and useYn = 'Y' and targetDate between ? and (?+86399)";
        // There are two placeholders, so acquire is given 2, and both are bound below before the
        // query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // The same startTs fills both placeholders, as the lower bound and as the base of the
        // upper bound.
        _statement.bindLong(_argIndex, startTs);
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTs);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // For example, startTs 1000 with active incomplete rows at targetDate 1000, 50000
                // and 87400 returns 2, because 87400 is past the upper bound of 87399.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The Java parameter order (old, new, time, uuid) differs from the bind order (new, time,
     * uuid, old). Changing either one means re-checking the positions below.
     */
    @Override
    public int reassignGroup(String oldGroupId, String newGroupId, double nowTs, String newUuid) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = reassignGroupStatement.acquire();
        int _argIndex = 1;
        // A null new group stores NULL in groupID, which takes the moved rows out of every join
        // with tb_group.
        if (newGroupId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newGroupId);
        }
        _argIndex = 2;
        // nowTs goes to modifiedDate at position 2, between the new group and the uuid.
        _stmt.bindDouble(_argIndex, nowTs);
        _argIndex = 3;
        if (newUuid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newUuid);
        }
        _argIndex = 4;
        // The old group is the WHERE value. A null here matches no row, so nothing moves and the
        // result is 0.
        if (oldGroupId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, oldGroupId);
        }
        database.beginTransaction();
        try {
            // All moved rows get the same uuid and time. For example, with 3 non-guide rows and
            // one guide row in group A, the call returns 3; a second call with A returns 0, since
            // only the guide row is left there.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            reassignGroupStatement.release(_stmt);
        }
    }

    /**
     * Both bounds are inclusive. If start is greater than end, "between" matches nothing and the
     * count is 0.
     */
    @Override
    public int countBetweenDates(long start, long end) {
        final String _sql = "select count(tb_data.t_Index) from tb_data inner join tb_group on tb_group.groupID = tb_data.groupID where tb_group.showWidget = 1 and tb_group.useYn = 'Y' and tb_data.isGuide = 0 and tb_data.targetDate between ? and ? and tb_data.useYn = 'Y' and tb_data.isComplete = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // For example, start 100 and end 200 counts rows at targetDate 100, 150 and 200.
        _statement.bindLong(_argIndex, start);
        _argIndex = 2;
        _statement.bindLong(_argIndex, end);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns active completed rows in no fixed order. Guide rows are included.
     */
    @Override
    public List<Task> getCompletedActive() {
        // No order by and no isGuide filter, so the order of the list can change between calls.
        final String _sql = "select * from tb_data where useYn = 'Y' and isComplete = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOft_Index = CursorUtil.getColumnIndexOrThrow(_cursor, "t_Index");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfItemID = CursorUtil.getColumnIndexOrThrow(_cursor, "itemID");
            final int _cursorIndexOfItemText = CursorUtil.getColumnIndexOrThrow(_cursor, "itemText");
            final int _cursorIndexOfIsTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "isTargetDate");
            final int _cursorIndexOfTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "targetDate");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfColorSort = CursorUtil.getColumnIndexOrThrow(_cursor, "colorSort");
            final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
            final int _cursorIndexOfIsPush = CursorUtil.getColumnIndexOrThrow(_cursor, "isPush");
            final int _cursorIndexOfPushDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pushDate");
            final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
            final int _cursorIndexOfCompletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "completedDate");
            final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfYmd = CursorUtil.getColumnIndexOrThrow(_cursor, "ymd");
            final int _cursorIndexOfIsSolrotor = CursorUtil.getColumnIndexOrThrow(_cursor, "isSolrotor");
            final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
            final int _cursorIndexOfIsGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "isGuide");
            final int _cursorIndexOfFirebaseID = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseID");
            final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "syncDate");
            final int _cursorIndexOfUseYn = CursorUtil.getColumnIndexOrThrow(_cursor, "useYn");
            final int _cursorIndexOfRepeatCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCycle");
            final int _cursorIndexOfAlarmSync = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmSync");
            final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Task _item;
                final int _tmpT_Index;
                _tmpT_Index = _cursor.getInt(_cursorIndexOft_Index);
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpItemID;
                if (_cursor.isNull(_cursorIndexOfItemID)) {
                    _tmpItemID = null;
                } else {
                    _tmpItemID = _cursor.getString(_cursorIndexOfItemID);
                }
                final String _tmpItemText;
                if (_cursor.isNull(_cursorIndexOfItemText)) {
                    _tmpItemText = null;
                } else {
                    _tmpItemText = _cursor.getString(_cursorIndexOfItemText);
                }
                final int _tmpIsTargetDate;
                _tmpIsTargetDate = _cursor.getInt(_cursorIndexOfIsTargetDate);
                final long _tmpTargetDate;
                _tmpTargetDate = _cursor.getLong(_cursorIndexOfTargetDate);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                final int _tmpColorSort;
                _tmpColorSort = _cursor.getInt(_cursorIndexOfColorSort);
                final int _tmpIsComplete;
                _tmpIsComplete = _cursor.getInt(_cursorIndexOfIsComplete);
                final int _tmpIsTop;
                _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
                final int _tmpIsPush;
                _tmpIsPush = _cursor.getInt(_cursorIndexOfIsPush);
                final long _tmpPushDate;
                _tmpPushDate = _cursor.getLong(_cursorIndexOfPushDate);
                final int _tmpLineType;
                _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
                final long _tmpCreatedDate;
                _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
                final long _tmpModifiedDate;
                _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                final long _tmpCompletedDate;
                _tmpCompletedDate = _cursor.getLong(_cursorIndexOfCompletedDate);
                final double _tmpSeq;
                _tmpSeq = _cursor.getDouble(_cursorIndexOfSeq);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final int _tmpYmd;
                _tmpYmd = _cursor.getInt(_cursorIndexOfYmd);
                final int _tmpIsSolrotor;
                _tmpIsSolrotor = _cursor.getInt(_cursorIndexOfIsSolrotor);
                final String _tmpGroupID;
                if (_cursor.isNull(_cursorIndexOfGroupID)) {
                    _tmpGroupID = null;
                } else {
                    _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
                }
                final int _tmpIsGuide;
                _tmpIsGuide = _cursor.getInt(_cursorIndexOfIsGuide);
                final String _tmpFirebaseID;
                if (_cursor.isNull(_cursorIndexOfFirebaseID)) {
                    _tmpFirebaseID = null;
                } else {
                    _tmpFirebaseID = _cursor.getString(_cursorIndexOfFirebaseID);
                }
                final long _tmpSyncDate;
                _tmpSyncDate = _cursor.getLong(_cursorIndexOfSyncDate);
                final String _tmpUseYn;
                if (_cursor.isNull(_cursorIndexOfUseYn)) {
                    _tmpUseYn = null;
                } else {
                    _tmpUseYn = _cursor.getString(_cursorIndexOfUseYn);
                }
                final int _tmpRepeatCycle;
                _tmpRepeatCycle = _cursor.getInt(_cursorIndexOfRepeatCycle);
                final int _tmpAlarmSync;
                _tmpAlarmSync = _cursor.getInt(_cursorIndexOfAlarmSync);
                _item = new Task(_tmpT_Index, _tmpUuid, _tmpItemID, _tmpItemText, _tmpIsTargetDate, _tmpTargetDate, _tmpColor, _tmpColorSort, _tmpIsComplete, _tmpIsTop, _tmpIsPush, _tmpPushDate, _tmpLineType, _tmpCreatedDate, _tmpModifiedDate, _tmpCompletedDate, _tmpSeq, _tmpVersion, _tmpYmd, _tmpIsSolrotor, _tmpGroupID, _tmpIsGuide, _tmpFirebaseID, _tmpSyncDate, _tmpUseYn, _tmpRepeatCycle, _tmpAlarmSync);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Covers every row. On an empty table, min() yields a NULL row, read through getDouble rather
     * than through the 0.0 fallback.
     */
    @Override
    public double minSeq() {
        final String _sql = "select min(seq) from tb_data";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final double _result;
            if (_cursor.moveToFirst()) {
                // getDouble keeps a fractional minimum such as -0.5 intact.
                _result = _cursor.getDouble(0);
            } else {
                _result = 0.0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns 1 when a row with the Task's index existed and 0 otherwise. Only t_Index is
     * compared.
     */
    @Override
    public int deleteItem(Task item) {
        // _total starts at 0 and takes the count from the single handle call.
        int _total = 0;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle() acquires the adapter's statement, binds the Task's index, executes and
            // releases it. A Task read earlier, whose row has since been deleted, adds 0.
            _total += deletionAdapter.handle(item);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The flag is bound as an integer. Every row sharing the itemID gets it, and the count of
     * those rows is returned.
     */
    @Override
    public int setAlarmSync(int flag, String itemID) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = setAlarmSyncStatement.acquire();
        int _argIndex = 1;
        // Position 1 receives the flag and position 2 the itemID, matching the SQL's
        // SET-then-WHERE order. The flag is bound as a long, so any int value is stored, not only
        // 0 or 1.
        _stmt.bindLong(_argIndex, flag);
        _argIndex = 2;
        if (itemID == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, itemID);
        }
        database.beginTransaction();
        try {
            // For example, two rows sharing the itemID give 2, and a null itemID gives 0.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            setAlarmSyncStatement.release(_stmt);
        }
    }

    /**
     * Because of OR REPLACE, this inserts or overwrites. An existing key is replaced, not
     * rejected. An index of 0 becomes NULL through nullif before the row is stored.
     */
    @Override
    public long insertItem(Task item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the rowid reported for the written row. Under OR REPLACE this also holds
            // when an older row with the same key was removed first.
            final long _result = insertionAdapter.insertAndReturnId(item);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns 0 when no row has the Task's index. Nothing is inserted in that case.
     */
    @Override
    public int updateItem(Task item) {
        int _total = 0;
        database.assertNotSuspendingTransaction();
        // The update runs in its own transaction. Under OR ABORT a constraint failure throws, and
        // endTransaction then rolls the statement back.
        database.beginTransaction();
        try {
            // All 27 columns are overwritten from the Task, so any field left at a default on the
            // Task replaces the stored value.
            _total += updateAdapter.handle(item);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The uuid argument is the value written into the matched rows. It does not select them;
     * selection depends only on isGuide and firebaseID.
     */
    @Override
    public int markSyncedUnused(String uuid) {
        database.assertNotSuspendingTransaction();
        // Only the new uuid is bound, because the WHERE clause has no placeholder.
        final SupportSQLiteStatement _stmt = markUnusedFirebaseStatement.acquire();
        int _argIndex = 1;
        if (uuid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uuid);
        }
        database.beginTransaction();
        try {
            // The count includes rows that were already 'N', because the WHERE clause does not
            // test useYn.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            markUnusedFirebaseStatement.release(_stmt);
        }
    }

    /**
     * Counts the same way as countActiveWidgetItems, restricted to one group. A null groupId
     * matches no group and gives 0.
     */
    @Override
    public int countGroupWidgetItems(String groupId) {
        // tb_group.groupID =? together with the join means the item's groupID must equal the bound
        // groupId, so only that group's items are counted.
        final String _sql = "select count(tb_data.t_Index) from tb_data inner join tb_group on tb_group.groupID = tb_data.groupID where tb_group.groupID =? and tb_group.showWidget = 1 and tb_group.useYn = 'Y' and tb_data.isGuide = 0 and tb_data.useYn = 'Y' and tb_data.isComplete = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts all active incomplete rows, guide rows included, with no group or widget condition.
     */
    @Override
    public int countIncomplete() {
        // There is no join with tb_group, so items whose group is hidden from the widget or marked
        // 'N' still count, and so do items with a null groupID.
        final String _sql = "select count(t_Index) from tb_data where isComplete = 0 and useYn = 'Y'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * A null groupID gives 0, because "groupID = NULL" is never true.
     */
    @Override
    public int countIncompleteByGroup(String groupID) {
        // There is no join with tb_group, so the group's own useYn and showWidget play no part,
        // and guide rows in the group are counted.
        final String _sql = "select count(t_Index) from tb_data where groupID = ? and isComplete = 0 and useYn = 'Y'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupID);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Only tb_group.showBadge decides membership. Unlike the widget counts, the group's useYn and
     * the item's isComplete are not tested.
     */
    @Override
    public List<Task> getBadgeItems() {
        // Only tb_data columns are selected, so each column name appears once in the result and
        // resolves to the tb_data value.
        final String _sql = "select tb_data.* from tb_data inner join tb_group on tb_group.groupID = tb_data.groupID WHERE tb_group.showBadge=1 AND tb_data.useYn='Y' AND tb_data.isGuide=0";
        // If tb_group holds more than one row with the same groupID and showBadge 1, each matching
        // item appears in the list once for each such row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOft_Index = CursorUtil.getColumnIndexOrThrow(_cursor, "t_Index");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfItemID = CursorUtil.getColumnIndexOrThrow(_cursor, "itemID");
            final int _cursorIndexOfItemText = CursorUtil.getColumnIndexOrThrow(_cursor, "itemText");
            final int _cursorIndexOfIsTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "isTargetDate");
            final int _cursorIndexOfTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "targetDate");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfColorSort = CursorUtil.getColumnIndexOrThrow(_cursor, "colorSort");
            final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
            final int _cursorIndexOfIsPush = CursorUtil.getColumnIndexOrThrow(_cursor, "isPush");
            final int _cursorIndexOfPushDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pushDate");
            final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
            final int _cursorIndexOfCompletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "completedDate");
            final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfYmd = CursorUtil.getColumnIndexOrThrow(_cursor, "ymd");
            final int _cursorIndexOfIsSolrotor = CursorUtil.getColumnIndexOrThrow(_cursor, "isSolrotor");
            final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
            final int _cursorIndexOfIsGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "isGuide");
            final int _cursorIndexOfFirebaseID = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseID");
            final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "syncDate");
            final int _cursorIndexOfUseYn = CursorUtil.getColumnIndexOrThrow(_cursor, "useYn");
            final int _cursorIndexOfRepeatCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCycle");
            final int _cursorIndexOfAlarmSync = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmSync");
            // 조인된 tb_group 쪽 이름의 컬럼 인덱스 (결과에는 tb_data 컬럼만 있음)
            final int _cursorIndexOfGroupIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "t_Index");
            // Each of these lookups resolves to the same index as the tb_data lookup of the same
            // name above, since the result holds only tb_data columns.
            final int _cursorIndexOfGroupUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfGroupGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
            final int _cursorIndexOfGroupCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfGroupModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
            final int _cursorIndexOfGroupSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
            final int _cursorIndexOfGroupColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfGroupFirebaseID = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseID");
            final int _cursorIndexOfGroupSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "syncDate");
            final int _cursorIndexOfGroupUseYn = CursorUtil.getColumnIndexOrThrow(_cursor, "useYn");
            // An empty join gives an empty list. Only fields from the tb_data column lookups go
            // into each Task.
            final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Task _item;
                final int _tmpT_Index;
                _tmpT_Index = _cursor.getInt(_cursorIndexOft_Index);
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpItemID;
                if (_cursor.isNull(_cursorIndexOfItemID)) {
                    _tmpItemID = null;
                } else {
                    _tmpItemID = _cursor.getString(_cursorIndexOfItemID);
                }
                final String _tmpItemText;
                if (_cursor.isNull(_cursorIndexOfItemText)) {
                    _tmpItemText = null;
                } else {
                    _tmpItemText = _cursor.getString(_cursorIndexOfItemText);
                }
                final int _tmpIsTargetDate;
                _tmpIsTargetDate = _cursor.getInt(_cursorIndexOfIsTargetDate);
                final long _tmpTargetDate;
                _tmpTargetDate = _cursor.getLong(_cursorIndexOfTargetDate);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                final int _tmpColorSort;
                _tmpColorSort = _cursor.getInt(_cursorIndexOfColorSort);
                final int _tmpIsComplete;
                _tmpIsComplete = _cursor.getInt(_cursorIndexOfIsComplete);
                final int _tmpIsTop;
                _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
                final int _tmpIsPush;
                _tmpIsPush = _cursor.getInt(_cursorIndexOfIsPush);
                final long _tmpPushDate;
                _tmpPushDate = _cursor.getLong(_cursorIndexOfPushDate);
                final int _tmpLineType;
                _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
                final long _tmpCreatedDate;
                _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
                final long _tmpModifiedDate;
                _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                final long _tmpCompletedDate;
                _tmpCompletedDate = _cursor.getLong(_cursorIndexOfCompletedDate);
                final double _tmpSeq;
                _tmpSeq = _cursor.getDouble(_cursorIndexOfSeq);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final int _tmpYmd;
                _tmpYmd = _cursor.getInt(_cursorIndexOfYmd);
                final int _tmpIsSolrotor;
                _tmpIsSolrotor = _cursor.getInt(_cursorIndexOfIsSolrotor);
                final String _tmpGroupID;
                if (_cursor.isNull(_cursorIndexOfGroupID)) {
                    _tmpGroupID = null;
                } else {
                    _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
                }
                final int _tmpIsGuide;
                _tmpIsGuide = _cursor.getInt(_cursorIndexOfIsGuide);
                final String _tmpFirebaseID;
                if (_cursor.isNull(_cursorIndexOfFirebaseID)) {
                    _tmpFirebaseID = null;
                } else {
                    _tmpFirebaseID = _cursor.getString(_cursorIndexOfFirebaseID);
                }
                final long _tmpSyncDate;
                _tmpSyncDate = _cursor.getLong(_cursorIndexOfSyncDate);
                final String _tmpUseYn;
                if (_cursor.isNull(_cursorIndexOfUseYn)) {
                    _tmpUseYn = null;
                } else {
                    _tmpUseYn = _cursor.getString(_cursorIndexOfUseYn);
                }
                final int _tmpRepeatCycle;
                _tmpRepeatCycle = _cursor.getInt(_cursorIndexOfRepeatCycle);
                final int _tmpAlarmSync;
                _tmpAlarmSync = _cursor.getInt(_cursorIndexOfAlarmSync);
                // 추가 컬럼은 읽기만 하고 저장하지 않음
                final int _tmpGroupIndex = _cursor.getInt(_cursorIndexOfGroupIndex);
                final String _tmpGroupUuid;
                if (_cursor.isNull(_cursorIndexOfGroupUuid)) {
                    _tmpGroupUuid = null;
                } else {
                    _tmpGroupUuid = _cursor.getString(_cursorIndexOfGroupUuid);
                }
                final String _tmpGroupGroupID;
                if (_cursor.isNull(_cursorIndexOfGroupGroupID)) {
                    _tmpGroupGroupID = null;
                } else {
                    _tmpGroupGroupID = _cursor.getString(_cursorIndexOfGroupGroupID);
                }
                // These reads return the same values that were already read into the Task fields
                // of the same column names.
                final long _tmpGroupCreatedDate = _cursor.getLong(_cursorIndexOfGroupCreatedDate);
                final long _tmpGroupModifiedDate = _cursor.getLong(_cursorIndexOfGroupModifiedDate);
                final double _tmpGroupSeq = _cursor.getDouble(_cursorIndexOfGroupSeq);
                final int _tmpGroupColor = _cursor.getInt(_cursorIndexOfGroupColor);
                final String _tmpGroupFirebaseID;
                if (_cursor.isNull(_cursorIndexOfGroupFirebaseID)) {
                    _tmpGroupFirebaseID = null;
                } else {
                    _tmpGroupFirebaseID = _cursor.getString(_cursorIndexOfGroupFirebaseID);
                }
                final long _tmpGroupSyncDate = _cursor.getLong(_cursorIndexOfGroupSyncDate);
                final String _tmpGroupUseYn;
                if (_cursor.isNull(_cursorIndexOfGroupUseYn)) {
                    _tmpGroupUseYn = null;
                } else {
                    _tmpGroupUseYn = _cursor.getString(_cursorIndexOfGroupUseYn);
                }
                // The Task is built only from the tb_data values. The group values read above do
                // not reach the result.
                _item = new Task(_tmpT_Index, _tmpUuid, _tmpItemID, _tmpItemText, _tmpIsTargetDate, _tmpTargetDate, _tmpColor, _tmpColorSort, _tmpIsComplete, _tmpIsTop, _tmpIsPush, _tmpPushDate, _tmpLineType, _tmpCreatedDate, _tmpModifiedDate, _tmpCompletedDate, _tmpSeq, _tmpVersion, _tmpYmd, _tmpIsSolrotor, _tmpGroupID, _tmpIsGuide, _tmpFirebaseID, _tmpSyncDate, _tmpUseYn, _tmpRepeatCycle, _tmpAlarmSync);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
