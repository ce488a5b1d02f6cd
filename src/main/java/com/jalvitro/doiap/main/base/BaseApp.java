/*
 * Builds the app's shared services when the process starts: executors, database, repository,
 * settings, language-specific resources, the notification channel, foreground tracking and native
 * ads. Other classes reach these through the static getInstance(), which is set at the start of
 * onCreate. The class also refreshes the task-list widgets with explicit broadcasts, either at
 * once or through a Handler that merges bursts of requests into one. It imports a backup SQLite
 * file into the repository on the disk IO executor in one of three modes. Along the way it posts
 * EventBus events that show and hide progress and report changed groups and tasks.
 */
package com.jalvitro.doiap.main.base;

import app.task.Group2;
import app.task.Repeat;
import app.task.Task;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.adxcorp.nativead.NativeAdFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.mopub.nativeads.ADXViewBinder;
import com.mopub.nativeads.ViewBinder;
import com.jalvitro.doiap.main.data.AppDatabase;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.doiap.main.ui.AppEvent.EventType;
import com.jalvitro.doiap.main.widget.DoTaskListWidget;
import com.jalvitro.springpink.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.common.AppExecutors;
import app.common.Logger;
import app.common.LocaleUtils;
import app.common.TaskDbHelper;
import app.common.ThemeResources;

import app.prefs.AppConfig;
import app.prefs.DefaultSettings;

import app.task4.TaskRepository;

import org.greenrobot.eventbus.EventBus;

public class BaseApp extends Application {

    /**
     * Read from the installed package's debuggable flag in onCreate; false until then.
     */
    public static boolean isDebuggable;
    /**
     * Assigned first in onCreate, so getInstance() returns null before that point.
     */
    private static BaseApp instance;

