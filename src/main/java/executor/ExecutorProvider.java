/*
 * Keeps one process-wide ScheduledExecutorSource, created lazily: the first getScheduler call
 * installs a DefaultExecutorSource, and later calls return that same instance.
 */
package executor;

import androidx.annotation.RecentlyNonNull;

import java.util.concurrent.ScheduledExecutorService;

/** Provides a shared source of scheduled executors. */
@Deprecated
public class ExecutorProvider
{
    public interface ScheduledExecutorSource
    {
        @Deprecated
        @RecentlyNonNull
        ScheduledExecutorService getScheduler();
    }

    private static ScheduledExecutorSource instance;

    @Deprecated
    @RecentlyNonNull
    public static synchronized ScheduledExecutorSource getScheduler()
    {
        // The method is synchronized, so the null check and the assignment run as one step and
        // concurrent first callers cannot create two sources.
        if (instance == null)
        {
            instance = new DefaultExecutorSource();
        }
        return instance;
    }
}
