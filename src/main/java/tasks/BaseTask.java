/*
 * Base for AsyncTask jobs that carry a DataSource and report completion to a single Callback,
 * which TaskQueue uses to start the next job. onPostExecute casts the background result to String
 * and passes it to notifyListener, which subclasses override to act on the result before calling
 * up.
 */
package tasks;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class BaseTask extends AsyncTask {

    public interface Callback {
        void onFinished(BaseTask task);
    }

    public interface DataSource {
        JSONObject getData();

        void onData(JSONObject data);
    }

    protected final DataSource source;
    private Callback callback;

    public BaseTask(DataSource source) {
        this.source = source;
    }

    protected void notifyListener(String work_result) {
        // The base ignores work_result and reports only the task itself; with no callback set,
        // completion goes unreported.
        if (callback != null) callback.onFinished(this);
    }

    public void executeOn(ThreadPoolExecutor executor) {
        executeOnExecutor(executor);
    }

    public void setListener(Callback c) {
        this.callback = c;
    }

    // Runs on the main thread once the background work is done.
    @Override
    protected void onPostExecute(Object result) {
        notifyListener((String) result);
    }

}
