/*
 * Android service that moves itself to the foreground when created by posting an ongoing
 * notification on API 26 and above, and removes that notification when destroyed.
 * showForegroundNotification is static and takes any Service, so other services can call it too.
 * stopService wraps Context.stopService and swallows its errors, and binding is refused.
 */
package com.wx.desktop.core.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import common.core.log.util.LogUtil2;

import com.wx.desktop.core.R;

public class UCForegroundService extends Service {

    public static void stopService(Context context, Intent intent) {
        try {
            // Any exception from stopService is dropped, so callers get no signal that the stop
            // failed.
            context.stopService(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil2.info("UCForegroundService", "onCreate " + getClass().getCanonicalName());
        // Android requires a service launched with startForegroundService to call startForeground
        // soon after it starts, so the call is made here at creation.
        showForegroundNotification(this);
    }

    @Override
    public void onDestroy() {
        LogUtil2.info("UCForegroundService", "service onDestroy " + getClass().getCanonicalName());
        // Passing true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("NewApi")
    public static void showForegroundNotification(Service service) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Notification channels do not exist below API 26, so the service stays in the background
        // there.
        if (sdkInt < Build.VERSION_CODES.O) {
            LogUtil2.info("tag", "UCForegroundService !versionVersion.hasO return");
            return;
        }
        // This channel ID must match the one given to the builder and to setChannelId. Creating a
        // channel that already exists does not make a second one.
        NotificationChannel notificationChannel =
                new NotificationChannel("FloatWindow Foreground Service", service.getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_HIGH);

        NotificationManager notificationManager =
                (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
        Intent notificationIntent = new Intent();
        notificationIntent.setPackage(service.getPackageName());
        notificationIntent.setAction(Intent.ACTION_MAIN);
        int PENDINT_REQUEST_CODE = 100;
        PendingIntent pendingIntent = null;
        // From API 31 a PendingIntent must state its mutability. On earlier versions,
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent that used request code 100.
        if (sdkInt >= Build.VERSION_CODES.S) {
            pendingIntent =
                    PendingIntent.getActivities(service, PENDINT_REQUEST_CODE, new Intent[]{notificationIntent},
                            PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent =
                    PendingIntent.getActivities(service, PENDINT_REQUEST_CODE, new Intent[]{notificationIntent},
                            PendingIntent.FLAG_CANCEL_CURRENT);
        }

        final Notification notification =
                new Notification.Builder(service, "FloatWindow Foreground Service").setContentTitle(
                        service.getString(R.string.application_on_going, service.getString(R.string.app_name)))
                        .setSmallIcon(R.mipmap.ic_launcher_round)
                        .setContentIntent(pendingIntent)
                        .setChannelId("FloatWindow Foreground Service").build();
        // A fixed nonzero ID, because startForeground rejects 0; repeated calls update the same
        // notification.
        final int notificationId = 0x10000;
        try {

            service.startForeground(notificationId, notification);
            LogUtil2.info("UCForegroundService", "UCForegroundService startForeground");
        } catch (Exception throwable) {
            LogUtil2.logException("UCForegroundService", throwable);
        }
    }
}
