/*
 * Callback that receives each computed volume value as a float.
 */
package app.volume;

public interface VolumeListener {
    void onVolumeChanged(float volume);
}
