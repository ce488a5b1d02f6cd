package app.task3;

/**
 * Task that does no fetching and always finishes with a null result.
 */
public class EmptyTask extends ApiTask {
    
    public EmptyTask(final ResponseSource source) {
        super(source);
    }
    
    /**
     * Hands an empty response to the source.
     *
     * @param args Task-specific arguments.
     * @return always <code>null</code>.
     */
    protected String fetchData(final Object... args) {
        // Handing null lets the source treat this as an empty response.
        source.handleResponse(null);
        return null;
    }
    
    @Override
    protected Object doInBackground(final Object[] args) {
        return fetchData(args);
    }
}
