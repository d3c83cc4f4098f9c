/*
 * Helpers for an app upgrade flow: opening the home screen, installing a downloaded APK, and small
 * formatting and package queries. Both install entry points first hash the file on a short-lived
 * background HandlerThread and compare the hash with the file name. On a match they install; on a
 * mismatch they report error 22 to the upgrade manager's download listener, if one is set, and
 * delete the file. Automatic install tries a series of silent installers. It falls back to the
 * system installer screen when the last tier throws or the observer reports a return code other
 * than 1.
 */
package com.heytap.upgrade.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import compat.ext.app.pm.PackageManagerNative;

import com.heytap.upgrade.DownloadListener;
import com.heytap.upgrade.Md5CheckCallback;
import com.heytap.upgrade.UpgradeManager;
import com.heytap.upgrade.install.SilentInstaller;
import com.heytap.upgrade.log.LogManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import com.common.log.api.LogUtil;

public class Utilities {
    public static final String TAG = "upgrade_Utilities";

    public static final int APP_INSTALL_INTERNAL = 1;
    public static final int APP_INSTALL_EXTERNAL = 2;


    /**
     * NEW_TASK is required because the caller may pass a non-Activity context.
     */
    public static void startHomePage(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns at once, because the MD5 check runs asynchronously. Both callbacks run on the check
     * thread, not on the caller's thread. On success the system installer screen opens; on failure
     * the listener gets error 22 and the file is removed.
     */
    public static void startApkInstallPage(final Context context, final File file) {
        checkMd5BeforeRealInstall(context, file, new Md5CheckCallback() {
            @Override
            public void onCheckSuccess() {
                LogUtil.keyMsg(TAG, "check  success, execute install process");
                realInstall(context, file);
            }

            @Override
            public void onCheckFailed(String currentMd5, String expectedMd5) {
                LogUtil.keyMsg(TAG, "check failed, call download listener's onDownloadFail() method");
                DownloadListener downloadListener = UpgradeManager.getInstance(context).getDownloadListener();
                if (downloadListener != null) {
                    downloadListener.onError(22);
                }
                // The listener is notified before the file is deleted, so the file still exists
                // while onError runs.
                Util.deletePackage(file);
                LogUtil.keyMsg(TAG, "delete download file, path=" + file.getAbsolutePath());
            }
        });
    }

    private static void realInstall(Context context, File file) {
        LogUtil.debugMsg("check md5 before install success, continue install");
        LogManager.warn(Utilities.TAG, "start manuel install");
        Intent intent = new Intent();
        // setFlags replaces every existing flag, so it must come before addFlags. The read grant
        // lets the installer open the content URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        Uri contentUri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            contentUri = getApkUri(context, file.getAbsolutePath());
        }
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Each call starts its own HandlerThread and posts one task to it. The finally block quits the
     * looper after the callback returns, so the thread stops even if hashing or the callback
     * throws.
     */
    private static void checkMd5BeforeRealInstall(final Context context, final File file, final Md5CheckCallback callback) {
        HandlerThread checkThread = new HandlerThread("install-thread");
        checkThread.start();
        Handler checkHandler = new Handler(checkThread.getLooper());
        checkHandler.post(() -> {
            try {
                String fileMd5 = Util.getMD5(file);
                // the downloaded file is named after its expected MD5
                String fileName = file.getName();
                LogUtil.keyMsg(TAG, "check md5 before install, fileMd5=" + fileMd5 + ",expectMd5=" + fileName);
                // The comparison is exact and case-sensitive, so the file name must match getMD5's
                // output character for character.
                if (fileName.equals(fileMd5)) {
                    callback.onCheckSuccess();
                } else {
                    callback.onCheckFailed(fileMd5, fileName);
                }
            } finally {
                checkThread.quit();
            }
        });
    }

    /**
     * Uses the same MD5 gate as startApkInstallPage, but a match leads to realAutoInstall instead
     * of the installer screen.
     */
    public static void startAutoInstallApp(final Context context, final File file) {
        checkMd5BeforeRealInstall(context, file, new Md5CheckCallback() {
            @Override
            public void onCheckSuccess() {
                LogUtil.keyMsg(TAG, "check md5 before install success, execute install process");
                realAutoInstall(context, file);
            }

            @Override
            public void onCheckFailed(String currentMd5, String expectedMd5) {
                LogUtil.keyMsg(TAG, "check md5 before install failed, call download listener's onDownloadFail() method");
                DownloadListener downloadListener = UpgradeManager.getInstance(context).getDownloadListener();
                if (downloadListener != null) {
                    downloadListener.onError(22);
                }
                Util.deletePackage(file);
                LogUtil.keyMsg(TAG, "delete download file, path=" + file.getAbsolutePath());
            }
        });
    }

    /**
     * Reads the device's default install location. The setting key is read by reflection from
     * Settings.Secure before JELLY_BEAN_MR1 and from Settings.Global afterwards. On older releases
     * System is read first, and Secure only when System has no value. The value -100 marks "not
     * found"; that value, or any Throwable such as a missing field, makes the method return 0.
     */
    private static int getInstallLocation(Context mContext) {
        int installLocation = 0;
        int defInstallLocation = -100;
        try {
            if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Class klass = ReflectHelp.getClassFromName("android.provider.Settings$Secure");
                String DEFAULT_INSTALL_LOCATION = (String) ReflectHelp.getFieldValue(klass, null, "DEFAULT_INSTALL_LOCATION");
                installLocation = Settings.System.getInt(mContext.getContentResolver(), DEFAULT_INSTALL_LOCATION, defInstallLocation);
                if(defInstallLocation == installLocation){
                    installLocation = Settings.Secure.getInt(mContext.getContentResolver(), DEFAULT_INSTALL_LOCATION, defInstallLocation);
                }
            } else {
                Class klass = ReflectHelp.getClassFromName("android.provider.Settings$Global");
                String DEFAULT_INSTALL_LOCATION = (String) ReflectHelp.getFieldValue(klass, null, "DEFAULT_INSTALL_LOCATION");
                installLocation = Settings.Global.getInt(mContext.getApplicationContext().getContentResolver(), DEFAULT_INSTALL_LOCATION, defInstallLocation);
            }
        } catch (Throwable e) {
            // fall back to the default location
        }
        if(defInstallLocation != installLocation){
            return installLocation;
        }
        return 0;
    }

