/*
 * Queued job that clears its data source by passing it null in the background, then completes with
 * no result.
 */
package tasks;

public class EmptyTask extends BaseTask {

    public EmptyTask(DataSource source) {
        super(source);
    }

    protected String work(Object... params) {
        source.onData(null);
        return null;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return work(args);
    }

}
