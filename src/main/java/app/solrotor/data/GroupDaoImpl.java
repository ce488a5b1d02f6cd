/*
 * Maps Group2 objects to and from rows of the tb_group table through Room, and runs the fixed SQL
 * that renames, edits, deactivates, deletes and counts groups. Each write runs one statement
 * inside its own database transaction. Entity adapters cover whole-object insert, update and
 * delete keyed by t_Index, while pooled shared statements run column-level updates keyed by
 * groupID or filtered on useYn and firebaseID. Reads acquire a pooled query, walk a cursor column
 * by column into Group2 objects or a single number, and release both in finally. Several writes
 * reset syncDate to 0, which is one of the conditions getUnsyncedBatch and countUnsynced select
 * on, so that column links the write and read paths.
 */
package app.solrotor.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.task.Group2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every method runs synchronously on the calling thread and returns a plain value, list or count;
 * nothing is observed or deferred, so callers choose the thread themselves.
 */
public final class GroupDaoImpl implements GroupDao {
  /**
   * The one database that every adapter and statement below is compiled against; its
   * beginTransaction, setTransactionSuccessful and endTransaction calls bracket each write.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole Group2 as one row; insertGroup and insertAll share it, so both follow the same
   * zero-index and replace rules set in its SQL.
   */
  private final EntityInsertionAdapter<Group2> __insertionAdapterOfGroup;

  /**
   * Matches rows only by t_Index, so a Group2 with stale names or dates still deletes the row
   * whose index it carries.
   */
  private final EntityDeletionOrUpdateAdapter<Group2> __deletionAdapterOfGroup;

  /**
   * Rewrites all fourteen columns of the row whose t_Index equals the entity's index; updateGroup
   * and updateAll both go through it.
   */
  private final EntityDeletionOrUpdateAdapter<Group2> __updateAdapterOfGroup;

  /**
   * Holds the reusable compiled statement for updateGroupName; SharedSQLiteStatement hands out one
   * cached statement when it is free and a fresh one when it is already in use.
   */
  private final SharedSQLiteStatement __updateGroupNameStatement;

  /**
   * Holds the reusable statement for updateGroupSettings, with the same acquire and release
   * contract as the field above.
   */
  private final SharedSQLiteStatement __updateGroupSettingsStatement;

  /**
   * Holds the reusable statement for deactivateNonDefault.
   */
  private final SharedSQLiteStatement __deactivateNonDefaultStatement;

  /**
   * Holds the reusable statement for deactivateSynced.
   */
  private final SharedSQLiteStatement __deactivateSyncedStatement;

  /**
   * Holds the reusable statement for deleteInactive, which takes no arguments.
   */
  private final SharedSQLiteStatement __deleteInactiveStatement;

  /**
   * Holds the reusable statement for clearFirebaseIds, which takes no arguments.
   */
  private final SharedSQLiteStatement __clearFirebaseIdStatement;

