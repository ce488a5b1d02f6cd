/*
 * Watches system settings and reports the music stream volume to a listener as a ratio from 0 to
 * 1. register() first reads and reports the current ratio, then subscribes to changes under the
 * system settings URI and its descendants. Each change re-reads the volume and reports only when
 * the ratio differs from the last one stored. unregister() stops the callbacks, and the handler
 * passed in decides which thread onChange runs on.
 */
package app.volume2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

public final class ImpressionObserver extends ContentObserver {

	private final Context context;
	private final AudioManager audioManager;
	private final VolumeRatio ratio;
	private final AlphaListener listener;

	/**
	 * Last reported ratio; it stays at 0 until register() reads the real value.
	 */
	private float volume;

	public ImpressionObserver(Handler handler, Context context, VolumeRatio ratio,
			AlphaListener listener) {
		super(handler);
		this.context = context;
		this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		this.ratio = ratio;
		this.listener = listener;
	}

	private boolean isVolumeChanged(float volume) {
		return volume != this.volume;
	}

	private float readVolume() {
		int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		return ratio.computeRatio(volume, max);
	}

	private void notifyListener() {
		listener.onVolumeChanged(volume);
	}

	public void register() {
		volume = readVolume();
		notifyListener();
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Settings.System.CONTENT_URI;
		resolver.registerContentObserver(uri, true, this);
	}

	public void unregister() {
		ContentResolver resolver = context.getContentResolver();
		resolver.unregisterContentObserver(this);
	}

	// system settings changed; notify only if the music volume ratio differs
	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		float v = readVolume();
		if (isVolumeChanged(v)) {
			volume = v;
			notifyListener();
		}
	}
}
