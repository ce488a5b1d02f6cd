package timing;

import java.util.Locale;

final class Timings
{
    static long nanoTime()
    {
        return System.nanoTime();
    }

    /**
     * Four significant digits, e.g. 1.5 gives "1.500".
     */
    static String format(double value)
    {
        return String.format(Locale.ROOT, "%.4g", value);
    }
}
