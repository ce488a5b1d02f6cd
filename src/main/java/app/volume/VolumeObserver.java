/*
 * Reports the music stream's volume, scaled by a VolumeCalculator, to a listener whenever it
 * changes. start reads and reports the current value, then registers for changes under the system
 * settings URI. Each change recomputes the volume and notifies only if it differs from the last
 * value reported. stop unregisters the observer.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver {
    private final AudioManager audioManager;
    private final Context context;
    private final VolumeCalculator volumeCalculator;
    private float lastVolume;
    private final VolumeListener listener;

    public VolumeObserver(Handler handler, Context context, VolumeCalculator calculator, VolumeListener listener) {
        // The handler given to ContentObserver decides which thread runs onChange, and so the
        // listener.
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService("audio");
        this.volumeCalculator = calculator;
        this.listener = listener;
    }

    private boolean isVolumeChanged(float value) {
        return value != this.lastVolume;
    }

    private float currentVolume() {
        int current = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return this.volumeCalculator.calculate(current, this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    private void notifyListener() {
        this.listener.onVolumeChanged(this.lastVolume);
    }

    public void start() {
        this.lastVolume = currentVolume();
        notifyListener();
        // Registered with descendants, so any system setting change arrives here; onChange's
        // comparison filters out the ones that leave the volume unchanged.
        this.context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void stop() {
        this.context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float value = currentVolume();
        if (isVolumeChanged(value)) {
            this.lastVolume = value;
            notifyListener();
        }
    }
}
