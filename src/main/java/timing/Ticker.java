package timing;

/**
 * A time source; returns a time value representing the number of nanoseconds
 * elapsed since some fixed but arbitrary point in time.
 *
 * @see Timings#nanoTime()
 */
public abstract class Ticker
{
    /**
     * Constructor for use by subclasses.
     */
    protected Ticker() {
    }

    /**
     * Returns the number of nanoseconds elapsed since this ticker's fixed
     * point of reference.
     */
    public abstract long read();

    /**
     * A ticker that reads the current time using {@link Timings#nanoTime()}.
     */
    private static final Ticker SYSTEM = new Ticker()
    {
        // Shared single instance. Its readings mean something only as the difference between two
        // reads.
        @Override
        public long read()
        {
            return Timings.nanoTime();
        }
    };

    /**
     * Returns a ticker that reads the current time using {@link Timings#nanoTime()}.
     */
    public static Ticker systemTicker()
    {
        // Every call returns the same SYSTEM instance.
        return SYSTEM;
    }
}
