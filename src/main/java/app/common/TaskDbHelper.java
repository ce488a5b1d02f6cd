/*
 * Brings an SQLite database to a three-table schema through SQLiteOpenHelper. onCreate puts the
 * database it receives in the shared database field and runs upgradeSchema. For each table,
 * upgradeSchema creates the table when sqlite_master lacks it, adds each missing column with ALTER
 * TABLE, and finally rebuilds the table with a copy, drop, recreate and insert migration when it
 * still has no syncDate column. The private steps share the database field and open it with
 * getWritableDatabase only when it is null. hasColumn reads the field without that check, so each
 * table's create step runs first. deleteUnusedRows and addLocalNotificationColumn are public and
 * run outside that sequence.
 */
package app.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates and evolves tb_data, tb_solrotor and tb_group. Every step checks the live schema first,
 * so running the whole sequence again on an existing database leaves it unchanged.
 */
public class TaskDbHelper extends SQLiteOpenHelper
{
    /**
     * Shared handle used by every step. It is assigned in onCreate, or lazily by the first step
     * that finds it null.
     */
    private SQLiteDatabase database;

    public TaskDbHelper(Context context, String databaseName)
    {
        // Version 11 is the number SQLiteOpenHelper stores in the file. onCreate, and with it
        // upgradeSchema, runs only when the file has no schema yet.
        super(context, databaseName, null, 11);
    }

    /**
     * Returns without change when tb_group already exists, so it is safe to call again.
     * migrateGroupTable relies on this after it drops the table.
     */
    private void createGroupTable() {
        if (database == null) {
            database = this.getWritableDatabase();
        }

        String query = "SELECT name FROM sqlite_master WHERE type='table' AND name='tb_group'";
        Cursor cursor = database.rawQuery(query, null);

        // moveToFirst is true only when sqlite_master returned a row, meaning the table exists.
        if ((cursor != null) && (cursor.moveToFirst())) {
            Logger.debug("tb_group table already exist");
            return;
        }

        // Full current tb_group layout. groupID must be present and unique. syncDate defaults to 0
        // and useYn to 'Y', and these defaults are what migrated rows receive.
        String strSQL = "CREATE TABLE tb_group(\n" +
                "  t_Index      INTEGER primary key autoincrement unique,\n" +
                "  uuid         TEXT    default null,\n" +
                "  groupID      TEXT    not null unique,\n" +
                "  groupName    TEXT    default null,\n" +
                "  color             INTEGER,\n" +
                "  createdDate  DOUBLE,\n" +
                "  modifiedDate DOUBLE,\n" +
                "  seq          DOUBLE,\n" +
                "  isDefault    INTEGER default 0,\n" +
                "  showWidget   INTEGER default 1,\n" +
                "  showBadge    INTEGER default 1,\n" +
                "  firebaseID   TEXT,\n" +
                "  syncDate     DOUBLE  default 0,\n" +
                "  useYn        TEXT    default 'Y')";
        database.execSQL(strSQL);
    }

    /**
     * Same existence check as createGroupTable. migrateSolrotorTable calls it again after dropping
     * the table.
     */
    private void createSolrotorTable() {
        if (database == null) {
            database = this.getWritableDatabase();
        }

        String query = "SELECT name FROM sqlite_master WHERE type='table' AND name='tb_solrotor'";
        Cursor cursor = database.rawQuery(query, null);

        if ((cursor != null) && (cursor.moveToFirst())) {
            Logger.debug("tb_solrotor table already exist");
            return;
        }

        // Full current tb_solrotor layout. itemID is required and unique, groupID defaults to
        // 'defaultGroupID', and syncDate, useYn and repeatCycle carry the defaults that migrated
        // rows receive.
        String strSQL = "CREATE TABLE tb_solrotor(\n" +
                "t_Index      INTEGER not null primary key autoincrement unique,\n" +
                "  uuid         TEXT    default null,\n" +
                "  itemID       TEXT    not null unique,\n" +
                "  createdDate  DOUBLE,\n" +
                "  modifiedDate DOUBLE,\n" +
                "  seq          DOUBLE,\n" +
                "  version      INTEGER,\n" +
                "  lineType     INTEGER,\n" +
                "  itemText     TEXT    default null,\n" +
                "  repeatType   INTEGER,\n" +
                "  isTop        INTEGER,\n" +
                "  color        INTEGER,\n" +
                "  colorSort    INTEGER,\n" +
                "  selectedDay  INTEGER,\n" +
                "  isMon        INTEGER,\n" +
                "  isTue        INTEGER,\n" +
                "  isWed        INTEGER,\n" +
                "  isThu        INTEGER,\n" +
                "  isFri        INTEGER,\n" +
                "  isSat        INTEGER,\n" +
                "  isSun        INTEGER,\n" +
                "  groupID      TEXT    default 'defaultGroupID',\n" +
                "  nextYMD      INTEGER default 0,\n" +
                "  firebaseID   TEXT,\n" +
                "  syncDate     DOUBLE  default 0,\n" +
                "  useYn        TEXT    default 'Y',\n" +
                "  repeatCycle  INTEGER default 0)";

        database.execSQL(strSQL);
    }

