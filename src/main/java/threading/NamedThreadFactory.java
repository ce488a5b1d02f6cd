/*
 * Thread factory that builds threads from Executors.defaultThreadFactory and wraps each task in
 * PriorityRunnable at priority 0. It gives every thread the same fixed name.
 */
package threading;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    private final String threadName;

    public NamedThreadFactory(@RecentlyNonNull String name) {
        this.threadName = Preconditions.checkNotNull(name, "Name must not be null");
    }

    @Override
    @RecentlyNonNull
    public final Thread newThread(@RecentlyNonNull Runnable r) {
        Thread thread = this.defaultFactory.newThread(new PriorityRunnable(r, 0));
        // Replaces the default factory's numbered name, so all threads from one factory share a
        // name.
        thread.setName(this.threadName);
        return thread;
    }
}
