// Stand-in for the unserved Cloud Firestore SDK: a collection path of the documents kept on this machine.
package com.google.firebase.firestore;

/**
 * Lacks the SDK's auto-id document() and add().
 */
public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, null, null);
        if (path == null || path.isEmpty() || path.split("/").length % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection path: " + path);
        }
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, path + "/" + documentPath);
    }
}
