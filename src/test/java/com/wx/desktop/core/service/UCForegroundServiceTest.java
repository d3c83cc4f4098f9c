/*
 * Creates UCForegroundService through Robolectric. It checks that onCreate alone puts the service
 * in the foreground, using the expected notification id and channel, with a title made from the
 * application_on_going string and the app name. It also checks that the channel is registered with
 * NotificationManager.
 */
package com.wx.desktop.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UCForegroundServiceTest {

    @Test
    public void startsInTheForegroundWithItsOngoingNotification() {
        // Only create() is driven, not onStartCommand, so the foreground start must happen during
        // creation.
        UCForegroundService service = Robolectric.buildService(UCForegroundService.class).create().get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(0x10000, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("FloatWindow Foreground Service", notification.getChannelId());
        Context context = RuntimeEnvironment.getApplication();
        String appName = context.getString(com.wx.desktop.core.R.string.app_name);
        // The title is the application_on_going resource formatted with the app_name resource,
        // read from the core module's R.
        assertEquals(context.getString(com.wx.desktop.core.R.string.application_on_going, appName),
                shadowOf(notification).getContentTitle());
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        // The notification only names its channel; this checks the channel itself was created
        // under the same id.
        assertNotNull(nm.getNotificationChannel("FloatWindow Foreground Service"));
    }
}
