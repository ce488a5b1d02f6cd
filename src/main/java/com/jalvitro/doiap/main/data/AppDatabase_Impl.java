package com.jalvitro.doiap.main.data;

import androidx.room.f0_2;
import androidx.room.g0_2;
import androidx.room.n_2;

import app.solrotor.data.ColorDao;
import app.solrotor.data.ColorDao_Impl;
import app.solrotor.data.GroupDao;
import app.solrotor.data.GroupDaoImpl;
import app.solrotor.data.SolrotorDao;
import app.solrotor.data.SolrotorDaoImpl;
import app.solrotor.data.TaskDao;
import app.solrotor.data.TodoDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete Room implementation: builds the schema at version 11, validates it on open, and lazily
 * creates each DAO.
 */
public final class AppDatabase_Impl extends AppDatabase {
  private volatile TaskDao _taskDao;

  private volatile GroupDao _groupDao;

  private volatile SolrotorDao _repeatDao;

  private volatile ColorDao _colorDao;

  @Override
  protected g2.c_2 i(androidx.room.h_2 configuration) {
    // The 11 here must equal the newest migration target, otherwise Room looks for a migration
    // that does not exist.
    final g0_2 _openCallback = new g0_2(configuration, new g0_2.a_2(11) {
      @Override
      public void a(g2.b_2 _db) {
        // Creates every table for a fresh install at the latest schema, so no migration runs for a
        // new file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_data` (`t_Index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT, `itemID` TEXT NOT NULL, `itemText` TEXT, `isTargetDate` INTEGER NOT NULL, `targetDate` INTEGER NOT NULL, `color` INTEGER NOT NULL, `colorSort` INTEGER NOT NULL, `isComplete` INTEGER NOT NULL, `isTop` INTEGER NOT NULL, `isPush` INTEGER NOT NULL, `pushDate` INTEGER NOT NULL, `lineType` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `modifiedDate` INTEGER NOT NULL, `completedDate` INTEGER NOT NULL, `seq` REAL NOT NULL, `version` INTEGER NOT NULL, `ymd` INTEGER NOT NULL, `isSolrotor` INTEGER NOT NULL, `groupID` TEXT, `isGuide` INTEGER NOT NULL, `firebaseID` TEXT, `syncDate` INTEGER NOT NULL, `useYn` TEXT, `repeatCycle` INTEGER NOT NULL, `alarmSync` INTEGER NOT NULL)");
        // These unique indexes make a second insert with the same itemID or groupID fail or
        // conflict, depending on the DAO's strategy.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_data_itemID` ON `tb_data` (`itemID`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_group` (`t_Index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT, `groupID` TEXT NOT NULL, `groupName` TEXT, `createdDate` INTEGER NOT NULL, `modifiedDate` INTEGER NOT NULL, `seq` REAL NOT NULL, `isDefault` INTEGER NOT NULL, `color` INTEGER NOT NULL, `showWidget` INTEGER NOT NULL, `showBadge` INTEGER NOT NULL, `firebaseID` TEXT, `syncDate` INTEGER NOT NULL, `useYn` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_group_groupID` ON `tb_group` (`groupID`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_solrotor` (`t_Index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT, `itemID` TEXT NOT NULL, `createdDate` INTEGER NOT NULL, `modifiedDate` INTEGER NOT NULL, `seq` REAL NOT NULL, `version` INTEGER NOT NULL, `lineType` INTEGER NOT NULL, `itemText` TEXT, `repeatType` INTEGER NOT NULL, `isTop` INTEGER NOT NULL, `color` INTEGER NOT NULL, `colorSort` INTEGER NOT NULL, `selectedDay` INTEGER NOT NULL, `isMon` INTEGER NOT NULL, `isTue` INTEGER NOT NULL, `isWed` INTEGER NOT NULL, `isThu` INTEGER NOT NULL, `isFri` INTEGER NOT NULL, `isSat` INTEGER NOT NULL, `isSun` INTEGER NOT NULL, `groupID` TEXT, `nextYMD` INTEGER NOT NULL, `firebaseID` TEXT, `syncDate` INTEGER NOT NULL, `useYn` TEXT, `repeatCycle` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_solrotor_itemID` ON `tb_solrotor` (`itemID`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_color` (`t_Index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `color` INTEGER NOT NULL, `colorSort` INTEGER NOT NULL)");
        // Room stores the schema identity hash here and compares it on later opens; it must match
        // the first hash passed to the open helper below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7dee0bb7c2b313b1d21c5659d950fadb')");
      }

      @Override
      public void b(g2.b_2 _db) {
        // Drops every table when Room falls back to destroying the data, then lets the registered
        // callbacks react to it.
        _db.execSQL("DROP TABLE IF EXISTS `tb_data`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_group`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_solrotor`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_color`");
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      // Forwards creation to the callbacks, which is how AppDatabase's create callback gets to
      // schedule the default rows.
      @Override
      protected void c(g2.b_2 _db) {
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(g2.b_2 _db) {
        // Keeps the open connection and sets up invalidation tracking before any callback can
        // query.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.u(_db);
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void f(g2.b_2 _db) {
        // Room's pre-migrate step runs before migrations touch the tables.
        f2.c_2.a(_db);
      }

      // Compares each table's actual columns and indexes with what the entities expect; the first
      // mismatch returns false with both descriptions, and Room then refuses to open the database.
      @Override
      protected g0_2.b_2 g(g2.b_2 _db) {
        // The capacity 27 matches the number of columns in tb_data; if a column is added it goes
        // in the CREATE statement, here, and in a migration together.
        final HashMap<String, f2.g_2.a_2> _columnsTbData = new HashMap<String, f2.g_2.a_2>(27);
        // The fourth argument is the primary-key position; 1 marks t_Index as the single key
        // column, and 0 means not part of the key.
        _columnsTbData.put("t_Index", new f2.g_2.a_2("t_Index", "INTEGER", true, 1, null, 1));
        _columnsTbData.put("uuid", new f2.g_2.a_2("uuid", "TEXT", false, 0, null, 1));
        _columnsTbData.put("itemID", new f2.g_2.a_2("itemID", "TEXT", true, 0, null, 1));
        _columnsTbData.put("itemText", new f2.g_2.a_2("itemText", "TEXT", false, 0, null, 1));
        _columnsTbData.put("isTargetDate", new f2.g_2.a_2("isTargetDate", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("targetDate", new f2.g_2.a_2("targetDate", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("color", new f2.g_2.a_2("color", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("colorSort", new f2.g_2.a_2("colorSort", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("isComplete", new f2.g_2.a_2("isComplete", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("isTop", new f2.g_2.a_2("isTop", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("isPush", new f2.g_2.a_2("isPush", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("pushDate", new f2.g_2.a_2("pushDate", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("lineType", new f2.g_2.a_2("lineType", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("createdDate", new f2.g_2.a_2("createdDate", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("modifiedDate", new f2.g_2.a_2("modifiedDate", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("completedDate", new f2.g_2.a_2("completedDate", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("seq", new f2.g_2.a_2("seq", "REAL", true, 0, null, 1));
        _columnsTbData.put("version", new f2.g_2.a_2("version", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("ymd", new f2.g_2.a_2("ymd", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("isSolrotor", new f2.g_2.a_2("isSolrotor", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("groupID", new f2.g_2.a_2("groupID", "TEXT", false, 0, null, 1));
        _columnsTbData.put("isGuide", new f2.g_2.a_2("isGuide", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("firebaseID", new f2.g_2.a_2("firebaseID", "TEXT", false, 0, null, 1));
        _columnsTbData.put("syncDate", new f2.g_2.a_2("syncDate", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("useYn", new f2.g_2.a_2("useYn", "TEXT", false, 0, null, 1));
        _columnsTbData.put("repeatCycle", new f2.g_2.a_2("repeatCycle", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("alarmSync", new f2.g_2.a_2("alarmSync", "INTEGER", true, 0, null, 1));
        final HashSet<f2.g_2.b_2> _foreignKeysTbData = new HashSet<f2.g_2.b_2>(0);
        final HashSet<f2.g_2.d_2> _indicesTbData = new HashSet<f2.g_2.d_2>(1);
        _indicesTbData.add(new f2.g_2.d_2("index_tb_data_itemID", true, Arrays.asList("itemID")));
        final f2.g_2 _infoTbData = new f2.g_2("tb_data", _columnsTbData, _foreignKeysTbData, _indicesTbData);
        final f2.g_2 _existingTbData = f2.g_2.a(_db, "tb_data");
        // A database left by MIGRATION_10_11 is checked here, so the migration must produce
        // exactly these columns, including tb_group's color.
        if (! _infoTbData.equals(_existingTbData)) {
          return new g0_2.b_2(false, "tb_data(com.jalvitro.doiap.main.data.entity.Task).\n"
                  + " Expected:\n" + _infoTbData + "\n"
                  + " Found:\n" + _existingTbData);
        }
        final HashMap<String, f2.g_2.a_2> _columnsTbGroup = new HashMap<String, f2.g_2.a_2>(14);
        _columnsTbGroup.put("t_Index", new f2.g_2.a_2("t_Index", "INTEGER", true, 1, null, 1));
        _columnsTbGroup.put("uuid", new f2.g_2.a_2("uuid", "TEXT", false, 0, null, 1));
        _columnsTbGroup.put("groupID", new f2.g_2.a_2("groupID", "TEXT", true, 0, null, 1));
        _columnsTbGroup.put("groupName", new f2.g_2.a_2("groupName", "TEXT", false, 0, null, 1));
        _columnsTbGroup.put("createdDate", new f2.g_2.a_2("createdDate", "INTEGER", true, 0, null, 1));
        _columnsTbGroup.put("modifiedDate", new f2.g_2.a_2("modifiedDate", "INTEGER", true, 0, null, 1));
        _columnsTbGroup.put("seq", new f2.g_2.a_2("seq", "REAL", true, 0, null, 1));
        _columnsTbGroup.put("isDefault", new f2.g_2.a_2("isDefault", "INTEGER", true, 0, null, 1));
        _columnsTbGroup.put("color", new f2.g_2.a_2("color", "INTEGER", true, 0, null, 1));
        _columnsTbGroup.put("showWidget", new f2.g_2.a_2("showWidget", "INTEGER", true, 0, null, 1));
        _columnsTbGroup.put("showBadge", new f2.g_2.a_2("showBadge", "INTEGER", true, 0, null, 1));
        _columnsTbGroup.put("firebaseID", new f2.g_2.a_2("firebaseID", "TEXT", false, 0, null, 1));
        _columnsTbGroup.put("syncDate", new f2.g_2.a_2("syncDate", "INTEGER", true, 0, null, 1));
        _columnsTbGroup.put("useYn", new f2.g_2.a_2("useYn", "TEXT", false, 0, null, 1));
        final HashSet<f2.g_2.b_2> _foreignKeysTbGroup = new HashSet<f2.g_2.b_2>(0);
        final HashSet<f2.g_2.d_2> _indicesTbGroup = new HashSet<f2.g_2.d_2>(1);
        _indicesTbGroup.add(new f2.g_2.d_2("index_tb_group_groupID", true, Arrays.asList("groupID")));
        final f2.g_2 _infoTbGroup = new f2.g_2("tb_group", _columnsTbGroup, _foreignKeysTbGroup, _indicesTbGroup);
        final f2.g_2 _existingTbGroup = f2.g_2.a(_db, "tb_group");
        if (! _infoTbGroup.equals(_existingTbGroup)) {
          return new g0_2.b_2(false, "tb_group(com.jalvitro.doiap.main.data.entity.Group).\n"
                  + " Expected:\n" + _infoTbGroup + "\n"
                  + " Found:\n" + _existingTbGroup);
        }
        final HashMap<String, f2.g_2.a_2> _columnsTbSolrotor = new HashMap<String, f2.g_2.a_2>(27);
        _columnsTbSolrotor.put("t_Index", new f2.g_2.a_2("t_Index", "INTEGER", true, 1, null, 1));
        _columnsTbSolrotor.put("uuid", new f2.g_2.a_2("uuid", "TEXT", false, 0, null, 1));
        _columnsTbSolrotor.put("itemID", new f2.g_2.a_2("itemID", "TEXT", true, 0, null, 1));
        _columnsTbSolrotor.put("createdDate", new f2.g_2.a_2("createdDate", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("modifiedDate", new f2.g_2.a_2("modifiedDate", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("seq", new f2.g_2.a_2("seq", "REAL", true, 0, null, 1));
        _columnsTbSolrotor.put("version", new f2.g_2.a_2("version", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("lineType", new f2.g_2.a_2("lineType", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("itemText", new f2.g_2.a_2("itemText", "TEXT", false, 0, null, 1));
        _columnsTbSolrotor.put("repeatType", new f2.g_2.a_2("repeatType", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("isTop", new f2.g_2.a_2("isTop", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("color", new f2.g_2.a_2("color", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("colorSort", new f2.g_2.a_2("colorSort", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("selectedDay", new f2.g_2.a_2("selectedDay", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("isMon", new f2.g_2.a_2("isMon", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("isTue", new f2.g_2.a_2("isTue", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("isWed", new f2.g_2.a_2("isWed", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("isThu", new f2.g_2.a_2("isThu", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("isFri", new f2.g_2.a_2("isFri", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("isSat", new f2.g_2.a_2("isSat", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("isSun", new f2.g_2.a_2("isSun", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("groupID", new f2.g_2.a_2("groupID", "TEXT", false, 0, null, 1));
        _columnsTbSolrotor.put("nextYMD", new f2.g_2.a_2("nextYMD", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("firebaseID", new f2.g_2.a_2("firebaseID", "TEXT", false, 0, null, 1));
        _columnsTbSolrotor.put("syncDate", new f2.g_2.a_2("syncDate", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("useYn", new f2.g_2.a_2("useYn", "TEXT", false, 0, null, 1));
        _columnsTbSolrotor.put("repeatCycle", new f2.g_2.a_2("repeatCycle", "INTEGER", true, 0, null, 1));
        final HashSet<f2.g_2.b_2> _foreignKeysTbSolrotor = new HashSet<f2.g_2.b_2>(0);
        final HashSet<f2.g_2.d_2> _indicesTbSolrotor = new HashSet<f2.g_2.d_2>(1);
        _indicesTbSolrotor.add(new f2.g_2.d_2("index_tb_solrotor_itemID", true, Arrays.asList("itemID")));
        final f2.g_2 _infoTbSolrotor = new f2.g_2("tb_solrotor", _columnsTbSolrotor, _foreignKeysTbSolrotor, _indicesTbSolrotor);
        final f2.g_2 _existingTbSolrotor = f2.g_2.a(_db, "tb_solrotor");
        if (! _infoTbSolrotor.equals(_existingTbSolrotor)) {
          return new g0_2.b_2(false, "tb_solrotor(com.jalvitro.doiap.main.data.entity.Repeat).\n"
                  + " Expected:\n" + _infoTbSolrotor + "\n"
                  + " Found:\n" + _existingTbSolrotor);
        }
        final HashMap<String, f2.g_2.a_2> _columnsTbColor = new HashMap<String, f2.g_2.a_2>(3);
        _columnsTbColor.put("t_Index", new f2.g_2.a_2("t_Index", "INTEGER", true, 1, null, 1));
        _columnsTbColor.put("color", new f2.g_2.a_2("color", "INTEGER", true, 0, null, 1));
        _columnsTbColor.put("colorSort", new f2.g_2.a_2("colorSort", "INTEGER", true, 0, null, 1));
        final HashSet<f2.g_2.b_2> _foreignKeysTbColor = new HashSet<f2.g_2.b_2>(0);
        // tb_color has no index, so duplicate color rows are possible; that is why the migration
        // deletes before it inserts.
        final HashSet<f2.g_2.d_2> _indicesTbColor = new HashSet<f2.g_2.d_2>(0);
        final f2.g_2 _infoTbColor = new f2.g_2("tb_color", _columnsTbColor, _foreignKeysTbColor, _indicesTbColor);
        final f2.g_2 _existingTbColor = f2.g_2.a(_db, "tb_color");
        if (! _infoTbColor.equals(_existingTbColor)) {
          return new g0_2.b_2(false, "tb_color(com.jalvitro.doiap.main.data.entity.Color).\n"
                  + " Expected:\n" + _infoTbColor + "\n"
                  + " Found:\n" + _existingTbColor);
        }
        return new g0_2.b_2(true, null);
      }

      @Override
      public void e(g2.b_2 db) {
      }
    }, "7dee0bb7c2b313b1d21c5659d950fadb", "231574c3f9202a34e892165d31078ec7");
    // The helper is built with the configured context, database name and this open callback, so
    // every open goes through the checks above.
    final g2.c_2.b_2 _sqliteConfig = g2.c_2.b_2.a(configuration.b).c(configuration.c).b(_openCallback).a();
    final g2.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected n_2 h() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the tables whose changes the invalidation tracker watches for observable queries.
    return new n_2(this, _shadowTablesMap, _viewTables, "tb_data","tb_group","tb_solrotor","tb_color");
  }

  @Override
  public void f() {
    // Clears every table inside one transaction; the checkpoint and VACUUM run after it ends
    // because VACUUM cannot run inside a transaction.
    super.c();
    final g2.b_2 _db = super.m().W();
    try {
      super.e();
      _db.execSQL("DELETE FROM `tb_data`");
      _db.execSQL("DELETE FROM `tb_group`");
      _db.execSQL("DELETE FROM `tb_solrotor`");
      _db.execSQL("DELETE FROM `tb_color`");
      super.C();
    } finally {
      super.j();
      _db.X("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is skipped while a transaction is still open on this connection.
      if (!_db.n0()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> o() {
    // No DAO needs a type converter, so each one maps to an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TaskDao.class, TodoDaoImpl.emptyClassList());
    _typeConvertersMap.put(GroupDao.class, GroupDaoImpl.noClasses());
    _typeConvertersMap.put(SolrotorDao.class, SolrotorDaoImpl.emptyClassList());
    _typeConvertersMap.put(ColorDao.class, ColorDao_Impl.emptyClassList());
    return _typeConvertersMap;
  }

  @Override
  public TaskDao taskDao() {
    // Same double-checked pattern for each DAO: volatile read first, then a lock on this instance,
    // so only one DAO object is ever created per database.
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized(this) {
        if(_taskDao == null) {
          _taskDao = new TodoDaoImpl(this);
        }
        return _taskDao;
      }
    }
  }

  @Override
  public GroupDao groupDao() {
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        if(_groupDao == null) {
          _groupDao = new GroupDaoImpl(this);
        }
        return _groupDao;
      }
    }
  }

  @Override
  public SolrotorDao repeatDao() {
    if (_repeatDao != null) {
      return _repeatDao;
    } else {
      synchronized(this) {
        if(_repeatDao == null) {
          _repeatDao = new SolrotorDaoImpl(this);
        }
        return _repeatDao;
      }
    }
  }

  @Override
  public ColorDao colorDao() {
    if (_colorDao != null) {
      return _colorDao;
    } else {
      synchronized(this) {
        if(_colorDao == null) {
          _colorDao = new ColorDao_Impl(this);
        }
        return _colorDao;
      }
    }
  }
}
