/*
 * Implements ColorDao over a RoomDatabase table tb_color, whose columns t_Index, color and
 * colorSort hold a SortKey's index, color and order. The constructor builds the insert adapter,
 * the update adapter and a reusable delete-all statement once. Each write method then runs its
 * statement in its own transaction, and getAll reads the rows back sorted by colorSort.
 */
package app.solrotor.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;

import app.task.SortKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked","deprecation"})
public final class ColorDao_Impl implements ColorDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SortKey> __insertionAdapterOfSortKey;

  private final EntityDeletionOrUpdateAdapter<SortKey> __updateAdapterOfSortKey;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ColorDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSortKey = new EntityInsertionAdapter<SortKey>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final SortKey entity) {
        statement.bindLong(1, entity.getIndex());
        statement.bindLong(2, entity.getColor());
        statement.bindLong(3, entity.getOrder());
      }

      @Override
      public String createQuery() {
        // nullif turns an index of 0 into NULL, and any other index is written as given; OR
        // REPLACE replaces a row that collides on a unique key instead of failing the insert.
        return "INSERT OR REPLACE INTO `tb_color` (`t_Index`,`color`,`colorSort`) VALUES (nullif(?, 0),?,?)";
      }
    };
    // Delete adapter, created but not kept in a field.
    new EntityDeletionOrUpdateAdapter<SortKey>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final SortKey entity) {
        statement.bindLong(1, entity.getIndex());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `tb_color` WHERE `t_Index` = ?";
      }
    };
    this.__updateAdapterOfSortKey = new EntityDeletionOrUpdateAdapter<SortKey>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final SortKey entity) {
        statement.bindLong(1, entity.getIndex());
        statement.bindLong(2, entity.getColor());
        statement.bindLong(3, entity.getOrder());
        // The index is bound twice: slot 1 rewrites t_Index and slot 4 selects the row, so a
        // SortKey with index 5 changes only the row whose t_Index is 5.
        statement.bindLong(4, entity.getIndex());
      }

      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, so update's transaction ends without being
        // marked successful and is rolled back.
        return "UPDATE OR ABORT `tb_color` SET `t_Index` = ?,`color` = ?,`colorSort` = ? WHERE `t_Index` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tb_color";
        return _query;
      }
    };
  }

  // No type converters are needed because every bound and read column is an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // Room check against running inside a suspending transaction; all four methods here make it
    // first.
    __db.assertNotSuspendingTransaction();
    // The shared compiled statement is borrowed and must be handed back; the finally block
    // releases it after ending the transaction, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<SortKey> getAll() {
    final String _sql = "select * from tb_color order by colorSort asc";
    // Pooled query with zero bind arguments, returned to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so a missing column throws instead of reading the wrong data.
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "t_Index");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "colorSort");
      // Presized to the row count; an empty table gives an empty list, not null.
      final List<SortKey> _result = new ArrayList<SortKey>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _result.add(new SortKey(_tmpIndex,_tmpColor,_tmpOrder));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final SortKey data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Yields the row id of the inserted row, or -1 when no row was inserted.
      long _result = __insertionAdapterOfSortKey.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final SortKey data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the count of rows changed, so the result is 0 when no row has this index.
      _total += __updateAdapterOfSortKey.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
