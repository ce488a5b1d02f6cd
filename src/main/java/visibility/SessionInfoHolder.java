/*
 * Wraps a TaskQueue and serves as the DataSource for the tasks it queues, storing the last
 * JSONObject given to onData so those tasks can read it back through getData. flushEmpty,
 * submitViewData and submitAdData each enqueue one task of a different kind built on this holder.
 */
package visibility;

import java.util.HashSet;

import tasks.BaseTask;
import tasks.BroadcastTask;
import tasks.ConditionalBroadcastTask;
import tasks.EmptyTask;
import tasks.TaskQueue;

import org.json.JSONObject;

public class SessionInfoHolder implements BaseTask.DataSource {

    private final TaskQueue taskQueue;
    /**
     * Null until the first onData call; each call replaces the previous object.
     */
    private JSONObject sessionData;

    public SessionInfoHolder(TaskQueue taskQueue) {
        this.taskQueue = taskQueue;
    }

    @Override
    public void onData(JSONObject data) {
        this.sessionData = data;
    }

    @Override
    public JSONObject getData() {
        return sessionData;
    }

    public void flushEmpty() {
        taskQueue.enqueue(new EmptyTask(this));
    }

    public void submitViewData(JSONObject metadata, HashSet<String> adIds, long timeStamp) {
        taskQueue.enqueue(new ConditionalBroadcastTask(this, adIds, metadata, timeStamp));
    }

    public void submitAdData(JSONObject metadata, HashSet<String> adIds, long timeStamp) {
        taskQueue.enqueue(new BroadcastTask(this, adIds, metadata, timeStamp));
    }
}
