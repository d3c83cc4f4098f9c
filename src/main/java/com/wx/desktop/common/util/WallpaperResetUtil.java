/*
 * Backs up the lock-screen and home-screen static wallpapers as JPEG files under the app's
 * external files folder and later writes them back through WallpaperManager. saveWallpaperInfo
 * runs on an RxJava IO thread and acts only when no live wallpaper is active. It saves each image
 * and records "type_fileName" in SpUtils, with type "0" for lock and "1" for system.
 * setBackWallPaper, also on an IO thread, reads those records and restores each image whose file
 * still exists. It then clears both records and deletes the folder, so a backup is used at most
 * once. The check methods only inspect the stored records and files.
 */
package com.wx.desktop.common.util;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.BitmapUtil;
import com.misadex.androidutils.FileUtils;
import com.misadex.androidutils.IoUtil;
import com.misadex.androidutils.PermissionUtil;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 保存系统原有的静态壁纸（锁屏/桌面），退出时恢复成之前的静态壁纸
 */
public class WallpaperResetUtil {
    private static final String TAG = "WallpaperResetUtil";
    /**
     * The type prefix stored before the underscore in the lock-screen record; the system record
     * uses "1".
     */
    private static final String STATIC_LOCK_TYPE = "0";
    private static final String STATIC_SYS_TYPE = "1";
    /**
     * Appended to the external files root; setBackWallPaper deletes this whole folder after
     * restoring.
     */
    private static final String SAVE_PATH = "/images/";
    private static final String NAME_JPG = "wallpaper.jpg";
    private static final String NAME_SYS_JPG = "wallpaper-sys.jpg";

