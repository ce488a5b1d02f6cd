/*
 * Builds and holds the single Room database for tasks, groups, repeat items and colors, and fills
 * it with starting rows when the file is first created. getInstance builds the database once
 * through buildDatabase. Its onCreate callback hands populateDS to the disk executor, which
 * fetches the same instance, inserts a default group, three guide tasks and the color order rows,
 * then sets initDone. When the database file is already on disk, checkExistingDatabase sets
 * initDone at once instead.
 */
package com.jalvitro.doiap.main.data;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.common.AppExecutors;
import app.solrotor.data.ColorDao;
import app.solrotor.data.GroupDao;
import app.solrotor.data.SolrotorDao;
import app.solrotor.data.TaskDao;
import app.task.Group2;
import app.task.SortKey;
import app.task.Task;
import app.task4.TaskRepository;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.springpink.R;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Shared singleton, assigned once inside getInstance's synchronized block and returned on
     * every later call.
     */
    private static AppDatabase instance;
    /**
     * Becomes TRUE once the starting rows exist or the file was found; nothing in this class sets
     * it back.
     */
    private final MutableLiveData<Boolean> initDone = new MutableLiveData<>();

    public abstract TaskDao taskDao();
    public abstract GroupDao groupDao();
    public abstract SolrotorDao repeatDao();
    public abstract ColorDao colorDao();


    /**
     * Lets Room move a version 1 file straight to version 10 without running any SQL.
     */
    private static final Migration MIGRATION_1_10 = new Migration(1, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
        }
    };

    private static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE 'tb_group' ADD COLUMN 'color' INTEGER NOT NULL DEFAULT 8");

            // Emptying tb_color first keeps the inserts below from adding a second copy of each
            // color row.
            database.execSQL("DELETE FROM tb_color");

            // Both arrays are read by the same index, so colorSortList must be at least as long as
            // colorIndexList or the loop throws.
            int[] colorIndexList = BaseApp.getInstance().getResources().getIntArray(R.array.colorIndexList);
            int[] colorSortList = BaseApp.getInstance().getResources().getIntArray(R.array.colorSortList);

            for (int i = 0; i < colorIndexList.length; i++) {
                database.execSQL("INSERT INTO tb_color (color, colorSort) VALUES ("
                        + colorIndexList[i] + ", " + colorSortList[i] + ")");
            }
        }
    };

    private static void populateDS(final Context context, AppExecutors appExecutors) {
        final AppDatabase database = AppDatabase.getInstance(context, appExecutors);
        database.populateDatabase();
        // Runs only after all three insert steps return, so observers of initDone see a filled
        // database.
        database.markInitDone();
    }

    public static AppDatabase buildDatabase(final Context context, final AppExecutors appExecutors, String databaseName) {
        return Room
                .databaseBuilder(context, AppDatabase.class, databaseName)
                .addCallback(new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        super.onCreate(db);

                        // onCreate runs while the database is being opened, so the inserts go to
                        // the disk executor and reach the tables through the singleton rather than
                        // through db.
                        appExecutors.getDiskIO().execute(() -> {
                            populateDS(context, appExecutors);
                        });
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase db) {
                        // Turns write-ahead logging off on every open, in line with the TRUNCATE
                        // journal mode set below.
                        db.disableWriteAheadLogging();
                        super.onOpen(db);
                    }
                })
                .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                .addMigrations(MIGRATION_1_10)
                .addMigrations(MIGRATION_10_11)
                .build();
    }

    private void insertDefaultGroup() {
        TaskRepository taskRepo = BaseApp.getInstance().getRepository();
        Group2 group = new Group2(0, taskRepo.deviceId(), "defaultGroupID", "defaultGroupName", 0,
                taskRepo.nowEpoch(), 0, 1, 8, 1, 1, null, 0, "Y");
        this.groupDao().insertGroup(group);
    }

    private void insertGuideTasks() {

        TaskRepository taskRepo = BaseApp.getInstance().getRepository();
        // One Task object is reused for all three inserts, so the guide flag, text, uuid and group
        // id set for the first row carry into the next two.
        Task task = new Task();

        //guide description
        task.setGuide(1);
        task.setItemText("");

        task.setItemId("doneGuide");
        task.setTop(1);
        task.setColor(9);
        task.setSeq(taskRepo.nextInsertPosition());
        // colorSort is ten times the color: 9 gives 90, 2 gives 20 and 8 gives 80.
        task.setColorSort(task.getColor() * 10);
        task.setUuid(taskRepo.deviceId());
        task.setGroupId("defaultGroupID");
        this.taskDao().insertItem(task);

        task.setItemId("leftToRight");
        task.setTop(0);
        task.setColor(2);
        task.setSeq(taskRepo.nextInsertPosition());
        task.setColorSort(task.getColor() * 10);
        this.taskDao().insertItem(task);

        task.setItemId("rightToLeft");
        task.setColor(8);
        task.setSeq(taskRepo.nextInsertPosition());
        task.setColorSort(task.getColor() * 10);
        this.taskDao().insertItem(task);
    }

    /**
     * Writes the same color and order pairs as the 10 to 11 migration, but through ColorDao, one
     * row per array index.
     */
    private void insertDefaultColors() {
        int[] colorIndexList = BaseApp.getInstance().getResources().getIntArray(R.array.colorIndexList);
        int[] colorSortList = BaseApp.getInstance().getResources().getIntArray(R.array.colorSortList);

        for (int i = 0; i < colorIndexList.length; i++) {
            SortKey sortKey = new SortKey();
            sortKey.setColor(colorIndexList[i]);
            sortKey.setOrder(colorSortList[i]);

            this.colorDao().insert(sortKey);
        }
    }

    private void markInitDone() {
        // postValue is needed because this is reached from the disk executor thread; LiveData
        // delivers the value on the main thread.
        initDone.postValue(Boolean.TRUE);
    }

    public static AppDatabase getInstance(final Context context, final AppExecutors executors) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    String databaseName = "do.newsu1do";

                    instance = buildDatabase(context.getApplicationContext(), executors, databaseName);
                    // Runs right after the build, so a file left from an earlier run marks init
                    // done, since onCreate will not fire for it.
                    instance.checkExistingDatabase(context);
                }
            }
        }

        return instance;
    }

    /**
     * Generate the default database, called by callback
     */
    public void populateDatabase() {
        // add default group
        insertDefaultGroup();
        // add help tasks
        insertGuideTasks();
        // add default colors
        insertDefaultColors();
    }

    /**
     * Marks initialization as done if the database file already exists in the database path
     * @param context context used to resolve the database path
     */
    public void checkExistingDatabase(final Context context) {
        if (context.getDatabasePath("do.newsu1do").exists()) {
            markInitDone();
        }
    }
}
