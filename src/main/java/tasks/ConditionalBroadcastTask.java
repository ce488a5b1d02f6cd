/*
 * Queued job that stores its JSON payload in the data source and broadcasts it through
 * onDataUpdated only when it differs from what the source already holds. The comparison and the
 * store run on the AsyncTask background thread, and the broadcast then runs on the main thread.
 */
package tasks;

import android.text.TextUtils;

import app.session.ListenerRegistry;
import app.tracking.SyncSubscriber;

import java.util.HashSet;

import org.json.JSONObject;

import omid.support.JsonUtils;

public class ConditionalBroadcastTask extends JsonTask {

    public ConditionalBroadcastTask(DataSource data_source, HashSet<String> names, JSONObject data, long timestamp) {
        super(data_source, names, data, timestamp);
    }

    private void broadcast(String work_result) {
        ListenerRegistry registry = ListenerRegistry.getInstance();
        if (registry == null) return;
        for (SyncSubscriber s : registry.getListeners()) {
            if (names.contains(s.getName())) {
                s.getReceiver().onDataUpdated(work_result, timestamp);
            }
        }
    }

    @Override
    protected void notifyListener(String work_result) {
        // A null or empty result means nothing changed, so subscribers are not told; the callback
        // still runs so a TaskQueue moves on.
        if (!TextUtils.isEmpty(work_result)) broadcast(work_result);
        super.notifyListener(work_result);
    }

    /**
     * Stores the received JSONObject in the data source and broadcasts it.
     *
     * @param params Any parameters
     * @return String representation of the data broadcasted, or null.
     */
    protected String buildResult(Object... params) {
        // source.getData() and source.onData are called here on the background thread, before any
        // subscriber hears of the change.
        if (!JsonUtils.isUnchanged(data, source.getData())) {
            source.onData(data);
            return data.toString();
        }
        // Returning null skips the broadcast.
        return null;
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
