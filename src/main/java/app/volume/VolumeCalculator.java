/*
 * Strategy that maps a stream's current volume and its maximum to one float.
 */
package app.volume;

/**
 * Turns a stream volume and its maximum into the value the observer reports.
 */
public interface VolumeCalculator {
    float calculate(int volume, int maxVolume);
}
