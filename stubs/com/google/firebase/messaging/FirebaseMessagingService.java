// Stand-in for the unserved Firebase Cloud Messaging SDK: the service base the app extends. Nothing
// outside this machine delivers to it; a test calls onMessageReceived / onNewToken on the service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // This stub's service has no binder, whereas the SDK's service returns one when bound.
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
