/*
 * Supplies a new single-thread scheduled executor on each getScheduler call, after
 * ExecutorHooks.beforeCreate runs; the wrapper blocks callers from reconfiguring the pool.
 */
package executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import util.ExecutorHooks;

final class DefaultExecutorSource implements ExecutorProvider.ScheduledExecutorSource {
  @Override
  public final ScheduledExecutorService getScheduler() {
    ExecutorHooks.beforeCreate();
    return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1));
  }
}
