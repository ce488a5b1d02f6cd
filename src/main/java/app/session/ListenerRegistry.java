/*
 * Singleton holding two subscriber lists. Plain listeners receive visibility updates; pending ones
 * also drive session monitoring. The first pending add starts monitoring, and removing the last
 * pending one stops it.
 */
package app.session;

import app.tracking.SyncSubscriber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class ListenerRegistry {
    private static ListenerRegistry INSTANCE = new ListenerRegistry();
    private final ArrayList<SyncSubscriber> listeners = new ArrayList<>();
    private final ArrayList<SyncSubscriber> pendingListeners = new ArrayList<>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    private ListenerRegistry() {
    }

    public void addListener(SyncSubscriber subscriber) {
        listeners.add(subscriber);
    }

    public Collection<SyncSubscriber> getListeners() {
        // Returns a read-only view of the live list, not a snapshot.
        return Collections.unmodifiableCollection(listeners);
    }

    public void addPendingListener(SyncSubscriber callback) {
        boolean hasPendings = hasPendingListeners();
        pendingListeners.add(callback);
        if (!hasPendings) {
            SessionManager.getInstance().startMonitoring();
        }
    }

    public Collection<SyncSubscriber> getPendingListeners() {
        return Collections.unmodifiableCollection(pendingListeners);
    }

    public void removeListener(SyncSubscriber subscriber) {
        boolean hasPendings = hasPendingListeners();
        listeners.remove(subscriber);
        // A subscriber is removed from both lists. ArrayList.remove drops one occurrence, so a
        // subscriber added twice stays until it is removed twice, and monitoring keeps running
        // until then.
        pendingListeners.remove(subscriber);
        if (hasPendings && !hasPendingListeners()) {
            SessionManager.getInstance().stopMonitoring();
        }
    }

    public boolean hasPendingListeners() {
        return pendingListeners.size() > 0;
    }
}