    private ActivityTracker activityTracker;
    /**
     * Resources built for the app's chosen language rather than the device locale. Created in
     * onCreate, or lazily by getLocalizedString.
     */
    private Resources localizedResources;
    /**
     * Created in onCreate before the database and repository are first requested, because both
     * getters pass it to their singletons.
     */
    private AppExecutors executors;
    /**
     * 위젯 갱신을 지연 처리하는 Handler.
     * 0.메시지 지우면서 모든 액션 취소
     * 1.2초 후 위젯 갱신
     * 2.0.5초 후 위젯 갱신
     * 3.위젯 갱신
     */
    public final Handler widgetUpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Messages 1 and 2 clear every pending message, then schedule a 3, so each new request
            // restarts the wait. Example: a 1 sent at 0 ms schedules a refresh at 2000 ms. A 2
            // arriving at 1000 ms cancels that refresh and schedules it at 1500 ms instead.
            switch (message.what) {
                case 0:
                    // A null token removes all pending messages and callbacks, including a
                    // scheduled 3.
                    removeCallbacksAndMessages(null);
                    break;
                case 1:
                    removeMessages(message.what);
                    removeCallbacksAndMessages(null);
                    sendEmptyMessageDelayed(3, 2000);
                    break;
                case 2:
                    removeMessages(message.what);
                    removeCallbacksAndMessages(null);
                    sendEmptyMessageDelayed(3, 500);
                    break;
                case 3:
                    removeMessages(message.what);
                    // Reaches the app through the static instance, so this depends on onCreate
                    // having run.
                    BaseApp.getInstance().notifyWidgetSync();
                    break;
            }
        }
    };

    public static BaseApp getInstance() {
        return instance;
    }

    public AppDatabase getDatabase() {
        // Called with the shared executors, which are only set once onCreate has run.
        return AppDatabase.getInstance(this, executors);
    }

    public String getLocalizedString(int id) {
        // Builds the localized resources on first use if they do not exist yet.
        if (localizedResources == null) {
            updateLocale();
        }
        return localizedResources.getString(id);
    }

    public DefaultSettings getSettings() {
        return DefaultSettings.getInstance();
    }

    public TaskRepository getRepository() {
        return TaskRepository.getInstance(getDatabase(), executors);
    }

    public void updateLocale() {
        Configuration configuration = getResources().getConfiguration();
        // Works on a copy of the configuration, so only the resources returned here follow
        // LocaleUtils' language code. The app's own getResources() keeps the device settings.
        Configuration localConfiguration = new Configuration(configuration);
        localConfiguration.setLocale(new Locale(LocaleUtils.getLanguageCode()));
        localizedResources = createConfigurationContext(localConfiguration).getResources();
    }

    public void initNativeAds() {
        AppConfig config = AppConfig.getInstance();
        // Ad-free users skip all native ad setup.
        if (config.isAdFree())
            return;

        // Existing registrations are cleared first. Each call then registers both binders again,
        // with layouts chosen by the current dark-skin flag.
        NativeAdFactory.clear();
        NativeAdFactory.init(this);
        NativeAdFactory.setViewBinder(config.getNativeAdUnitId(), new ViewBinder.Builder
                (ThemeResources.getSharedInstance().isDarkSkin() ? R.layout.native_ad_item_dark : R.layout.native_ad_item)
                .mainImageId(R.id.mainImageId)
                .iconImageId(R.id.iconImageId)
                .titleId(R.id.titleId)
                .textId(R.id.textId)
                .callToActionId(R.id.callToActionId)
                .privacyInformationIconImageId(R.id.privacyImageId)
                .build());

        // A second binder, for media-style ads, is registered under the same ad unit id with its
        // own light or dark layout.
        NativeAdFactory.setAdxViewBinder(config.getNativeAdUnitId(), new ADXViewBinder.Builder
                (ThemeResources.getSharedInstance().isDarkSkin() ? R.layout.native_media_ad_item_dark : R.layout.native_media_ad_item)
                .mediaViewContainerId(R.id.mediaContainerId)
                .adIconViewContainerId(R.id.adIconContainerId)
                .titleId(R.id.titleId)
                .textId(R.id.textId)
                .adChoiceContainerId(R.id.adChoicesContainerId)
                .callToActionId(R.id.callToActionId)
                .build());
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26; on older versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.notification_channel_id);
            String description = getString(R.string.notification_channel_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The constructor takes id, name and importance. Here the id comes from the
            // notification_channel_id string and the visible name from notification_channel_name.
            NotificationChannel channel = new NotificationChannel(name.toString(), description, importance);
            channel.enableVibration(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private boolean isAppDebuggable(Context context) {
        boolean debuggable = false;

        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appinfo = pm.getApplicationInfo(context.getPackageName(), 0);
            // Tests the FLAG_DEBUGGABLE bit of this package. If the lookup fails, the method
            // returns false.
            debuggable = (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {

        }

        return debuggable;
    }

    public boolean isReturnedToForeground() {
        // Comparing ordinals is the same as comparing the enum values. The tracker's state stays
        // null until an activity has started, so callers must wait until then.
        return activityTracker.getState().ordinal() == ActivityTracker.ForegroundState.RETURNED_TO_FOREGROUND.ordinal();
    }

    public void importBackupAsync(final int importMode, final String backupFilename) {
        // Runs importBackup on the disk IO executor, passing the arguments in its reversed order,
        // because the import reads and writes database files.
        executors.getDiskIO().execute(() -> importBackup(backupFilename, importMode));
    }

    /**
     * 백업 데이터 가져오기를 한다.
     * IO 조작이 있어서 필히 비동기 작업으로 처리되어야 함.
     *
     * @param importMode 2는 기존 데이터 초기화 후 저장, 3은 그대로 저장, 4는 새 ID로 합치기
     */
    private void importBackup(String backupFileName, int importMode) {
        // Each exit before the progress event calls completeSync and returns without touching the
        // repository.
        if (!backupFileName.endsWith(".newsu1do")) {
            Logger.debug("invalid extension");
            FirebaseManager.getInstance().completeSync();
            return;
        }

        // A missing file ends the import only for these two known names. Any other name goes
        // straight to opening the database.
        if (backupFileName.equals("do_backup.newsu1do")) {
            File dbFile = getDatabasePath(backupFileName);
            if (!dbFile.exists()) {
                FirebaseManager.getInstance().completeSync();
                return;
            }
        } else if (backupFileName.equals("do_login_backup.newsu1do")) {
            File loginDbFile = getDatabasePath(backupFileName);
            if (!loginDbFile.exists()) {
                FirebaseManager.getInstance().completeSync();
                return;
            }
        }

        SQLiteDatabase db;
        try {
            TaskDbHelper tdh = new TaskDbHelper(getInstance(), backupFileName);
            // A corrupt file is caught here and ends the import before progress is shown.
            db = tdh.getWritableDatabase();
        } catch (SQLiteDatabaseCorruptException e) {
            FirebaseManager.getInstance().completeSync();
            return;
        }

        EventBus.getDefault().post(new AppEvent(EventType.SHOW_PROGRESS_APP_CONTEXT));

        // One timestamp is used for every modified date and, in mode 4, every created date, so all
        // imported rows share the same time.
        long datetime = getRepository().getCurrentTime();
        String sql;
        Cursor c;

        List<Task> backupTasks = new ArrayList<>();
        // Only rows marked in use are read, and guide tasks are left out. Ordering by seq keeps
        // the backup's order for the positioning done later.
        sql = "SELECT * FROM tb_data WHERE useYN = 'Y' AND isGuide = 0 ORDER BY seq";
        c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                try {
                    Task task = new Task(c);
                    backupTasks.add(task);
                } catch (IllegalArgumentException iae) {
                    iae.printStackTrace();
                }
            } while (c.moveToNext());
        }
        c.close();

        List<Group2> backupGroups = new ArrayList<>();
        sql = "SELECT * FROM tb_group WHERE useYN = 'Y' ORDER BY seq ASC, createdDate ASC, groupName ASC";
        c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                try {
                    Group2 group = new Group2(c);
                    backupGroups.add(group);
                } catch (IllegalArgumentException iae) {
                    iae.printStackTrace();
                }
            } while (c.moveToNext());
        }
        c.close();

        List<Repeat> backupRepeats = new ArrayList<>();
        // Repeats are read in descending seq order, unlike tasks and groups.
        sql = "SELECT * FROM tb_solrotor WHERE useYN = 'Y' ORDER BY seq DESC, createdDate ASC, itemText ASC";
        c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                try {
                    Repeat repeat = new Repeat(c);
                    backupRepeats.add(repeat);
                } catch (IllegalArgumentException iae) {
                    iae.printStackTrace();
                }
            } while (c.moveToNext());
        }
        c.close();

        // Every imported row gets the import time, a sync date of 0 and no firebase id, so nothing
        // keeps the sync identity it had in the backup.
        for (Task task : backupTasks) {
            task.setModifiedDate(datetime);
            task.setSyncDate(0);
            task.setFirebaseId(null);
        }
        for (Group2 group : backupGroups) {
            group.setModifiedDate(datetime);
            group.setSyncDate(0);
            group.setFirebaseId(null);
        }
        for (Repeat repeat : backupRepeats) {
            repeat.setModifiedDate(datetime);
            repeat.setSyncDate(0);
            repeat.setFirebaseId(null);
        }

        // Mode 2 marks all existing data unused, then saves the backup rows with their own IDs.
        if (importMode == 2) {
            getRepository().markAllDataUnused();

            getRepository().saveGroups(backupGroups);
            getRepository().saveImportedTasks(backupTasks);
            getRepository().saveReoccurs(backupRepeats);
        } else if (importMode == 3) {
            getRepository().saveGroups(backupGroups);
            getRepository().saveImportedTasks(backupTasks);
            getRepository().saveReoccurs(backupRepeats);
        } else if (importMode == 4) {
            // Mode 4 builds new IDs from one fresh base ID plus a running number: a base B gives
            // B0, B1 and so on. Groups count with groupIndex; tasks and clashing repeats share
            // addedCount. Positions and indexes continue from the repository's next values.
            double groupPosition = getRepository().nextGroupPosition();
            String groupId = getRepository().newFirebaseId();
            int groupIndex = 0;
            int addedCount = 0;
            double position = getRepository().nextInsertPosition();
            String itemId = getRepository().newFirebaseId();
            double repeatPosition = getRepository().nextSolrotorPosition();
            int groupRowIndex = getRepository().nextGroupIndex();
            int taskIndex = getRepository().nextTaskIndex();
            int repeatIndex = getRepository().nextSolrotorIndex();

            // When insertToBottom is 0, the task list is reversed and positions count down.
            // Example: backup tasks A, B, C with starting position p become C=p, B=p-1, A=p-2.
            // When it is 1, they become A=p, B=p+1, C=p+2. Either way the backup's order is kept
            // in ascending seq.
            if (getSettings().getInt2("insertToBottom") == 0)
                Collections.reverse(backupTasks);

            for (Group2 group : backupGroups) {
                // In the main backup file the default group is not renumbered. It keeps its old ID
                // and seq, still goes to saveGroups, and its tasks and repeats keep pointing at
                // it.
                if (backupFileName.equals("do_backup.newsu1do") && group.getIsDefault() == 1)
                    continue;

                // Tasks and repeats are relinked before the group's own ID changes, because the
                // match uses the old ID.
                for (Task task : backupTasks) {
                    if (task.getGroupId().equals(group.getGroupId()))
                        task.setGroupId(groupId + groupIndex);
                }
                for (Repeat r : backupRepeats)
                    if (r.getGroupId().equals(group.getGroupId()))
                        r.setGroupId(groupId + groupIndex);

                // An imported default group becomes an ordinary group. Its placeholder name
                // defaultGroupName is replaced by the localized default name.
                if (group.getIsDefault() == 1) {
                    group.setIsDefault(0);
                    if (group.getGroupName().equals("defaultGroupName"))
                        group.setGroupName(getString(R.string.group_default_name));
                }

                group.setGroupId(groupId + groupIndex);
                group.setCreatedDate(datetime);
                group.setSeq(groupPosition);
                group.setIndex(groupRowIndex);

                groupIndex++;
                groupPosition++;
                groupRowIndex++;
            }

            for (Task task : backupTasks) {
                // Tasks flagged as guides are saved as unused.
                if (task.getGuide() == 1)
                    task.setUseYn("N");

                // Only the first repeat that shares the task's old item ID moves to the new ID;
                // the break ends the search.
                for (Repeat r : backupRepeats) {
                    if (task.getItemId().equals(r.getItemId())) {
                        r.setItemId(itemId + addedCount);
                        break;
                    }
                }

                task.setItemId(itemId + addedCount);
                task.setCreatedDate(datetime);
                task.setSeq(position);
                task.setIndex(taskIndex);
                addedCount++;
                taskIndex++;
                // The setting is read again for every task and picks the direction of the position
                // step.
                if (getSettings().getInt2("insertToBottom") == 1)
                    position++;
                else
                    position--;
            }
            for (Repeat r : backupRepeats) {
                // 이미 존재하는 항목 ID면 새 ID를 부여한다
                if (getRepository().getSolrotor(r.getItemId()) != null) {
                    // Continues the task counter, so with three imported tasks (suffixes 0 to 2)
                    // the first clashing repeat gets suffix 3.
                    r.setItemId(itemId+addedCount);
                    addedCount++;
                }

                // Repeats are laid out one step apart from the repository's next repeat position
                // and index, in the order they were read.
                r.setSeq(repeatPosition);
                r.setIndex(repeatIndex++);
                r.setCreatedDate(datetime);
                repeatPosition++;
            }

            // All three modes save in the same order: groups, then tasks, then repeats.
            getRepository().saveGroups(backupGroups);
            getRepository().saveImportedTasks(backupTasks);
            getRepository().saveReoccurs(backupRepeats);
        }

        // Change events are posted only for lists that are not empty. A server sync is queued
        // either way.
        if (backupGroups.size() > 0)
            EventBus.getDefault().post(new AppEvent(EventType.GROUP_CHANGED));
        if (backupTasks.size() + backupRepeats.size() > 0)
            EventBus.getDefault().post(new AppEvent(EventType.TASK_CHANGED));
        FirebaseManager.getInstance().queueSyncToServer();

        // After use, the imported file is deleted, along with the journal file for the main backup
        // name.
        File deleteDb = getDatabasePath(backupFileName);
        if (deleteDb.exists())
            deleteDb.delete();
        File deleteDbJournal = getDatabasePath("do_backup.newsu1do-journal");
        if (deleteDbJournal.exists())
            deleteDbJournal.delete();

        EventBus.getDefault().post(new AppEvent(EventType.HIDE_PROGRESS_APP_CONTEXT));
    }

    public void notifyWidgetGroupChanged(int appWidgetId) {
        // Explicit broadcast to the widget provider with the groupName action, for a single widget
        // ID.
        Intent intent = new Intent(this, DoTaskListWidget.class);
        intent.setAction("com.jalvitro.do.widget.groupName");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        sendBroadcast(intent);
    }

    /** After a group is renamed or deleted, every widget reads its group's name and its rows again. */
    public void notifyWidgetGroupChanged() {
        // With no widgets placed, the loop sends no broadcast.
        for (int appWidgetId : AppWidgetManager.getInstance(this).getAppWidgetIds(new ComponentName(this, DoTaskListWidget.class))) {
            notifyWidgetGroupChanged(appWidgetId);
        }
    }

    public void notifyWidgetSync() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        int[] allIds = appWidgetManager.getAppWidgetIds(new ComponentName(this, DoTaskListWidget.class));
        // Nothing is sent when no widget exists. Otherwise one broadcast carries every widget ID
        // under EXTRA_APPWIDGET_IDS.
        if (allIds.length == 0)
            return;

        Intent intent = new Intent(this, DoTaskListWidget.class);
        intent.setAction("com.jalvitro.do.widget.sync");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allIds);
        sendBroadcast(intent);
    }

    public void notifyWidgetConfig() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        int[] allIds = appWidgetManager.getAppWidgetIds(new ComponentName(this, DoTaskListWidget.class));
        // Same pattern as notifyWidgetSync, but with the config action.
        if (allIds.length == 0)
            return;

        Intent intent = new Intent(this, DoTaskListWidget.class);
        intent.setAction("com.jalvitro.do.widget.config");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allIds);
        sendBroadcast(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Resets the default Locale to the app's chosen language after a configuration change. It
        // then requests a widget refresh through the handler's 2-second wait.
        Locale.setDefault(new Locale(LocaleUtils.getLanguageCode()));
        widgetUpdateHandler.sendEmptyMessage(1);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before anything else, because the handler and the import reach the app through
        // getInstance().
        instance = this;
        isDebuggable = isAppDebuggable(this);
        // The executors must exist before getDatabase and getRepository, which pass them on.
        executors = new AppExecutors();

        // These calls create the database, repository, settings and firebase singletons up front.
        getDatabase();
        getRepository();
        getSettings();
        FirebaseManager.getInstance();
        // Builds the localized resources up front, so getLocalizedString seldom has to build them
        // itself.
        updateLocale();

        createNotificationChannel();

        activityTracker = new ActivityTracker();
        // Registering here, before any activity starts, lets the tracker count every activity from
        // the first one.
        registerActivityLifecycleCallbacks(activityTracker);

        //광고 테스트 기기 설정
        List<String> testDevices = Arrays.asList("4B2388ED7C8B3BA8988211A3984C610F", "48DF8CAF3019A87855AFDD1B71FAAC4F",
                "2D5224650719C8A77F0672759C52A823", "C0691C068161EE99877DF018DFF0C37F", "DAA27EE11590008C47858E26CC7BE40F");
        // The listed devices are registered as ad test devices before any ad is requested. The log
        // line reports whether this device is one of them.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(testDevices).build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        AdRequest adRequest = new AdRequest.Builder().build();
        Logger.debug("isTestDevice = " + adRequest.isTestDevice(this));

        // Native ad setup runs last, once the request configuration is in place.
        initNativeAds();
    }
}
