/*
 * Queued job that sends its JSON payload, as a string, to every registered subscriber whose name
 * is in the task's name set, along with the task's timestamp. The background step only serializes
 * the data. Delivery happens in notifyListener on the main thread, before the queue callback runs,
 * so subscribers get the data before the next queued task starts.
 */
package tasks;

import app.session.ListenerRegistry;
import app.tracking.SyncSubscriber;

import java.util.HashSet;

import org.json.JSONObject;

public class BroadcastTask extends JsonTask {

    public BroadcastTask(DataSource data_source, HashSet<String> names, JSONObject data, long timestamp) {
        super(data_source, names, data, timestamp);
    }

    private void broadcast(String work_result) {
        ListenerRegistry registry = ListenerRegistry.getInstance();
        // With no registry nothing is delivered, but the callback below still fires so a TaskQueue
        // moves on.
        if (registry == null) return;
        for (SyncSubscriber s : registry.getListeners()) {
            if (names.contains(s.getName())) {
                s.getReceiver().onDataReceived(work_result, timestamp);
            }
        }
    }

    @Override
    protected void notifyListener(String work_result) {
        broadcast(work_result);
        super.notifyListener(work_result);
    }

    /**
     * Does nothing really, we just broadcast the JSONObject we have received.
     *
     * @param params Any parameters
     * @return String representation of the data broadcasted.
     */
    protected String buildResult(Object... params) {
        return data.toString();
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return buildResult(args);
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyListener((String) result);
    }

}
