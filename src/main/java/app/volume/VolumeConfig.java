/*
 * Hands out a new VolumeSettings calculator on every getSettings() call.
 */
package app.volume;

public class VolumeConfig {

    public VolumeSettings getSettings() {
        return new VolumeSettings();
    }
}
