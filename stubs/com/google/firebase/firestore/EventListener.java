// Stand-in for the unserved Cloud Firestore SDK: receives snapshots (or an error) of a listened document.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
