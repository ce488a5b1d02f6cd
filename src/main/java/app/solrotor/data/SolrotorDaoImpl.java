/*
 * Reads and writes rows of the SQLite table tb_solrotor through Room, mapping each row to and from
 * a Repeat built from 27 columns. The constructor builds three entity adapters and five shared
 * bulk statements on the one RoomDatabase passed in: insert-or-replace, delete by t_Index, and
 * full-row update by t_Index. Each DAO method then either acquires one of these or takes a pooled
 * RoomSQLiteQuery for a read. Every write runs in its own transaction, which commits only if the
 * statement completes, and every read closes its cursor and releases its query in a finally block.
 * The methods are tied together by column values: useYn 'Y' or 'N' drives the active and unused
 * methods, while syncDate 0 and an empty or NULL firebaseID drive the unsynced and firebaseID
 * methods.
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

import app.task.Repeat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO over tb_solrotor. Every column list and bind position below must stay in step with the
 * Repeat constructor order and the table's columns, or values land in the wrong fields without any
 * error.
 */
public final class SolrotorDaoImpl implements SolrotorDao {
  /**
   * Single database that every adapter, shared statement and pooled query in this class runs
   * against. The write methods also begin, mark and end their transactions on it, so it must be
   * the same instance the adapters were built with.
   */
  private final RoomDatabase __db;

  /**
   * Shared by insertAll and insertItem. Because its SQL is INSERT OR REPLACE, a new item that
   * collides with a stored row on a uniqueness constraint overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter<Repeat> __insertionAdapterOfRepeat;

  /**
   * Used only by deleteItem. It binds nothing but the item's index, so two Repeat objects with
   * equal index delete the same row whatever their other fields hold.
   */
  private final EntityDeletionOrUpdateAdapter<Repeat> __deletionAdapterOfRepeat;

  /**
   * Used only by updateItem to rewrite every column of the row whose t_Index equals the item's
   * index.
   */
  private final EntityDeletionOrUpdateAdapter<Repeat> __updateAdapterOfRepeat;

