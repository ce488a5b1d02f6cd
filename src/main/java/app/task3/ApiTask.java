package app.task3;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/**
 * Base for tasks whose background result is a String handed to deliverResult on the main thread.
 */
public abstract class ApiTask extends AsyncTask {
    
    protected final ApiTask.ResponseSource source;
    private TaskListener listener;
    
    public ApiTask(final ApiTask.ResponseSource source) {
        this.source = source;
    }
    
    public void setListener(final TaskListener listener) {
        this.listener = listener;
    }
    
    /**
     * The output itself is not passed on; the listener only gets this task and is skipped when
     * none is set.
     */
    protected void deliverResult(final String output) {
        if (listener != null) {
            listener.onFinished(ApiTask.this);
        }
    }
    
    /**
     * Runs on the given pool instead of the default serial executor, so tasks may overlap.
     */
    public void executeWith(final ThreadPoolExecutor executor) {
        executeOnExecutor(executor);
    }
    
    /**
     * Passes the task's output on to {@link #deliverResult(String)}.
     *
     * @param data Output of the task.
     */
    @Override
    protected void onPostExecute(final Object data) {
        // Cast fails unless doInBackground returns a String or null.
        deliverResult((String) data);
    }
    
    /**
     * Supplies data to the task.
     */
    public interface ResponseSource {
        
        /**
         * Returns the source's current body.
         *
         * @return the current body.
         */
        public JSONObject getBody();
        
        /**
         * Receives the data handled by the task.
         *
         * @param response a response data.
         */
        public void handleResponse(final JSONObject response);
    }
    
    /**
     * Notified once per task after its result is delivered.
     */
    public interface TaskListener {
        
        /**
         * Called when the task has delivered its result.
         *
         * @param data the finished task.
         */
        public void onFinished(final ApiTask data);
    }
}