  /**
   * Only creates the adapters and statement holders; each SQL string is compiled on its first
   * acquire, so constructing the DAO does not touch the database file.
   */
  public GroupDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroup = new EntityInsertionAdapter<Group2>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an index of 0 into NULL, letting SQLite assign the key, while any
        // other index is written as given; OR REPLACE then replaces a row that conflicts on a
        // unique constraint instead of failing. Example: index 0 gets a fresh key, index 7
        // overwrites an existing row 7.
        return "INSERT OR REPLACE INTO `tb_group` (`t_Index`,`uuid`,`groupID`,`groupName`,`createdDate`,`modifiedDate`,`seq`,`isDefault`,`color`,`showWidget`,`showBadge`,`firebaseID`,`syncDate`,`useYn`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group2 value) {
        // Placeholders are bound in the exact column order of the INSERT above, so adding a column
        // means changing both the SQL and every position after it.
        stmt.bindLong(1, value.getIndex());
        // bindString does not accept a Java null, so each nullable string is checked first and
        // stored as SQL NULL instead.
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupId());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGroupName());
        }
        stmt.bindLong(5, value.getCreatedDate());
        stmt.bindLong(6, value.getModifiedDate());
        // seq is bound as a double, so fractional positions such as 1.5 survive the round trip;
        // every reader below reads it back with getDouble.
        stmt.bindDouble(7, value.getSeq());
        stmt.bindLong(8, value.getIsDefault());
        stmt.bindLong(9, value.getColor());
        stmt.bindLong(10, value.getShowWidget());
        stmt.bindLong(11, value.getShowBadge());
        if (value.getFirebaseId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFirebaseId());
        }
        // A syncDate of 0 makes this row match getUnsyncedBatch and countUnsynced, as does a null
        // or empty firebaseID.
        stmt.bindLong(13, value.getSyncDate());
        if (value.getUseYn() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUseYn());
        }
      }
    };
    this.__deletionAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group2>(__db) {
      @Override
      public String createQuery() {
        // Deletes at most the row with the given key; when no row has that index nothing is
        // removed and the count returned is 0.
        return "DELETE FROM `tb_group` WHERE `t_Index` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group2 value) {
        // Only the index is bound; all other fields of the entity are ignored here.
        stmt.bindLong(1, value.getIndex());
      }
    };
    this.__updateAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group2>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail only this statement and undo its change; the
        // exception then leaves updateGroup before setTransactionSuccessful, so the transaction
        // rolls back.
        return "UPDATE OR ABORT `tb_group` SET `t_Index` = ?,`uuid` = ?,`groupID` = ?,`groupName` = ?,`createdDate` = ?,`modifiedDate` = ?,`seq` = ?,`isDefault` = ?,`color` = ?,`showWidget` = ?,`showBadge` = ?,`firebaseID` = ?,`syncDate` = ?,`useYn` = ? WHERE `t_Index` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group2 value) {
        // Placeholder 1 sets t_Index and placeholder 15 selects the row, and both receive the same
        // index, so an update never moves a row to a new key. Changing an entity's index makes the
        // update target a different row, or none.
        stmt.bindLong(1, value.getIndex());
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupId());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGroupName());
        }
        stmt.bindLong(5, value.getCreatedDate());
        stmt.bindLong(6, value.getModifiedDate());
        stmt.bindDouble(7, value.getSeq());
        stmt.bindLong(8, value.getIsDefault());
        stmt.bindLong(9, value.getColor());
        stmt.bindLong(10, value.getShowWidget());
        stmt.bindLong(11, value.getShowBadge());
        if (value.getFirebaseId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFirebaseId());
        }
        stmt.bindLong(13, value.getSyncDate());
        if (value.getUseYn() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUseYn());
        }
        stmt.bindLong(15, value.getIndex());
      }
    };
    // Built but never stored: no method of this DAO runs this statement.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update tb_group set modifiedDate = ?, syncDate = 0, useYn = ? , uuid = ? where groupID = ?";
        return _query;
      }
    };
    this.__updateGroupNameStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders are groupName, modifiedDate, uuid, groupID in that order, which differs
        // from the parameter order of updateGroupName.
        final String _query = "update tb_group set groupName = ?, modifiedDate = ?, syncDate = 0, uuid = ? where groupID = ?";
        return _query;
      }
    };
    this.__updateGroupSettingsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the rename statement this one leaves uuid untouched and also writes color,
        // showWidget and showBadge; it still resets syncDate to 0.
        final String _query = "update tb_group set groupName = ?, color = ?, showWidget = ?, showBadge = ?, modifiedDate = ?, syncDate = 0 where groupID = ?";
        return _query;
      }
    };
    // Built but never stored: no method of this DAO runs this statement.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update tb_group set useYn='N', modifiedDate = ?, syncDate = 0 where groupID = ?";
        return _query;
      }
    };
    this.__deactivateNonDefaultStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row whose groupID is NULL is never matched, because NULL != 'defaultGroupID' is not
        // true in SQL; rows already at 'N' are skipped, so a second run returns 0.
        final String _query = "update tb_group set useYn = 'N', modifiedDate = ?, uuid = ?, syncDate = 0 where groupID != 'defaultGroupID' and useYn = 'Y'";
        return _query;
      }
    };
    this.__deactivateSyncedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows with a non-empty firebaseID are switched to 'N'; modifiedDate and syncDate
        // keep their old values.
        final String _query = "update tb_group set useYn = 'N', uuid = ? where firebaseID is not null and firebaseID != ''";
        return _query;
      }
    };
    this.__deleteInactiveStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row at 'N', whichever method put it there, including rows switched by the
        // two deactivate statements above.
        final String _query = "delete from tb_group where useYn = 'N'";
        return _query;
      }
    };
    this.__clearFirebaseIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row loses its firebaseID and gets syncDate 0, so afterwards every
        // row matches getUnsyncedBatch and countUnsynced.
        final String _query = "update tb_group set firebaseID = NULL, syncDate = 0";
        return _query;
      }
    };
  }

  @Override
  public long insertGroup(final Group2 group) {
    // Room's check that throws if this thread is using a context inherited from a suspending
    // transaction it is not part of; it runs before any database work.
    __db.assertNotSuspendingTransaction();
    // The transaction wraps a single insert so a failure inside the adapter leaves no partial row;
    // endTransaction in finally commits only when setTransactionSuccessful was reached.
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing row, or -1 when the insert does not
      // succeed.
      long _result = __insertionAdapterOfGroup.insertAndReturnId(group);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(final List<Group2> groups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned ids are in the same order as the input list; an empty list yields an empty
      // array and writes nothing.
      long[] _result = __insertionAdapterOfGroup.insertAndReturnIdsArray(groups);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteGroup(final Group2 group) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, 0 when no row had this index.
      _total +=__deletionAdapterOfGroup.handle(group);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateGroup(final Group2 group) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 1 when a row with this index existed and 0 otherwise, since t_Index is the only
      // match condition.
      _total +=__updateAdapterOfGroup.handle(group);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAll(final List<Group2> groups) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per element and sums the counts; all of them share
      // this one transaction, so an exception on any element undoes the earlier ones.
      _total +=__updateAdapterOfGroup.handleMultiple(groups);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Parameters arrive as groupName, groupId, modifiedDate, uuid but are bound to placeholders 1,
   * 4, 2 and 3; the mapping below is what matches the SQL.
   */
  @Override
  public int updateGroupName(final String groupName, final String groupId,
      final double modifiedDate, final String uuid) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement must be released in finally on every path, or later calls of this
    // method keep compiling fresh statements.
    final SupportSQLiteStatement _stmt = __updateGroupNameStatement.acquire();
    int _argIndex = 1;
    if (groupName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupName);
    }
    _argIndex = 2;
    // modifiedDate is bound as a double here, while updateGroupSettings binds it as a long; the
    // value is stored as given.
    _stmt.bindDouble(_argIndex, modifiedDate);
    _argIndex = 3;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    _argIndex = 4;
    // A null groupId binds NULL, and groupID = NULL is never true in SQL, so the call changes no
    // rows and returns 0.
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    // Arguments are bound before the transaction starts; only executeUpdateDelete runs inside it.
    __db.beginTransaction();
    try {
      // Returns the number of rows whose groupID matched; several rows sharing one groupID are all
      // renamed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement goes back to its holder only after the transaction has ended, so a reused
      // statement never runs while this one is still active.
      __updateGroupNameStatement.release(_stmt);
    }
  }

  /**
   * Sets name, color, widget and badge flags for every row with this groupId and marks them for
   * sync; it returns the number of rows changed, 0 for an unknown or null groupId.
   */
  @Override
  public int updateGroupSettings(final String groupId, final String groupName, final int color,
      final int showWidget, final int showBadge, final long modifiedDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateGroupSettingsStatement.acquire();
    int _argIndex = 1;
    if (groupName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupName);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, color);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, showWidget);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, showBadge);
    _argIndex = 5;
    // modifiedDate is a long in this method, bound with bindLong.
    _stmt.bindLong(_argIndex, modifiedDate);
    _argIndex = 6;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateGroupSettingsStatement.release(_stmt);
    }
  }

  @Override
  public int deactivateNonDefault(final double modifiedDate, final String uuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deactivateNonDefaultStatement.acquire();
    int _argIndex = 1;
    _stmt.bindDouble(_argIndex, modifiedDate);
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __deactivateNonDefaultStatement.release(_stmt);
    }
  }

  @Override
  public int deactivateSynced(final String uuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deactivateSyncedStatement.acquire();
    int _argIndex = 1;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __deactivateSyncedStatement.release(_stmt);
    }
  }

  @Override
  public int deleteInactive() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteInactiveStatement.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __deleteInactiveStatement.release(_stmt);
    }
  }

  @Override
  public int clearFirebaseIds() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __clearFirebaseIdStatement.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __clearFirebaseIdStatement.release(_stmt);
    }
  }

  @Override
  public String getGroupName(final String groupId) {
    final String _sql = "select groupName from tb_group where groupID = ?";
    // RoomSQLiteQuery.acquire takes a pooled query sized for one argument; release in finally
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil not to copy the cursor into memory, and null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // No ORDER BY is given, so when several rows share a groupID the one returned depends on
      // SQLite's scan order.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Group2 findByGroupId(final String groupId) {
    final String _sql = "select * from tb_group where groupID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading; getColumnIndexOrThrow throws
      // if the table lacks any of these columns.
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "t_Index");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfShowWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "showWidget");
      final int _cursorIndexOfShowBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "showBadge");
      final int _cursorIndexOfFirebaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseID");
      final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "syncDate");
      final int _cursorIndexOfUseYn = CursorUtil.getColumnIndexOrThrow(_cursor, "useYn");
      final Group2 _result;
      // moveToFirst reads just one row; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpIndex;
        // The key is read with getInt, since Group2 takes it as an int.
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final String _tmpGroupName;
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _tmpGroupName = null;
        } else {
          _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final long _tmpModifiedDate;
        _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
        final double _tmpSeq;
        _tmpSeq = _cursor.getDouble(_cursorIndexOfSeq);
        final int _tmpIsDefault;
        _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final int _tmpShowWidget;
        _tmpShowWidget = _cursor.getInt(_cursorIndexOfShowWidget);
        final int _tmpShowBadge;
        _tmpShowBadge = _cursor.getInt(_cursorIndexOfShowBadge);
        final String _tmpFirebaseId;
        if (_cursor.isNull(_cursorIndexOfFirebaseId)) {
          _tmpFirebaseId = null;
        } else {
          _tmpFirebaseId = _cursor.getString(_cursorIndexOfFirebaseId);
        }
        final long _tmpSyncDate;
        _tmpSyncDate = _cursor.getLong(_cursorIndexOfSyncDate);
        final String _tmpUseYn;
        if (_cursor.isNull(_cursorIndexOfUseYn)) {
          _tmpUseYn = null;
        } else {
          _tmpUseYn = _cursor.getString(_cursorIndexOfUseYn);
        }
        // Constructor arguments follow the table's column order; a new column needs a new lookup,
        // a new read and a matching constructor parameter.
        _result = new Group2(_tmpIndex,_tmpUuid,_tmpGroupId,_tmpGroupName,_tmpCreatedDate,_tmpModifiedDate,_tmpSeq,_tmpIsDefault,_tmpColor,_tmpShowWidget,_tmpShowBadge,_tmpFirebaseId,_tmpSyncDate,_tmpUseYn);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Group2> getActiveGroups() {
    // Rows sort by seq, then createdDate, then groupName. Example: seq 1.0 created at 200 named B,
    // seq 1.0 created at 100 named C, and seq 0.5 come out as 0.5, C, B.
    final String _sql = "select * from tb_group where useYn = 'Y' order by seq asc, createdDate asc, groupName asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "t_Index");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfShowWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "showWidget");
      final int _cursorIndexOfShowBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "showBadge");
      final int _cursorIndexOfFirebaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseID");
      final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "syncDate");
      final int _cursorIndexOfUseYn = CursorUtil.getColumnIndexOrThrow(_cursor, "useYn");
      // The list is presized from the cursor's row count, so it never grows while rows are added.
      final List<Group2> _result = new ArrayList<Group2>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and returns
      // false on an empty result.
      while(_cursor.moveToNext()) {
        final Group2 _item;
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final String _tmpGroupName;
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _tmpGroupName = null;
        } else {
          _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final long _tmpModifiedDate;
        _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
        final double _tmpSeq;
        _tmpSeq = _cursor.getDouble(_cursorIndexOfSeq);
        final int _tmpIsDefault;
        _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final int _tmpShowWidget;
        _tmpShowWidget = _cursor.getInt(_cursorIndexOfShowWidget);
        final int _tmpShowBadge;
        _tmpShowBadge = _cursor.getInt(_cursorIndexOfShowBadge);
        final String _tmpFirebaseId;
        if (_cursor.isNull(_cursorIndexOfFirebaseId)) {
          _tmpFirebaseId = null;
        } else {
          _tmpFirebaseId = _cursor.getString(_cursorIndexOfFirebaseId);
        }
        final long _tmpSyncDate;
        _tmpSyncDate = _cursor.getLong(_cursorIndexOfSyncDate);
        final String _tmpUseYn;
        if (_cursor.isNull(_cursorIndexOfUseYn)) {
          _tmpUseYn = null;
        } else {
          _tmpUseYn = _cursor.getString(_cursorIndexOfUseYn);
        }
        _item = new Group2(_tmpIndex,_tmpUuid,_tmpGroupId,_tmpGroupName,_tmpCreatedDate,_tmpModifiedDate,_tmpSeq,_tmpIsDefault,_tmpColor,_tmpShowWidget,_tmpShowBadge,_tmpFirebaseId,_tmpSyncDate,_tmpUseYn);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Group2> getAllGroups() {
    final String _sql = "select * from tb_group";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "t_Index");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfShowWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "showWidget");
      final int _cursorIndexOfShowBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "showBadge");
      final int _cursorIndexOfFirebaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseID");
      final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "syncDate");
      final int _cursorIndexOfUseYn = CursorUtil.getColumnIndexOrThrow(_cursor, "useYn");
      final List<Group2> _result = new ArrayList<Group2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Group2 _item;
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final String _tmpGroupName;
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _tmpGroupName = null;
        } else {
          _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final long _tmpModifiedDate;
        _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
        final double _tmpSeq;
        _tmpSeq = _cursor.getDouble(_cursorIndexOfSeq);
        final int _tmpIsDefault;
        _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final int _tmpShowWidget;
        _tmpShowWidget = _cursor.getInt(_cursorIndexOfShowWidget);
        final int _tmpShowBadge;
        _tmpShowBadge = _cursor.getInt(_cursorIndexOfShowBadge);
        final String _tmpFirebaseId;
        if (_cursor.isNull(_cursorIndexOfFirebaseId)) {
          _tmpFirebaseId = null;
        } else {
          _tmpFirebaseId = _cursor.getString(_cursorIndexOfFirebaseId);
        }
        final long _tmpSyncDate;
        _tmpSyncDate = _cursor.getLong(_cursorIndexOfSyncDate);
        final String _tmpUseYn;
        if (_cursor.isNull(_cursorIndexOfUseYn)) {
          _tmpUseYn = null;
        } else {
          _tmpUseYn = _cursor.getString(_cursorIndexOfUseYn);
        }
        _item = new Group2(_tmpIndex,_tmpUuid,_tmpGroupId,_tmpGroupName,_tmpCreatedDate,_tmpModifiedDate,_tmpSeq,_tmpIsDefault,_tmpColor,_tmpShowWidget,_tmpShowBadge,_tmpFirebaseId,_tmpSyncDate,_tmpUseYn);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Group2> getUnsyncedBatch() {
    // No ORDER BY, so which 500 rows come back is not defined; rows stay selected until they have
    // a nonzero syncDate and a non-empty firebaseID, so repeated calls return them again.
    final String _sql = "select * from tb_group where syncDate = 0 or firebaseID is null or firebaseID = '' limit 500";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "t_Index");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfShowWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "showWidget");
      final int _cursorIndexOfShowBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "showBadge");
      final int _cursorIndexOfFirebaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseID");
      final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "syncDate");
      final int _cursorIndexOfUseYn = CursorUtil.getColumnIndexOrThrow(_cursor, "useYn");
      final List<Group2> _result = new ArrayList<Group2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Group2 _item;
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final String _tmpGroupName;
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _tmpGroupName = null;
        } else {
          _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final long _tmpModifiedDate;
        _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
        final double _tmpSeq;
        _tmpSeq = _cursor.getDouble(_cursorIndexOfSeq);
        final int _tmpIsDefault;
        _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final int _tmpShowWidget;
        _tmpShowWidget = _cursor.getInt(_cursorIndexOfShowWidget);
        final int _tmpShowBadge;
        _tmpShowBadge = _cursor.getInt(_cursorIndexOfShowBadge);
        final String _tmpFirebaseId;
        if (_cursor.isNull(_cursorIndexOfFirebaseId)) {
          _tmpFirebaseId = null;
        } else {
          _tmpFirebaseId = _cursor.getString(_cursorIndexOfFirebaseId);
        }
        final long _tmpSyncDate;
        _tmpSyncDate = _cursor.getLong(_cursorIndexOfSyncDate);
        final String _tmpUseYn;
        if (_cursor.isNull(_cursorIndexOfUseYn)) {
          _tmpUseYn = null;
        } else {
          _tmpUseYn = _cursor.getString(_cursorIndexOfUseYn);
        }
        _item = new Group2(_tmpIndex,_tmpUuid,_tmpGroupId,_tmpGroupName,_tmpCreatedDate,_tmpModifiedDate,_tmpSeq,_tmpIsDefault,_tmpColor,_tmpShowWidget,_tmpShowBadge,_tmpFirebaseId,_tmpSyncDate,_tmpUseYn);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Group2> getWidgetGroups() {
    // showWidget must equal 1 exactly; a row holding 2 or any other nonzero value is left out.
    final String _sql = "select * from tb_group where showWidget = 1 and useYn = 'Y' order by seq asc, createdDate asc, groupName asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "t_Index");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfShowWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "showWidget");
      final int _cursorIndexOfShowBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "showBadge");
      final int _cursorIndexOfFirebaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseID");
      final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "syncDate");
      final int _cursorIndexOfUseYn = CursorUtil.getColumnIndexOrThrow(_cursor, "useYn");
      final List<Group2> _result = new ArrayList<Group2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Group2 _item;
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final String _tmpGroupName;
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _tmpGroupName = null;
        } else {
          _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final long _tmpModifiedDate;
        _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
        final double _tmpSeq;
        _tmpSeq = _cursor.getDouble(_cursorIndexOfSeq);
        final int _tmpIsDefault;
        _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final int _tmpShowWidget;
        _tmpShowWidget = _cursor.getInt(_cursorIndexOfShowWidget);
        final int _tmpShowBadge;
        _tmpShowBadge = _cursor.getInt(_cursorIndexOfShowBadge);
        final String _tmpFirebaseId;
        if (_cursor.isNull(_cursorIndexOfFirebaseId)) {
          _tmpFirebaseId = null;
        } else {
          _tmpFirebaseId = _cursor.getString(_cursorIndexOfFirebaseId);
        }
        final long _tmpSyncDate;
        _tmpSyncDate = _cursor.getLong(_cursorIndexOfSyncDate);
        final String _tmpUseYn;
        if (_cursor.isNull(_cursorIndexOfUseYn)) {
          _tmpUseYn = null;
        } else {
          _tmpUseYn = _cursor.getString(_cursorIndexOfUseYn);
        }
        _item = new Group2(_tmpIndex,_tmpUuid,_tmpGroupId,_tmpGroupName,_tmpCreatedDate,_tmpModifiedDate,_tmpSeq,_tmpIsDefault,_tmpColor,_tmpShowWidget,_tmpShowBadge,_tmpFirebaseId,_tmpSyncDate,_tmpUseYn);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countActive() {
    // count(t_Index) counts only rows whose t_Index is not NULL.
    final String _sql = "select count(t_Index) from tb_group where useYn = 'Y'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY always yields exactly one row, so the else branch does not
      // run for an empty table; an empty match gives a count of 0 from the row itself.
      if(_cursor.moveToFirst()) {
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

  @Override
  public double getMaxSeq() {
    final String _sql = "select max(seq) from tb_group";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      // On an empty table max() returns one row holding NULL, which Android's SQLite cursor reads
      // through getDouble as 0.0.
      if(_cursor.moveToFirst()) {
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

  @Override
  public int getMaxIndex() {
    final String _sql = "select max(t_Index) from tb_group";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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

  @Override
  public int countUnsynced() {
    final String _sql = "select count(t_index) from tb_group where syncDate = 0 or firebaseID is null or firebaseID = ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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

  @Override
  public List<Group2> getGroupsWithoutFirebaseId() {
    // Unlike the unsynced query, syncDate is not tested, so a row with syncDate 0 and a non-empty
    // firebaseID is left out.
    final String _sql = "select * from tb_group where firebaseID is null or firebaseID = ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "t_Index");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfShowWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "showWidget");
      final int _cursorIndexOfShowBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "showBadge");
      final int _cursorIndexOfFirebaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseID");
      final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "syncDate");
      final int _cursorIndexOfUseYn = CursorUtil.getColumnIndexOrThrow(_cursor, "useYn");
      final List<Group2> _result = new ArrayList<Group2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Group2 _item;
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final String _tmpGroupName;
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _tmpGroupName = null;
        } else {
          _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final long _tmpModifiedDate;
        _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
        final double _tmpSeq;
        _tmpSeq = _cursor.getDouble(_cursorIndexOfSeq);
        final int _tmpIsDefault;
        _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final int _tmpShowWidget;
        _tmpShowWidget = _cursor.getInt(_cursorIndexOfShowWidget);
        final int _tmpShowBadge;
        _tmpShowBadge = _cursor.getInt(_cursorIndexOfShowBadge);
        final String _tmpFirebaseId;
        if (_cursor.isNull(_cursorIndexOfFirebaseId)) {
          _tmpFirebaseId = null;
        } else {
          _tmpFirebaseId = _cursor.getString(_cursorIndexOfFirebaseId);
        }
        final long _tmpSyncDate;
        _tmpSyncDate = _cursor.getLong(_cursorIndexOfSyncDate);
        final String _tmpUseYn;
        if (_cursor.isNull(_cursorIndexOfUseYn)) {
          _tmpUseYn = null;
        } else {
          _tmpUseYn = _cursor.getString(_cursorIndexOfUseYn);
        }
        _item = new Group2(_tmpIndex,_tmpUuid,_tmpGroupId,_tmpGroupName,_tmpCreatedDate,_tmpModifiedDate,_tmpSeq,_tmpIsDefault,_tmpColor,_tmpShowWidget,_tmpShowBadge,_tmpFirebaseId,_tmpSyncDate,_tmpUseYn);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO needs no type converters.
  public static List<Class<?>> noClasses() {
    // Collections.emptyList returns an immutable list, so callers cannot add to it.
    return Collections.emptyList();
  }
}