  /**
   * Backs updateGroupId. The statement object is reused between calls, so each acquire must be
   * paired with the release in that method's finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetGroupId;

  /**
   * Backs markAllUnused, which flips active rows to 'N' and sets their modifiedDate, uuid and
   * syncDate in the same statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkInactive;

  /**
   * Backs markSyncedUnused. Unlike the statement above, it has a single parameter and leaves
   * modifiedDate untouched.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkSyncedUnused;

  /**
   * Backs deleteUnused. It takes no parameters, so the acquired statement is executed without any
   * binding.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUnused;

  /**
   * Backs clearAllFirebaseIds. It is also parameterless and touches every row in the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetFirebaseId;

  /**
   * Builds the three entity adapters and five shared statements once. Each keeps its SQL in
   * createQuery and is reused across calls, and the DAO methods below choose which one to acquire.
   */
  public SolrotorDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Binds positions 1 to 27 in exactly the order of the INSERT column list returned by createQuery().
    // Adding, removing or reordering a column means changing both places together.
    this.__insertionAdapterOfRepeat = new EntityInsertionAdapter<Repeat>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Repeat item) {
        // Position 1 feeds nullif(?, 0) in the insert SQL, so an index of 0 is stored as NULL
        // rather than as 0; the worked case is on createQuery.
        statement.bindLong(1, item.getIndex());
        // Each of the six String fields (uuid, itemID, itemText, groupID, firebaseID, useYn) is
        // checked, so a null Java string is stored as SQL NULL. The numeric fields are primitives
        // and are bound directly.
        if (item.getUuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, item.getUuid());
        }
        if (item.getItemId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, item.getItemId());
        }
        // Both dates are written as 64-bit integers, and the read methods take them back with
        // getLong, so the unit is whatever the caller stored.
        statement.bindLong(4, item.getCreatedDate());
        statement.bindLong(5, item.getModifiedDate());
        // seq is the only floating-point column. findActive sorts on it in descending order, and
        // findMaxSeq returns its maximum as a double.
        statement.bindDouble(6, item.getSeq());
        statement.bindLong(7, item.getVersion());
        statement.bindLong(8, item.getLineType());
        if (item.getItemText() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, item.getItemText());
        }
        statement.bindLong(10, item.getRepeatType());
        statement.bindLong(11, item.getIsTop());
        statement.bindLong(12, item.getColor());
        statement.bindLong(13, item.getColorSort());
        statement.bindLong(14, item.getSelectedDay());
        // Positions 15 to 21 take the seven weekday columns in the order isMon through isSun,
        // matching the column list. Shifting one of them would silently swap two days.
        statement.bindLong(15, item.getIsMon());
        statement.bindLong(16, item.getIsTue());
        statement.bindLong(17, item.getIsWed());
        statement.bindLong(18, item.getIsThu());
        statement.bindLong(19, item.getIsFri());
        statement.bindLong(20, item.getIsSat());
        statement.bindLong(21, item.getIsSun());
        if (item.getGroupId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, item.getGroupId());
        }
        statement.bindLong(23, item.getNextYmd());
        if (item.getFirebaseId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, item.getFirebaseId());
        }
        // A syncDate of 0 is what countUnsynced and findUnsyncedBatch look for, so inserting an
        // item with syncDate 0 makes it show up in those queries.
        statement.bindLong(25, item.getSyncDate());
        // useYn is compared with the literals 'Y' and 'N' by findActive, countActive and the bulk
        // statements. Any other value, including null, is matched by none of them.
        if (item.getUseYn() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, item.getUseYn());
        }
        statement.bindLong(27, item.getRepeatCycle());
      }

      @Override
      public String createQuery() {
        // Worked case: an item with index 0 binds 0 at the first slot, nullif(0, 0) yields NULL,
        // and the row is written without an explicit t_Index. An item with index 42 binds 42. If a
        // stored row conflicts on a uniqueness constraint, OR REPLACE deletes it and writes the
        // new row in its place.
        return "INSERT OR REPLACE INTO `tb_solrotor` (`t_Index`,`uuid`,`itemID`,`createdDate`,`modifiedDate`,`seq`,`version`,`lineType`,`itemText`,`repeatType`,`isTop`,`color`,`colorSort`,`selectedDay`,`isMon`,`isTue`,`isWed`,`isThu`,`isFri`,`isSat`,`isSun`,`groupID`,`nextYMD`,`firebaseID`,`syncDate`,`useYn`,`repeatCycle`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfRepeat = new EntityDeletionOrUpdateAdapter<Repeat>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Repeat item) {
        // Only the index is bound. handle returns the number of rows deleted, so a Repeat whose
        // index matches no row yields 0 rather than an error.
        statement.bindLong(1, item.getIndex());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `tb_solrotor` WHERE `t_Index` = ?";
      }
    };
    this.__updateAdapterOfRepeat = new EntityDeletionOrUpdateAdapter<Repeat>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Repeat item) {
        // Positions 1 to 27 mirror the insert binding exactly, but here the first value is written
        // as given, with no nullif. An item with index 0 therefore targets only a row whose
        // t_Index is 0.
        statement.bindLong(1, item.getIndex());
        if (item.getUuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, item.getUuid());
        }
        if (item.getItemId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, item.getItemId());
        }
        statement.bindLong(4, item.getCreatedDate());
        statement.bindLong(5, item.getModifiedDate());
        statement.bindDouble(6, item.getSeq());
        statement.bindLong(7, item.getVersion());
        statement.bindLong(8, item.getLineType());
        if (item.getItemText() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, item.getItemText());
        }
        statement.bindLong(10, item.getRepeatType());
        statement.bindLong(11, item.getIsTop());
        statement.bindLong(12, item.getColor());
        statement.bindLong(13, item.getColorSort());
        statement.bindLong(14, item.getSelectedDay());
        statement.bindLong(15, item.getIsMon());
        statement.bindLong(16, item.getIsTue());
        statement.bindLong(17, item.getIsWed());
        statement.bindLong(18, item.getIsThu());
        statement.bindLong(19, item.getIsFri());
        statement.bindLong(20, item.getIsSat());
        statement.bindLong(21, item.getIsSun());
        if (item.getGroupId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, item.getGroupId());
        }
        statement.bindLong(23, item.getNextYmd());
        if (item.getFirebaseId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, item.getFirebaseId());
        }
        statement.bindLong(25, item.getSyncDate());
        if (item.getUseYn() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, item.getUseYn());
        }
        statement.bindLong(27, item.getRepeatCycle());
        // Position 28 is the WHERE key. Position 1 carries the same index, so the row's t_Index is
        // set to the value it already has and the key never moves.
        statement.bindLong(28, item.getIndex());
      }

      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its changes. The
        // resulting exception reaches updateItem, whose transaction then ends without being marked
        // successful.
        return "UPDATE OR ABORT `tb_solrotor` SET `t_Index` = ?,`uuid` = ?,`itemID` = ?,`createdDate` = ?,`modifiedDate` = ?,`seq` = ?,`version` = ?,`lineType` = ?,`itemText` = ?,`repeatType` = ?,`isTop` = ?,`color` = ?,`colorSort` = ?,`selectedDay` = ?,`isMon` = ?,`isTue` = ?,`isWed` = ?,`isThu` = ?,`isFri` = ?,`isSat` = ?,`isSun` = ?,`groupID` = ?,`nextYMD` = ?,`firebaseID` = ?,`syncDate` = ?,`useYn` = ?,`repeatCycle` = ? WHERE `t_Index` = ?";
      }
    };
    this.__preparedStmtOfSetGroupId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no where clause, so one call sets groupID, modifiedDate and uuid on every row
        // of the table. It also resets syncDate to 0, which puts every row into the set counted by
        // countUnsynced.
        final String _query = "update tb_solrotor set groupID = ?, modifiedDate = ?, uuid = ?, syncDate = 0";
        return _query;
      }
    };
    this.__preparedStmtOfMarkInactive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows with useYn 'Y' are changed. Each one gets useYn 'N', the bound modifiedDate
        // and uuid, and syncDate 0, so afterwards it is counted by countUnsynced and removed by a
        // later deleteUnused.
        final String _query = "update tb_solrotor set useYn = 'N', modifiedDate = ?, uuid = ?, syncDate = 0 where useYn = 'Y'";
        return _query;
      }
    };
    this.__preparedStmtOfMarkSyncedUnused = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets useYn to 'N' and uuid on every row whose firebaseID is neither NULL nor empty, and
        // does not change firebaseID, syncDate or modifiedDate.
        final String _query = "update tb_solrotor set useYn = 'N', uuid = ? where firebaseID is not null and firebaseID != ''";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUnused = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row already flagged 'N', whether by markAllUnused, markSyncedUnused or an
        // earlier insert or update. Rows whose useYn is 'Y' or NULL stay.
        final String _query = "delete from tb_solrotor where useYn = 'N'";
        return _query;
      }
    };
    this.__preparedStmtOfResetFirebaseId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears firebaseID and syncDate on every row. Afterwards findWithoutFirebaseId returns
        // the whole table and countUnsynced equals the row count.
        final String _query = "update tb_solrotor set firebaseID = NULL, syncDate = 0";
        return _query;
      }
    };
  }

  /**
   * Returns the JDK's shared immutable empty list. Callers cannot add to it, because add throws
   * UnsupportedOperationException.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  /**
   * Looks up a row by itemID and maps it to a Repeat, or returns null when nothing matches. If
   * several rows share the itemID, only the first row the cursor yields is returned.
   */
  @Override
  public Repeat findByItemId(final String itemId) {
    final String _sql = "select * from tb_solrotor where itemID = ?";
    // Takes a query object from Room's pool with one argument slot. It must be released in the
    // finally block so the pool can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null itemId is bound as SQL NULL, and itemID = NULL is never true in SQL. Passing null
    // therefore always returns null, even when some rows have a NULL itemID.
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    // Fails fast when the calling thread is inside a suspending Room transaction. Every DAO method
    // here makes the same check before its first database access.
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for no cursor copy and no cancellation signal. The cursor
    // stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, so the order of select * does not matter. A
      // missing column throws an IllegalArgumentException before any row is read.
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "t_Index");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemID");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
      final int _cursorIndexOfItemText = CursorUtil.getColumnIndexOrThrow(_cursor, "itemText");
      final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfColorSort = CursorUtil.getColumnIndexOrThrow(_cursor, "colorSort");
      final int _cursorIndexOfSelectedDay = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedDay");
      final int _cursorIndexOfIsMon = CursorUtil.getColumnIndexOrThrow(_cursor, "isMon");
      final int _cursorIndexOfIsTue = CursorUtil.getColumnIndexOrThrow(_cursor, "isTue");
      final int _cursorIndexOfIsWed = CursorUtil.getColumnIndexOrThrow(_cursor, "isWed");
      final int _cursorIndexOfIsThu = CursorUtil.getColumnIndexOrThrow(_cursor, "isThu");
      final int _cursorIndexOfIsFri = CursorUtil.getColumnIndexOrThrow(_cursor, "isFri");
      final int _cursorIndexOfIsSat = CursorUtil.getColumnIndexOrThrow(_cursor, "isSat");
      final int _cursorIndexOfIsSun = CursorUtil.getColumnIndexOrThrow(_cursor, "isSun");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
      final int _cursorIndexOfNextYmd = CursorUtil.getColumnIndexOrThrow(_cursor, "nextYMD");
      final int _cursorIndexOfFirebaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseID");
      final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "syncDate");
      final int _cursorIndexOfUseYn = CursorUtil.getColumnIndexOrThrow(_cursor, "useYn");
      final int _cursorIndexOfRepeatCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCycle");
      final Repeat _result;
      // moveToFirst returns false for an empty result, which selects the null branch below.
      if (_cursor.moveToFirst()) {
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final String _tmpUuid;
        // String columns go through isNull first so that SQL NULL becomes a Java null. The numeric
        // columns are read directly into primitives.
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final long _tmpModifiedDate;
        _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
        final double _tmpSeq;
        // seq is read as a double, which keeps fractional values such as 1.5 that findActive sorts
        // on.
        _tmpSeq = _cursor.getDouble(_cursorIndexOfSeq);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final int _tmpLineType;
        _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
        final String _tmpItemText;
        if (_cursor.isNull(_cursorIndexOfItemText)) {
          _tmpItemText = null;
        } else {
          _tmpItemText = _cursor.getString(_cursorIndexOfItemText);
        }
        final int _tmpRepeatType;
        _tmpRepeatType = _cursor.getInt(_cursorIndexOfRepeatType);
        final int _tmpIsTop;
        _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final int _tmpColorSort;
        _tmpColorSort = _cursor.getInt(_cursorIndexOfColorSort);
        final int _tmpSelectedDay;
        _tmpSelectedDay = _cursor.getInt(_cursorIndexOfSelectedDay);
        final int _tmpIsMon;
        _tmpIsMon = _cursor.getInt(_cursorIndexOfIsMon);
        final int _tmpIsTue;
        _tmpIsTue = _cursor.getInt(_cursorIndexOfIsTue);
        final int _tmpIsWed;
        _tmpIsWed = _cursor.getInt(_cursorIndexOfIsWed);
        final int _tmpIsThu;
        _tmpIsThu = _cursor.getInt(_cursorIndexOfIsThu);
        final int _tmpIsFri;
        _tmpIsFri = _cursor.getInt(_cursorIndexOfIsFri);
        final int _tmpIsSat;
        _tmpIsSat = _cursor.getInt(_cursorIndexOfIsSat);
        final int _tmpIsSun;
        _tmpIsSun = _cursor.getInt(_cursorIndexOfIsSun);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final int _tmpNextYmd;
        _tmpNextYmd = _cursor.getInt(_cursorIndexOfNextYmd);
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
        final int _tmpRepeatCycle;
        _tmpRepeatCycle = _cursor.getInt(_cursorIndexOfRepeatCycle);
        // Arguments are positional in insert-column order, with t_Index first and repeatCycle
        // last.
        _result = new Repeat(_tmpIndex,_tmpUuid,_tmpItemId,_tmpCreatedDate,_tmpModifiedDate,_tmpSeq,_tmpVersion,_tmpLineType,_tmpItemText,_tmpRepeatType,_tmpIsTop,_tmpColor,_tmpColorSort,_tmpSelectedDay,_tmpIsMon,_tmpIsTue,_tmpIsWed,_tmpIsThu,_tmpIsFri,_tmpIsSat,_tmpIsSun,_tmpGroupId,_tmpNextYmd,_tmpFirebaseId,_tmpSyncDate,_tmpUseYn,_tmpRepeatCycle);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even when mapping throws, so neither is
      // left open after a failed read.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Binds groupId, modifiedDate and syncId to the three placeholders in that order, and syncId is
   * written into the uuid column. The return value is the number of rows changed, which, with no
   * where clause, is the table's row count.
   */
  @Override
  public int updateGroupId(final String groupId, final double modifiedDate, final String syncId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one if the shared one is already
    // in use; release below gives it back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetGroupId.acquire();
    int _argIndex = 1;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    _stmt.bindDouble(_argIndex, modifiedDate);
    _argIndex = 3;
    if (syncId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, syncId);
    }
    // The update runs in its own transaction. If executeUpdateDelete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      // Marking success before endTransaction is what makes the change commit, and the return is
      // reached only after the mark.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction has ended. Doing it in finally means
      // a failed update still returns the statement for reuse.
      __preparedStmtOfSetGroupId.release(_stmt);
    }
  }

  /**
   * Inserts the whole list in one transaction and returns one row id per item, in list order; for
   * example, three items give an array of three ids. If any insert throws, the transaction is not
   * marked successful and none of the list is kept. An empty list gives an empty array.
   */
  @Override
  public long[] insertAll(final List<Repeat> repeatList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item goes through the same INSERT OR REPLACE. A later item that conflicts with an
      // earlier one in the same list replaces it within this transaction.
      long[] _result = __insertionAdapterOfRepeat.insertAndReturnIdsArray(repeatList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row whose firebaseID is NULL or the empty string, in no stated order. An empty
   * result is an empty list, not null.
   */
  @Override
  public List<Repeat> findWithoutFirebaseId() {
    // Both tests are needed because firebaseID = '' never matches NULL; any comparison with NULL
    // is not true in SQL.
    final String _sql = "select * from tb_solrotor where firebaseID is null or firebaseID = ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "t_Index");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemID");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
      final int _cursorIndexOfItemText = CursorUtil.getColumnIndexOrThrow(_cursor, "itemText");
      final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfColorSort = CursorUtil.getColumnIndexOrThrow(_cursor, "colorSort");
      final int _cursorIndexOfSelectedDay = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedDay");
      final int _cursorIndexOfIsMon = CursorUtil.getColumnIndexOrThrow(_cursor, "isMon");
      final int _cursorIndexOfIsTue = CursorUtil.getColumnIndexOrThrow(_cursor, "isTue");
      final int _cursorIndexOfIsWed = CursorUtil.getColumnIndexOrThrow(_cursor, "isWed");
      final int _cursorIndexOfIsThu = CursorUtil.getColumnIndexOrThrow(_cursor, "isThu");
      final int _cursorIndexOfIsFri = CursorUtil.getColumnIndexOrThrow(_cursor, "isFri");
      final int _cursorIndexOfIsSat = CursorUtil.getColumnIndexOrThrow(_cursor, "isSat");
      final int _cursorIndexOfIsSun = CursorUtil.getColumnIndexOrThrow(_cursor, "isSun");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
      final int _cursorIndexOfNextYmd = CursorUtil.getColumnIndexOrThrow(_cursor, "nextYMD");
      final int _cursorIndexOfFirebaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseID");
      final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "syncDate");
      final int _cursorIndexOfUseYn = CursorUtil.getColumnIndexOrThrow(_cursor, "useYn");
      final int _cursorIndexOfRepeatCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCycle");
      // The list is sized from getCount up front, and the loop then appends one Repeat per row.
      final List<Repeat> _result = new ArrayList<Repeat>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances and reports whether a
      // row exists. An empty result skips the loop.
      while (_cursor.moveToNext()) {
        final Repeat _item;
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final long _tmpModifiedDate;
        _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
        final double _tmpSeq;
        _tmpSeq = _cursor.getDouble(_cursorIndexOfSeq);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final int _tmpLineType;
        _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
        final String _tmpItemText;
        if (_cursor.isNull(_cursorIndexOfItemText)) {
          _tmpItemText = null;
        } else {
          _tmpItemText = _cursor.getString(_cursorIndexOfItemText);
        }
        final int _tmpRepeatType;
        _tmpRepeatType = _cursor.getInt(_cursorIndexOfRepeatType);
        final int _tmpIsTop;
        _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final int _tmpColorSort;
        _tmpColorSort = _cursor.getInt(_cursorIndexOfColorSort);
        final int _tmpSelectedDay;
        _tmpSelectedDay = _cursor.getInt(_cursorIndexOfSelectedDay);
        final int _tmpIsMon;
        _tmpIsMon = _cursor.getInt(_cursorIndexOfIsMon);
        final int _tmpIsTue;
        _tmpIsTue = _cursor.getInt(_cursorIndexOfIsTue);
        final int _tmpIsWed;
        _tmpIsWed = _cursor.getInt(_cursorIndexOfIsWed);
        final int _tmpIsThu;
        _tmpIsThu = _cursor.getInt(_cursorIndexOfIsThu);
        final int _tmpIsFri;
        _tmpIsFri = _cursor.getInt(_cursorIndexOfIsFri);
        final int _tmpIsSat;
        _tmpIsSat = _cursor.getInt(_cursorIndexOfIsSat);
        final int _tmpIsSun;
        _tmpIsSun = _cursor.getInt(_cursorIndexOfIsSun);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final int _tmpNextYmd;
        _tmpNextYmd = _cursor.getInt(_cursorIndexOfNextYmd);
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
        final int _tmpRepeatCycle;
        _tmpRepeatCycle = _cursor.getInt(_cursorIndexOfRepeatCycle);
        // Same positional mapping as in findByItemId, repeated for each row.
        _item = new Repeat(_tmpIndex,_tmpUuid,_tmpItemId,_tmpCreatedDate,_tmpModifiedDate,_tmpSeq,_tmpVersion,_tmpLineType,_tmpItemText,_tmpRepeatType,_tmpIsTop,_tmpColor,_tmpColorSort,_tmpSelectedDay,_tmpIsMon,_tmpIsTue,_tmpIsWed,_tmpIsThu,_tmpIsFri,_tmpIsSat,_tmpIsSun,_tmpGroupId,_tmpNextYmd,_tmpFirebaseId,_tmpSyncDate,_tmpUseYn,_tmpRepeatCycle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads every row of the table with no where clause and no order by, so rows come back in
   * whatever order SQLite yields. The whole table is held in memory at once.
   */
  @Override
  public List<Repeat> findAll() {
    final String _sql = "select *from tb_solrotor";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "t_Index");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemID");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
      final int _cursorIndexOfItemText = CursorUtil.getColumnIndexOrThrow(_cursor, "itemText");
      final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfColorSort = CursorUtil.getColumnIndexOrThrow(_cursor, "colorSort");
      final int _cursorIndexOfSelectedDay = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedDay");
      final int _cursorIndexOfIsMon = CursorUtil.getColumnIndexOrThrow(_cursor, "isMon");
      final int _cursorIndexOfIsTue = CursorUtil.getColumnIndexOrThrow(_cursor, "isTue");
      final int _cursorIndexOfIsWed = CursorUtil.getColumnIndexOrThrow(_cursor, "isWed");
      final int _cursorIndexOfIsThu = CursorUtil.getColumnIndexOrThrow(_cursor, "isThu");
      final int _cursorIndexOfIsFri = CursorUtil.getColumnIndexOrThrow(_cursor, "isFri");
      final int _cursorIndexOfIsSat = CursorUtil.getColumnIndexOrThrow(_cursor, "isSat");
      final int _cursorIndexOfIsSun = CursorUtil.getColumnIndexOrThrow(_cursor, "isSun");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
      final int _cursorIndexOfNextYmd = CursorUtil.getColumnIndexOrThrow(_cursor, "nextYMD");
      final int _cursorIndexOfFirebaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseID");
      final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "syncDate");
      final int _cursorIndexOfUseYn = CursorUtil.getColumnIndexOrThrow(_cursor, "useYn");
      final int _cursorIndexOfRepeatCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCycle");
      // Presized from getCount like the other list readers; an empty table yields an empty list.
      final List<Repeat> _result = new ArrayList<Repeat>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Repeat _item;
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final long _tmpModifiedDate;
        _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
        final double _tmpSeq;
        _tmpSeq = _cursor.getDouble(_cursorIndexOfSeq);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final int _tmpLineType;
        _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
        final String _tmpItemText;
        if (_cursor.isNull(_cursorIndexOfItemText)) {
          _tmpItemText = null;
        } else {
          _tmpItemText = _cursor.getString(_cursorIndexOfItemText);
        }
        final int _tmpRepeatType;
        _tmpRepeatType = _cursor.getInt(_cursorIndexOfRepeatType);
        final int _tmpIsTop;
        _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final int _tmpColorSort;
        _tmpColorSort = _cursor.getInt(_cursorIndexOfColorSort);
        final int _tmpSelectedDay;
        _tmpSelectedDay = _cursor.getInt(_cursorIndexOfSelectedDay);
        final int _tmpIsMon;
        _tmpIsMon = _cursor.getInt(_cursorIndexOfIsMon);
        final int _tmpIsTue;
        _tmpIsTue = _cursor.getInt(_cursorIndexOfIsTue);
        final int _tmpIsWed;
        _tmpIsWed = _cursor.getInt(_cursorIndexOfIsWed);
        final int _tmpIsThu;
        _tmpIsThu = _cursor.getInt(_cursorIndexOfIsThu);
        final int _tmpIsFri;
        _tmpIsFri = _cursor.getInt(_cursorIndexOfIsFri);
        final int _tmpIsSat;
        _tmpIsSat = _cursor.getInt(_cursorIndexOfIsSat);
        final int _tmpIsSun;
        _tmpIsSun = _cursor.getInt(_cursorIndexOfIsSun);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final int _tmpNextYmd;
        _tmpNextYmd = _cursor.getInt(_cursorIndexOfNextYmd);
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
        final int _tmpRepeatCycle;
        _tmpRepeatCycle = _cursor.getInt(_cursorIndexOfRepeatCycle);
        _item = new Repeat(_tmpIndex,_tmpUuid,_tmpItemId,_tmpCreatedDate,_tmpModifiedDate,_tmpSeq,_tmpVersion,_tmpLineType,_tmpItemText,_tmpRepeatType,_tmpIsTop,_tmpColor,_tmpColorSort,_tmpSelectedDay,_tmpIsMon,_tmpIsTue,_tmpIsWed,_tmpIsThu,_tmpIsFri,_tmpIsSat,_tmpIsSun,_tmpGroupId,_tmpNextYmd,_tmpFirebaseId,_tmpSyncDate,_tmpUseYn,_tmpRepeatCycle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the parameterless reset in its own transaction and returns the number of rows changed,
   * which is every row in the table.
   */
  @Override
  public int clearAllFirebaseIds() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetFirebaseId.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the update touched.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetFirebaseId.release(_stmt);
    }
  }

  /**
   * Returns the largest t_Index. An aggregate with no group by returns exactly one row, so
   * moveToFirst succeeds even on an empty table, where the value read is SQL NULL. The 0 in the
   * else branch is reached only if no row comes back.
   */
  @Override
  public int findMaxIndex() {
    final String _sql = "select max(t_Index) from tb_solrotor";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is the single aggregate value, and getInt reads it as a 32-bit int.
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
   * Counts rows that have syncDate 0 or lack a firebaseID (NULL or empty). For example, a row with
   * syncDate 5 and firebaseID '' is counted, and one with syncDate 5 and firebaseID 'x' is not. A
   * row with syncDate 0 is counted whatever its firebaseID.
   */
  @Override
  public int countUnsynced() {
    // count(t_index) skips rows whose t_Index is NULL. SQLite column names are case-insensitive,
    // so t_index names the same column as t_Index.
    final String _sql = "select count(t_index) from tb_solrotor where syncDate = 0 or firebaseID is null or firebaseID = ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // count returns one row even when nothing matches, holding 0 in that case, so the else
        // branch applies only if no row comes back.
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
   * Returns the largest seq as a double, using the same one-row aggregate shape as findMaxIndex.
   * The else branch's 0.0 covers only a cursor with no row.
   */
  @Override
  public double findMaxSeq() {
    final String _sql = "select max(seq) from tb_solrotor";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      if (_cursor.moveToFirst()) {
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
   * Deletes the 'N' rows in its own transaction and returns how many were removed, which is 0 when
   * none are flagged.
   */
  @Override
  public int deleteUnused() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUnused.acquire();
    __db.beginTransaction();
    try {
      // If the delete throws, the transaction is not marked successful and no row is removed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUnused.release(_stmt);
    }
  }

  /**
   * Flags every row that has a non-empty firebaseID with useYn 'N' and the given uuid, and returns
   * the number of rows changed. Rows without a firebaseID keep their useYn, so a following
   * deleteUnused removes only the flagged rows and any that were already 'N'.
   */
  @Override
  public int markSyncedUnused(final String uuid) {
    __db.assertNotSuspendingTransaction();
    // The only placeholder is the new uuid; the firebaseID filter is fixed in the SQL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSyncedUnused.acquire();
    int _argIndex = 1;
    // A null uuid writes SQL NULL into the uuid column of every matched row.
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      // The count includes rows that were already 'N' before the call, since the where clause
      // looks only at firebaseID.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkSyncedUnused.release(_stmt);
    }
  }

  /**
   * Returns at most 500 of the rows countUnsynced counts. The query changes nothing, so calling it
   * again returns rows from the same set until something updates syncDate and firebaseID on them.
   * With 1200 unsynced rows, a caller must update each batch before the next call to reach all of
   * them.
   */
  @Override
  public List<Repeat> findUnsyncedBatch() {
    // With no order by, SQLite decides which 500 rows come back when more than 500 match.
    final String _sql = "select * from tb_solrotor where syncDate = 0 or firebaseID is null or firebaseID = '' limit 500";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "t_Index");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemID");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
      final int _cursorIndexOfItemText = CursorUtil.getColumnIndexOrThrow(_cursor, "itemText");
      final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfColorSort = CursorUtil.getColumnIndexOrThrow(_cursor, "colorSort");
      final int _cursorIndexOfSelectedDay = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedDay");
      final int _cursorIndexOfIsMon = CursorUtil.getColumnIndexOrThrow(_cursor, "isMon");
      final int _cursorIndexOfIsTue = CursorUtil.getColumnIndexOrThrow(_cursor, "isTue");
      final int _cursorIndexOfIsWed = CursorUtil.getColumnIndexOrThrow(_cursor, "isWed");
      final int _cursorIndexOfIsThu = CursorUtil.getColumnIndexOrThrow(_cursor, "isThu");
      final int _cursorIndexOfIsFri = CursorUtil.getColumnIndexOrThrow(_cursor, "isFri");
      final int _cursorIndexOfIsSat = CursorUtil.getColumnIndexOrThrow(_cursor, "isSat");
      final int _cursorIndexOfIsSun = CursorUtil.getColumnIndexOrThrow(_cursor, "isSun");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
      final int _cursorIndexOfNextYmd = CursorUtil.getColumnIndexOrThrow(_cursor, "nextYMD");
      final int _cursorIndexOfFirebaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseID");
      final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "syncDate");
      final int _cursorIndexOfUseYn = CursorUtil.getColumnIndexOrThrow(_cursor, "useYn");
      final int _cursorIndexOfRepeatCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCycle");
      // Because of the limit, getCount here is at most 500.
      final List<Repeat> _result = new ArrayList<Repeat>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Repeat _item;
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final long _tmpModifiedDate;
        _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
        final double _tmpSeq;
        _tmpSeq = _cursor.getDouble(_cursorIndexOfSeq);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final int _tmpLineType;
        _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
        final String _tmpItemText;
        if (_cursor.isNull(_cursorIndexOfItemText)) {
          _tmpItemText = null;
        } else {
          _tmpItemText = _cursor.getString(_cursorIndexOfItemText);
        }
        final int _tmpRepeatType;
        _tmpRepeatType = _cursor.getInt(_cursorIndexOfRepeatType);
        final int _tmpIsTop;
        _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final int _tmpColorSort;
        _tmpColorSort = _cursor.getInt(_cursorIndexOfColorSort);
        final int _tmpSelectedDay;
        _tmpSelectedDay = _cursor.getInt(_cursorIndexOfSelectedDay);
        final int _tmpIsMon;
        _tmpIsMon = _cursor.getInt(_cursorIndexOfIsMon);
        final int _tmpIsTue;
        _tmpIsTue = _cursor.getInt(_cursorIndexOfIsTue);
        final int _tmpIsWed;
        _tmpIsWed = _cursor.getInt(_cursorIndexOfIsWed);
        final int _tmpIsThu;
        _tmpIsThu = _cursor.getInt(_cursorIndexOfIsThu);
        final int _tmpIsFri;
        _tmpIsFri = _cursor.getInt(_cursorIndexOfIsFri);
        final int _tmpIsSat;
        _tmpIsSat = _cursor.getInt(_cursorIndexOfIsSat);
        final int _tmpIsSun;
        _tmpIsSun = _cursor.getInt(_cursorIndexOfIsSun);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final int _tmpNextYmd;
        _tmpNextYmd = _cursor.getInt(_cursorIndexOfNextYmd);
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
        final int _tmpRepeatCycle;
        _tmpRepeatCycle = _cursor.getInt(_cursorIndexOfRepeatCycle);
        // Rows in the batch keep syncDate and firebaseID as stored, so a caller can tell which of
        // the two conditions made each row match.
        _item = new Repeat(_tmpIndex,_tmpUuid,_tmpItemId,_tmpCreatedDate,_tmpModifiedDate,_tmpSeq,_tmpVersion,_tmpLineType,_tmpItemText,_tmpRepeatType,_tmpIsTop,_tmpColor,_tmpColorSort,_tmpSelectedDay,_tmpIsMon,_tmpIsTue,_tmpIsWed,_tmpIsThu,_tmpIsFri,_tmpIsSat,_tmpIsSun,_tmpGroupId,_tmpNextYmd,_tmpFirebaseId,_tmpSyncDate,_tmpUseYn,_tmpRepeatCycle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows with useYn 'Y', highest seq first. Ties on seq go to the earlier createdDate,
   * then to itemText in ascending order. For example, seq 2.0 comes before 1.5, and two rows at
   * seq 2.0 with createdDate 100 and 200 come out 100 first.
   */
  @Override
  public List<Repeat> findActive() {
    final String _sql = "select * from tb_solrotor where useYn = 'Y' order by seq desc, createdDate asc, itemText asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "t_Index");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemID");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
      final int _cursorIndexOfItemText = CursorUtil.getColumnIndexOrThrow(_cursor, "itemText");
      final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfColorSort = CursorUtil.getColumnIndexOrThrow(_cursor, "colorSort");
      final int _cursorIndexOfSelectedDay = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedDay");
      final int _cursorIndexOfIsMon = CursorUtil.getColumnIndexOrThrow(_cursor, "isMon");
      final int _cursorIndexOfIsTue = CursorUtil.getColumnIndexOrThrow(_cursor, "isTue");
      final int _cursorIndexOfIsWed = CursorUtil.getColumnIndexOrThrow(_cursor, "isWed");
      final int _cursorIndexOfIsThu = CursorUtil.getColumnIndexOrThrow(_cursor, "isThu");
      final int _cursorIndexOfIsFri = CursorUtil.getColumnIndexOrThrow(_cursor, "isFri");
      final int _cursorIndexOfIsSat = CursorUtil.getColumnIndexOrThrow(_cursor, "isSat");
      final int _cursorIndexOfIsSun = CursorUtil.getColumnIndexOrThrow(_cursor, "isSun");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
      final int _cursorIndexOfNextYmd = CursorUtil.getColumnIndexOrThrow(_cursor, "nextYMD");
      final int _cursorIndexOfFirebaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseID");
      final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "syncDate");
      final int _cursorIndexOfUseYn = CursorUtil.getColumnIndexOrThrow(_cursor, "useYn");
      final int _cursorIndexOfRepeatCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCycle");
      final List<Repeat> _result = new ArrayList<Repeat>(_cursor.getCount());
      // Rows arrive already sorted by the order by, and appending in cursor order keeps that order
      // in the list.
      while (_cursor.moveToNext()) {
        final Repeat _item;
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final long _tmpModifiedDate;
        _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
        final double _tmpSeq;
        _tmpSeq = _cursor.getDouble(_cursorIndexOfSeq);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final int _tmpLineType;
        _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
        final String _tmpItemText;
        if (_cursor.isNull(_cursorIndexOfItemText)) {
          _tmpItemText = null;
        } else {
          _tmpItemText = _cursor.getString(_cursorIndexOfItemText);
        }
        final int _tmpRepeatType;
        _tmpRepeatType = _cursor.getInt(_cursorIndexOfRepeatType);
        final int _tmpIsTop;
        _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final int _tmpColorSort;
        _tmpColorSort = _cursor.getInt(_cursorIndexOfColorSort);
        final int _tmpSelectedDay;
        _tmpSelectedDay = _cursor.getInt(_cursorIndexOfSelectedDay);
        final int _tmpIsMon;
        _tmpIsMon = _cursor.getInt(_cursorIndexOfIsMon);
        final int _tmpIsTue;
        _tmpIsTue = _cursor.getInt(_cursorIndexOfIsTue);
        final int _tmpIsWed;
        _tmpIsWed = _cursor.getInt(_cursorIndexOfIsWed);
        final int _tmpIsThu;
        _tmpIsThu = _cursor.getInt(_cursorIndexOfIsThu);
        final int _tmpIsFri;
        _tmpIsFri = _cursor.getInt(_cursorIndexOfIsFri);
        final int _tmpIsSat;
        _tmpIsSat = _cursor.getInt(_cursorIndexOfIsSat);
        final int _tmpIsSun;
        _tmpIsSun = _cursor.getInt(_cursorIndexOfIsSun);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final int _tmpNextYmd;
        _tmpNextYmd = _cursor.getInt(_cursorIndexOfNextYmd);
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
        final int _tmpRepeatCycle;
        _tmpRepeatCycle = _cursor.getInt(_cursorIndexOfRepeatCycle);
        // The mapping is identical in all five row readers, so a change to Repeat's constructor
        // needs the same change in each of them.
        _item = new Repeat(_tmpIndex,_tmpUuid,_tmpItemId,_tmpCreatedDate,_tmpModifiedDate,_tmpSeq,_tmpVersion,_tmpLineType,_tmpItemText,_tmpRepeatType,_tmpIsTop,_tmpColor,_tmpColorSort,_tmpSelectedDay,_tmpIsMon,_tmpIsTue,_tmpIsWed,_tmpIsThu,_tmpIsFri,_tmpIsSat,_tmpIsSun,_tmpGroupId,_tmpNextYmd,_tmpFirebaseId,_tmpSyncDate,_tmpUseYn,_tmpRepeatCycle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Binds modifiedDate to the first placeholder and uuid to the second, then flags every 'Y' row
   * as 'N' in one transaction. The result is the number of rows changed, which equals what
   * countActive returned just before if nothing else writes in between.
   */
  @Override
  public int markAllUnused(final double modifiedDate, final String uuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkInactive.acquire();
    int _argIndex = 1;
    _stmt.bindDouble(_argIndex, modifiedDate);
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    // As in updateGroupId, the update has its own transaction, and the statement is released in
    // finally after the transaction ends.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkInactive.release(_stmt);
    }
  }

  /**
   * Deletes the row matching repeat's index in one transaction and returns the count handle
   * reports, which is 0 when no row has that index.
   */
  @Override
  public int deleteItem(final Repeat repeat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the delete adapter's statement with only the index bound and returns the
      // number of rows it removed.
      final int _total = __deletionAdapterOfRepeat.handle(repeat);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Counts the same rows findActive returns, without loading them. Rows whose useYn is NULL or
   * anything other than 'Y' are excluded.
   */
  @Override
  public int countActive() {
    final String _sql = "select count(t_Index) from tb_solrotor where useYn = 'Y'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
   * Inserts one item through the same adapter as insertAll and returns the row id SQLite reports.
   * An index of 0 is stored as NULL through the nullif in the insert SQL.
   */
  @Override
  public long insertItem(final Repeat repeat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the row id from SQLite's insert of this single item.
      long _result = __insertionAdapterOfRepeat.insertAndReturnId(repeat);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites every column of the row whose t_Index equals repeat's index and returns the number of
   * rows changed. A result of 0 means no row had that index and nothing was written.
   */
  @Override
  public int updateItem(final Repeat repeat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint violation from UPDATE OR ABORT throws out of handle, so
      // setTransactionSuccessful is skipped and the transaction ends without committing.
      int _total = __updateAdapterOfRepeat.handle(repeat);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
