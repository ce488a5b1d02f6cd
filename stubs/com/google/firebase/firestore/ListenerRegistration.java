// Stand-in for the unserved Cloud Firestore SDK: handle of a snapshot listener; remove() stops it.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
