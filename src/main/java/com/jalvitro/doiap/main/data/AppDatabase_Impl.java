/*
 * Implements AppDatabase on Room's open helper. It creates the four tables and their unique
 * indexes at schema version 11, checks an existing file's schema column by column before use, and
 * hands out one lazily built DAO of each kind. Room calls createOpenHelper and
 * createInvalidationTracker while building the database. The delegate's onCreate and onOpen then
 * forward to the callbacks registered on the builder, which is how AppDatabase's first-run inserts
 * and WAL setting take effect. The DAO fields are volatile and set under this object's lock, so
 * each DAO is built at most once.
 */
package com.jalvitro.doiap.main.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.solrotor.data.ColorDao;
import app.solrotor.data.ColorDao_Impl;
import app.solrotor.data.GroupDao;
import app.solrotor.data.GroupDaoImpl;
import app.solrotor.data.SolrotorDao;
import app.solrotor.data.SolrotorDaoImpl;
import app.solrotor.data.TaskDao;
import app.solrotor.data.TaskDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is filled on the first call of its getter; volatile lets the
   * unlocked first read see a fully built object.
   */
  private volatile TaskDao _taskDao;

  private volatile GroupDao _groupDao;

  private volatile SolrotorDao _repeatDao;

  private volatile ColorDao _colorDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 11 is the schema version; a file at a lower version is first upgraded through the migrations
    // added on the builder.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // t_Index is the autoincrement row key, while itemID is a separate text id that the unique
        // index below keeps from repeating across rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_data` (`t_Index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT, `itemID` TEXT NOT NULL, `itemText` TEXT, `isTargetDate` INTEGER NOT NULL, `targetDate` INTEGER NOT NULL, `color` INTEGER NOT NULL, `colorSort` INTEGER NOT NULL, `isComplete` INTEGER NOT NULL, `isTop` INTEGER NOT NULL, `isPush` INTEGER NOT NULL, `pushDate` INTEGER NOT NULL, `lineType` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `modifiedDate` INTEGER NOT NULL, `completedDate` INTEGER NOT NULL, `seq` REAL NOT NULL, `version` INTEGER NOT NULL, `ymd` INTEGER NOT NULL, `isSolrotor` INTEGER NOT NULL, `groupID` TEXT, `isGuide` INTEGER NOT NULL, `firebaseID` TEXT, `syncDate` INTEGER NOT NULL, `useYn` TEXT, `repeatCycle` INTEGER NOT NULL, `alarmSync` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_data_itemID` ON `tb_data` (`itemID`)");
        // groupID is unique, so only one group row can hold a given id, such as the default
        // group's.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_group` (`t_Index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT, `groupID` TEXT NOT NULL, `groupName` TEXT, `createdDate` INTEGER NOT NULL, `modifiedDate` INTEGER NOT NULL, `seq` REAL NOT NULL, `isDefault` INTEGER NOT NULL, `color` INTEGER NOT NULL, `showWidget` INTEGER NOT NULL, `showBadge` INTEGER NOT NULL, `firebaseID` TEXT, `syncDate` INTEGER NOT NULL, `useYn` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_group_groupID` ON `tb_group` (`groupID`)");
        // As in tb_data, itemID here is kept unique by its own index, separate from the t_Index
        // key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_solrotor` (`t_Index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT, `itemID` TEXT NOT NULL, `createdDate` INTEGER NOT NULL, `modifiedDate` INTEGER NOT NULL, `seq` REAL NOT NULL, `version` INTEGER NOT NULL, `lineType` INTEGER NOT NULL, `itemText` TEXT, `repeatType` INTEGER NOT NULL, `isTop` INTEGER NOT NULL, `color` INTEGER NOT NULL, `colorSort` INTEGER NOT NULL, `selectedDay` INTEGER NOT NULL, `isMon` INTEGER NOT NULL, `isTue` INTEGER NOT NULL, `isWed` INTEGER NOT NULL, `isThu` INTEGER NOT NULL, `isFri` INTEGER NOT NULL, `isSat` INTEGER NOT NULL, `isSun` INTEGER NOT NULL, `groupID` TEXT, `nextYMD` INTEGER NOT NULL, `firebaseID` TEXT, `syncDate` INTEGER NOT NULL, `useYn` TEXT, `repeatCycle` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_solrotor_itemID` ON `tb_solrotor` (`itemID`)");
        // tb_color has no unique index; only the t_Index key tells its rows apart.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_color` (`t_Index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `color` INTEGER NOT NULL, `colorSort` INTEGER NOT NULL)");
        // Room keeps the schema identity hash in this table under the fixed id 42 and compares it
        // on later opens to catch a schema change made without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7dee0bb7c2b313b1d21c5659d950fadb')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Reached only when Room rebuilds the file instead of migrating it, so all rows in the
        // four tables are lost.
        _db.execSQL("DROP TABLE IF EXISTS `tb_data`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_group`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_solrotor`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_color`");
        // Registered callbacks hear of the rebuild after the drops; mCallbacks is null-checked
        // because the builder may have added none.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // This is the path by which AppDatabase's onCreate callback starts the first-run inserts;
        // it runs once, after createAllTables on a new file.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before callbacks run, so callbacks such
        // as AppDatabase's WAL switch work on a fully wired database.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of tb_data to compare with what TableInfo.read finds in the
        // file. Column takes name, type, not-null flag, place in the primary key (1 for t_Index, 0
        // for all others), default value and origin.
        final HashMap<String, TableInfo.Column> _columnsTbData = new HashMap<String, TableInfo.Column>(27);
        _columnsTbData.put("t_Index", new TableInfo.Column("t_Index", "INTEGER", true, 1, null, 1));
        _columnsTbData.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, 1));
        _columnsTbData.put("itemID", new TableInfo.Column("itemID", "TEXT", true, 0, null, 1));
        _columnsTbData.put("itemText", new TableInfo.Column("itemText", "TEXT", false, 0, null, 1));
        _columnsTbData.put("isTargetDate", new TableInfo.Column("isTargetDate", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("targetDate", new TableInfo.Column("targetDate", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("colorSort", new TableInfo.Column("colorSort", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("isComplete", new TableInfo.Column("isComplete", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("isTop", new TableInfo.Column("isTop", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("isPush", new TableInfo.Column("isPush", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("pushDate", new TableInfo.Column("pushDate", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("lineType", new TableInfo.Column("lineType", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("modifiedDate", new TableInfo.Column("modifiedDate", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("completedDate", new TableInfo.Column("completedDate", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("seq", new TableInfo.Column("seq", "REAL", true, 0, null, 1));
        _columnsTbData.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("ymd", new TableInfo.Column("ymd", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("isSolrotor", new TableInfo.Column("isSolrotor", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("groupID", new TableInfo.Column("groupID", "TEXT", false, 0, null, 1));
        _columnsTbData.put("isGuide", new TableInfo.Column("isGuide", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("firebaseID", new TableInfo.Column("firebaseID", "TEXT", false, 0, null, 1));
        _columnsTbData.put("syncDate", new TableInfo.Column("syncDate", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("useYn", new TableInfo.Column("useYn", "TEXT", false, 0, null, 1));
        _columnsTbData.put("repeatCycle", new TableInfo.Column("repeatCycle", "INTEGER", true, 0, null, 1));
        _columnsTbData.put("alarmSync", new TableInfo.Column("alarmSync", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbData = new HashSet<TableInfo.Index>(1);
        _indicesTbData.add(new TableInfo.Index("index_tb_data_itemID", true, Arrays.asList("itemID")));
        final TableInfo _infoTbData = new TableInfo("tb_data", _columnsTbData, _foreignKeysTbData, _indicesTbData);
        final TableInfo _existingTbData = TableInfo.read(_db, "tb_data");
        // Any mismatch in columns, types, nullability, keys or indexes makes Room reject the file
        // with an Expected/Found message that names the table and entity.
        if (! _infoTbData.equals(_existingTbData)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_data(com.jalvitro.doiap.main.data.entity.Task).\n"
                  + " Expected:\n" + _infoTbData + "\n"
                  + " Found:\n" + _existingTbData);
        }
        // Same check for tb_group, including the color column that the 10 to 11 migration adds.
        final HashMap<String, TableInfo.Column> _columnsTbGroup = new HashMap<String, TableInfo.Column>(14);
        _columnsTbGroup.put("t_Index", new TableInfo.Column("t_Index", "INTEGER", true, 1, null, 1));
        _columnsTbGroup.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, 1));
        _columnsTbGroup.put("groupID", new TableInfo.Column("groupID", "TEXT", true, 0, null, 1));
        _columnsTbGroup.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
        _columnsTbGroup.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, 1));
        _columnsTbGroup.put("modifiedDate", new TableInfo.Column("modifiedDate", "INTEGER", true, 0, null, 1));
        _columnsTbGroup.put("seq", new TableInfo.Column("seq", "REAL", true, 0, null, 1));
        _columnsTbGroup.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, 1));
        _columnsTbGroup.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
        _columnsTbGroup.put("showWidget", new TableInfo.Column("showWidget", "INTEGER", true, 0, null, 1));
        _columnsTbGroup.put("showBadge", new TableInfo.Column("showBadge", "INTEGER", true, 0, null, 1));
        _columnsTbGroup.put("firebaseID", new TableInfo.Column("firebaseID", "TEXT", false, 0, null, 1));
        _columnsTbGroup.put("syncDate", new TableInfo.Column("syncDate", "INTEGER", true, 0, null, 1));
        _columnsTbGroup.put("useYn", new TableInfo.Column("useYn", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbGroup = new HashSet<TableInfo.Index>(1);
        _indicesTbGroup.add(new TableInfo.Index("index_tb_group_groupID", true, Arrays.asList("groupID")));
        final TableInfo _infoTbGroup = new TableInfo("tb_group", _columnsTbGroup, _foreignKeysTbGroup, _indicesTbGroup);
        final TableInfo _existingTbGroup = TableInfo.read(_db, "tb_group");
        if (! _infoTbGroup.equals(_existingTbGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_group(com.jalvitro.doiap.main.data.entity.Group).\n"
                  + " Expected:\n" + _infoTbGroup + "\n"
                  + " Found:\n" + _existingTbGroup);
        }
        // Same check for tb_solrotor, where each weekday has its own INTEGER column.
        final HashMap<String, TableInfo.Column> _columnsTbSolrotor = new HashMap<String, TableInfo.Column>(27);
        _columnsTbSolrotor.put("t_Index", new TableInfo.Column("t_Index", "INTEGER", true, 1, null, 1));
        _columnsTbSolrotor.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, 1));
        _columnsTbSolrotor.put("itemID", new TableInfo.Column("itemID", "TEXT", true, 0, null, 1));
        _columnsTbSolrotor.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("modifiedDate", new TableInfo.Column("modifiedDate", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("seq", new TableInfo.Column("seq", "REAL", true, 0, null, 1));
        _columnsTbSolrotor.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("lineType", new TableInfo.Column("lineType", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("itemText", new TableInfo.Column("itemText", "TEXT", false, 0, null, 1));
        _columnsTbSolrotor.put("repeatType", new TableInfo.Column("repeatType", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("isTop", new TableInfo.Column("isTop", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("colorSort", new TableInfo.Column("colorSort", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("selectedDay", new TableInfo.Column("selectedDay", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("isMon", new TableInfo.Column("isMon", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("isTue", new TableInfo.Column("isTue", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("isWed", new TableInfo.Column("isWed", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("isThu", new TableInfo.Column("isThu", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("isFri", new TableInfo.Column("isFri", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("isSat", new TableInfo.Column("isSat", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("isSun", new TableInfo.Column("isSun", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("groupID", new TableInfo.Column("groupID", "TEXT", false, 0, null, 1));
        _columnsTbSolrotor.put("nextYMD", new TableInfo.Column("nextYMD", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("firebaseID", new TableInfo.Column("firebaseID", "TEXT", false, 0, null, 1));
        _columnsTbSolrotor.put("syncDate", new TableInfo.Column("syncDate", "INTEGER", true, 0, null, 1));
        _columnsTbSolrotor.put("useYn", new TableInfo.Column("useYn", "TEXT", false, 0, null, 1));
        _columnsTbSolrotor.put("repeatCycle", new TableInfo.Column("repeatCycle", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbSolrotor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbSolrotor = new HashSet<TableInfo.Index>(1);
        _indicesTbSolrotor.add(new TableInfo.Index("index_tb_solrotor_itemID", true, Arrays.asList("itemID")));
        final TableInfo _infoTbSolrotor = new TableInfo("tb_solrotor", _columnsTbSolrotor, _foreignKeysTbSolrotor, _indicesTbSolrotor);
        final TableInfo _existingTbSolrotor = TableInfo.read(_db, "tb_solrotor");
        if (! _infoTbSolrotor.equals(_existingTbSolrotor)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_solrotor(com.jalvitro.doiap.main.data.entity.Repeat).\n"
                  + " Expected:\n" + _infoTbSolrotor + "\n"
                  + " Found:\n" + _existingTbSolrotor);
        }
        // tb_color expects three columns and no index, so an extra index or column in the file
        // fails the check.
        final HashMap<String, TableInfo.Column> _columnsTbColor = new HashMap<String, TableInfo.Column>(3);
        _columnsTbColor.put("t_Index", new TableInfo.Column("t_Index", "INTEGER", true, 1, null, 1));
        _columnsTbColor.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
        _columnsTbColor.put("colorSort", new TableInfo.Column("colorSort", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbColor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbColor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbColor = new TableInfo("tb_color", _columnsTbColor, _foreignKeysTbColor, _indicesTbColor);
        final TableInfo _existingTbColor = TableInfo.read(_db, "tb_color");
        if (! _infoTbColor.equals(_existingTbColor)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_color(com.jalvitro.doiap.main.data.entity.Color).\n"
                  + " Expected:\n" + _infoTbColor + "\n"
                  + " Found:\n" + _existingTbColor);
        }
        // Reached only when all four tables matched their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }
    }, "7dee0bb7c2b313b1d21c5659d950fadb", "231574c3f9202a34e892165d31078ec7");
    // The file name comes from the builder configuration, so it is the name passed to
    // buildDatabase.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The builder's factory decides which SQLite helper actually opens the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so change notices cover only the four table names
    // listed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_data","tb_group","tb_solrotor","tb_color");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes commit together; if one throws, endTransaction in the finally block rolls
      // them all back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tb_data`");
      _db.execSQL("DELETE FROM `tb_group`");
      _db.execSQL("DELETE FROM `tb_solrotor`");
      _db.execSQL("DELETE FROM `tb_color`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM shrink the file after the deletes; VACUUM is skipped while an
      // outer transaction is still open because SQLite refuses to vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes it needs, as reported by each DAO
    // implementation.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TaskDao.class, TaskDaoImpl.emptyClassList());
    _typeConvertersMap.put(GroupDao.class, GroupDaoImpl.noClasses());
    _typeConvertersMap.put(SolrotorDao.class, SolrotorDaoImpl.emptyClassList());
    _typeConvertersMap.put(ColorDao.class, ColorDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public TaskDao taskDao() {
    // Fast path without locking once the DAO exists.
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads that both passed the first check still build
        // only one TaskDaoImpl.
        if(_taskDao == null) {
          _taskDao = new TaskDaoImpl(this);
        }
        return _taskDao;
      }
    }
  }

  @Override
  public GroupDao groupDao() {
    // Same double-checked creation as taskDao, for the group DAO.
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
    // Same double-checked creation as taskDao, for the SolrotorDao returned by repeatDao.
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
    // Same double-checked creation as taskDao, for the color DAO.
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
