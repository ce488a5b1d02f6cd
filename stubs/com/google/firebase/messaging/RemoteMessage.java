// Stand-in for the unserved Firebase Cloud Messaging SDK: a push message as the app's
// FirebaseMessagingService receives it. A test builds one with the constructor and hands it to the
// service's onMessageReceived; a message without title and body has no notification part.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Notification notification;
    private final Map<String, String> data;

    /**
     * The SDK has no constructor that takes a title, body and data; a message there comes from a
     * Bundle or from RemoteMessage.Builder.
     */
    public RemoteMessage(String title, String body, Map<String, String> data) {
        this.notification = title == null && body == null ? null : new Notification(title, body);
        this.data = data == null ? new HashMap<>() : new HashMap<>(data);
    }

    public Notification getNotification() {
        return notification;
    }

    public Map<String, String> getData() {
        return new HashMap<>(data);
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
