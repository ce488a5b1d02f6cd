/*
 * Resets the running thread to Android's default priority 0, then runs the wrapped task; the
 * priority argument is not stored.
 */
package threading;

final class PriorityRunnable implements Runnable {
    private final Runnable task;

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(0);
        this.task.run();
    }

    public PriorityRunnable(Runnable task, int priority) {
        this.task = task;
    }
}
