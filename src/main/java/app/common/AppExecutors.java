/*
 * Holds three executors: one background thread for disk work, a fixed pool of three threads for
 * network work, and one that posts to the main thread's message queue. The static accessors build
 * one shared instance on first use, under the class lock, and hand out its executors. diskIO() and
 * background() return the same executor, so work sent through either runs one task at a time in
 * submission order.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    private final Executor diskIO;
    private final Executor networkIO;
    private final Executor mainThread;

    /**
     * Package-private, so code in this package can supply its own executors; the public
     * constructor below wires in the defaults.
     */
    AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public Executor getDiskIO() {
        return diskIO;
    }

    public Executor getMainThread() {
        return mainThread;
    }

    public Executor getNetworkIO() {
        return networkIO;
    }

    public AppExecutors() {
        this(new SingleThreadExecutor(), Executors.newFixedThreadPool(3),
                new MainThreadExecutor());
    }

    /**
     * Null until the first static accessor runs; it is read and written only inside the
     * synchronized shared().
     */
    private static AppExecutors shared;

    /** The process-wide executors behind the static accessors below. */
    private static synchronized AppExecutors shared() {
        if (shared == null) {
            shared = new AppExecutors();
        }
        return shared;
    }

    /** Single background thread for database and file work, in submission order. */
    public static Executor diskIO() {
        return shared().getDiskIO();
    }

    /** Background work of the screens, database writes included, runs on the disk thread. */
    public static Executor background() {
        return shared().getDiskIO();
    }

    public static Executor networkIO() {
        return shared().getNetworkIO();
    }

    public static Executor mainThread() {
        return shared().getMainThread();
    }

    /**
     * Handler.post queues the command on the main looper, so it runs later on the main thread even
     * when execute is called from that thread.
     */
    private static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
