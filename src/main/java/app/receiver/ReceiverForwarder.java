/*
 * Android receiver that passes each broadcast straight to its owning StateReceiver, so that class
 * can receive intents without extending BroadcastReceiver.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ReceiverForwarder extends BroadcastReceiver {
    
    final StateReceiver owner;
    
    ReceiverForwarder(final StateReceiver owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        owner.onIntent(context, intent);
    }
}
