/*
 * Builds an impression observer from a handler, a context, a ratio calculator and a listener,
 * keeping no state of its own.
 */
package app.volume2;

import android.content.Context;
import android.os.Handler;

public class EventSource {

	public ImpressionObserver createObserver(Handler handler, Context context, VolumeRatio ratio,
			AlphaListener listener) {
		return new ImpressionObserver(handler, context, ratio, listener);
	}
}
