package app.solrotor.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.task.SortKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked","deprecation"})
public final class ColorDao_Impl implements ColorDao {
  private final RoomDatabase __db;

  private final d2.g_2<SortKey> __insertionAdapterOfSortKey;

  private final d2.f_2<SortKey> __updateAdapterOfSortKey;

  private final d2.l_2 __preparedStmtOfDeleteAll;

  public ColorDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSortKey = new d2.g_2<SortKey>(__db) {
      @Override
      public void g(final g2.f_2 statement, final SortKey entity) {
        // Bind positions follow the column order in the INSERT statement.
        statement.L(1, entity.getIndex());
        statement.L(2, entity.getColor());
        statement.L(3, entity.getOrder());
      }

      @Override
      public String d() {
        // An index of 0 is bound as NULL, and a conflicting row is replaced rather than failing.
        return "INSERT OR REPLACE INTO `tb_color` (`t_Index`,`color`,`colorSort`) VALUES (nullif(?, 0),?,?)";
      }
    };
    // Delete adapter, created but not kept in a field.
    new d2.f_2<SortKey>(__db) {
      @Override
      public void g(final g2.f_2 statement, final SortKey entity) {
        statement.L(1, entity.getIndex());
      }

      @Override
      public String d() {
        return "DELETE FROM `tb_color` WHERE `t_Index` = ?";
      }
    };
    this.__updateAdapterOfSortKey = new d2.f_2<SortKey>(__db) {
      @Override
      public void g(final g2.f_2 statement, final SortKey entity) {
        statement.L(1, entity.getIndex());
        statement.L(2, entity.getColor());
        statement.L(3, entity.getOrder());
        // The index is bound twice, once as the new value and once in the WHERE clause, so the key
        // never changes.
        statement.L(4, entity.getIndex());
      }

      @Override
      public String d() {
        // OR ABORT makes a constraint conflict fail this statement instead of replacing rows.
        return "UPDATE OR ABORT `tb_color` SET `t_Index` = ?,`color` = ?,`colorSort` = ? WHERE `t_Index` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new d2.l_2(__db) {
      @Override
      public String d() {
        final String _query = "delete from tb_color";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    __db.d();
    final g2.f_2 _stmt = __preparedStmtOfDeleteAll.a();
    __db.e();
    try {
      // Removes every row in the table; the statement is handed back in finally even if execution
      // throws.
      _stmt.w();
      __db.C();
    } finally {
      __db.j();
      __preparedStmtOfDeleteAll.f(_stmt);
    }
  }

  @Override
  public List<SortKey> getAll() {
    final String _sql = "select * from tb_color order by colorSort asc";
    final d2.k_2 _statement = d2.k_2.i(_sql, 0);
    __db.d();
    final Cursor _cursor = f2.c_2.c(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so their order in the table does not matter.
      final int _cursorIndexOfIndex = f2.b_2.e(_cursor, "t_Index");
      final int _cursorIndexOfColor = f2.b_2.e(_cursor, "color");
      final int _cursorIndexOfOrder = f2.b_2.e(_cursor, "colorSort");
      // Presized to the row count; an empty table gives an empty list, never null.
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
      // The cursor is closed even when reading a row throws.
      _cursor.close();
      _statement.Q();
    }
  }

  @Override
  public long insert(final SortKey data) {
    __db.d();
    __db.e();
    try {
      // Runs between the calls in try and finally, so the finally call always follows the insert.
      long _result = __insertionAdapterOfSortKey.i(data);
      __db.C();
      return _result;
    } finally {
      __db.j();
    }
  }

  @Override
  public int update(final SortKey data) {
    __db.d();
    __db.e();
    try {
      int _total = 0;
      // The update adapter's result is added into the returned total.
      _total += __updateAdapterOfSortKey.h(data);
      __db.C();
      return _total;
    } finally {
      __db.j();
    }
  }
}
