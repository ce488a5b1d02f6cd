package app.common;

import android.os.AsyncTask;

public class FetchTask extends AsyncTask<Void, Void, i4.c_2> {

    private final v3.a_2 source;
    private FetchCallback callback;
    private Exception error;

    public interface FetchCallback {
        void onSuccess(i4.c_2 me);
        void onError(Exception e);
    }

    public FetchTask(v3.a_2 source, FetchCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    protected i4.c_2 doInBackground(Void... params) {
        try {
            i4.c_2 me = source.b().a();
            return me;
        } catch (p3.i_2 e) {
            this.error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(i4.c_2 me) {
        super.onPostExecute(me);

        if (error != null)
            callback.onError(error);
        else
            callback.onSuccess(me);
    }
}
