/*
 * Keeps a Firebase auth identity, a local task repository and a sync server (reached through
 * Retrofit) in step for groups, tasks and repeats. Most server work is queued as reflected method
 * entries in pendingRequests, and a background loop runs the head entry whenever the volatile busy
 * flag is clear. Request methods set busy while their HTTP call runs and clear it in their
 * callbacks. Startup validates the stored FIR_UID and falls back to an anonymous session, then
 * asks the server whether this device is active. Once it is, a Firestore snapshot listener on the
 * sync document compares per-kind version stamps in DefaultSettings and queues pulls and pushes.
 * Sign-in, sign-up, sign-out and account deletion rewrite those settings and restart the same init
 * chain.
 */
package com.jalvitro.doiap.main.manager.firebase;

import android.app.AlertDialog;
import android.os.Build;
import android.provider.Settings;

import api.MapListCallback;
import api.ServerConfig;
import api.SyncApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.doiap.main.util.Base64Codec;
import com.jalvitro.springpink.R;

import app.common.AppExecutors;
import app.common.Logger;

import com.google.android.gms.tasks.OnCompleteListener;

import okhttp3.OkHttpClient;

import app.model.BaseResponse;
import app.model.ConfigResponse;
import app.model.DeviceCheckResponse;
import app.model.SettingsResponse;
import app.model.SyncResponse;
import app.model.TaskItem;

import org.greenrobot.eventbus.EventBus;

import app.prefs.AppConfig;
import app.prefs.DefaultSettings;

import app.task4.TaskRepository;

import app.task.Repeat;
import app.task.Task;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Lazily created singleton; the constructor starts the queue worker and auth validation, so the
 * first getInstance() call also begins disk and network work.
 */
public class FirebaseManager {

    /**
     * Assigned once inside the class-level lock in getInstance().
     */
    private static FirebaseManager _instance;
    /**
     * Last signed_list array seen on the sync document; each new snapshot is compared with it to
     * decide whether to post SIGNED_LIST_CHANGE, and it is nulled when another device signs this
     * one out.
     */
    private List<String> signedList;
    private BaseApp app;
    private SyncApi api;
    private TaskRepository localDb;
    private AppExecutors executors;
    /**
     * Points at do/{uid}/state/sync once initCollection has run; the queue worker holds most
     * entries back while this is null, and signInComplete nulls it to force a rebuild for the new
     * uid.
     */
    private DocumentReference syncDocument;
    /**
     * Points at do/{uid}; profile fields, repeat data and the device subcollection read by
     * loadRegisteredDevices live here.
     */
    private DocumentReference userDocument;
    private Retrofit retrofit;
    /**
     * Each entry maps "method" to a declared Method of this class and, optionally, "data" to its
     * single argument. Duplicate checks rely on HashMap equality, so two entries match when both
     * the Method and the argument are equal.
     */
    private List<Map<String, Object>> pendingRequests;
    /**
     * The queue worker dequeues only while this is false. It is written from callback threads and
     * read by the worker thread.
     */
    private volatile boolean busy;
    /**
     * Reported as isSignin=Y on the next device check after signInComplete, then reset by
     * checkActiveDevice.
     */
    private boolean justSignedIn;
    /**
     * Seeded from localDb.hasAnyData() after a device check and set by signInComplete. While true,
     * the snapshot listener queues a pull and responseSyncToServer marks every task record for
     * notification sync.
     */
    private boolean hasPendingLocalChanges;
    /**
     * Set when a pull, push or repeat sync starts; cleared only in onSyncRequestComplete once the
     * repository reports no local data, which is also when a deferred action runs.
     */
    private boolean syncInProgress;
    /**
     * Item ids whose alarm sync is pending; duplicates are allowed here, and tasks returned by a
     * push whose uid is listed get a notification sync queued.
     */
    private List<String> notificationSyncItemIds;
    private ListenerRegistration syncListener;
    /**
     * Set by checkActiveDevice from the server's activeYn; while false, the snapshot listener
     * ignores events and every request method returns before calling the server.
     */
    private boolean deviceActive;
    /**
     * Single slot filled by deferUntilSynced while a sync runs; a later call replaces an earlier
     * action, and it runs at most once.
     */
    private DeferredAction pendingCallback;
    /**
     * Uid of the previous user captured when sign-in starts under the isAnonymous() check. That account is
     * deleted only after the new sign-in completes.
     */
    private String pendingSignInUid = null;
    /**
     * Set by scheduleRepeatCheck and consumed by checkRepeat, which applies repeats through
     * localDb once per set.
     */
    private boolean repeatPending = false;

    /**
     * initialize must run first because authValidate uses the executors and repository it creates.
     */
    private FirebaseManager() {
        this.initialize();
        this.authValidate();
    }

    /**
     * Double-checked creation: the unsynchronized null test skips the lock once the instance
     * exists.
     */
    public static FirebaseManager getInstance() {
        if (_instance == null) {
            synchronized (FirebaseManager.class) {
                if (_instance == null) {
                    _instance = new FirebaseManager();
                }
            }
        }
        return _instance;
    }

    /**
     * Builds the HTTP client and API proxy, takes the repository, and starts the endless queue
     * worker on the network executor.
     */
    private void initialize() {
        this.app = BaseApp.getInstance();
        this.pendingRequests = Collections.synchronizedList(new ArrayList<>());
        this.notificationSyncItemIds = new ArrayList<>();
        this.justSignedIn = false;

        // Connect, read and write each time out after 60 seconds; the BODY-level interceptor logs
        // full request and response bodies.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(new okhttp3.logging.HttpLoggingInterceptor().setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY))
                .build();
        this.retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.baseUrl)
                .client(httpClient)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();
        // Retrofit proxy whose calls are all made asynchronously through enqueue.
        this.api = retrofit.create(SyncApi.class);

