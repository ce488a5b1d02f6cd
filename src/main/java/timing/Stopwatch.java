package timing;

import java.util.concurrent.TimeUnit;

/**
 * Measures elapsed time in nanoseconds, read from the system {@link Ticker}.
 */
public final class Stopwatch
{
    private final Ticker ticker = Ticker.systemTicker();
    private boolean running;
    private long startTick;
    private long accumulatedNanos;

    private static String unitSymbol(TimeUnit u)
    {
        switch (u)
        {
            case NANOSECONDS:
                return "ns";
            case MICROSECONDS:
                return "\u03bcs"; // greek letter mu
            case MILLISECONDS:
                return "ms";
            case SECONDS:
                return "s";
            case MINUTES:
                return "min";
            case HOURS:
                return "h";
            case DAYS:
                return "d";
            default:
                // Every TimeUnit constant is listed above, so this is reached only if the enum
                // gains a constant.
                throw new AssertionError();
        }
    }

    /**
     * Picks the largest unit holding at least one whole unit, e.g. 90,000,000,000 ns is 1 min and
     * not 1 h, so MINUTES. Zero or negative input falls through to NANOSECONDS.
     */
    private static TimeUnit coarsestUnit(long nanos)
    {
        if (TimeUnit.DAYS.convert(nanos, TimeUnit.NANOSECONDS) > 0) return TimeUnit.DAYS;
        if (TimeUnit.HOURS.convert(nanos, TimeUnit.NANOSECONDS) > 0) return TimeUnit.HOURS;
        if (TimeUnit.MINUTES.convert(nanos, TimeUnit.NANOSECONDS) > 0) return TimeUnit.MINUTES;
        if (TimeUnit.SECONDS.convert(nanos, TimeUnit.NANOSECONDS) > 0) return TimeUnit.SECONDS;
        if (TimeUnit.MILLISECONDS.convert(nanos, TimeUnit.NANOSECONDS) > 0) return TimeUnit.MILLISECONDS;
        if (TimeUnit.MICROSECONDS.convert(nanos, TimeUnit.NANOSECONDS) > 0) return TimeUnit.MICROSECONDS;
        return TimeUnit.NANOSECONDS;
    }

    Stopwatch()
    {
    }

    /**
     * Creates (but does not start) a new stopwatch using the system ticker
     * as its time source.
     *
     * @return the new stopwatch
     */
    public static Stopwatch createStopped()
    {
        return new Stopwatch();
    }

    private long elapsedNanos()
    {
        // While running, the current run (ticker now minus startTick) is added to the time
        // accumulated before it; when stopped only the accumulated time counts.
        return running ? ticker.read() - startTick + accumulatedNanos : accumulatedNanos;
    }

    /**
     * Returns the current elapsed time shown on this stopwatch, expressed
     * in the desired time unit, with any fraction rounded down.
     */
    public long elapsed(TimeUnit desiredUnit)
    {
        return desiredUnit.convert(elapsedNanos(), TimeUnit.NANOSECONDS);
    }

    /**
     * Resets the elapsed time to zero, and stops the stopwatch if it is
     * running.
     */
    public Stopwatch reset()
    {
        accumulatedNanos = 0L;
        // Clearing the flag lets start() be called again, and the new run begins from zero.
        running = false;
        return this;
    }

    /**
     * Starts the stopwatch.
     *
     * @return this {@code Stopwatch} instance
     */
    public Stopwatch start()
    {
        // A second start without reset fails here rather than discarding the running interval.
        NullChecks.checkState(!running, "This stopwatch is already running.");
        running = true;
        // The tick is read last, so the state check is not counted in the measured interval.
        startTick = ticker.read();
        return this;
    }

    /**
     * Returns a string representation of the current elapsed time.
     */
    @Override
    public String toString()
    {
        long nanos = elapsedNanos();

        TimeUnit unit = coarsestUnit(nanos);
        // Divides as a double so the fraction survives: 90,000,000,000 / 60,000,000,000 = 1.5 is
        // passed on to be formatted.
        String value = Timings.format(nanos / (double) TimeUnit.NANOSECONDS.convert(1, unit));
        String symbol = unitSymbol(unit);
        // Capacity is exact: value, one space, then the symbol.
        return new StringBuilder(value.length() + 1 + symbol.length())
            .append(value)
            .append(" ")
            .append(symbol)
            .toString();
    }
}
