/*
 * Receives Firebase Cloud Messaging callbacks and turns each incoming message into a system
 * notification that opens SplashScreenActivity when tapped. onMessageReceived checks that the user
 * has notifications enabled for the app and only then passes the message to showNotification.
 * showNotification builds the notification with a channel on Android O and later, and without one
 * before that. The per-instance notificationCounter gives successive notifications distinct ids.
 * onNewToken stores each new registration token in DefaultSettings under the key fcmToken.
 */
package com.jalvitro.doiap.main.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.prefs.AppConfig;
import app.prefs.DefaultSettings;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalvitro.doiap.main.SplashScreenActivity;
import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.springpink.R;

public class DoFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Used as the notification id and incremented after each notify, so messages handled by the
     * same service instance stack up instead of replacing each other. It starts at 0 for every new
     * instance.
     */
    private int notificationCounter;

    public DoFirebaseMessagingService() {
    }

    private void showNotification(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String title = notification != null ? notification.getTitle() : null;
        String message = notification != null ? notification.getBody() : null;

        // The title always comes from AppConfig and replaces whatever title the message carried.
        // Only the body is taken from the message, and it may be null.
        title = AppConfig.getInstance().getNotificationTitle();

        Intent intent = new Intent(DoFirebaseMessagingService.this, SplashScreenActivity.class);
        // Tapping the notification launches SplashScreenActivity. FLAG_CANCEL_CURRENT makes the
        // system drop a matching earlier PendingIntent and create a fresh one.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                DoFirebaseMessagingService.this, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        // From Android O notifications are posted to a channel, whose id comes from a localized
        // string resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = BaseApp.getInstance().getLocalizedString(R.string.notification_channel_id);
            String channelName = BaseApp.getInstance().getLocalizedString(R.string.notification_channel_name);

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(DoFirebaseMessagingService.this, channelId)
                            .setSmallIcon(R.mipmap.ic_notification)
                            .setContentTitle(title)
                            .setContentText(message)
                            .setChannelId(channelId)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .setColor(Color.WHITE);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(notificationCounter++, notificationBuilder.build());
        }
        else {
            // Channels do not exist before O, so this builder skips setChannelId and is otherwise
            // the same as the branch above.
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(DoFirebaseMessagingService.this, "")
                            .setSmallIcon(R.mipmap.ic_notification)
                            .setContentTitle(title)
                            .setContentText(message)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .setColor(Color.WHITE);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(notificationCounter++, notificationBuilder.build());
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // This line runs only when the message has a notification body. The result of isEmpty is
        // discarded.
        if (remoteMessage != null && remoteMessage.getNotification() != null
                && remoteMessage.getNotification().getBody() != null) {
            remoteMessage.getNotification().getBody().isEmpty();
        }

        // When the user has turned off notifications for the app, the message is dropped without
        // any notice.
        if (NotificationManagerCompat.from(BaseApp.getInstance()).areNotificationsEnabled()) {
            showNotification(remoteMessage);
        }
    }

    @Override
    public void onNewToken(String s) {
        // Overwrites the stored value each time FCM issues a token, so the preference always holds
        // the latest one.
        DefaultSettings.getInstance().putString("fcmToken", s);
    }

}
