// Stand-in for the unserved Cloud Firestore SDK: the documents of one collection, optionally those
// whose field equals a value.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class Query {

    final FirebaseFirestore firestore;
    final String path;
    private final String field;
    private final Object value;

    Query(FirebaseFirestore firestore, String path, String field, Object value) {
        this.firestore = firestore;
        this.path = path;
        this.field = field;
        this.value = value;
    }

    /**
     * A second call replaces the earlier filter, whereas Firestore chains equality filters and
     * returns only documents that match all of them.
     */
    public Query whereEqualTo(String field, Object value) {
        return new Query(firestore, path, field, value);
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(new QuerySnapshot(firestore.query(path, field, value)));
    }
}
