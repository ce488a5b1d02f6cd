/*
 * Runs BaseTask jobs strictly one after another. enqueue makes the queue the task's callback and
 * starts a task only when none is current. Each task's completion, reported from onPostExecute on
 * the main thread, clears the current task and starts the next queued one.
 */
package tasks;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskQueue implements BaseTask.Callback {

    private final ArrayDeque<BaseTask> _queue;
    /**
     * Null when idle, the only state in which enqueue starts work.
     */
    private BaseTask _current;
    private final ThreadPoolExecutor _executor;
    private final BlockingQueue<Runnable> _b_queue;

    @SuppressWarnings("unchecked")
    public TaskQueue() {
        _queue = new ArrayDeque();
        _current = null;
        _b_queue = new LinkedBlockingQueue<>();
        // One core thread and one maximum thread, so the executor itself never runs two tasks at
        // once.
        _executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, _b_queue);
    }

    private void runNext() {
        _current = _queue.poll();
        if (_current != null) {
            _current.executeOn(_executor);
        }
    }

    @Override
    public void onFinished(BaseTask task) {
        _current = null;
        runNext();
    }

    public void enqueue(BaseTask task) {
        task.setListener(this);
        _queue.add(task);
        if (_current == null) runNext();
    }

}
