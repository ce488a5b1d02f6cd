/*
 * Helpers for the multi-device tests, built on reflection into the app's private singletons and
 * the sync engine's private fields. install tears the old device down in a fixed order and builds
 * the new one. switchOff and awaitIdle rewrite or read the engine's private state. await is the
 * one polling loop every wait goes through, and it runs the main looper between checks. Database
 * work always goes through the single DISK thread, so test reads and writes run one at a time in
 * submission order. signedUp and signedInOnSecondDevice stack these helpers into ready-made
 * account states.
 */
package testing;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.google.firebase.auth.FirebaseAuth;
import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.data.AppDatabase;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import api.SyncApi;
import app.common.AppExecutors;
import app.prefs.DefaultSettings;
import app.task.Task;
import app.task4.TaskRepository;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app on one device after another, in one test process that shares the stand-ins (accounts,
 * Firestore, the server). {@link #install} is a fresh install on a device with its own ANDROID_ID:
 * the sync engine of the device before is switched off, then the device starts with no signed-in
 * user, empty settings and a new database, and BaseApp's sync engine starts as on a first launch.
 */
public final class Devices {

    /**
     * One thread, so test database work never overlaps and runs in the order it was submitted.
     */
    private static final ExecutorService DISK = Executors.newSingleThreadExecutor();

    private Devices() {
    }

    /** Installs and starts the app on the device androidId, and waits until its engine is idle. */
    public static FirebaseManager install(String androidId) throws Exception {
        LocalBackend.start();
        BaseApp app = BaseApp.getInstance();
        // The old engine is stopped first, while its instance can still be found, so none of its
        // work reaches the device being built.
        switchOff();
        setStatic(FirebaseManager.class, "_instance", null);
        // Written before the new engine is made, so that engine starts with this device's id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        // commit rather than apply, so the file is already empty when the settings singleton is
        // dropped and read again.
        app.getSharedPreferences("default_settings", Context.MODE_PRIVATE).edit().clear().commit();
        setStatic(DefaultSettings.class, "instance", null);
        AppDatabase old = (AppDatabase) getStatic(AppDatabase.class, "instance");
        // Closed on the DISK thread because Room refuses database work on the main thread.
        if (old != null) disk(old::close);
        setStatic(AppDatabase.class, "instance", null);
        setStatic(TaskRepository.class, "instance", null);
        // With the static instances cleared and the file gone, the repository asked for next is
        // built over an empty database.
        app.deleteDatabase("do.newsu1do");
        TaskRepository repository = app.getRepository();
        // Waits until the new database has its groups, so no caller finds it half set up.
        await(() -> !disk(() -> repository.getGroups().isEmpty()));
        FirebaseManager manager = FirebaseManager.getInstance();
        awaitIdle();
        return manager;
    }

    /**
     * Switches the running sync engine off and signs its user out, so it does nothing more in this
     * test or the next one (call it when a test ends). The engine keeps its polling thread (nothing
     * stops it), so it is left with a queue that takes nothing, no listener and an inactive device.
     */
    public static void switchOff() throws Exception {
        FirebaseManager old = (FirebaseManager) getStatic(FirebaseManager.class, "_instance");
        if (old != null) switchOff(old);
        FirebaseAuth.getInstance().signOut();
    }

    private static void switchOff(FirebaseManager old) throws Exception {
        // Removing the Firestore registration stops snapshot callbacks from reaching the old
        // engine.
        Object listener = get(old, "syncListener");
        if (listener != null) ((com.google.firebase.firestore.ListenerRegistration) listener).remove();
        set(old, "syncListener", null);
        set(old, "deviceActive", false);
        set(old, "pendingCallback", null);
        set(old, "pendingRequests", new ArrayList<Map<String, Object>>() {
            @Override
            public boolean add(Map<String, Object> entry) {
                return false;
            }

            @Override
            public void add(int index, Map<String, Object> entry) {
            }
        });
        // Work it already started (an auth callback, a reply in flight) lands before the device
        // is wiped, not on the next one.
        Executor disk = ((AppExecutors) get(old, "executors")).getDiskIO();
        OkHttpClient http = (OkHttpClient) ((Retrofit) get(old, "retrofit")).callFactory();
        // Three rounds, since emptying one queue can start work on another, such as a reply that
        // posts to the main looper or a callback that queues disk work; one pass could leave some
        // of it behind.
        for (int i = 0; i < 3; i++) {
            CountDownLatch drained = new CountDownLatch(1);
            // A marker task on the engine's disk executor; the latch blocks until that task has
            // run.
            disk.execute(drained::countDown);
            drained.await();
            // Also waits until no call on the old engine's HTTP client is still running.
            await(() -> http.dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Waits until the engine is at rest: the device active and listened to, nothing queued or in
     * flight, no sync running and no local change left to push.
     */
    public static void awaitIdle() throws Exception {
        FirebaseManager m = FirebaseManager.getInstance();
        TaskRepository repository = BaseApp.getInstance().getRepository();
        // An array so the lambda can change it; it counts the checks in a row that found the
        // engine idle.
        int[] quiet = {0};
        await(() -> {
            boolean idle = (boolean) get(m, "deviceActive") && get(m, "syncListener") != null
                    && !(boolean) get(m, "busy") && !(boolean) get(m, "syncInProgress")
                    && ((List<?>) get(m, "pendingRequests")).isEmpty()
                    && !disk(repository::hasAnyData);
            // Any busy check resets the count to 0, so five idle checks in a row, 50 ms apart, are
            // needed. A pause of one poll between two steps is therefore not taken for rest: idle,
            // idle, busy, idle leaves the count at 1.
            quiet[0] = idle ? quiet[0] + 1 : 0;
            return quiet[0] >= 5;
        });
    }

    /** Idles the main looper (where the app's callbacks land) until the condition holds, 60 s at most. */
    public static void await(Check check) throws Exception {
        // The deadline is 60 s after the call; the check still runs once even if that time has
        // already passed.
        long until = System.currentTimeMillis() + 60000;
        while (true) {
            // Runs the callbacks posted to the main looper before each check, since the app
            // delivers its results there.
            shadowOf(Looper.getMainLooper()).idle();
            if (check.holds()) return;
            // Fails the test with "timed out" once the deadline has passed and the check still
            // does not hold; otherwise it polls again after 50 ms.
            assertTrue("timed out", System.currentTimeMillis() < until);
            Thread.sleep(50);
        }
    }

    /**
     * A condition that may throw, so checks can read fields by reflection or run database work.
     */
    public interface Check {
        boolean holds() throws Exception;
    }

    /** Runs database work off the main thread, which Room refuses. */
    public static <T> T disk(Callable<T> work) throws Exception {
        // Blocks until the work has run; a failure inside it comes back wrapped in an
        // ExecutionException.
        return DISK.submit(work).get();
    }

    public static void disk(Runnable work) throws Exception {
        DISK.submit(work).get();
    }

    /**
     * Counts the addresses handed out in this process, so each call gets a new number.
     */
    private static int accounts;

    /**
     * An e-mail address no account has yet: the accounts of the stand-in live as long as the test
     * process, so each test signs up its own.
     */
    public static String newEmail(String name) {
        // Incremented before use: the first call gives the suffix 1, the next 2, and so on.
        return name + "." + (++accounts) + "@example.com";
    }

    /** Runs the engine's auth call and waits for its answer: null on success, else the failure. */
    public static Exception auth(Consumer<FirebaseManager.AuthCallback> call) throws Exception {
        // One-element arrays, since the anonymous callback can only change captured values through
        // them.
        Exception[] failure = new Exception[1];
        boolean[] done = {false};
        call.accept(new FirebaseManager.AuthCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailure(Exception exception) {
                failure[0] = exception;
                done[0] = true;
            }
        });
        // The callbacks land on the main looper, which await runs between checks.
        await(() -> done[0]);
        return failure[0];
    }

    /** Device A signs up with "Buy milk" among its tasks, synced to the new account. */
    public static void signedUp(String email, String password) throws Exception {
        FirebaseManager first = install("device-a");
        addTask("Buy milk");
        assertNull(auth(cb -> first.signUp(email, password, cb)));
        // Pushes the device's tasks, "Buy milk" among them, to the new account before waiting for
        // rest.
        first.queueSyncToServer();
        awaitIdle();
    }

    /** The account of signedUp, then signed in on device B, which is the device from then on. */
    public static void signedInOnSecondDevice(String email, String password) throws Exception {
        signedUp(email, password);
        FirebaseManager second = install("device-b");
        // device-b starts empty and signed out, so whatever tasks it ends with come from the
        // account.
        assertNull(auth(cb -> second.signIn(email, password, cb)));
        awaitIdle();
    }

    /** Another device of the account, talking to the server through the app's own API. */
    public static SyncApi otherDevice() {
        // Uses the base URL the app was pointed at and the app's own SyncApi interface, so its
        // requests reach the server as another device's would.
        return new Retrofit.Builder().baseUrl(LocalBackend.start().getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build().create(SyncApi.class);
    }

    /** A task written on this device as the main screen writes it. */
    public static Task addTask(String text) throws Exception {
        TaskRepository repository = BaseApp.getInstance().getRepository();
        Task task = new Task();
        // Filled as a new task: an id from the repository, the default group and the next insert
        // position read on the DISK thread.
        task.setItemId(repository.newFirebaseId());
        task.setItemText(text);
        task.setGroupId(TaskRepository.DEFAULT_GROUP_ID);
        task.setSeq(disk(repository::nextInsertPosition));
        disk(() -> repository.saveTask(task));
        return task;
    }

    /** The texts of this device's tasks. */
    public static List<String> taskTexts() throws Exception {
        TaskRepository repository = BaseApp.getInstance().getRepository();
        List<String> texts = new ArrayList<>();
        // Read on the DISK thread, in the order getTaskRecords returns them.
        for (Task task : disk(repository::getTaskRecords)) texts.add(task.getItemText());
        return texts;
    }

    private static Object get(Object target, String name) throws Exception {
        // getDeclaredField looks only in the exact runtime class, not its superclasses, and
        // setAccessible opens private fields.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null target reads the static field.
        return field.get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