    /**
     * Builds the flags and then tries the installers in tiers. Location 1 adds 0x10, location 2
     * adds 0x8, and 0x2 is always added. Example: location 1 gives 0x10 | 0x2 = 0x12, and location
     * 0 gives 0x2.
     */
    private static void realAutoInstall(final Context context, final File file) {
        LogUtil.debugMsg("check md5 before install success, continue install");
        LogManager.warn(Utilities.TAG, "start auto install " + file.getAbsolutePath());
        int installLocation = getInstallLocation(context);
        int installFlags = 0;
        if (installLocation == 1) {
            installFlags |= 0x00000010;
        } else if (installLocation == 2) {
            installFlags |= 0x00000008;
        }
        installFlags |= 0x00000002;

        Uri uri = Uri.fromFile(file);

        // All install paths share this observer. Any return code other than 1 reopens the manual
        // installer screen through the application context.
        IPackageInstallObserver.Stub installObserver = new IPackageInstallObserver.Stub() {
            @Override
            public void packageInstalled(String packageName, int returnCode) throws RemoteException {
                if (returnCode != 1) {
                    LogUtil.keyMsg(TAG, "auto install failed ," + "code : " + returnCode);
                    startApkInstallPage(context.getApplicationContext(), file);
                } else {
                    LogUtil.keyMsg(TAG, "auto install success ");
                }
            }
        };

        // Records only that a first-tier installer was invoked without throwing. The actual
        // install result arrives later through the observer.
        boolean isCallSuccess = false;
        try {
            if (SilentInstaller.usesAppPlatform()) {
                LogUtil.keyMsg(TAG,"install type :"+ " use_app_platform" );
                // Below LOLLIPOP nothing is invoked here, yet the flag is still set to true, so
                // the second tier is skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    SilentInstaller.installByAppPlatform(context, context.getPackageName(), file, installObserver, installFlags);
                }
                isCallSuccess = true;
            } else if (SilentInstaller.usesSilentInstaller(context)) {
                LogUtil.keyMsg(TAG, "install type : use_op_silent_installer");
                SilentInstaller.installBySilentInstaller(context, context.getPackageName(), file, installObserver);
                isCallSuccess = true;
            }
        } catch (Throwable e) {
            LogUtil.keyMsg(TAG, "use_app_platform or use_op_silent_installer install exception : " + e.getMessage());
        }

