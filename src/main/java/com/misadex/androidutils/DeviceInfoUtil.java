/*
 * Reads facts about the installed app, the OS build and the device state, and computes a file's
 * MD5 off the calling thread. Several lookups catch failures and return 0, an empty string, null
 * or false instead, while others expect a non-null Context and a present service. For the MD5,
 * getFileMD5 starts a thread that runs countMd5, which reports its result through the supplied
 * Consumer.
 */
package com.misadex.androidutils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.function.Consumer;

/**
 * 获取手机设备信息
 */

public class DeviceInfoUtil {

    private static final String TAG = "DeviceInfoUtil";

    public static int getVersionCode(Context ctx) {
        if (ctx == null) {
            Log.w(TAG, "getVersionCode context == null return 0");
            return 0;
        } else {
            return getVersionCode(ctx, ctx.getPackageName());
        }
    }

    /**
     * Any failure, such as an unknown package name, is logged and reported as 0, so a result of 0
     * may also mean the lookup failed.
     */
    public static int getVersionCode(Context ctx, String packageName) {
        int versionCode;
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            Log.e(TAG, "getVersionCode", e);
            versionCode = 0;
        }
        return versionCode;
    }

    public static String getVersionName(Context ctx) {
        String versionName;
        try {
            // A null ctx also lands in the catch, because its NullPointerException is caught like
            // any other exception, and the method returns an empty string.
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }

    public static String getVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static void getFileMD5(File file, Consumer<String> md5FinishListener) {
        // Each call starts a new thread, so the Consumer runs on that background thread and not on
        // the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                countMd5(file, md5FinishListener);
            }
        }).start();
    }

    private static void countMd5(File file, Consumer<String> consumer) {
        String value = null;
        // For a non-null file the Consumer is invoked once. It receives null when the path is not
        // a regular file or when reading or digesting fails, and otherwise the hex text of the
        // digest.
        if (!file.isFile()) {
            consumer.accept(value);
            return;
        }
        MessageDigest digest;
        byte[] buffer = new byte[1024 * 10];
        int len;
        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(file))) {
            digest = MessageDigest.getInstance("MD5");
            // Reads at most 1024 bytes per pass into the buffer, and only the bytes actually read
            // are fed to the digest.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            Log.e(TAG, "getFileMD5", e);
            consumer.accept(value);
            return;
        }
        value = DataUtil.bytesToHexString(digest.digest());
        consumer.accept(value);
    }

    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static int getVersionSDKINT() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static boolean checkNetworkIsAvailable(Context context) {
        boolean isNetworkConnected = false;
        if (context != null) {
            try {
                // Returns false for a null context, a missing service, no active network, a
                // network that is not available, or any exception. The result is logged in every
                // case.
                ConnectivityManager cm = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isAvailable()) {
                        isNetworkConnected = true;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "checkNetworkIsAvailable", e);
            }
        }
        Log.i(TAG, "isNetworkConnected" + "  isAvailable : " + isNetworkConnected);
        return isNetworkConnected;
    }


    public static long getTotalMemorySize(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // totalMem is the total memory the system reports, in bytes.
        return memoryInfo.totalMem;
    }

    public static String getSystemPropertyValue(String key) {
        try {
            // SystemProperties is reached by reflection, and invoke ignores its receiver because
            // the method is static. Any failure, including a missing class or method, returns
            // null.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            return (String) get.invoke(c, key);
        } catch (Exception e) {
            Log.e(TAG, "getSystemPropertyValue: " + e.getMessage());
            return null;
        }
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive is the PowerManager's measure of whether the screen is on.
        return powerManager.isInteractive();
    }

    public static boolean isKeyguardLocked(Context context) {
        if (context == null) {
            Log.w(TAG, "context == null return false");
            return false;
        }

        KeyguardManager kgm = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        return kgm.isKeyguardLocked();
    }

    public static int getScreenHeightDp(Context context) {
      // This is the height of the current configuration in dp, so it follows whatever orientation
      // is in effect.
      return context.getResources().getConfiguration().screenHeightDp;
    }
}
