package app.startup;

import android.content.Context;

import androidx.annotation.NonNull;

import app.scheduler.TaskScheduler;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands the StartupTask to the TaskScheduler once per process.
 */
public final class AppInitializer {

    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Schedules the startup task on the first call; later calls do nothing.
     */
    public static void initialize(@NonNull Context context) {
        // getAndSet flips the flag and returns the old value in one atomic step, so concurrent
        // first calls schedule the task only once.
        if (!initialized.getAndSet(true)) {
            TaskScheduler.schedule(new StartupTask(context));
        }
    }
}
