/*
 * Drives the messaging service directly, the way Firebase Messaging would, and checks what it
 * leaves behind: a posted notification and a stored token. Each test builds the service through
 * Robolectric's create step and calls onMessageReceived or onNewToken itself. It then reads the
 * results back from the shadow NotificationManager or from DefaultSettings. The local backend is
 * started once for the class, ahead of every test.
 */
package com.jalvitro.doiap.main.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.jalvitro.doiap.main.SplashScreenActivity;
import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.springpink.R;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.prefs.AppConfig;
import app.prefs.DefaultSettings;
import testing.LocalBackend;

/** Push messages as Firebase Messaging hands them to the app's service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class DoFirebaseMessagingServiceTest {

    @BeforeClass
    public static void startServer() {
        // Runs once for the whole class, and the backend stays up across all three tests.
        LocalBackend.start();
    }

    @Test
    public void pushedMessageShowsANotificationThatOpensTheApp() {
        BaseApp app = BaseApp.getInstance();
        // create() runs the service's onCreate, so the service is in the state the platform would
        // hand a message to.
        DoFirebaseMessagingService service = Robolectric.buildService(DoFirebaseMessagingService.class).create().get();

        // The second argument is the body text and the data map is null. The first argument is
        // labelled ignored, and no assertion depends on it.
        service.onMessageReceived(new RemoteMessage("ignored", "Your list was shared", null));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted for the one message sent.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        String channelId = app.getString(R.string.notification_channel_id);
        assertEquals(channelId, notification.getChannelId());
        // The channel the app made at start.
        assertNotNull(manager.getNotificationChannel(channelId));
        // The expected title is AppConfig's and nothing carried in the message. The message text
        // is expected only as the content text.
        assertEquals(AppConfig.getInstance().getNotificationTitle(), shadowOf(notification).getContentTitle().toString());
        assertEquals("Your list was shared", shadowOf(notification).getContentText().toString());
        // Tapping the notification must start SplashScreenActivity. The shadow exposes the intent
        // saved inside the PendingIntent, and that is what gets compared.
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dataOnlyMessageStillShowsTheNotification() {
        DoFirebaseMessagingService service = Robolectric.buildService(DoFirebaseMessagingService.class).create().get();

        // Both text arguments are null and only a data entry is present, yet a notification must
        // still be posted with the configured title.
        service.onMessageReceived(new RemoteMessage(null, null, Collections.singletonMap("kind", "sync")));

        NotificationManager manager = (NotificationManager) BaseApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) throws if nothing was posted, so this line alone fails the test when a data-only
        // message is dropped.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(AppConfig.getInstance().getNotificationTitle(), shadowOf(notification).getContentTitle().toString());
    }

    @Test
    public void newTokenIsStored() {
        Robolectric.buildService(DoFirebaseMessagingService.class).create().get().onNewToken("token-1");

        // The token must be stored in DefaultSettings under fcmToken, exactly as onNewToken
        // received it.
        assertEquals("token-1", DefaultSettings.getInstance().getString("fcmToken"));
    }
}
