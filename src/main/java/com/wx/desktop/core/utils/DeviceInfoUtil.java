/*
 * Reads device, package, network and screen state from Android services and Build fields, and
 * computes MD5 hex digests of files. getFileMd5 computes the MD5 synchronously, and
 * getFileMd5Async runs it on the shared background pool. Both stream the file through
 * MessageDigest and hex-encode the result with bytesToHex. Most failures are logged and turned
 * into null, 0, false or an empty string rather than thrown.
 */
package com.wx.desktop.core.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;

import common.core.log.util.LogUtil2;

import com.wx.desktop.core.callback.StringCallback;
import com.wx.desktop.core.threadPool.ThreadPools;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;

public class DeviceInfoUtil {
    private static final String TAG = "DeviceInfoUtil";         // 类名



    /**
     * 字节转16进制字符串
     * @param data 原始byte数组
     * @return  返回16进制字符串
     */
    public static String bytesToHex(byte[] data) {
        StringBuilder hex = new StringBuilder("");
        // Null or empty input returns null, not an empty string.
        if (data == null || data.length <= 0) {
            return null;
        }
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF turns a negative byte into 0-255, e.g. -1 becomes 255, printed as
            // ff.
            int v = data[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // A single hex digit gets a leading zero, so each byte becomes two lowercase
            // characters, e.g. 10 becomes 0a. An MD5 digest gives 32 characters.
            if (hv.length() < 2) {
                hex.append(0);
            }
            hex.append(hv);
        }
        return hex.toString();
    }

    public static boolean isNetworkConnected(Context context) {
        // Stays false for a null context, a missing ConnectivityManager, no active network, an
        // unavailable network or any exception.
        boolean isAvailable = false;
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                        isAvailable = true;
                    }
                }
            } catch (Exception e) {
                LogUtil2.error("DeviceInfoUtil", "checkNetworkIsAvailable", e);
            }
        }

        LogUtil2.debug("DeviceInfoUtil", "----------------- isNetworkConnected  isAvailable : " + isAvailable);
        return isAvailable;
    }

    /**
     * Callback form of getFileMd5, used by getFileMd5Async. It reports null for a non-file path or
     * a read error, and the hex digest otherwise, on the calling thread.
     */
    private static void computeFileMd5(File file, StringCallback callback) {
        if (!file.isFile()) {
            callback.onMessage(null);
            return;
        }
        byte[] buffer = new byte[1024 * 10];
        byte[] digest;
        MessageDigest digester;
        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(file))) {
            digester = MessageDigest.getInstance("MD5");
            int len;
            // Each call reads at most 1024 bytes into the 10 KB buffer. Only the len bytes
            // actually read go into the digest, so short reads are handled correctly.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digester.update(buffer, 0, len);
            }
        } catch (Exception e) {
            LogUtil2.error("DeviceInfoUtil", "getFileMD5", e);
            callback.onMessage(null);
            return;
        }
        // The digest is taken after the stream has closed, once the whole file has been fed in.
        digest = digester.digest();
        callback.onMessage(bytesToHex(digest));
    }

    /**
     * Returns null for a directory, a missing file or a read error.
     */
    public static String getFileMd5(File file) {
        if (!file.isFile()) {
            return null;
        }
        byte[] buffer = new byte[1024 * 10];
        byte[] digest;
        MessageDigest digester;
        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(file))) {
            digester = MessageDigest.getInstance("MD5");
            int len;
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digester.update(buffer, 0, len);
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, "getFileMD5", e);
            return null;
        }
        digest = digester.digest();
        return bytesToHex(digest);
    }


    public static String getBrand() {
        return Build.BRAND;
    }

    public static void getFileMd5Async(File file, StringCallback callback) {
        // The callback runs on a background pool thread, not the main thread, so any UI work
        // inside it has to be posted to the main thread.
        ThreadPools.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                computeFileMd5(file, callback);
            }
        });
    }


    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemProperty(String propName) {
        try {
            // Reaches the framework's hidden SystemProperties.get(String) through reflection. The
            // method is static, so the receiver passed to invoke is ignored. Any failure prints
            // the stack trace and returns null.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getDeclaredMethod("get", String.class);
            return (String) get.invoke(clazz, propName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    public static long getTotalMemory(Context context) {
        ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        // Total RAM in bytes, as reported by ActivityManager.
        return memInfo.totalMem;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * 获取应用的versionCode
     */
    public static int getVersionCode(Context context) {
        if (context == null) {
            LogUtil2.warn(TAG, "getVersionCode context == null return 0");
            return 0;
        }
        return getVersionCodeByPackage(context, context.getPackageName());
    }


    /**
     * 获取应用的versionCode
     */
    public static int getVersionCodeByPackage(Context context, String packageName) {
        // Stays 0 when the package is not installed or the lookup fails.
        int version = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            version = packageInfo.versionCode;
        } catch (Exception e) {
            LogUtil2.error(TAG, "getVersionCode", e);
        }
        return version;
    }

    public static String getVersionName(Context context){
        // Stays an empty string when the lookup fails.
        String versionName="";
        try{
            versionName= context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }catch (Exception e){
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取sdkversion
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 屏幕是否已锁
     */
    public static boolean isScreenLocked(Context context) {
        if (context == null) {
            LogUtil2.warn(TAG, "context == null return false");
            return false;
        }
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard is showing.
        return km.isKeyguardLocked();
    }

    /**
     * 屏幕是否点亮
     */
    public static boolean isScreenInteractive(Context context) {
        // Reports whether the screen is on and accepting input, according to PowerManager.
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
    }
}
