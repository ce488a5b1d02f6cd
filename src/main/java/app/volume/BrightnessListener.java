/*
 * Turns the volume callback into a brightness callback: every reported value is forwarded
 * unchanged to onBrightnessChanged.
 */
package app.volume;

/**
 * A volume listener that takes the reported value as the session's brightness.
 */
public interface BrightnessListener extends VolumeListener {
    void onBrightnessChanged(float brightness);

    @Override
    default void onVolumeChanged(float volume) {
        onBrightnessChanged(volume);
    }
}
