// Stand-in for the unserved Firebase Cloud Messaging SDK: no messaging service is reachable from this
// machine, so topic (un)subscriptions have nowhere to register and answer with completed
// play-services Tasks.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        // The topic is ignored, so no message ever reaches the app through it; the SDK instead
        // registers this device for the topic with the messaging server.
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return Tasks.forResult(null);
    }
}