        this.localDb = this.app.getRepository();
        this.executors = new AppExecutors();
        // Queued entries hold a method of this class (invoked by reflection) and an optional argument.
        Runnable networkRunnable = () -> {
            // Runs for the life of the process; each pass takes at most one entry, then sleeps.
            while (true) {
                // busy is tested outside the lock, so an entry waits until the previous request's
                // callback clears it.
                if (!busy) {
                    synchronized (pendingRequests) {
                    if (pendingRequests.size() > 0) {
                        Map<String, Object> requestInfo = pendingRequests.get(0);
                        // Only an entry whose method is named checkDevice may run before the sync
                        // document exists; any other head entry stays queued.
                        if (syncDocument != null || ((Method) requestInfo.get("method")).getName().equals("checkDevice")) {

                            // The entry is removed before it is invoked, so the invoked method can
                            // queue the same request again without the duplicate check rejecting
                            // it.
                            pendingRequests.remove(0);
                            Method method = (Method) requestInfo.get("method");
                            Object value = requestInfo.get("data");
                            try {
                                // Entries without "data" are invoked with no arguments; queueByUid
                                // and queueSyncFromServerWithFlags are the places that supply one.
                                if (value != null) {
                                    method.invoke(FirebaseManager.this, value);
                                } else {
                                    method.invoke(FirebaseManager.this);
                                }
                            } catch (IllegalAccessException | InvocationTargetException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // With no sync document yet, initUser builds it or starts anonymous
                            // sign-in; it sets busy first, so the continue goes straight back to
                            // the busy test without sleeping.
                            this.initUser();
                            continue;
                        }
                    }
                    }
                }

                try {
                    // 100 ms pause between passes; an interrupt is printed and does not stop the
                    // loop.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        // The worker occupies one network-executor thread permanently.
        this.executors.getNetworkIO().execute(networkRunnable);
    }

    /**
     * Runs on the disk executor. If nothing is stored under FIR_UID but a Firebase user still
     * exists, that session is ended first. Under isAnonymous(), the account is deleted and local data is
     * cleared. Otherwise a server sign-out is made with moved=false, which keeps the database.
     * Either way initUser follows.
     */
    private void authValidate() {
        executors.getDiskIO().execute(() -> {
            // Decoded stored uid; an empty or missing value below means local state holds no
            // account.
            String firbaseID = this.getFirebaseID();
            FirebaseAuth auth = FirebaseAuth.getInstance();
            FirebaseUser user = auth.getCurrentUser();

            if ((firbaseID == null || firbaseID.isEmpty())
                    && user != null) {

                // The anonymous account is deleted on the server before the local session ends and
                // the database is cleared.
                if (user.isAnonymous()) {
                    this.deleteAnonymousAccount(user.getUid());
                    auth.signOut();
                    this.localDb.clearDatabase();
                } else {
                    this.completeSignOut(user.getUid(), false, null);
                    // Account rows are removed locally at once, without waiting for the server's
                    // sign-out answer.
                    this.localDb.removeAccountDataAsync();
                }
            } else if ((firbaseID == null || firbaseID.isEmpty()) && user == null) {
                executors.getDiskIO().execute(() -> {
                    this.localDb.removeAccountDataAsync();
                });
            }
            // Reached in all three cases, on the disk thread, so initialization follows any
            // cleanup submitted above.
            this.initUser();
        });
    }

    /**
     * With a stored id, this builds the document references and puts requestCheckDevice at the
     * head of the queue, so the device check runs before any queued sync. Without one, it starts a
     * new auth session through signInAnonymously(), stores the encoded uid marked as anonymous, and calls itself
     * again to take the first branch.
     */
    private void initUser() {
        // Holds the queue worker while the user is being set up; both branches clear it again.
        this.busy = true;

        String firbaseID = Base64Codec.decode(DefaultSettings.getInstance().getString2("FIR_UID"));
        // A non-null decoded id means a session is known, so only the document references and a
        // device check are needed.
        if (firbaseID != null) {
            this.initCollection();
            try {
                Method method = this.getClass().getDeclaredMethod(
                        "requestCheckDevice"
                );
                Map<String, Object> requestInfo = new HashMap<>();
                requestInfo.put("method", method);
                this.pendingRequests.add(0, requestInfo);
                this.busy = false;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            // On failure busy is cleared and nothing is stored; if requests are waiting, the
            // worker's next pass calls initUser again.
            auth.signInAnonymously().addOnCompleteListener(task -> {
                // Cleared before the success test so a failed sign-in does not leave the worker
                // blocked.
                this.busy = false;
                if (!task.isSuccessful()) {
                    return;
                }
                AuthResult authResult = (AuthResult) task.getResult();
                DefaultSettings.getInstance().putString("FIR_UID",
                        Base64Codec.encode(authResult.getUser().getUid()));
                DefaultSettings.getInstance().putBoolean("FIR_IS_ANONYMOUS",
                        true);
                // The second call finds the new FIR_UID and takes the device-check branch.
                this.initUser();
            });
        }

    }

    /**
     * Builds both document references from the decoded stored uid; with no id they keep their
     * previous values.
     */
    private void initCollection() {
        String firbaseID = this.getFirebaseID();
        if (firbaseID == null) {
            return;
        }
        // Top-level collection "do", one document per uid; the sync state sits at state/sync
        // beneath it.
        this.userDocument = FirebaseFirestore.getInstance().collection("do").document(firbaseID);
        this.syncDocument = this.userDocument.collection("state").document("sync");
    }

    /**
     * Drops local account data and stored versions, then re-downloads everything once any running
     * sync has finished.
     */
    public void resetSyncData() {
        // Detached first so snapshot events cannot queue pulls while the reset is pending.
        this.releaseSyncDocumentListener();
        this.deferUntilSynced(() -> {
            this.localDb.removeAccountDataAsync();
            DefaultSettings.getInstance().putLong("FIR_SYNC_DATE_TASK", 0);
            DefaultSettings.getInstance().putLong("FIR_SYNC_DATE_GROUP", 0);
            DefaultSettings.getInstance().putLong("FIR_SYNC_DATE_REPEAT", 0);
            // Queued work for the old state is discarded so only the full pull below waits.
            this.pendingRequests.clear();
            Map<String, Object> requestParam = new HashMap<>();
            requestParam.put("reqTask", "Y");
            requestParam.put("reqGroup", "Y");
            requestParam.put("reqRepeat", "Y");
            // onlyUseY is sent to the server and carried by responseSyncFromServer into every
            // follow-up page of this pull.
            requestParam.put("onlyUseY", "Y");
            this.queueSyncFromServerWithFlags(requestParam);
        });
    }

    /**
     * Does nothing when no listener is held; nulling the field also makes the snapshot callback's
     * null test drop any event that was already dispatched.
     */
    private void releaseSyncDocumentListener() {
        if (this.syncListener != null) {
            this.syncListener.remove();
            this.syncListener = null;
        }
    }

    /**
     * A stored id is required. After that the live user's isAnonymous() decides. Without a live user the
     * stored flag decides, and a missing flag counts as anonymous, so the result is false.
     */
    public boolean isSignedIn() {
        String firebaseId = DefaultSettings.getInstance().getString2("FIR_UID");
        if (firebaseId == null || firebaseId.isEmpty()) {
            return false;
        }
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            return !user.isAnonymous();
        }
        return !DefaultSettings.getInstance().getBooleanOrDefault("FIR_IS_ANONYMOUS", true);
    }

    /**
     * When the stored email differs from the user's getEmail(), the stored one wins, because
     * checkActiveDevice writes the server's email there. A decode failure gives null rather than
     * throwing.
     */
    public String getUserEmail() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        String email = null;
        if (user != null && !user.isAnonymous()) {
            String savedEmail;
            try {
                savedEmail = Base64Codec.decode(DefaultSettings.getInstance().getString2("FIR_USER_EMAIL"));
            } catch (Exception e) {
                e.printStackTrace();
                savedEmail = null;
            }
            if (savedEmail != null && !savedEmail.isEmpty() && !savedEmail.equals(user.getEmail())) {
                return savedEmail;
            }
        }
        if (!DefaultSettings.getInstance().getBoolean2("FIR_IS_ANONYMOUS")) {
            try {
                email = Base64Codec.decode(DefaultSettings.getInstance().getString2("FIR_USER_EMAIL"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return email;
    }

    /**
     * A live Firebase user decides; otherwise the stored flag is read through getBoolean2, which
     * takes no explicit default, unlike the true default used by isSignedIn.
     */
    private boolean isAnonymous() {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser != null) {
            return firebaseUser.isAnonymous();
        }
        return DefaultSettings.getInstance().getBoolean2("FIR_IS_ANONYMOUS");
    }

    /**
     * Server bodies carry booleans as "Y"/"N" strings.
     */
    private String booleanToYn(boolean value) {
        return value ? "Y" : "N";
    }

    /**
     * Case-insensitive, so "y" and "Y" are true; callers test for null before calling.
     */
    private boolean ynToBoolean(String yn) {
        return yn.equalsIgnoreCase("Y");
    }

    /**
     * Registers the Firestore snapshot listener that drives most syncs. Each event is dropped
     * unless the device is active and the document belongs to the stored uid; a signed-in user is
     * then checked for membership in signed_list, and finally version stamps decide whether a pull
     * is queued.
     */
    private void setSyncDocumentListener() {
        this.syncListener = this.syncDocument.addSnapshotListener((snapshot, e) -> {
            // An event delivered after releaseSyncDocumentListener nulled the field is ignored.
            if (this.syncListener == null) {
                Logger.debug("Sync Listener is null");
                return;
            }
            if (snapshot != null && e == null) {
                // An inactive device ignores every change until a later device check activates it.
                if (!deviceActive) return;

                String firBaseUID = (String) snapshot.get("user_firebase_id");
                String currentFirBaseUID = this.getFirebaseID();
                // The document must name the stored uid; a stale document left from another
                // account is ignored.
                if (firBaseUID == null || firBaseUID.isEmpty() || !currentFirBaseUID.equals(firBaseUID)) {
                    Logger.debug("Mismatch user firebase id");
                    return;
                }

                long syncDateGroup = DefaultSettings.getInstance().getLong2("FIR_SYNC_DATE_GROUP");

                // A missing document after this device has stored a group version is handled as a
                // reset: checkDevice clears the queue and reruns auth validation.
                if (snapshot.getData() == null && syncDateGroup > 0) {
                    this.checkDevice();
                    return;
                }

                Map<String, Object> map = snapshot.getData();
                Objects.requireNonNull(map);
                Logger.debug(map.toString());
                if (this.isSignedIn()) {
                    boolean isSignout = false;
                    if (snapshot.getData() == null) {
                        isSignout = true;
                    } else {
                        List<String> currentSignedList = (List<String>) snapshot.getData()
                                .get("signed_list");

                        if (currentSignedList != null) {
                            // Membership is by ANDROID_ID from getUUID(); a document without
                            // signed_list counts as signed out.
                            isSignout = !currentSignedList.contains(this.getUUID());
                        } else {
                            isSignout = true;
                        }

                        if (!isSignout) {
                            // SIGNED_LIST_CHANGE is posted only when an earlier list was seen and
                            // differs; the first snapshot just records it.
                            if (this.signedList != null && !this.signedList.equals(currentSignedList)) {
                                EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SIGNED_LIST_CHANGE));
                            }
                            this.signedList = currentSignedList;
                        }
                    }

                    if (isSignout) {
                        // Sign-out waits for any running sync, then on the disk thread removes
                        // account data, ends the session with localSignout(false) and posts
                        // SIGN_OUT_OTHER_DEVICE.
                        deferUntilSynced(() -> {
                            this.executors.getDiskIO().execute(() -> {
                                this.signedList = null;
                                this.localDb.removeAccountDataAsync();
                                this.localSignout(false);
                                EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SIGN_OUT_OTHER_DEVICE));
                            });
                        });
                        return;
                    }
                }

                // A non-zero group version is used as the mark that this device has pulled before;
                // otherwise the else branch queues a first pull.
                if (snapshot.getData() != null && syncDateGroup != 0) {
                    Map<String, Object> serverData = snapshot.getData();
                    if (serverData != null && serverData.get("sync_uuid") != null) {
                        // sync_uuid names the device that wrote last; when it is this device, the
                        // version comparison is skipped and only hasPendingLocalChanges can queue
                        // a pull.
                        String syncUUID = serverData.get("sync_uuid").toString();
                        if (syncUUID == null || syncUUID.isEmpty()) {
                            return;
                        } else if (!syncUUID.equalsIgnoreCase(this.getUUID())) {

                            DefaultSettings settings = DefaultSettings.getInstance();
                            long currentTaskVersion = settings.getLong2("FIR_SYNC_DATE_TASK");
                            long currentGroupVersion = settings.getLong2("FIR_SYNC_DATE_GROUP");
                            long currentRepeatVersion = settings.getLong2("FIR_SYNC_DATE_REPEAT");
                            long serverTaskVersion = (long) serverData.get("sync_date_task");
                            long serverGroupVersion = (long) serverData.get("sync_date_group");
                            long serverRepeatVersion = (long) serverData.get("sync_date_repeat");
                            // Raised only when the server's group version is ahead of the stored
                            // one.
                            if (serverGroupVersion > currentGroupVersion) {
                                EventBus.getDefault().post(new AppEvent(AppEvent.EventType.GROUP_CHANGED));
                            }
                            // Any mismatch queues a pull. Example: stored task version 100, server
                            // 120, group and repeat equal, so the task stamps differ and a pull is
                            // queued.
                            if (currentTaskVersion != serverTaskVersion
                                    || currentGroupVersion != serverGroupVersion
                                    || currentRepeatVersion != serverRepeatVersion) {
                                this.queueSyncFromServer();
                                return;
                            } else {
                                // Equal stamps still queue a pull unless the last pull set
                                // FIR_LAST_SYNC_COMPLETE to 1, meaning it ended with no version
                                // change.
                                int completed = settings.getInt2("FIR_LAST_SYNC_COMPLETE");
                                if (completed != 1) {
                                    this.queueSyncFromServer();
                                    return;
                                }
                            }
                        }
                    }
                    // Reached when this device wrote last, no sync_uuid exists, or versions match
                    // after a complete sync.
                    if (this.hasPendingLocalChanges) {
                        this.queueSyncFromServer();
                    }
                } else {
                    // No document data, or no stored group version yet: a first pull is queued.
                    this.queueSyncFromServer();
                }
            } else {
                // Error or null snapshot: logged, and the listener stays registered.
                Logger.debug("Error fetching document: " + (e != null ? e.toString() : ""));
            }
        });
    }

    /**
     * Sends this device's details to the server; checkActiveDevice interprets the answer. It does
     * not touch busy, so the worker may run the next entry while this call is outstanding.
     */
    private void requestCheckDevice() {
        if (Base64Codec.decode(DefaultSettings.getInstance().getString2("FIR_UID")) == null) {
            return;
        }

        Map<String, Object> map = this.getCommonBodyObject();
        // Seconds since the epoch, from milliseconds divided by 1000.
        map.put("recentDate", new Date().getTime() / 1000);
        map.put("systemName", "Android");
        // model is the literal "Android"; the real hardware name goes in hw and name.
        map.put("model", "Android");
        map.put("uuid", this.app.getRepository().deviceId());
        map.put("hw", this.getDeviceName());
        map.put("hwComplete", "Y");
        map.put("systemVersion", android.os.Build.VERSION.SDK_INT);
        map.put("name", this.getDeviceName());
        // Y only for the first device check after signInComplete.
        map.put("isSignin", this.justSignedIn ? "Y" : "N");
        map.put("appVersion", "2.0.7");
        Call<DeviceCheckResponse> call = this.api.checkDevice(map);
        call.enqueue(new Callback<DeviceCheckResponse>() {
            @Override
            public void onResponse(Call<DeviceCheckResponse> call,
                          Response<DeviceCheckResponse> response) {
                // A non-200 answer is logged and dropped, leaving deviceActive unchanged, so
                // queued requests keep returning early while it is false.
                if (response.code() != 200) {
                    if (response.errorBody() != null) {
                        Logger.debug(response.errorBody().toString());
                    }
                    return;
                }

                checkActiveDevice(response.body());
            }

            @Override
            public void onFailure(Call<DeviceCheckResponse> call,
                          Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Applies the device check in order: unknown user ends the session, an inactive device stops,
     * a device no longer signed in is signed out, and otherwise the device becomes active and
     * syncing begins.
     */
    private void checkActiveDevice(DeviceCheckResponse data) {
        this.justSignedIn = false;
        // The server no longer knows the uid, so local data is cleared and a new anonymous session
        // is started through localSignout(false).
        if (data.message.equals("auth/user-not-found")) {
            this.executors.getDiskIO().execute(() -> {
                if (DefaultSettings.getInstance()
                        .getBoolean2("FIR_IS_ANONYMOUS")) {
                    // Anonymous data is cleared entirely; a signed user only loses account rows.
                    this.localDb.clearDatabase();
                } else {
                    this.localDb.removeAccountDataAsync();
                }
                this.localSignout(false);
            });

            return;
        }

        if (data.activeYn == null || !this.ynToBoolean(data.activeYn)) {
            // Request methods return early and snapshot events are ignored until a later check
            // reports activeYn=Y.
            this.deviceActive = false;
            return;
        }

        // signinYn other than Y means this device was signed out on the server; the sign-out waits
        // until any running sync finishes.
        if (data.signinYn == null || !this.ynToBoolean(data.signinYn)) {
            this.deferUntilSynced(() -> {
                this.executors.getDiskIO().execute(() -> {
                    this.localDb.removeAccountDataAsync();
                    this.localSignout(false);
                    // The dialog appears only when signoutFrom names a different device than this
                    // one.
                    if (!data.signoutFrom.equals(this.getUUID())) {
                        this.executors.getMainThread().execute(() -> {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BaseApp.getInstance(),
                                    R.style.AlertDialogTheme);
                            builder.setMessage(app.getString(R.string.dialog_msg_signout_device_from_other));
                            builder.setPositiveButton(app.getString(R.string.text_confirm), null);
                            builder.show();
                            // Every open activity is asked to close after the dialog is shown.
                            EventBus.getDefault().post(new AppEvent(AppEvent.EventType.CLOSE_ALL_ACTIVITY));
                        });
                    }
                });
            });

            return;
        }

        this.deviceActive = true;

        // Only signed users have a server-side email to reconcile.
        if(!DefaultSettings.getInstance().getBoolean2("FIR_IS_ANONYMOUS")) {
            String firEmail = data.email;
            String configEmail = Base64Codec.decode(DefaultSettings.getInstance().getString2("FIR_USER_EMAIL"));
            // The server's email replaces the stored one only when both are present and differ.
            // The result of reload() is not checked.
            if (firEmail != null && configEmail != null && !(firEmail).equals((configEmail))) {
                DefaultSettings.getInstance().putString("FIR_USER_EMAIL",
                        Base64Codec.encode(firEmail));
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                user.reload().addOnCompleteListener(task -> {
                });
            }
        }

        // Writes profile fields to the user document and subscribes to the account topic before
        // any sync starts.
        this.updateUser();

        // Schedules applying repeats when the stored open date differs from today.
        this.checkSyncForRepeat();

        this.executors.getDiskIO().execute(() -> {
            // Any local data reported by the repository counts as pending changes that the next
            // snapshot will sync.
            this.hasPendingLocalChanges = this.localDb.hasAnyData();
            // Anonymous users start listening at once; signed users first check how far the server
            // has moved ahead.
            if (this.isAnonymous()) {
                this.setSyncDocumentListener();
            } else {
                this.checkLongtermReconnection();
            }
        });
    }

    /**
     * Reads the sync document once. If the server's highest version stamp exceeds the local
     * highest by more than 5.184E9, untracked local rows are pushed before listening; otherwise
     * the listener starts directly.
     */
    private void checkLongtermReconnection() {
        this.syncDocument.get().addOnCompleteListener(task -> {
            DocumentSnapshot snapshot = null;
            try {
                // getResult() throws for a failed task; the catch leaves snapshot null, which is
                // handled like a missing document.
                snapshot = (DocumentSnapshot) task.getResult();
            } catch (Exception ignored) {
            }
            if (snapshot == null || !snapshot.exists()) {
                this.setSyncDocumentListener();
                return;
            }

            DefaultSettings settings = DefaultSettings.getInstance();
            long currentTaskVersion = settings.getLong2("FIR_SYNC_DATE_TASK");
            long currentGroupVersion = settings.getLong2("FIR_SYNC_DATE_GROUP");
            long currentRepeatVersion = settings.getLong2("FIR_SYNC_DATE_REPEAT");
            long serverTaskVersion = snapshot.get("sync_date_task") == null ? 0 : snapshot.getLong("sync_date_task");
            long serverGroupVersion = snapshot.get("sync_date_group") == null ? 0 : snapshot.getLong("sync_date_group");
            long serverRepeatVersion = snapshot.get("sync_date_repeat") == null ? 0 : snapshot.getLong("sync_date_repeat");

            // With all stamps zero on either side there is nothing to compare, so listening starts
            // directly.
            if ((currentTaskVersion == 0 && currentGroupVersion == 0 && currentRepeatVersion == 0) ||
                    (serverTaskVersion == 0 && serverGroupVersion == 0 && serverRepeatVersion == 0)) {
                this.setSyncDocumentListener();
                return;
            }

            // Example: local stamps 10, 20, 30 give 30; server stamps 5, 6000000040, 7 give
            // 6000000040; the gap 6000000010 exceeds 5.184E9, so untracked data is pushed first.
            long maxCurrentVersion = Math.max(Math.max(currentTaskVersion,
                    currentGroupVersion), currentRepeatVersion);
            long maxServerVersion = Math.max(Math.max(serverTaskVersion,
                    serverGroupVersion), serverRepeatVersion);
            if (maxServerVersion - maxCurrentVersion > 5.184E9F) {
                this.requestUntrackedDataToServer();
            } else {
                this.setSyncDocumentListener();
            }
        });
    }

    /**
     * Pushes rows the repository reports as untracked, in capped batches;
     * responseUntrackedDataToServer merges the answer and calls this again until none remain.
     */
    private void requestUntrackedDataToServer() {
        executors.getDiskIO().execute(() -> {
            if (!this.deviceActive) return;

            List<Map<String, Object>> groupList = this.localDb.getUntrackedGroupMaps();
            List<Map<String, Object>> taskList = this.localDb.getUntrackedTaskMaps();
            List<Map<String, Object>> repeatList = this.localDb.getUntrackedRepeatMaps();

            // Nothing untracked: go straight to listening.
            if (groupList.isEmpty() && taskList.isEmpty() && repeatList.isEmpty()) {
                this.setSyncDocumentListener();
                return;
            }

            // Example: 620 groups are cut to the first 499; exactly 500 are kept whole.
            if (groupList.size() > 500) {
                groupList = groupList.subList(0, 499);
            }
            if (repeatList.size() > 500) {
                repeatList = repeatList.subList(0, 499);
            }
            // Tasks are cut to 499 only when groups and repeats are both exactly 500 and tasks
            // exceed 500; otherwise more than 1000 tasks are cut to 999. Example: 10 groups and
            // 2000 tasks send 999 tasks.
            if (groupList.size() == 500 && repeatList.size() == 500 && taskList.size() > 500) {
                taskList = taskList.subList(0, 499);
            } else if (taskList.size() > 1000) {
                taskList = taskList.subList(0, 999);
            }

            // Tasks with a pending alarm sync are recorded in notificationSyncItemIds.
            for (Map<String, Object> taskItem : taskList) {
                if (this.localDb.isAlarmSyncPending((String) taskItem.get("itemID"))) {
                    this.addNotificationSyncItem((String) taskItem.get("itemID"));
                }
            }

            Map<String, Object> jsonObject = this.getCommonBodyObject();
            jsonObject.put("groupList", groupList);
            jsonObject.put("taskList", taskList);
            jsonObject.put("repeatList", repeatList);

            Call<SyncResponse> call = this.api.syncToServer(jsonObject);
            // Set before enqueue so the worker waits; it stays set across the chain of batches
            // until the final pull clears it or a failure does.
            this.busy = true;
            call.enqueue(new Callback<SyncResponse>() {
                @Override
                public void onResponse(Call<SyncResponse> call, Response<SyncResponse> response) {
                    if (response.code() == 200 && response.body() != null) {
                        FirebaseManager.this.executors.getDiskIO().execute(() -> {
                            FirebaseManager.this.responseUntrackedDataToServer(response);
                        });
                    } else {
                        // A rejected or failed batch stops the chain and only attaches the
                        // listener.
                        FirebaseManager.this.busy = false;
                        FirebaseManager.this.setSyncDocumentListener();
                    }
                }

                @Override
                public void onFailure(Call<SyncResponse> call, Throwable t) {
                    FirebaseManager.this.busy = false;
                    FirebaseManager.this.setSyncDocumentListener();
                }
            });
        });
    }

    /**
     * Runs on the disk thread because the merges write to the local repository.
     */
    private void responseUntrackedDataToServer(Response<SyncResponse> response) {
        SyncResponse body = response.body();
        if (body.groupList != null && !body.groupList.isEmpty()) {
            this.localDb.mergeGroups(body.groupList);
        }
        if (body.taskList != null && !body.taskList.isEmpty()) {
            this.localDb.mergeTasks(body.taskList);
        }
        if (body.repeatList != null && !body.repeatList.isEmpty()) {
            this.localDb.mergeReoccurs(body.repeatList);
        }

        // Batches repeat while untracked rows remain; then busy is cleared and a full active-data
        // pull with onlyUseY follows.
        if (this.localDb.hasUntrackedData()) {
            this.requestUntrackedDataToServer();
        } else {
            this.busy = false;
            Map<String, Object> requestParam = new HashMap<>();
            requestParam.put("reqTask", "Y");
            requestParam.put("reqGroup", "Y");
            requestParam.put("reqRepeat", "Y");
            requestParam.put("onlyUseY", "Y");
            this.requestActiveData(requestParam);
        }
    }

    /**
     * Queues a full pull; an equal no-argument entry already waiting makes this a no-op.
     */
    public void queueSyncFromServer() {
        try {
            Method method = this.getClass().getDeclaredMethod("requestSyncFromServer"
            );
            Map<String, Object> requestInfo = new HashMap<>();
            requestInfo.put("method", method);
            if (!this.pendingRequests.contains(requestInfo)) {
                this.pendingRequests.add(requestInfo);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests all three kinds; requestSyncFromServerWithFlags adds onlyUseY only when all three
     * stored versions are zero.
     */
    private void requestSyncFromServer() {
        if (!this.deviceActive) {
            return;
        }
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("reqTask", "Y");
        requestParam.put("reqGroup", "Y");
        requestParam.put("reqRepeat", "Y");
        requestSyncFromServerWithFlags(requestParam);
    }

    /**
     * Queues a flagged pull unless an identical flagged entry or a plain pull entry is already
     * waiting; the flags map compares by contents.
     */
    public void queueSyncFromServerWithFlags(Map<String, Object> flags) {
        try {
            Method methodSyncFromServerWithParam = this.getClass().getDeclaredMethod(
                    "requestSyncFromServerWithFlags",
                    Map.class
            );

            Method methodSyncFromServer = this.getClass().getDeclaredMethod(
                    "requestSyncFromServer"
            );

            Map<String, Object> syncFromServerWithParam = new HashMap<>();
            syncFromServerWithParam.put("method", methodSyncFromServerWithParam);
            syncFromServerWithParam.put("data", flags);

            Map<String, Object> syncFromServer = new HashMap<>();
            syncFromServer.put("method", methodSyncFromServer);
            if (!this.pendingRequests.contains(syncFromServerWithParam)
                    && !this.pendingRequests.contains(syncFromServer)) {
                this.pendingRequests.add(syncFromServerWithParam);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the stored version of each requested kind so the server can return what changed after
     * it; the answer goes to responseSyncFromServer.
     */
    private void requestSyncFromServerWithFlags(Map<String, Object> flags) {
        executors.getDiskIO().execute(() -> {
            if (!this.deviceActive) return;

            Map<String, Object> jsonObject = this.getCommonBodyObject();
            jsonObject.putAll(flags);

            boolean taskDateZero = false;
            boolean groupDateZero = false;
            boolean repeatDateZero = false;
            DefaultSettings settings = DefaultSettings.getInstance();
            // A kind counts as requested only when its flag is exactly "Y".
            if (flags.get("reqTask") != null && flags.get("reqTask").equals("Y")) {
                long syncDateTask = settings.getLong2("FIR_SYNC_DATE_TASK");
                jsonObject.put("syncDateTask", syncDateTask);
                taskDateZero = syncDateTask == 0;
            }

            if (flags.get("reqGroup") != null && flags.get("reqGroup").equals("Y")) {
                long syncDateGroup = settings.getLong2("FIR_SYNC_DATE_GROUP");
                jsonObject.put("syncDateGroup", syncDateGroup);
                groupDateZero = syncDateGroup == 0;
            }

            if (flags.get("reqRepeat") != null && flags.get("reqRepeat").equals("Y")) {
                long syncDateRepeat = settings.getLong2("FIR_SYNC_DATE_REPEAT");
                jsonObject.put("syncDateRepeat", syncDateRepeat);
                repeatDateZero = syncDateRepeat == 0;
            }

            // onlyUseY is added only when every kind was requested and each stored version is
            // zero. Example: reqGroup "N" leaves groupDateZero false, so it is not added even when
            // task and repeat versions are zero.
            if (taskDateZero && groupDateZero && repeatDateZero) {
                jsonObject.put("onlyUseY", "Y");
            }

            Call<SyncResponse> call = this.api.syncFromServer(jsonObject);
            this.busy = true;
            // Marks a sync as running so deferUntilSynced holds actions until
            // onSyncRequestComplete.
            this.syncInProgress = true;
            call.enqueue(new Callback<SyncResponse>() {
                @Override
                public void onResponse(Call<SyncResponse> call,
                              Response<SyncResponse> response) {
                    // The stored uid is read again when the answer arrives; if the account changed
                    // meanwhile, the answer is dropped and the sync ends. Objects.equals also
                    // covers a null uid.
                    if (!Objects.equals(jsonObject.get("firebaseID"), Base64Codec.decode(
                            DefaultSettings.getInstance().getString2("FIR_UID")
                    ))) {
                        Logger.debug("firebaseID mismatch");
                        FirebaseManager.this.onSyncRequestComplete();
                        FirebaseManager.this.busy = false;
                        return;
                    }
                    if (response.code() == 200 && response.body() != null) {
                        executors.getDiskIO().execute(() -> {
                            // Merging writes the local database, so it moves to the disk executor;
                            // the original flags go along so follow-up pages keep onlyUseY and
                            // skipByMe.
                            FirebaseManager.this.responseSyncFromServer(response, flags);
                        });
                    } else {
                        try {
                            Logger.debug(response.errorBody().string());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        FirebaseManager.this.onSyncRequestComplete();
                        FirebaseManager.this.busy = false;
                    }
                }

                @Override
                public void onFailure(Call<SyncResponse> call,
                              Throwable t) {
                    // A network failure ends the sync the same way as an error answer and frees
                    // the worker.
                    FirebaseManager.this.onSyncRequestComplete();
                    FirebaseManager.this.busy = false;
                }
            });
        });
    }

    /**
     * Merges one page of a pull, records whether the pull changed any version, stores the new
     * versions, then fetches the next page or finishes the sync.
     */
    private void responseSyncFromServer(Response<SyncResponse> response,
                                        Map<String, Object> flags) {
        SyncResponse body = response.body();
        if (body.groupList != null && body.groupList.size() > 0) {
            this.localDb.mergeGroups(body.groupList);
        }
        if (body.taskList != null && body.taskList.size() > 0) {
            this.localDb.mergeTasks(body.taskList);
        }
        if (body.repeatList != null && body.repeatList.size() > 0) {
            this.localDb.mergeReoccurs(body.repeatList);
        }

        DefaultSettings settings = DefaultSettings.getInstance();
        long localTaskVer = settings.getLong2("FIR_SYNC_DATE_TASK");
        long localGroupVer = settings.getLong2("FIR_SYNC_DATE_GROUP");
        long localRepeatVer = settings.getLong2("FIR_SYNC_DATE_REPEAT");
        // Compared before the new stamps are saved: 1 means the answer repeated the stored
        // versions. Example: stored task 5, answer task 7 gives 0, so a later snapshot with equal
        // stamps still queues a pull.
        if (localTaskVer == body.taskSyncDate
                && localGroupVer == body.groupSyncDate
                && localRepeatVer == body.repeatSyncDate) {
            settings.putInt("FIR_LAST_SYNC_COMPLETE", 1);
        } else {
            settings.putInt("FIR_LAST_SYNC_COMPLETE", 0);
        }

        // A zero stamp from the server leaves the stored version unchanged.
        if (body.taskSyncDate > 0) {
            settings.putLong("FIR_SYNC_DATE_TASK", body.taskSyncDate);
        }
        if (body.groupSyncDate > 0) {
            settings.putLong("FIR_SYNC_DATE_GROUP", body.groupSyncDate);
        }
        if (body.repeatSyncDate > 0) {
            settings.putLong("FIR_SYNC_DATE_REPEAT", body.repeatSyncDate);
        }

        // Another page is fetched directly, not through the queue, so busy stays set; it asks only
        // for the kinds the server flagged as having more.
        if (body.moreTask != null && body.moreTask.equals("Y")
                || body.moreGroup != null && body.moreGroup.equals("Y")
                || body.moreRepeat != null && body.moreRepeat.equals("Y")) {
            Map<String, Object> requestParam = new HashMap<>();
            requestParam.put("reqTask", body.moreTask != null && body.moreTask.equals("Y") ? "Y" : "N");
            requestParam.put("reqGroup", body.moreGroup != null && body.moreGroup.equals("Y") ? "Y" : "N");
            requestParam.put("reqRepeat", body.moreRepeat != null && body.moreRepeat.equals("Y") ? "Y" : "N");
            if (flags.get("onlyUseY") != null) {
                requestParam.put("onlyUseY", flags.get("onlyUseY"));
            }
            if (flags.get("skipByMe") != null) {
                requestParam.put("skipByMe", flags.get("skipByMe"));
            }
            this.requestSyncFromServerWithFlags(requestParam);
        } else {
            // The listener is attached after the first complete pull if none is registered yet.
            if (syncListener == null) {
                this.setSyncDocumentListener();
            }
            // completeSync decides whether local changes still need pushing before the sync can
            // end.
            this.completeSync();
            this.busy = false;
            EventBus.getDefault().post(new AppEvent(AppEvent.EventType.CHANGED_DATA_FROM_SERVER));

            // syncPass is a one-shot setting that skips one widget refresh; otherwise message 2
            // goes to widgetUpdateHandler after 500 ms.
            if(settings.getBooleanOrDefault("syncPass", false)){
                settings.remove("syncPass");
            } else {
                this.app.widgetUpdateHandler.sendEmptyMessageDelayed(2,500);
            }
        }
    }

    /**
     * With local data still reported, a push is queued and the sync stays open; otherwise pending
     * repeats are applied and the sync is closed.
     */
    public void completeSync() {
        if (this.localDb.hasAnyData()) {
            this.queueSyncToServer();
        } else {
            this.checkRepeat();
            this.onSyncRequestComplete();
        }
    }

    /**
     * Pushes local groups, tasks and repeats; responseSyncToServer merges the answer and repeats
     * the push until the repository reports no data.
     */
    private void requestSyncToServer() {

        executors.getDiskIO().execute(() -> {
            if (!this.deviceActive) {
                return;
            }
            List<Map<String, Object>> groupList = this.localDb.getGroupMaps();
            List<Map<String, Object>> taskList = this.localDb.getTaskMaps();
            List<Map<String, Object>> repeatList = this.localDb.getSolrotorMapsAll();

            // Nothing to send: only a pending repeat check runs, and busy and syncInProgress keep
            // their values.
            if (groupList.isEmpty() && taskList.isEmpty() && repeatList.isEmpty()) {
                this.checkRepeat();
                return;
            }

            // When groups or repeats number exactly 500, tasks above 500 are cut to the first 499.
            if (groupList.size() == 500 || repeatList.size() == 500) {
                if (taskList.size() > 500) {
                    taskList = taskList.subList(0, 499);
                }
            }

            // Tasks with a pending alarm sync are recorded so responseSyncToServer can queue their
            // notification sync.
            for (Map<String, Object> taskItem : taskList) {
                if (this.localDb.isAlarmSyncPending((String) taskItem.get("itemID"))) {
                    this.addNotificationSyncItem((String) taskItem.get("itemID"));
                }
            }

            Map<String, Object> commonBodyObject = this.getCommonBodyObject();
            commonBodyObject.put("groupList", groupList);
            commonBodyObject.put("taskList", taskList);
            commonBodyObject.put("repeatList", repeatList);

            Call<SyncResponse> syncToServerRequest = this.api.syncToServer(commonBodyObject);
            this.busy = true;
            // The sync stays marked as running until onSyncRequestComplete finds no local data.
            this.syncInProgress = true;
            syncToServerRequest.enqueue(new Callback<SyncResponse>() {
                @Override
                public void onResponse(Call<SyncResponse> call,
                              Response<SyncResponse> response) {
                    if (response.code() == 200 && response.body() != null) {
                        executors.getDiskIO().execute(() -> {
                            FirebaseManager.this.responseSyncToServer(response);
                        });
                    } else {
                        FirebaseManager.this.onSyncRequestComplete();
                        FirebaseManager.this.busy = false;
                    }
                }

                @Override
                public void onFailure(Call<SyncResponse> call,
                              Throwable t) {
                    t.printStackTrace();
                    FirebaseManager.this.onSyncRequestComplete();
                    FirebaseManager.this.busy = false;
                }
            });
        });
    }

    /**
     * Runs on the disk thread. Merges what the server returned for a push, queues notification
     * syncs, and either pushes again or moves on to finishing the sync.
     */
    private void responseSyncToServer(Response<SyncResponse> response) {
        SyncResponse body = response.body();
        // After sign-in or a device check that found local data, every task record is marked for
        // notification sync once.
        if (this.hasPendingLocalChanges) {
            for (Task task : this.localDb.getTaskRecords()) {
                this.addNotificationSyncItem(task.getItemId());
            }
        }

        this.hasPendingLocalChanges = false;

        if (body.groupList != null && !body.groupList.isEmpty()) {
            this.localDb.mergeGroups(body.groupList);
        }
        if (body.taskList != null && !body.taskList.isEmpty()) {
            this.localDb.mergeTasks(body.taskList);
            for (TaskItem itm : body.taskList) {
                // Returned tasks listed in notificationSyncItemIds get a notification sync queued;
                // queueByUid keeps one entry per uid even when the id is listed twice.
                if (this.notificationSyncItemIds.contains(itm.uid)) {
                    this.queueSyncNotiToServer(itm.uid);
                }
            }
        }
        if (body.repeatList != null && !body.repeatList.isEmpty()) {
            this.localDb.mergeReoccurs(body.repeatList);
            // Changed repeats also refresh the repeat fields stored on the user document.
            this.setRepeatDate();
        }

        // Anonymous users store the returned versions and complete the sync, which applies a
        // pending repeat check. Signed users pull again with
        // skipByMe, so the server can leave out this device's own writes.
        if (this.localDb.hasAnyData()) {
            this.requestSyncToServer();
        } else {
            if (this.isAnonymous()) {
                DefaultSettings settings = DefaultSettings.getInstance();
                if (body.taskSyncDate > 0) {
                    settings.putLong("FIR_SYNC_DATE_TASK", body.taskSyncDate);
                }
                if (body.groupSyncDate > 0) {
                    settings.putLong("FIR_SYNC_DATE_GROUP", body.groupSyncDate);
                }
                if (body.repeatSyncDate > 0) {
                    settings.putLong("FIR_SYNC_DATE_REPEAT", body.repeatSyncDate);
                }

                this.busy = false;
                this.completeSync();
                EventBus.getDefault().post(new AppEvent(AppEvent.EventType.CHANGED_DATA_FROM_SERVER));
            } else {
                Map<String, Object> requestParam = new HashMap<>();
                requestParam.put("reqTask", "Y");
                requestParam.put("reqGroup", "Y");
                requestParam.put("reqRepeat", "Y");
                requestParam.put("skipByMe", "Y");
                this.requestSyncFromServerWithFlags(requestParam);
            }
        }
    }

    /**
     * Merge write (SetOptions.merge()); other fields of the user document are kept.
     */
    private void setRepeatDate() {
        // Runs on the disk thread because the repeat map is read from the local repository.
        executors.getDiskIO().execute(() -> {
            Map<String, Object> repeatMap = this.localDb.getRepeatMap();
            this.userDocument.set(repeatMap, SetOptions.merge());
        });
    }

    /**
     * Example: manufacturer "acme" and model "acme x1" give "Acme x1"; manufacturer "acme" and
     * model "Z5" give "Acme Z5". The prefix test ignores case.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Only the first character changes; null or empty input gives "".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * ANDROID_ID serves as this device's identity in request bodies, in signed_list checks and in
     * sync_uuid comparisons.
     */
    private String getUUID() {
        return Settings.Secure.getString(this.app.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * A decode exception is printed and null returned, so callers only need a null check.
     */
    private String getFirebaseID() {
        String id = null;
        try {
            id = Base64Codec.decode(DefaultSettings.getInstance().getString2("FIR_UID"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Every server request starts from these three fields; requestSignout overwrites uuid and
     * firebaseID afterwards.
     */
    private Map<String, Object> getCommonBodyObject() {
        Map<String, Object> map = new HashMap<>();
        String firebaseID = Base64Codec.decode(DefaultSettings.getInstance().getString2("FIR_UID"));
        String deviceUUID = this.getUUID();

        map.put("app", AppConfig.getInstance().getAppId());
        map.put("firebaseID", firebaseID);
        map.put("uuid", deviceUUID);
        return map;
    }

    /**
     * Bypasses the queue and the busy check; the request still returns early while the device is
     * inactive.
     */
    public void refreshFromServer() {
        this.requestSyncFromServer();
    }

    /**
     * Called at the end of each sync path. Orphan groups are repaired first; while local data
     * remains, another push is queued and the sync stays marked as running.
     */
    public void onSyncRequestComplete() {
        this.executors.getDiskIO().execute(() -> {
            this.localDb.repairOrphanGroups();
            if (this.localDb.hasAnyData()) {
                this.queueSyncToServer();
            } else {
                this.syncInProgress = false;

                // The deferred action runs on the disk thread and is cleared afterwards, so it
                // runs at most once.
                DeferredAction action = this.pendingCallback;
                if (action != null) {
                    action.run();
                    this.pendingCallback = null;
                }
            }
        });
    }

    /**
     * Queues a push; an equal entry already waiting makes this a no-op.
     */
    public void queueSyncToServer() {
        try {
            Method method = this.getClass().getDeclaredMethod("requestSyncToServer"
            );
            Map<String, Object> requestInfo = new HashMap<>();
            requestInfo.put("method", method);
            if (!this.pendingRequests.contains(requestInfo)) {
                this.pendingRequests.add(requestInfo);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the current account on the server, using the live user's uid or else the stored one;
     * with neither, it returns without calling the callback.
     */
    public void deleteAccount(final DeleteAccountCallback callback) {
        String uid = null;
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        }
        if (uid == null || uid.isEmpty()) {
            uid = Base64Codec.decode(DefaultSettings.getInstance().getString2("FIR_UID"));
        }
        if (uid == null || uid.isEmpty()) {
            return;
        }

        Map<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("app", AppConfig.getInstance().getAppId());
        jsonObject.put("userID", uid);
        // Tells the server whether the session being deleted is anonymous.
        jsonObject.put("anonymous", this.booleanToYn(this.isAnonymous()));

        Call<BaseResponse> call = this.api.deleteAccount(jsonObject);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call,
                          Response<BaseResponse> response) {
                if (response.code() == 200 && response.body() != null) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    FirebaseManager.this.busy = false;
                    // After success the database is reset and a new anonymous session begins
                    // through localSignout(true).
                    FirebaseManager.this.localSignout(true);
                } else {
                    FirebaseManager.this.busy = false;
                    if (callback != null) {
                        callback.onFailure(FirebaseManager.this.app.getString(R.string.err_delete_account));
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                t.printStackTrace();
                FirebaseManager.this.busy = false;
                if (callback != null) {
                    callback.onFailure(FirebaseManager.this.app.getString(R.string.err_delete_account));
                }
            }
        });
    }

    /**
     * Queues at most one notification sync per uid through queueByUid.
     */
    public void queueSyncNotiToServer(String uid) {
        queueByUid("requestSyncNotiToServer", uid);
    }

    /**
     * Sends one task's current map so the server can update its notifications; a missing task ends
     * the request before busy is set.
     */
    private void requestSyncNotiToServer(String uid) {
        executors.getDiskIO().execute(() -> {
            if (!this.deviceActive) return;

            Task task = this.localDb.getTask(uid);
            if (task == null) return;

            Map<String, Object> jsonObject = this.getCommonBodyObject();
            jsonObject.put("app", AppConfig.getInstance().getAppId());
            jsonObject.put("data", task.toMap());

            Call<ConfigResponse> call = this.api.syncNotiToServer(jsonObject);
            this.busy = true;
            call.enqueue(new Callback<ConfigResponse>() {
                @Override
                public void onResponse(Call<ConfigResponse> call,
                              Response<ConfigResponse> response) {
                    if (response.code() == 200 && response.body() != null) {
                        // The answer is handled on the network executor, not the disk executor
                        // used by other responses.
                        executors.getNetworkIO().execute(() -> {
                            FirebaseManager.this.responseSyncNotiToServer(response);
                        });
                    } else {
                        FirebaseManager.this.busy = false;
                    }
                }

                @Override
                public void onFailure(Call<ConfigResponse> call,
                              Throwable t) {
                    FirebaseManager.this.busy = false;
                }
            });
        });
    }

    /**
     * The task's alarm sync flag is cleared and one occurrence of the uid is removed from
     * notificationSyncItemIds.
     */
    private void responseSyncNotiToServer(Response<ConfigResponse> response) {
        ConfigResponse body = response.body();
        if (body.data == null || body.data.get("uid") == null) {
            this.busy = false;
            return;
        }
        this.localDb.clearAlarmSync((String) body.data.get("uid"));
        int index = this.notificationSyncItemIds.indexOf((String) body.data.get("uid"));
        if (index >= 0 && index < this.notificationSyncItemIds.size()) {
            this.notificationSyncItemIds.remove(index);
        }
        this.busy = false;
    }

    /**
     * Queues the sync of one saved or deleted repeat; an entry for the same uid is queued once.
     */
    public void queueSyncRepeatToServer(String uid) {
        queueByUid("requestSyncRepeatToServer", uid);
    }

    /** Queues methodName(uid) once per uid. */
    private void queueByUid(String methodName, String uid) {
        try {
            Method method = this.getClass().getDeclaredMethod(methodName,
                    String.class);
            Map<String, Object> requestInfo = new HashMap<>();
            requestInfo.put("method", method);
            requestInfo.put("data", uid);
            if (!this.pendingRequests.contains(requestInfo)) {
                this.pendingRequests.add(requestInfo);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one repeat's current map; the sync is marked running and closed through
     * onSyncRequestComplete on every answer.
     */
    private void requestSyncRepeatToServer(String uid) {
        executors.getDiskIO().execute(() -> {
            if (!this.deviceActive) return;

            Repeat repeat = this.localDb.getRepeat(uid);
            // A repeat that no longer exists locally is skipped before busy or syncInProgress is
            // set.
            if (repeat == null) return;

            Map<String, Object> jsonObject = this.getCommonBodyObject();
            jsonObject.put("data", repeat.toMap());

            Call<SettingsResponse> call = this.api.syncRepeatToServer(jsonObject);
            this.busy = true;
            this.syncInProgress = true;
            call.enqueue(new Callback<SettingsResponse>() {
                @Override
                public void onResponse(Call<SettingsResponse> call,
                              Response<SettingsResponse> response) {
                    if (response.code() == 200 && response.body() != null) {
                        executors.getDiskIO().execute(() -> {
                            FirebaseManager.this.responseSyncRepeatToServer(response);
                        });
                    } else {
                        FirebaseManager.this.onSyncRequestComplete();
                        FirebaseManager.this.busy = false;
                    }
                }

                @Override
                public void onFailure(Call<SettingsResponse> call,
                              Throwable t) {
                    FirebaseManager.this.onSyncRequestComplete();
                    FirebaseManager.this.busy = false;
                }
            });
        });
    }

    /**
     * The returned data is not merged into the repository; the sync is closed and the worker
     * freed.
     */
    private void responseSyncRepeatToServer(Response<SettingsResponse> response) {
        Map<String, Object> data = response.body().data;
        if (data != null && data.size() < 1) {
            this.onSyncRequestComplete();
            this.busy = false;
        }
        this.onSyncRequestComplete();
        this.busy = false;
    }

    /**
     * Ends the local session: drops the account topic, clears stored identity and versions, signs
     * out of Firebase, stops listening, optionally resets the database, and starts a new anonymous
     * session.
     */
    private void localSignout(boolean clearData) {
        // The topic is removed before FIR_UID is cleared, because afterwards getFirebaseID no
        // longer returns the uid.
        if (this.getFirebaseID() != null) {
            this.unSubscribeToTopic(new StringBuffer().append(AppConfig.getInstance().getAppId())
                    .append("-").append(this.getFirebaseID()).toString());
        }

        DefaultSettings settings = DefaultSettings.getInstance();
        settings.putString("FIR_UID", null);
        settings.putString("FIR_IS_ANONYMOUS", null);
        settings.putString("FIR_USER_EMAIL", null);
        settings.putLong("FIR_SYNC_DATE_TASK", 0);
        settings.putLong("FIR_SYNC_DATE_GROUP", 0);
        settings.putLong("FIR_SYNC_DATE_REPEAT", 0);

        FirebaseAuth.getInstance().signOut();
        this.deviceActive = false;
        this.releaseSyncDocumentListener();

        // true only for account deletion or a moved sign-out; TASK_CHANGED is posted once the
        // reset finishes.
        if (clearData) {
            executors.getDiskIO().execute(() -> {
                this.localDb.resetDatabaseAsync(new TaskRepository.Callback() {
                    @Override
                    public void onComplete(boolean success) {
                        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.TASK_CHANGED));
                    }
                });
            });
        }
        // FIR_UID was cleared above, so initUser signs in anonymously again.
        this.initUser();
    }

    /**
     * Asks the server to sign this device out of uid. The callback hears the result first; on
     * success, moved decides whether local data is wiped; on failure, the listener is reattached.
     */
    public void completeSignOut(String uid, boolean moved, SignoutCallback callback) {

        // Listening stops while the request runs so the server-side change does not trigger the
        // snapshot sign-out path.
        this.releaseSyncDocumentListener();
        this.requestSignout(uid, this.getUUID(), success -> {
            if (callback != null) {
                callback.onComplete(success);
            }
            if (success) {
                this.localSignout(moved);
                EventBus.getDefault().post(new AppEvent(AppEvent.EventType.CLOSE_ALL_ACTIVITY));
            } else {
                this.setSyncDocumentListener();
            }
        });
    }

    /**
     * Signs another device, identified by uuid, out of the stored account; nothing local changes
     * unless uuid is this device.
     */
    public void signOutDevice(String uuid, SignoutCallback callback) {
        this.requestSignout(null, uuid, callback);
    }

    /**
     * signoutTo names the device being signed out; uuid stays this device, the caller.
     */
    private void requestSignout(String firebaseID, String signoutTo, final SignoutCallback callback) {
        // When this device is the target, queued work and notification ids are discarded so
        // nothing runs for the ending account.
        if (signoutTo.equals(this.getUUID())) {
            this.pendingRequests.clear();
            this.notificationSyncItemIds.clear();
        }

        Map<String, Object> jsonObject = this.getCommonBodyObject();
        jsonObject.put("signout_to", signoutTo);
        jsonObject.put("uuid", this.getUUID());
        if (firebaseID != null) {
            jsonObject.put("firebaseID", firebaseID);
        } else {
            jsonObject.put("firebaseID", Base64Codec.decode(DefaultSettings.getInstance().getString2("FIR_UID")));
        }

        Call<BaseResponse> call = this.api.signOut(jsonObject);
        // Held until the answer arrives so the worker does not start other requests meanwhile.
        this.busy = true;
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call,
                          Response<BaseResponse> response) {
                if (response.code() == 200 && response.body() != null) {
                    FirebaseManager.this.busy = false;
                    if (callback != null) {
                        callback.onComplete(true);
                    }
                } else {
                    FirebaseManager.this.busy = false;
                    if (callback != null) {
                        callback.onComplete(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                t.printStackTrace();
                FirebaseManager.this.busy = false;
                if (callback != null) {
                    callback.onComplete(false);
                }
            }
        });
    }

    /**
     * Lists signed-in devices from the user document's device subcollection, with this device
     * first; a failed query yields an empty list.
     */
    public void loadRegisteredDevices(final MapListCallback callback) {
        this.userDocument.collection("device").whereEqualTo("signin_yn", "Y").get().addOnCompleteListener(task -> {
            List<Map<String, Object>> list = new ArrayList<>();
            if (task.isSuccessful() && task.getResult() != null) {
                for (DocumentSnapshot document : ((QuerySnapshot) task.getResult()).getDocuments()) {
                    // A document whose uid equals the repository's deviceId is moved to the front.
                    if (document.get("uid") != null && document.get("uid").equals(this.app.getRepository().deviceId())) {
                        list.add(0, document.getData());
                    } else {
                        list.add(document.getData());
                    }
                }
                callback.onResult(list);
                return;
            }
            callback.onResult(list);
        });
    }

    /**
     * The prior user's uid is kept only under isAnonymous(), and is deleted after sign-in completes. On
     * failure it is forgotten.
     */
    public void signIn(String email, String password, final AuthCallback callback) {
        FirebaseUser currentFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentFirebaseUser != null && currentFirebaseUser.isAnonymous()) {
            pendingSignInUid = currentFirebaseUser.getUid();
        }
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                auth.getCurrentUser();
                if (callback != null) {
                    callback.onSuccess();
                }
                // The caller is told of success before the stored identity is switched over.
                this.signInComplete();
            } else {
                if (callback != null) {
                    callback.onFailure(task.getException());
                }
                pendingSignInUid = null;
            }
        });
    }

    /**
     * With an existing user, linkWithCredential(credential) is applied to that same user, so its uid and data stay.
     * Without one, a new account is created, and the value stored under FIR_UID is passed to
     * deleteAnonymousAccount.
     */
    public void signUp(String email, String password, final AuthCallback callback) {
        FirebaseUser currentFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentFirebaseUser != null) {
            AuthCredential credential = com.google.firebase.auth.EmailAuthProvider.getCredential(email, password);
            currentFirebaseUser.linkWithCredential(credential).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    this.signUpComplete();
                } else {
                    if (callback != null) {
                        callback.onFailure(task.getException());
                    }
                }
            });
        } else {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            auth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    String firebaseID = DefaultSettings.getInstance()
                            .getString2("FIR_UID");
                    if (firebaseID != null && !firebaseID.isEmpty()) {
                        this.deleteAnonymousAccount(firebaseID);
                    }
                    this.signUpComplete();
                } else {
                    if (callback != null) {
                        callback.onFailure(task.getException());
                    }
                }
            });
        }
    }

    /**
     * Switches local state to the newly signed-in user and restarts initialization for it.
     */
    private void signInComplete() {
        // Work queued for the previous account is dropped.
        this.pendingRequests.clear();
        this.notificationSyncItemIds.clear();
        FirebaseUser fUser = FirebaseAuth.getInstance().getCurrentUser();
        DefaultSettings settings = DefaultSettings.getInstance();
        settings.putBoolean("FIR_IS_ANONYMOUS", false);

        // Encoded email and uid are written only when the encoder returns non-null.
        String email = Base64Codec.encode(fUser.getEmail());
        if (email != null) {
            settings.putString("FIR_USER_EMAIL", email);
        }
        String uid = Base64Codec.encode(fUser.getUid());
        if (uid != null) {
            settings.putString("FIR_UID", uid);
        }
        // Zero versions make the next pull a full download for the new account.
        settings.putLong("FIR_SYNC_DATE_TASK", 0);
        settings.putLong("FIR_SYNC_DATE_GROUP", 0);
        settings.putLong("FIR_SYNC_DATE_REPEAT", 0);

        // The next device check reports sign-in, and the first snapshot queues a pull and marks
        // local tasks for notification sync.
        this.justSignedIn = true;
        this.hasPendingLocalChanges = true;

        this.releaseSyncDocumentListener();
        // Nulling the references makes the worker hold queued entries until initUser builds them
        // for the new uid.
        this.syncDocument = null;
        this.userDocument = null;

        this.initUser();

        // The previous anonymous account is deleted only after the new session is set up.
        if (this.pendingSignInUid != null) {
            this.deleteAnonymousAccount(this.pendingSignInUid);
            this.pendingSignInUid = null;
        }
    }

    /**
     * Marks the session as signed and stores the email and uid; updateUser rebuilds the document
     * references only when one of them is null.
     */
    private void signUpComplete() {
        FirebaseUser fUser = FirebaseAuth.getInstance().getCurrentUser();
        DefaultSettings.getInstance().putBoolean("FIR_IS_ANONYMOUS", false);
        DefaultSettings.getInstance().putString("FIR_USER_EMAIL", Base64Codec.encode(fUser.getEmail()));
        DefaultSettings.getInstance().putString("FIR_UID", Base64Codec.encode(fUser.getUid()));
        this.updateUser();
    }

    private void unSubscribeToTopic(String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                String m = "unsubscribed " + topic;
                // Both outcomes are logged at error level: "failed" or "unsubscribed <topic>".
                Logger.error(!task.isSuccessful() ? "failed" : m);
            }
        });
    }

    private void subscribeToTopic(String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                // The subscription result is not acted on.
                task.isSuccessful();
            }
        });
    }

    /**
     * Merge-writes profile fields to the user document and subscribes to the appId-uid topic.
     */
    private void updateUser() {
        Map<String, Object> userMap = new HashMap<>();
        userMap.put("anonymous", this.booleanToYn(this.isAnonymous()));
        // Sign-in time in seconds since the epoch.
        userMap.put("signed_in", new Date().getTime() / 1000);
        userMap.put("signed_device", this.getUUID());

        // Offset includes daylight saving at the current instant. Example: 32,400,000 ms gives 9.0
        // hours; 19,800,000 ms gives 5.5.
        long millis = TimeZone.getDefault().getOffset(new Date().getTime());
        double timeZoneOffset = (double) (millis) / 60. / 60. / 1000.;
        userMap.put("diff_gmt", timeZoneOffset);
        // Stores the time zone ID, for example "Asia/Kolkata", under the key locale.
        userMap.put("locale", TimeZone.getDefault().getID());
        // References are built on demand, for example when signUpComplete runs before any initUser
        // call.
        if (this.userDocument == null || this.syncDocument == null) {
            this.initCollection();
        }
        this.userDocument.set(userMap, SetOptions.merge());

        String fireUID = this.getFirebaseID();
        // Topic name is the app id, a hyphen, then the uid; localSignout and
        // deleteAnonymousAccount remove it the same way.
        if (fireUID != null) {
            this.subscribeToTopic(new StringBuffer().append(AppConfig.getInstance().getAppId())
                    .append("-").append(this.getFirebaseID()).toString());
        }
    }

    /**
     * An inactive device applies repeats at once. An active one sends a keep-alive whose answer
     * queues a pull, and the repeat check runs when that sync finds no local data to push.
     */
    public void scheduleRepeatCheck() {
        repeatPending = true;
        if (!deviceActive) {
            checkRepeat();
            return;
        }
        requestKeepAlive();
    }

    /**
     * The flag is cleared on the disk thread just before repeats are applied.
     */
    private void checkRepeat() {
        if (!repeatPending) return;
        executors.getDiskIO().execute(() -> {
            repeatPending = false;
            localDb.applyReoccurs();
        });
    }

    /**
     * Compares the stored latestOpenDate (yyyyMMdd) with today's date in the same format; a
     * missing or different value schedules a repeat check. This method does not update
     * latestOpenDate.
     */
    private void checkSyncForRepeat() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String latestOpenDate = DefaultSettings.getInstance()
                .getStringOrDefault("latestOpenDate", null);
        String formattedDate = simpleDateFormat.format(new Date());

        if (latestOpenDate == null || !latestOpenDate.equals(formattedDate)) {
            // getInstance() returns this same singleton.
            getInstance().scheduleRepeatCheck();
        }
    }

