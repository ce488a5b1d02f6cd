/*
 * Fetches the signed-in account of a Dropbox client on a background thread and reports the result
 * on the main thread through FetchCallback. doInBackground records a DbxException in error and
 * returns null; onPostExecute then calls onError if an error was recorded, and otherwise calls
 * onSuccess with the account.
 */
package app.common;

import android.os.AsyncTask;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.users.FullAccount;

public class FetchTask extends AsyncTask<Void, Void, FullAccount> {

    private final DbxClientV2 source;
    private FetchCallback callback;
    private Exception error;

    public interface FetchCallback {
        void onSuccess(FullAccount me);
        void onError(Exception e);
    }

    public FetchTask(DbxClientV2 source, FetchCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    protected FullAccount doInBackground(Void... params) {
        try {
            return source.users().getCurrentAccount();
        } catch (DbxException e) {
            this.error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(FullAccount me) {
        super.onPostExecute(me);

        // error is written on the worker thread and read here on the main thread after
        // doInBackground returns; callback must be non-null.
        if (error != null)
            callback.onError(error);
        else
            callback.onSuccess(me);
    }
}
