/*
 * Wraps an executor so at most maxQueuedTasks commands are with it at once; when no permit is
 * free, the command runs synchronously on the caller. With 2 permits and three calls before any
 * finishes, the third runs inline.
 */
package firestore.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Semaphore;

class SemaphoreExecutor implements Executor {
    private final Executor delegate;
    private final Semaphore semaphore;

    SemaphoreExecutor(int maxQueuedTasks, Executor delegate) {
        this.semaphore = new Semaphore(maxQueuedTasks);
        this.delegate = delegate;
    }

    private void runAndRelease(Runnable command) {
        try {
            command.run();
        } finally {
            // Frees the permit even if the command throws, so failures do not shrink capacity.
            this.semaphore.release();
        }
    }

    @Override
    public void execute(Runnable command) {
        if (this.semaphore.tryAcquire()) {
            try {
                this.delegate.execute(() -> runAndRelease(command));
            } catch (RejectedExecutionException e) {
                // The delegate refused the task, so its permit is returned and the command runs on
                // the caller.
                this.semaphore.release();
                command.run();
            }
        } else {
            command.run();
        }
    }
}
