// Stand-in for the unserved Cloud Firestore SDK: a copy of one document as it was when read; a
// missing document has no data.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final String path;
    private final Map<String, Object> data;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data == null ? null : FirebaseFirestore.copyMap(data);
    }

    /**
     * Reads only a top-level key; the SDK's get also follows dotted paths into maps.
     */
    public Object get(String field) {
        return data == null ? null : FirebaseFirestore.normalize(data.get(field));
    }

    public Long getLong(String field) {
        Object value = get(field);
        return value instanceof Number ? ((Number) value).longValue() : null;
    }
}