    /**
     * Throwing here also stops instantiation through reflection.
     */
    private WallpaperResetUtil() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * 检查上次动态壁纸是否由互动桌面设置
     */
    public static boolean checkSetWallpaperBySelf(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            Alog.e(TAG, "checkSetWallpaperBySelf pkg 为空 退出");
            return false;
        }
        String info = SpUtils.getResetWallpaperInfo();
        Alog.i(TAG, "checkSetWallpaperBySelf info :" + info + " ,pkg : " + pkg);
        boolean result = false;
        // The result is a plain substring test on the lock-screen record only, so pkg "wallpaper"
        // matches the record "0_wallpaper.jpg"; the system record is not consulted.
        if (!TextUtils.isEmpty(info) && info.contains(pkg)) {
            result = true;
        }
        Alog.i(TAG, "checkSetWallpaperBySelf 检查上次动态壁纸是否互动桌面设置  : " + result);
        return result;
    }

    /**
     * 检查是否存在已保存的静态壁纸信息，并且图片存在
     */
    public static boolean checkHasWallpaperInfo(Context context) {
        String info = SpUtils.getResetWallpaperInfo();
        String info2 = SpUtils.getResetSysWallpaperInfo();
        Alog.i(TAG, "checkHasWallpaperInfo info :" + info);
        // The || short-circuits, so the system record is checked only when the lock record gives
        // no existing file.
        boolean isEnter = checkHasWallpaper(info, context)
                || checkHasWallpaper(info2, context);
        Alog.i(TAG, "checkHasWallpaperInfo 检查上是否存在静态壁纸信息  : " + isEnter);
        return isEnter;
    }

    /**
     * 检查图片存在
     */
    private static boolean checkHasWallpaper(String info, Context context) {
        // A record without an underscore, or a null context, counts as no saved wallpaper.
        if (!TextUtils.isEmpty(info) && info.contains("_") && context != null) {
            String[] wallpaperInfo = info.split("_");
            // Split drops trailing empty parts, so the record "_" yields zero elements and is
            // rejected here.
            if (wallpaperInfo.length <= 0) {
                Alog.e(TAG, "checkHasWallpaperInfo 静态壁纸信息 " +
                        "wallpaperInfo.length <= 0 无数据，退出 ");
                return false;
            }
            String type = wallpaperInfo[0];
            if (TextUtils.equals(type, STATIC_LOCK_TYPE) || TextUtils.equals(type, STATIC_SYS_TYPE)) {
                String fileName = wallpaperInfo[1];
                String savePath = context.getExternalFilesDir("").getAbsolutePath() + SAVE_PATH;
                boolean isExits = FileUtils.isFileExist(savePath + fileName);
                Alog.i(TAG, "checkHasWallpaperInfo 是否存在静态壁纸 " +
                        isExits + "文件名 : " + fileName);
                return isExits;
            }
        }
        return false;
    }

    /**
     * 设置进入前壁纸，动态壁纸退出时，需判断该壁纸是否存在
     */
    public static void setBackWallPaper(Context context) {
        // The restore runs asynchronously, so the caller returns at once and gets no signal when
        // it finishes or fails.
        Schedulers.io().scheduleDirect(() -> {
            String info = SpUtils.getResetWallpaperInfo();
            Alog.i(TAG, "setBackWallPaper 设置壁纸复位 info : " + info);
            String savePath = context.getExternalFilesDir("").getAbsolutePath() + SAVE_PATH;
            if (!TextUtils.isEmpty(info) && info.contains("_") && context != null) {
                String[] wallpaperInfo = info.split("_");
                if (wallpaperInfo.length > 1) {
                    try {
                        // Only a record with prefix "0" is restored; a missing file is skipped
                        // silently, but the record is still cleared at the end.
                        if (TextUtils.equals(wallpaperInfo[0], STATIC_LOCK_TYPE)) {
                            String fileName = wallpaperInfo[1];
                            Alog.i(TAG, "setBackWallPaper 设置静态壁纸复位 fileName : " + fileName);
                            Bitmap bitmap;
                            String filePath = savePath + fileName;
                            if (FileUtils.isFileExist(filePath)) {
                                // The decoded bitmap is applied with setBitmap by the
                                // three-argument overload below.
                                bitmap = BitmapUtil.getBitmapByInputStream(filePath);
                                setBackStaticWallpaper(bitmap, savePath, context);
                            }
                        }
                    } catch (Exception e) {
                        Alog.e(TAG, "setBackWallPaper 设置壁纸复位 Exception ", e);
                    }
                }
            }
            String info2 = SpUtils.getResetSysWallpaperInfo();
            Alog.i(TAG, "setBackWallPaper 设置桌面壁纸复位 info2 : " + info2);
            if (!TextUtils.isEmpty(info2) && info2.contains("_") && context != null) {
                String[] wallpaperInfo = info2.split("_");
                if (wallpaperInfo.length > 1) {
                    try {
                        // Only a record with prefix "1" is restored here, through the stream-based
                        // overload that targets FLAG_SYSTEM.
                        if (TextUtils.equals(wallpaperInfo[0], STATIC_SYS_TYPE)) {
                            String fileName = wallpaperInfo[1];
                            Alog.i(TAG, "setBackWallPaper 设置桌面静态壁纸复位 fileName : " + fileName);
                            Bitmap bitmap = null;
                            FileInputStream inputStream = null;
                            String filePath = savePath + fileName;
                            if (FileUtils.isFileExist(filePath)) {
                                inputStream = new FileInputStream(filePath);
                                bitmap = BitmapUtil.getBitmapByInputStream(filePath);
                                // The stream supplies the image data and the bitmap only its size
                                // for the crop rectangle; the callee closes the stream and
                                // recycles the bitmap.
                                setBackStaticWallpaper(inputStream, bitmap, context);
                            }
                        }
                    } catch (Exception e) {
                        Alog.e(TAG, "setBackWallPaper 设置壁纸复位 Exception ", e);
                    }
                }
            }
            // Both records and the image folder are cleared whether or not either restore
            // succeeded. After this, checkHasWallpaperInfo returns false and a failed restore
            // cannot be retried.
            SpUtils.setResetSysWallpaperInfo("");
            SpUtils.setResetWallpaperInfo("");
            FileUtils.deleteFolder(savePath);
        });
    }

    /**
     * 保存进入前壁纸，保存为：0_wallpaper.jpg/1_wallpaper-sys.jpg
     * 类型_文件名字，存入sp
     */
    public static void saveWallpaperInfo(Context context, Activity activity) {
        // Saving runs asynchronously on the IO scheduler; the caller is not told when the records
        // are written.
        Schedulers.io().scheduleDirect(() -> {
            ParcelFileDescriptor file = null;
            ParcelFileDescriptor file2 = null;
            Bitmap bitmap = null;
            Bitmap bitmap2 = null;
            try {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
                //null = staticwallpaper
                if (wallpaperInfo == null) {
                    // Without the needed permissions the task ends here; the finally block still
                    // runs with nothing to release.
                    if (!PermissionUtil.getNeedPermissions(activity)) {
                        Alog.e(TAG, "getWallpaperInfo 无权限读取文件，取消保存静态壁纸信息");
                        return;
                    }
                    Alog.i(TAG, "getWallpaperInfo 当前是静态壁纸");
                    // Either call may return null, and that slot is then skipped.
                    file = wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_LOCK);
                    Alog.i(TAG, "getWallpaperInfo 获取锁屏壁纸存在 : " + (file != null));
                    file2 = wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_SYSTEM);
                    Alog.i(TAG, "getWallpaperInfo 获取桌面壁纸存在  : " + (file2 != null));
                    if (file != null) {
                        // Each image is written to disk inside saveWallPaperBitmap before the
                        // finally block recycles the bitmap.
                        bitmap = BitmapFactory.decodeFileDescriptor(file.getFileDescriptor());
                        saveWallPaperBitmap(NAME_JPG, bitmap, context, STATIC_LOCK_TYPE);
                        Alog.i(TAG, "getWallpaperInfo 已保存壁纸 到本地目录");
                    }
                    if (file2 != null) {
                        bitmap2 = BitmapFactory.decodeFileDescriptor(file2.getFileDescriptor());
                        saveWallPaperBitmap(NAME_SYS_JPG, bitmap2, context, STATIC_SYS_TYPE);
                        Alog.i(TAG, "getWallpaperInfo 已保存桌面壁纸 到本地目录");
                    }
                }
            } catch (Throwable e) {
                Alog.e(TAG, "saveWallpaperInfo: ", e);
            } finally {
                // Descriptors and bitmaps are released here on every path, including after a
                // Throwable in the decode or save steps.
                IoUtil.closeQuietly(file);
                IoUtil.closeQuietly(file2);
                if (bitmap != null) {
                    bitmap.recycle();
                }
                if (bitmap2 != null) {
                    bitmap2.recycle();
                }
            }
        });
    }

    /**
     * 设置锁屏界面壁纸复位
     */
    private static void setBackStaticWallpaper(Bitmap bitmap, String savePath, Context context) {
        // A null bitmap means nothing is applied; an IOException from setBitmap is only logged.
        Alog.i(TAG, "设置静态壁纸复位 bitmap != null : " + (bitmap != null));
        if (bitmap != null) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            try {
                wallpaperManager.setBitmap(bitmap);
                Alog.i(TAG, "设置静态壁纸复位 完成");
            } catch (IOException e) {
                Alog.e(TAG, "setBackStaticWallpaper IOException ", e);
            }
        }
    }

    /**
     * 设置桌面壁纸复位
     */
    private static void setBackStaticWallpaper(InputStream inputStream, Bitmap bitmap, Context context) {
        // Nothing happens unless both the stream and the bitmap are present. For a 1080x2400 image
        // the crop is Rect(0, 0, 1080, 2400), the whole picture, and it is applied to the home
        // screen only, with allowBackup false.
        Alog.i(TAG, "设置桌面静态壁纸复位 inputStream != null : " + (inputStream != null));
        if (inputStream != null) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            try {
                if (bitmap != null && inputStream != null) {
                    wallpaperManager.setStream(inputStream,
                            new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                            false, WallpaperManager.FLAG_SYSTEM);
                }
                Alog.i(TAG, "设置桌面静态壁纸复位 完成");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream and bitmap passed in are released here, so the caller must not use
                // either afterwards.
                IoUtil.closeQuietly(inputStream);
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * @param fileName 设置要保存的文件名 wallpaper.jpg
     * @param bitmap   图片
     * @param context  上下文
     * @param type     保存的壁纸类型
     */
    private static void saveWallPaperBitmap(String fileName, Bitmap bitmap, Context context, String type) {
        // The same external-folder path is rebuilt by every method here, so save and restore agree
        // on file locations.
        String savePath = context.getExternalFilesDir("").getAbsolutePath() + SAVE_PATH;
        Alog.i(TAG, "saveWallPaperBitmap Save Path=" + savePath);
        // 判断路径是否存在
        if (!FileUtils.isFileExist(savePath)) {
            FileUtils.createDir(savePath);
        }
        File file = new File(savePath, fileName);
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            // The image is stored as a JPEG at quality 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // The record is written only after compress returns, so a failed write leaves the
            // previous record. For type "1" the stored value is "1_wallpaper-sys.jpg"; any other
            // type saves the file but records nothing.
            if (TextUtils.equals(type, STATIC_LOCK_TYPE)) {
                SpUtils.setResetWallpaperInfo(type + "_" + fileName);
            } else if (TextUtils.equals(type, STATIC_SYS_TYPE)) {
                SpUtils.setResetSysWallpaperInfo(type + "_" + fileName);
            }
            Alog.i(TAG, "saveWallPaperBitmap 已保存到指定目录：" + savePath + fileName);
        } catch (Exception e) {
            Alog.e(TAG, "saveWallPaperBitmap", e);
        }
    }
}
