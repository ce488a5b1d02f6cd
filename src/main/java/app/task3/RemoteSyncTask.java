/*
 * Applies a remote sync payload unless it matches the source's current body: in the background it
 * hands the payload to the source and returns its text, then on completion trackers in the entity
 * set get onRemoteSync and the task listener is told.
 */
package app.task3;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

import ads.AdUtils;
import impression.TrackerRegistry;
import tracking.Trackable;

public class RemoteSyncTask extends BaseSyncTask {
    
    public RemoteSyncTask(final ResponseSource source,
                          final HashSet<String> entities,
                          final JSONObject credentials,
                          final long timestamp) {
        super(source, entities, credentials, timestamp);
    }
    
    private final void broadcastUpdate(final String output) {
        // Notify every tracker whose key belongs to this task's entities
        final TrackerRegistry registry = TrackerRegistry.getInstance();
        
        if (registry != null) {
            for (final Trackable tracker : registry.getAllTrackers()) {
                if (entities.contains(tracker.getKey())) {
                    tracker
                            .getSyncListener()
                            .onRemoteSync(output, timestamp);
                }
            }
        }
    }
    
    @Override
    protected void deliverResult(final String output) {
        // A null result means the payload matched and nothing was applied; TextUtils.isEmpty
        // treats null as empty, so trackers are skipped but the listener is still notified.
        if (!TextUtils.isEmpty(output)) {
            broadcastUpdate(output);
        }
        super.deliverResult(output);
    }
    
    protected String buildResult(final Object... args) {
        // Skip when the payload matches the source's current body
        if (AdUtils.matches(payload, source.getBody())) {
            return null;
        }
        
        // This runs inside doInBackground, so the source receives the payload on the worker
        // thread, not the main thread.
        source.handleResponse(payload);
        return payload.toString();
    }
    
    @Override
    protected Object doInBackground(final Object[] args) {
        return buildResult(args);
    }
    
    /**
     * Passes the task's output on to {@link #deliverResult(String)}.
     *
     * @param data Output of the task.
     */
    @Override
    protected void onPostExecute(final Object data) {
        deliverResult((String) data);
    }
}
