/*
 * Implements VolumeCalculator by delegating to VolumeRatio.computeRatio, so the value reported is
 * exactly what that method returns.
 */
package app.volume;

import app.volume2.VolumeRatio;

/**
 * Reports the volume as its 0..1 ratio of the maximum.
 */
public class VolumeSettings extends VolumeRatio implements VolumeCalculator {

    @Override
    public float calculate(int volume, int maxVolume) {
        return computeRatio(volume, maxVolume);
    }
}