        if (!isCallSuccess) {
            try {
                if (SilentInstaller.usesSessionInstall(context)) {
                    LogUtil.keyMsg(TAG, "install type : use_session_install");
                    SilentInstaller.installBySession(context, file, installObserver, installFlags);
                } else {
                    LogUtil.keyMsg(TAG, "install type :"+  " default");
                    PackageManagerNative.installPackage(context.getPackageManager(), uri, installObserver,
                            installFlags, null);
                }
            } catch (Throwable e) {
                LogUtil.keyMsg(TAG, "auto install exception :" + " " + e);
                startApkInstallPage(context.getApplicationContext(), file);
            }
        }
    }

    public static Uri getApkUri(Context context, String apkPath) {
        byte[] buffer = new byte[1024];
        int length = 0;
        try (InputStream ins = new FileInputStream(apkPath);
             FileOutputStream outs = context.openFileOutput("tmp", Context.MODE_WORLD_READABLE)) {
            while ((length = ins.read(buffer)) >= 0) {
                outs.write(buffer, 0, length);
            }
        } catch (IOException e) {
            LogUtil.debugMsg("getApkUri + Failed to write temporary APK file:" + e);
        }
        File tmpFile = context.getFileStreamPath("tmp");
        return Uri.fromFile(tmpFile);
    }

    /**
     * Returns null if loading the icon throws.
     */
    public static Drawable getAppIcon(Context context) {
        Drawable icon = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            icon = applicationInfo.loadIcon(packageManager);
        } catch (Exception e) {
        }
        return icon;
    }

    /**
     * Picks the unit from binary thresholds and formats with at most two decimals and no grouping.
     * Example: 1536 gives 1536 / 1024 = 1.5, so "1.5 KB"; 1023 gives "1023 B". Negative sizes fall
     * into the byte branch.
     */
    public static String formatSize(long size) {
        if (size < 1024L) {
            return size + " B";
        }
        if (size < 1048576L) {
            return new DecimalFormat("###0.##").format(size / 1024f) + " KB";
        }
        if (size < 1073741824L) {
            return new DecimalFormat("###0.##").format(size / 1048576f) + " MB";
        }
        return new DecimalFormat("#######0.##").format(size / 1073741824f) + " GB";
    }

    /**
     * Adds 0.5 before truncating so positive results round to the nearest pixel. Example: 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but kept their data.
     * NameNotFoundException, or any other exception, gives false.
     */
    public static boolean appExistByPkgName(Context applicationContext, String targetPackageName) {
        boolean exist = false;
        try {
            PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo(targetPackageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (packageInfo != null) {
                exist = true;
            }
        } catch (Exception e) {
            exist = false;
        }
        return exist;
    }

    /**
     * Compares case-insensitively with Build.MANUFACTURER; a null argument gives false.
     */
    public static boolean isBrandOf(String compareBrand) {
        return compareBrand != null
                && compareBrand.equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Above R (API 30) it ensures bit 0x2000000 is set; on R and below the flags pass through
     * unchanged. Example: 0x12 on API 31 becomes 0x2000012.
     */
    public static int transformFlag(int installFlags) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            if ((installFlags & 0x2000000) == 0) {
                installFlags |= 0x2000000;
            }
        }
        return installFlags;
    }
}