    /**
     * The DEFAULT 0 clause back-fills every existing tb_data row with isGuide 0.
     */
    private void addIsGuideColumn() {
        if (hasColumn("tb_data", "isGuide")) {
            return;
        }

        if (database == null) {
            database = this.getWritableDatabase();
        }

        String strSQL = "ALTER TABLE tb_data ADD COLUMN isGuide INTEGER DEFAULT 0";
        database.execSQL(strSQL);
    }

    /**
     * No default is given, so existing rows get NULL in isSolrotor.
     */
    private void addIsSolrotorColumn() {
        if (hasColumn("tb_data", "isSolrotor")) {
            return;
        }

        if (database == null) {
            database = this.getWritableDatabase();
        }

        String strSQL = "ALTER TABLE tb_data ADD isSolrotor INTEGER";
        database.execSQL(strSQL);
    }

    /**
     * Reads the shared database field directly. Within upgradeSchema, the table's create step has
     * already set it.
     */
    private boolean hasColumn(String tableName, String columnName) {	// 동일 테이블 내에 동일 컬럼이 존재하는지 검사
        Cursor cursor;
        try {
            // LIMIT 0 returns no rows but still exposes the table's column names on the cursor,
            // which is all getColumnIndex needs.
            cursor = database.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);

            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(columnName);
                // getColumnIndex gives -1 when the name is absent. For example, on an older
                // tb_data without syncDate, the call for syncDate returns false.
                if (columnIndex != -1)
                    return true;

                return false;
            }
        } catch (Exception e) {
            Logger.debug("When checking whether a column exists in the table, an error occurred: " + e.getMessage());
            return false;
        }

        return false;
    }

    // sync 칼럼이 없는 data 테이블을 새 스키마로 다시 만들고 기존 데이터를 옮긴다.
    private void migrateDataTable(SQLiteDatabase db) {
        // A table built by createDataTable already has syncDate, so a new database never takes
        // this path. Only an older tb_data is rebuilt, and once rebuilt it is skipped on later
        // runs.
        if (hasColumn("tb_data", "syncDate")) {	// sync 정보가 포함된 테이블이면 마이그레이션 안함
            return;
        }

        // The db argument is opened here if null, but createDataTable and hasColumn use the
        // database field. In onCreate both point to the same connection.
        if (db == null) {
            db = this.getWritableDatabase();
        }

        // CREATE TEMP TABLE ... AS SELECT copies the rows and column names, without constraints,
        // into a temporary table on this connection. This preserves the data before the drop.
        String strSQL = "CREATE TEMP TABLE tb_data_temp AS SELECT * FROM tb_data";
        db.execSQL(strSQL);

        strSQL = "DROP TABLE IF EXISTS tb_data";
        db.execSQL(strSQL);

        // After the drop, createDataTable's sqlite_master check finds no tb_data and builds the
        // full current layout.
        createDataTable();

        // Every selected column must exist in tb_data_temp. That is why upgradeSchema adds
        // isSolrotor, groupID, isGuide and ymd before calling this. Columns left out take their
        // new defaults: syncDate 0, useYn 'Y', repeatCycle 0, alarmSync 0, and version and
        // firebaseID NULL. t_Index is not copied, so AUTOINCREMENT renumbers the rows.
        strSQL = "INSERT INTO tb_data( " +
                "uuid, " +
                "itemID, " +
                "itemText, " +
                "isTargetDate, " +
                "targetDate, " +
                "color, " +
                "colorSort, " +
                "isComplete, " +
                "isTop, " +
                "isPush, " +
                "pushDate, " +
                "localNotification, " +
                "lineType, " +
                "createdDate, " +
                "modifiedDate, " +
                "completedDate, " +
                "seq, " +
                "isSolrotor, " +
                "groupID, " +
                "ymd, " +
                "isGuide ) " +
                "SELECT uuid, " +
                "itemID, " +
                "itemText, " +
                "isTargetDate, " +
                "targetDate, " +
                "color, " +
                "colorSort, " +
                "isComplete, " +
                "isTop, " +
                "isPush, " +
                "pushDate, " +
                "localNotification, " +
                "lineType, " +
                "createdDate, " +
                "modifiedDate, " +
                "completedDate, " +
                "seq, " +
                "isSolrotor, " +
                "groupID, " +
                "ymd, " +
                "isGuide"
                + " FROM tb_data_temp";

        db.execSQL(strSQL);
    }

    private void addNextYmdColumn() {
        // Existing tb_solrotor rows read 0 from DEFAULT 0. migrateSolrotorTable selects this
        // column, so it must exist beforehand.
        if (hasColumn("tb_solrotor", "nextYMD")) {
            return;
        }

        if (database == null) {
            database = this.getWritableDatabase();
        }

        String strSQL = "ALTER TABLE tb_solrotor ADD nextYMD INTEGER DEFAULT 0";
        database.execSQL(strSQL);
    }

    private void migrateGroupTable() {
        // Same one-time rebuild pattern as migrateDataTable, applied to a tb_group that lacks
        // syncDate.
        if (hasColumn("tb_group", "syncDate")) {	// sync 정보가 포함된 테이블이면 마이그레이션 안함
            return;
        }

        if (database == null) {
            database = this.getWritableDatabase();
        }

        String strSQL = "CREATE TEMP TABLE tb_group_temp AS SELECT * FROM tb_group";
        database.execSQL(strSQL);

        strSQL = "DROP TABLE IF EXISTS tb_group";
        database.execSQL(strSQL);

        // createGroupTable only builds the table because the drop just removed it.
        createGroupTable();

        // showWidget and showBadge are selected from the old rows, so addShowWidgetColumn and
        // addShowBadgeColumn must run first. Uncopied columns such as firebaseID, syncDate and
        // useYn take the new table's defaults.
        strSQL = "INSERT INTO tb_group( " +
                "uuid, " +
                "groupID, " +
                "groupName, " +
                "createdDate, " +
                "modifiedDate, " +
                "seq, " +
                "isDefault, " +
                "showWidget, " +
                "showBadge ) " +
                "SELECT uuid, " +
                "groupID, " +
                "groupName, " +
                "createdDate, " +
                "modifiedDate, " +
                "seq, " +
                "isDefault, " +
                "showWidget, " +
                "showBadge"
                + " FROM tb_group_temp";

        database.execSQL(strSQL);
    }

    private void migrateSolrotorTable() {
        // Rebuilds tb_solrotor once when it lacks syncDate. A table made by createSolrotorTable
        // already has it and is left alone.
        if (hasColumn("tb_solrotor", "syncDate")) {	// sync 정보가 포함된 테이블이면 마이그레이션 안함
            return;
        }

        if (database == null) {
            database = this.getWritableDatabase();
        }

        String strSQL = "CREATE TEMP TABLE tb_solrotor_temp AS SELECT * FROM tb_solrotor";
        database.execSQL(strSQL);

        strSQL = "DROP TABLE IF EXISTS tb_solrotor";
        database.execSQL(strSQL);

        createSolrotorTable();

        // groupID and nextYMD are selected from the old rows, so addSolrotorGroupIdColumn and
        // addNextYmdColumn run before this. syncDate, useYn and repeatCycle get 0, 'Y' and 0.
        strSQL = "INSERT INTO tb_solrotor( " +
                "uuid, " +
                "itemID, " +
                "createdDate, " +
                "modifiedDate, " +
                "seq, " +
                "version, " +
                "lineType, " +
                "itemText, " +
                "repeatType, " +
                "isTop, " +
                "color, " +
                "colorSort, " +
                "selectedDay, " +
                "isMon, " +
                "isTue, " +
                "isWed, " +
                "isThu, " +
                "isFri, " +
                "isSat, " +
                "isSun, " +
                "groupID, " +
                "nextYMD" +
                " ) " +
                "SELECT uuid, " +
                "itemID, " +
                "createdDate, " +
                "modifiedDate, " +
                "seq, " +
                "version, " +
                "lineType, " +
                "itemText, " +
                "repeatType, " +
                "isTop, " +
                "color, " +
                "colorSort, " +
                "selectedDay, " +
                "isMon, " +
                "isTue, " +
                "isWed, " +
                "isThu, " +
                "isFri, " +
                "isSat, " +
                "isSun, " +
                "groupID, " +
                "nextYMD"
                + " FROM tb_solrotor_temp";

        database.execSQL(strSQL);
    }

    private void upgradeSchema(SQLiteDatabase db) {
        // table 생성 및 version 검사를 하면서 schema를 업그레이드한다.
        // 1. data table 생성 & version, isSolrotor column 추가 & group id 칼럼 추가 & ymd 칼럼 추가
        createDataTable();
        // The create step above has set the database field, which the hasColumn checks in these
        // add steps depend on.
        addVersionColumn();
        addIsSolrotorColumn();
        addDataGroupIdColumn();
        addIsGuideColumn();
        addYmdColumn();
        // Migration comes last for each table because its INSERT ... SELECT names the columns the
        // add steps just guaranteed.
        migrateDataTable(db);

        // 2. solrotor table 생성 & group id 칼럼 추가 & next ymd 칼럼 추가
        createSolrotorTable();
        // These run after createSolrotorTable has either built the full table, making them no-ops,
        // or found an older one that needs the columns.
        addSolrotorGroupIdColumn();
        addNextYmdColumn();
        // Requires groupID and nextYMD in the old rows, which the two calls above ensure.
        migrateSolrotorTable();

        // 3. group table 생성 & 각종 칼럼 추가
        createGroupTable();
        // On a group table that still lacks these columns, they are added first so that
        // migrateGroupTable can copy them.
        addShowWidgetColumn();
        addShowBadgeColumn();
        addColorColumn();
        // Skipped when tb_group already has syncDate, as any table built by createGroupTable does.
        migrateGroupTable();
    }

    // 그룹 테이블에 배지 표시 칼럼을 추가
    private void addShowBadgeColumn() {
        // DEFAULT 1 back-fills existing groups with showBadge 1.
        if (hasColumn("tb_group", "showBadge")) {
            return;
        }

        if (database == null) {
            database = this.getWritableDatabase();
        }

        String strSQL = "ALTER TABLE tb_group ADD showBadge INTEGER DEFAULT 1";
        database.execSQL(strSQL);
    }

    private void addColorColumn() {
        // When added here, existing tb_group rows read 8 for color.
        if (hasColumn("tb_group", "color")) {
            return;
        }

        if (database == null) {
            database = this.getWritableDatabase();
        }

        String strSQL = "ALTER TABLE tb_group ADD color INTEGER DEFAULT 8";
        database.execSQL(strSQL);
    }

    private void addDataGroupIdColumn() {
        // Existing tb_data rows receive 'defaultGroupID', the same default createDataTable
        // declares.
        if (hasColumn("tb_data", "groupID")) {
            return;
        }

        if (database == null) {
            database = this.getWritableDatabase();
        }

        String strSQL = "ALTER TABLE tb_data ADD groupID TEXT DEFAULT 'defaultGroupID'";
        database.execSQL(strSQL);
    }

    // 그룹 테이블에 위젯 표시 칼럼을 추가
    private void addShowWidgetColumn() {
        // DEFAULT 1 back-fills existing groups with showWidget 1.
        if (hasColumn("tb_group", "showWidget")) {
            return;
        }

        if (database == null) {
            database = this.getWritableDatabase();
        }

        String strSQL = "ALTER TABLE tb_group ADD showWidget INTEGER DEFAULT 1";
        database.execSQL(strSQL);
    }

    private void addSolrotorGroupIdColumn() {
        // Existing tb_solrotor rows receive 'defaultGroupID'. migrateSolrotorTable reads this
        // column from the old rows.
        if (hasColumn("tb_solrotor", "groupID")) {
            return;
        }

        if (database == null) {
            database = this.getWritableDatabase();
        }

        String strSQL = "ALTER TABLE tb_solrotor ADD groupID TEXT DEFAULT 'defaultGroupID'";
        database.execSQL(strSQL);
    }

    private void addVersionColumn() {
        // No default is given, so older rows keep NULL version. migrateDataTable does not copy
        // this column either.
        if (hasColumn("tb_data", "version")) {
            return;
        }

        if (database == null) {
            database = this.getWritableDatabase();
        }

        String strSQL = "ALTER TABLE tb_data ADD version INTEGER";
        database.execSQL(strSQL);
    }

    private void addYmdColumn() {
        // Existing tb_data rows read 0 for ymd. migrateDataTable selects this column, so it must
        // be present first.
        if (hasColumn("tb_data", "ymd")) {
            return;
        }

        if (database == null) {
            database = this.getWritableDatabase();
        }

        String strSQL = "ALTER TABLE tb_data ADD ymd INTEGER DEFAULT 0";
        database.execSQL(strSQL);
    }

    /**
     * Called from upgradeSchema for a new database and again by migrateDataTable after it drops
     * tb_data. The sqlite_master check makes the first call a no-op when the table already exists.
     */
    private void createDataTable() {
        if (database == null) {
            database = this.getWritableDatabase();
        }

        String query = "SELECT name FROM sqlite_master WHERE type='table' AND name='tb_data'";
        Cursor cursor = database.rawQuery(query, null);

        if ((cursor != null) && (cursor.moveToFirst())) {
            Logger.debug("tb_data table already exist");
            return;
        }

        // Current tb_data layout. itemID is required and unique, and syncDate, useYn, repeatCycle
        // and alarmSync hold the defaults that migrated rows receive.
        String strSQL = "CREATE TABLE tb_data(\n" +
                "  t_Index           INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,\n" +
                "  uuid              TEXT    default null,\n" +
                "  itemID            TEXT    not null UNIQUE,\n" +
                "  itemText          TEXT    default null,\n" +
                "  isTargetDate      INTEGER,\n" +
                "  targetDate        DOUBLE,\n" +
                "  color             INTEGER,\n" +
                "  colorSort         INTEGER,\n" +
                "  isComplete        INTEGER,\n" +
                "  isTop             INTEGER,\n" +
                "  isPush            INTEGER,\n" +
                "  pushDate          DOUBLE,\n" +
                "  localNotification BLOB,\n" +
                "  lineType          INTEGER,\n" +
                "  createdDate       DOUBLE,\n" +
                "  modifiedDate      DOUBLE,\n" +
                "  completedDate     DOUBLE,\n" +
                "  seq               DOUBLE,\n" +
                "  version           INTEGER,\n" +
                "  ymd               INTEGER,\n" +
                "  isSolrotor         INTEGER,\n" +
                "  groupID           TEXT    default 'defaultGroupID',\n" +
                "  isGuide           INTEGER default 0,\n" +
                "  firebaseID        TEXT,\n" +
                "  syncDate          DOUBLE  default 0,\n" +
                "  useYn             TEXT    default 'Y',\n" +
                "  repeatCycle       INTEGER default 0,\n" +
                "  alarmSync         INTEGER default 0\n" +
                ")";

        database.execSQL(strSQL);
    }

    // 쓰이지 않는(useYn = 'N') row를 디비에서 삭제
    public void deleteUnusedRows() {
        if (database == null) {
            database = this.getWritableDatabase();
        }

        String strSQL;

        // Each DELETE runs only when sqlite_master lists the table, so a database missing any of
        // the three tables is handled without an error.
        Cursor search = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='tb_data'", null);
        if ((search != null) && (search.moveToFirst())) {
            strSQL = "DELETE FROM tb_data WHERE useYn = 'N'";
            database.execSQL(strSQL);
        }

        Cursor search2 = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='tb_group'", null);
        if ((search2 != null) && (search2.moveToFirst())) {
            strSQL = "DELETE FROM tb_group WHERE useYn = 'N'";
            database.execSQL(strSQL);
        }

        Cursor search3 = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='tb_solrotor'", null);
        if ((search3 != null) && (search3.moveToFirst())) {
            strSQL = "DELETE FROM tb_solrotor WHERE useYn = 'N'";
            database.execSQL(strSQL);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // The field is set before upgradeSchema so the helpers never call getWritableDatabase
        // while the helper is still opening. SQLiteOpenHelper throws IllegalStateException on such
        // a recursive call.
        database = db;

        upgradeSchema(db);
    }

    /**
     * Has no body, so a file stored under an older version is only stamped 11 here and
     * upgradeSchema is not run through this path.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }

    /**
     * Unlike the private add steps, this does not check hasColumn first. Call it only when tb_data
     * lacks localNotification; if the column exists, execSQL throws an SQLException for the
     * duplicate column.
     */
    public void addLocalNotificationColumn() {
        if (database == null) {
            database = this.getWritableDatabase();
        }

        String strSQL = "ALTER TABLE tb_data ADD localNotification BLOB DEFAULT null";
        database.execSQL(strSQL);
    }
}