    /**
     * No duplicate check; responseSyncNotiToServer removes one occurrence per answer.
     */
    public void addNotificationSyncItem(String id) {
        this.notificationSyncItemIds.add(id);
    }

    /**
     * Unsubscribes the uid's topic and asks the server to delete that account; the answer is not
     * inspected and only frees the worker.
     */
    private void deleteAnonymousAccount(String uid) {
        if (uid != null) {
            this.unSubscribeToTopic(new StringBuffer().append(
                            AppConfig.getInstance().getAppId())
                    .append("-").append(uid).toString());
        }
        Map<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("app", AppConfig.getInstance().getAppId());
        jsonObject.put("userID", uid);
        // Computed from the current session through isAnonymous().
        jsonObject.put("anonymous", this.booleanToYn(this.isAnonymous()));
        Call<BaseResponse> call = this.api.deleteAccount(jsonObject);
        this.busy = true;
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call,
                          Response<BaseResponse> response) {
                FirebaseManager.this.busy = false;
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                FirebaseManager.this.busy = false;
            }
        });
    }

    /**
     * Resets queue, notification ids and listener, then reruns authValidate from the start.
     */
    private void checkDevice() {
        this.pendingRequests.clear();
        this.notificationSyncItemIds.clear();

        this.releaseSyncDocumentListener();
        this.authValidate();
    }

    /**
     * A successful keep-alive queues a full pull; a failure only frees the worker, leaving
     * repeatPending set.
     */
    private void requestKeepAlive() {
        if (!deviceActive) return;
        Call<BaseResponse> call = this.api.keepAlive();
        this.busy = true;
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call,
                          Response<BaseResponse> response) {
                FirebaseManager.this.busy = false;
                FirebaseManager.this.queueSyncFromServer();
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                FirebaseManager.this.busy = false;
            }
        });
    }

    /**
     * Runs the action now when no sync is marked running; otherwise it replaces whatever action
     * was waiting.
     */
    public void deferUntilSynced(DeferredAction action) {
        if (this.syncInProgress) {
            this.pendingCallback = action;
        } else {
            if (action != null) {
                action.run();
            }
        }
    }

    /**
     * Pushes all local rows through mergeToServer. responseMergeToServer repeats this until the
     * repository reports no data, then pulls with skipByMe.
     */
    private void requestMergeToServer() {
        executors.getDiskIO().execute(() -> {
            if (!this.deviceActive) return;

            List<Map<String, Object>> groupList = this.localDb.getGroupMaps();
            List<Map<String, Object>> taskList = this.localDb.getTaskMaps();
            List<Map<String, Object>> repeatList = this.localDb.getSolrotorMapsAll();

            // Nothing to send: listening starts directly.
            if (groupList.isEmpty() && taskList.isEmpty() && repeatList.isEmpty()) {
                this.setSyncDocumentListener();
                return;
            }

            // Same trimming as requestSyncToServer: tasks above 500 are cut to 499 when groups or
            // repeats number exactly 500.
            if (groupList.size() == 500 || repeatList.size() == 500) {
                if (taskList.size() > 500) {
                    taskList = taskList.subList(0, 499);
                }
            }

            for (Map<String, Object> taskItem : taskList) {
                if (this.localDb.isAlarmSyncPending((String) taskItem.get("itemID"))) {
                    this.addNotificationSyncItem((String) taskItem.get("itemID"));
                }
            }

            Map<String, Object> jsonObject = this.getCommonBodyObject();
            jsonObject.put("groupList", groupList);
            jsonObject.put("taskList", taskList);
            jsonObject.put("repeatList", repeatList);

            Call<SyncResponse> call = this.api.mergeToServer(jsonObject);
            this.busy = true;
            call.enqueue(new Callback<SyncResponse>() {
                @Override
                public void onResponse(Call<SyncResponse> call, Response<SyncResponse> response) {
                    if (response.code() == 200 && response.body() != null) {
                        FirebaseManager.this.executors.getDiskIO().execute(() -> {
                            FirebaseManager.this.responseMergeToServer(response);
                        });
                    } else {
                        FirebaseManager.this.busy = false;
                        FirebaseManager.this.setSyncDocumentListener();
                    }
                }

                @Override
                public void onFailure(Call<SyncResponse> call, Throwable t) {
                    t.printStackTrace();
                    FirebaseManager.this.busy = false;
                    FirebaseManager.this.setSyncDocumentListener();
                }
            });
        });
    }

    private void responseMergeToServer(Response<SyncResponse> response) {
        SyncResponse body = response.body();
        // Cleared once the merge answer arrives, so later snapshots stop queuing pulls on its
        // account.
        this.hasPendingLocalChanges = false;

        if (body.groupList != null && !body.groupList.isEmpty()) {
            this.localDb.mergeGroups(body.groupList);
        }
        if (body.taskList != null && !body.taskList.isEmpty()) {
            this.localDb.mergeTasks(body.taskList);
        }
        if (body.repeatList != null && !body.repeatList.isEmpty()) {
            this.localDb.mergeReoccurs(body.repeatList);
            this.setRepeatDate();
        }

        if (this.localDb.hasAnyData()) {
            this.requestMergeToServer();
        } else {
            Map<String, Object> requestParam = new HashMap<>();
            requestParam.put("reqTask", "Y");
            requestParam.put("reqGroup", "Y");
            requestParam.put("reqRepeat", "Y");
            requestParam.put("skipByMe", "Y");
            this.requestSyncFromServerWithFlags(requestParam);
            // The listener is attached without waiting for the pull's answer.
            this.setSyncDocumentListener();
        }
    }

    /**
     * Pulls the requested kinds after an untracked-data push; results are applied with the sync*
     * repository methods, and local rows are then pushed with requestMergeToServer.
     */
    private void requestActiveData(final Map<String, Object> flags) {

        executors.getDiskIO().execute(() -> {
            if (!this.deviceActive) {
                return;
            }

            DefaultSettings settings = DefaultSettings.getInstance();
            Map<String, Object> jsonObject = this.getCommonBodyObject();
            // Flags such as onlyUseY are copied into the body as given.
            jsonObject.putAll(flags);

            String reqTask = (String) flags.get("reqTask");
            if (reqTask != null && reqTask.equals("Y")) {
                long syncDateTask = settings.getLong2("FIR_SYNC_DATE_TASK");
                jsonObject.put("syncDateTask", syncDateTask);
            }

            String reqGroup = (String) flags.get("reqGroup");
            if (reqGroup != null && reqGroup.equals("Y")) {
                long syncDateGroup = settings.getLong2("FIR_SYNC_DATE_GROUP");
                jsonObject.put("syncDateGroup", syncDateGroup);
            }

            String reqRepeat = (String) flags.get("reqRepeat");
            if (reqRepeat != null && reqRepeat.equals("Y")) {
                long syncDateRepeat = settings.getLong2("FIR_SYNC_DATE_REPEAT");
                jsonObject.put("syncDateRepeat", syncDateRepeat);
            }

            Call<SyncResponse> call = this.api.syncFromServer(jsonObject);
            this.busy = true;
            call.enqueue(new Callback<SyncResponse>() {
                @Override
                public void onResponse(Call<SyncResponse> call, Response<SyncResponse> response) {
                    if (response.code() == 200 && response.body() != null) {
                        FirebaseManager.this.executors.getDiskIO().execute(() -> {
                            FirebaseManager.this.responseActiveData(response, false);
                        });
                    } else {
                        FirebaseManager.this.busy = false;
                        // A rejected pull ends the chain and starts listening.
                        FirebaseManager.this.setSyncDocumentListener();
                        Logger.debug(String.format("response code : %d", response.code()));
                    }
                }

                @Override
                public void onFailure(Call<SyncResponse> call, Throwable t) {
                    t.printStackTrace();
                    FirebaseManager.this.busy = false;
                    FirebaseManager.this.setSyncDocumentListener();
                }
            });
        });
    }

    /**
     * Applies a page of active data with syncGroups, syncTasks and syncReoccurs, rather than the
     * merge methods used by the regular pull.
     */
    private void responseActiveData(Response<SyncResponse> response, boolean fromImport) {
        SyncResponse body = response.body();
        if (body.groupList != null && !body.groupList.isEmpty()) {
            this.localDb.syncGroups(body.groupList);
        }
        if (body.taskList != null && !body.taskList.isEmpty()) {
            this.localDb.syncTasks(body.taskList);
        }
        if (body.repeatList != null && !body.repeatList.isEmpty()) {
            this.localDb.syncReoccurs(body.repeatList);
        }

        // Follow-up pages ask only for the kinds flagged as having more and carry no onlyUseY.
        if (body.moreTask != null && body.moreTask.equals("Y")
                || body.moreGroup != null && body.moreGroup.equals("Y")
                || body.moreRepeat != null && body.moreRepeat.equals("Y")) {
            Map<String, Object> requestParam = new HashMap<>();
            requestParam.put("reqTask", body.moreTask != null && body.moreTask.equals("Y") ? "Y" : "N");
            requestParam.put("reqGroup", body.moreGroup != null && body.moreGroup.equals("Y") ? "Y" : "N");
            requestParam.put("reqRepeat", body.moreRepeat != null && body.moreRepeat.equals("Y") ? "Y" : "N");
            this.requestActiveData(requestParam);
        } else {
            this.busy = false;
            // After the last page, busy is cleared and local rows are pushed through the merge
            // path.
            this.requestMergeToServer();
        }
    }

    /**
     * Work held by deferUntilSynced; when deferred, it runs on the disk thread from
     * onSyncRequestComplete.
     */
    @FunctionalInterface
    public interface DeferredAction {
        void run();
    }

    /**
     * onFailure receives the err_delete_account string for both error answers and network
     * failures.
     */
    public interface DeleteAccountCallback {
        void onSuccess();

        void onFailure(String message);
    }

    /**
     * success is true only for an HTTP 200 answer with a body.
     */
    public interface SignoutCallback {
        void onComplete(boolean success);
    }

    /**
     * onFailure receives the exception of the failed Firebase task.
     */
    public interface AuthCallback {
        void onSuccess();

        void onFailure(Exception exception);
    }
}
