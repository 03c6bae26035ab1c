/*
 * Launches the app to its main screen, then hands a built push message straight to the messaging
 * service and checks the notification it posts: its text, and the activity its tap intent opens.
 */
package com.fenritor.cam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.aty.setting.SetPhone;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /** A push's text is posted as a notification, and tapping it opens the main screen. */
    @Test
    public void pushIsShownAsNotificationThatOpensMainScreen() throws Exception {
        PhoneHost phone = SetPhone.launch();
        TabMainActivity main = phone.runUntil(TabMainActivity.class, 30000);
        // a notification payload, as FCM delivers one to a running app
        RemoteMessage msg = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("gcm.n.e", "1").addData("gcm.n.body", "Motion on Lab Camera").build();
        // setupService creates the service and runs onCreate, and the message is delivered by a
        // direct call with no FCM connection involved.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(msg);
        // The notification is looked up by id 0 with no tag, so the service must post it under
        // that id.
        Notification n = shadowOf(main.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("Motion on Lab Camera", shadowOf(n).getContentText().toString());
        // The saved intent behind the notification's content intent must name the main screen
        // class.
        assertEquals(TabMainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
