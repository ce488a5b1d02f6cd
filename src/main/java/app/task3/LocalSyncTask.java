/*
 * Reports a locally built sync payload: the background step only turns the payload into text, then
 * on completion each tracker whose key is in the task's entity set gets onLocalSync with that text
 * and the task's timestamp before the task listener is told.
 */
package app.task3;

import java.util.HashSet;

import org.json.JSONObject;

import impression.TrackerRegistry;
import tracking.Trackable;

public class LocalSyncTask extends BaseSyncTask {
    
    public LocalSyncTask(final ResponseSource source,
                         final HashSet<String> entities,
                         final JSONObject credentials,
                         final long timestamp) {
        super(source, entities, credentials, timestamp);
    }
    
    private final void broadcastChange(final String output) {
        // Notify every tracker whose key belongs to this task's entities
        final TrackerRegistry registry = TrackerRegistry.getInstance();
        // A missing registry skips the tracker broadcast, but super.deliverResult still notifies
        // the listener.
        if (registry != null) {
            for (final Trackable tracker : registry.getAllTrackers()) {
                if (entities.contains(tracker.getKey())) {
                    tracker
                            .getSyncListener()
                            .onLocalSync(output, timestamp);
                }
            }
        }
    }
    
    @Override
    protected void deliverResult(final String output) {
        // Trackers are notified before the listener, so the listener sees a task whose broadcast
        // already ran.
        broadcastChange(output);
        super.deliverResult(output);
    }
    
    protected String buildResult(final Object... args) {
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
