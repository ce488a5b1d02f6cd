/*
 * Holds the subscriber names, JSON payload and timestamp shared by the broadcast tasks.
 */
package tasks;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class JsonTask extends BaseTask {

    protected final HashSet<String> names;
    protected final JSONObject data;
    protected final long timestamp;

    public JsonTask(DataSource data_source, HashSet<String> names, JSONObject json_data, long timestamp) {
        super(data_source);
        // The names are copied, so later changes to the caller's set do not change who receives
        // this task's data; the JSON object is kept as the same instance.
        this.names = new HashSet<>(names);
        this.data = json_data;
        this.timestamp = timestamp;
    }

}
