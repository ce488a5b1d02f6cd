/*
 * Keeps one forwarding receiver registered with the context while enabled or while listeners
 * exist, and unregisters it when neither holds; broadcasts reach subclasses through onIntent,
 * which can push states out via notifyListeners. All public methods lock on the instance.
 */
package app.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import dispatch.Dispatcher;
import util.ContextHelper;

import java.util.HashSet;
import java.util.Set;

public abstract class StateReceiver<StateT> {
    
    /**
     * A HashSet, so adding the same listener twice keeps one entry; it is not thread-safe, so it
     * is read under the instance lock.
     */
    protected final Set<StateListener<StateT>> listeners = new HashSet<>();
    
    protected final Dispatcher dispatcher;
    
    private final IntentFilter filter;
    private final Context context;
    private ReceiverForwarder receiver = null;
    private volatile boolean enabled = false;
    
    protected StateReceiver(final Dispatcher dispatcher,
                            final IntentFilter filter,
                            final Context context) {
        this.dispatcher = dispatcher;
        this.filter = filter;
        this.context = ContextHelper.resolve(context);
    }
    
    /**
     * Runs under the lock held by setEnabled. Enabling with receiver null registers once;
     * disabling while listeners remain keeps the registration.
     */
    private final void updateRegistration() {
        // Register if enabled or if there are any listeners
        if ((enabled || !listeners.isEmpty()) && receiver == null) {
            receiver = new ReceiverForwarder(this);
            context.registerReceiver(receiver, filter);
        }
        // Unregister when disabled and no listeners remain
        if (!enabled && listeners.isEmpty() && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
    
    protected abstract void onIntent(Context context, Intent intent);
    
    public final synchronized void setEnabled(final boolean enabled) {
        this.enabled = enabled;
        updateRegistration();
    }
    
    public final synchronized void notifyListeners(final StateT state) {
        // Iterating a copy lets a listener add or remove listeners from its callback without a
        // ConcurrentModificationException.
        for (final StateListener<StateT> l : new HashSet<>(listeners)) {
            l.onStateChanged(state);
        }
    }
    
    public final synchronized boolean isRegistered() {
        return receiver != null;
    }
}
