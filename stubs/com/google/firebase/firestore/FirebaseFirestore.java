// Stand-in for the unserved Cloud Firestore SDK: documents kept on this machine, in memory, shared by
// every client in this process (so two "devices" in one test, and the server stand-in, see the same
// data). Reads and writes answer with completed play-services Tasks; snapshot listeners get the
// current document when added and again after each change, on the main looper.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * No security rules run here, so no read or write is ever refused, unlike the SDK against its
 * server.
 */
public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** Document path ("do/uid/state/sync") to its fields. */
    private final Map<String, Map<String, Object>> documents = new TreeMap<>();
    private final Map<String, List<Registration>> listeners = new HashMap<>();
    private Handler mainHandler;

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        // The SDK throws IllegalStateException without an initialized FirebaseApp; here the
        // instance is made on first call.
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized DocumentSnapshot read(String path) {
        Map<String, Object> data = documents.get(path);
        return new DocumentSnapshot(path, data == null ? null : copyMap(data));
    }

    /** Documents directly in the collection whose field equals the value, in document id order. */
    synchronized List<DocumentSnapshot> query(String collectionPath, String field, Object value) {
        List<DocumentSnapshot> result = new ArrayList<>();
        Object wanted = normalize(value);
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            String path = entry.getKey();
            int slash = path.lastIndexOf('/');
            if (!path.substring(0, slash).equals(collectionPath)) continue;
            if (field != null) {
                Object actual = entry.getValue().get(field);
                // Uses equals, so a Long never matches a Double of the same value, where Firestore
                // matches 1 with 1.0.
                if (actual == null || !actual.equals(wanted)) continue;
            }
            result.add(new DocumentSnapshot(path, copyMap(entry.getValue())));
        }
        return result;
    }

    /**
     * data null deletes the document. With merge the fields are merged into the existing ones
     * (nested maps too); without it they replace the document. With mustExist a missing document
     * is left alone and false is returned.
     */
    boolean write(String path, Map<String, Object> data, boolean merge, boolean mustExist) {
        synchronized (this) {
            Map<String, Object> current = documents.get(path);
            if (mustExist && current == null) {
                return false;
            }
            if (data == null) {
                documents.remove(path);
            } else if (merge && current != null) {
                mergeInto(current, copyMap(data));
            } else {
                documents.put(path, copyMap(data));
            }
        }
        notifyListeners(path);
        return true;
    }

    ListenerRegistration listen(String path, EventListener<DocumentSnapshot> listener) {
        Registration registration = new Registration(path, listener);
        synchronized (this) {
            listeners.computeIfAbsent(path, k -> new ArrayList<>()).add(registration);
        }
        deliver(registration);
        return registration;
    }

    private void notifyListeners(String path) {
        List<Registration> targets;
        synchronized (this) {
            List<Registration> registered = listeners.get(path);
            if (registered == null || registered.isEmpty()) return;
            targets = new ArrayList<>(registered);
        }
        for (Registration registration : targets) {
            deliver(registration);
        }
    }

    /** The snapshot is read when the main looper runs the event, so it is the document as it is then. */
    private void deliver(Registration registration) {
        Handler handler;
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            handler = mainHandler;
        }
        handler.post(() -> {
            if (registration.active) {
                // The error argument is always null here; the SDK passes one when a listen fails,
                // for example on PERMISSION_DENIED.
                registration.listener.onEvent(read(registration.path), null);
            }
        });
    }

    private final class Registration implements ListenerRegistration {
        final String path;
        final EventListener<DocumentSnapshot> listener;
        volatile boolean active = true;

        Registration(String path, EventListener<DocumentSnapshot> listener) {
            this.path = path;
            this.listener = listener;
        }

        @Override
        public void remove() {
            active = false;
            synchronized (FirebaseFirestore.this) {
                List<Registration> registered = listeners.get(path);
                if (registered != null) registered.remove(this);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void mergeInto(Map<String, Object> target, Map<String, Object> source) {
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            Object existing = target.get(entry.getKey());
            if (existing instanceof Map && entry.getValue() instanceof Map) {
                mergeInto((Map<String, Object>) existing, (Map<String, Object>) entry.getValue());
            } else {
                target.put(entry.getKey(), entry.getValue());
            }
        }
    }

    static Map<String, Object> copyMap(Map<?, ?> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            copy.put(String.valueOf(entry.getKey()), normalize(entry.getValue()));
        }
        return copy;
    }

    /** Stored as Firestore stores them: whole numbers as Long, other numbers as Double, deep copies. */
    static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Map) {
            return copyMap((Map<?, ?>) value);
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<?>) value) {
                copy.add(normalize(item));
            }
            return copy;
        }
        // Any other object is stored as it is, where the SDK serializes custom objects into maps
        // of their properties.
        return value;
    }
}
