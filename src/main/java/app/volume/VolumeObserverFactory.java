/*
 * Makes a new VolumeObserver on each call, passing every argument through unchanged.
 */
package app.volume;

import android.content.Context;
import android.os.Handler;

public class VolumeObserverFactory {
    public VolumeObserver create(Handler handler, Context context, VolumeCalculator calculator, VolumeListener listener) {
        return new VolumeObserver(handler, context, calculator, listener);
    }
}
