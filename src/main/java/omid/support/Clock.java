/*
 * Static wrapper over System.nanoTime for monotonic elapsed-time readings.
 */
package omid.support;

public final class Clock {

    public static long nanoTime() {
        return System.nanoTime();
    }
}
