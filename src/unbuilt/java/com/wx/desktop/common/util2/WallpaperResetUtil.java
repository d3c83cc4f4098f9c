/*
 * Backs up the current static lock-screen and home-screen wallpapers to JPEG files under the app's
 * external files directory and later restores them. saveWallpaperInfo writes wallpaper.jpg and
 * wallpaper-sys.jpg into images/ and records each as a type_name preference entry, "0_" for lock
 * and "1_" for home. hasWallpaperInfo reports whether a recorded file still exists, and
 * setBackWallPaper restores from the records, then clears both entries and deletes the folder, so
 * a backup is used once. Save and restore both run on the RxJava io scheduler and return before
 * their work finishes.
 */
package com.wx.desktop.common.util2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.common.base.io.IoUtil;
import com.common.log.api.LogUtil;

import com.wx.desktop.core.utils.BitmapUtil;
import com.wx.desktop.core.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WallpaperResetUtil {

    /**
     * Checks one preference entry: the part before the first underscore must be 0 or 1 and the
     * part after it names a file in images/. For "1_wallpaper-sys.jpg" this checks
     * images/wallpaper-sys.jpg; since the name ends at the next underscore, saved names must not
     * contain one.
     */
    private static boolean hasStaticWallpaper(String wallpaperInfo, Context context) {
        if (TextUtils.isEmpty(wallpaperInfo) || !wallpaperInfo.contains("_")) {
            return false;
        }
        if (context == null) {
            return false;
        }
        String[] split = wallpaperInfo.split("_");
        if (split.length <= 0) {
            LogUtil.w("WallpaperResetUtil", "checkHasWallpaperInfo 静态壁纸信息 wallpaperInfo.length <= 0 无数据，退出 ");
            return false;
        }

        boolean isStaticWallpaper = false;
        if (TextUtils.equals(split[0], "0") || TextUtils.equals(split[0], "1")) {
            String fileName = split[1];
            String savePath = context.getExternalFilesDir("").getAbsolutePath() + "/images/";
            isStaticWallpaper = FileUtils.isFileExist(savePath + fileName);
            LogUtil.i("WallpaperResetUtil", "checkHasWallpaperInfo 是否存在静态壁纸 " + isStaticWallpaper + "文件名 : " + fileName);
        }

        return isStaticWallpaper;
    }

    /**
     * True when either the lock entry or the home entry points to an existing file; the home entry
     * is checked only when the lock entry fails.
     */
    public static boolean hasWallpaperInfo(Context context) {
        String wallpaperInfo = SpUtils.getResetWallpaperInfo();
        String info2 = SpUtils.getResetWallpaperSysInfo();
        boolean isStaticWallpaper = false;
        LogUtil.i("WallpaperResetUtil", "checkHasWallpaperInfo info :" + wallpaperInfo);
        isStaticWallpaper = hasStaticWallpaper(wallpaperInfo, context) || hasStaticWallpaper(info2, context);

        LogUtil.i("WallpaperResetUtil", "checkHasWallpaperInfo 检查上是否存在静态壁纸信息  : " + isStaticWallpaper);
        return isStaticWallpaper;
    }

    /**
     * 保存壁纸
     *
     * @param name       文件保存名称
     * @param bitmap     文件bitmap
     * @param context    上文对象
     * @param wallpaType 壁纸类型，0：锁屏壁纸，1：桌面壁纸
     */
    private static void saveWallPaperBitmap(String name, Bitmap bitmap, Context context, String wallpaType) {
        // Writes the bitmap as a full-quality JPEG into images/, creating the folder if needed and
        // replacing any file of the same name.
        String path = context.getExternalFilesDir("").getAbsolutePath() + "/images/";
        LogUtil.i("WallpaperResetUtil", "saveWallPaperBitmap Save Path=" + path);
        if (!FileUtils.isFileExist(path)) {
            FileUtils.createDir(path);
        }
        File file = new File(path, name);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The preference entry is written only after compression succeeds; a type other than 0
            // or 1 leaves the file without an entry, so hasWallpaperInfo and setBackWallPaper will
            // not find it.
            if (TextUtils.equals(wallpaType, "0")) {
                SpUtils.setResetWallpaperInfo(wallpaType + "_" + name);
            } else if (TextUtils.equals(wallpaType, "1")) {
                SpUtils.setResetWallpaperSysInfo(wallpaType + "_" + name);
            }

            LogUtil.i("WallpaperResetUtil", "saveWallPaperBitmap 已保存到指定目录：" + path + name);
        } catch (Exception e) {
            // Failures are logged and not passed to the caller.
            LogUtil.e("WallpaperResetUtil", "saveWallPaperBitmap", e);
        }

    }

    /**
     * 保存当前静态壁纸到本地
     */
    @SuppressLint("MissingPermission")
    public static void saveWallpaperInfo(Context context, Activity activity) {
        // The work runs on the io scheduler, so this returns at once and callers cannot tell
        // whether a backup was made.
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
            Bitmap mLockBitmap = null;
            Bitmap mDeskBitmap = null;
            ParcelFileDescriptor lockParcelFileDescriptor = null;
            ParcelFileDescriptor deskParcelFileDescriptor = null;

            try {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                WallpaperInfo mLiveWallpaperInfo = wallpaperManager.getWallpaperInfo();
                if (mLiveWallpaperInfo != null) {
                    // 如果是动态壁纸，跳过此处逻辑。
                    return;
                }
                // Without storage permission nothing is saved and the earlier entries stay as they
                // were.
                if (!PermissionUtil.checkStoragePermission(activity)) {
                    LogUtil.w("WallpaperResetUtil", "getWallpaperInfo 无权限读取文件，取消保存静态壁纸信息");
                    return;
                }
                LogUtil.i("WallpaperResetUtil", "getWallpaperInfo 当前是静态壁纸");

                // 获取锁屏壁纸的 fileDescriptor
                lockParcelFileDescriptor = wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_LOCK);
                LogUtil.i("WallpaperResetUtil", "getWallpaperInfo 获取锁屏壁纸存在 : " + (lockParcelFileDescriptor != null));

                // 获取桌面壁纸的 fileDescriptor
                deskParcelFileDescriptor = wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_SYSTEM);
                LogUtil.i("WallpaperResetUtil", "getWallpaperInfo 获取桌面壁纸存在  : " + (deskParcelFileDescriptor != null));


                //1.保存锁屏壁纸
                if (lockParcelFileDescriptor != null) {
                    mLockBitmap = BitmapFactory.decodeFileDescriptor(lockParcelFileDescriptor.getFileDescriptor());
                    saveWallPaperBitmap("wallpaper.jpg", mLockBitmap, context, "0");
                    LogUtil.i("WallpaperResetUtil", "getWallpaperInfo 已保存壁纸 到本地目录");
                }

                //2.保存桌面壁纸
                if (deskParcelFileDescriptor != null) {
                    mDeskBitmap = BitmapFactory.decodeFileDescriptor(deskParcelFileDescriptor.getFileDescriptor());
                    saveWallPaperBitmap("wallpaper-sys.jpg", mDeskBitmap, context, "1");
                    LogUtil.i("WallpaperResetUtil", "getWallpaperInfo 已保存桌面壁纸 到本地目录");
                }
            } catch (Throwable e) {
                LogUtil.e("WallpaperResetUtil", "saveWallpaperInfo: ", e);
            } finally {
                IoUtil.closeQuietly(lockParcelFileDescriptor);
                IoUtil.closeQuietly(deskParcelFileDescriptor);
                if (mLockBitmap != null) {
                    mLockBitmap.recycle();
                }
                if (mDeskBitmap != null) {
                    mDeskBitmap.recycle();
                }
            }
        });
    }

    /**
     * 设置静态壁纸复位
     */
    private static void setBackStaticWallpaper(Bitmap StaticImgbit, String rootFilePath, Context context) {
        LogUtil.i("WallpaperResetUtil", "设置静态壁纸复位 bitmap != null : " + (StaticImgbit != null));
        // A null bitmap skips the restore; an IOException from setting it is logged and swallowed.
        if (StaticImgbit != null) {
            WallpaperManager manager = WallpaperManager.getInstance(context);
            try {
                manager.setBitmap(StaticImgbit);
                LogUtil.i("WallpaperResetUtil", "设置静态壁纸复位 完成");
            } catch (IOException e) {
                LogUtil.e("WallpaperResetUtil", "setBackStaticWallpaper IOException ", e);
            }
        }

    }

    /**
     * 设置桌面复位
     */
    private static void setBackDesktopWallpaper(InputStream deskInputStream, Bitmap deskImgbit, Context context) {
        LogUtil.i("WallpaperResetUtil", "设置桌面静态壁纸复位 inputStream != null : " + (deskInputStream != null));
        if (deskInputStream != null) {
            WallpaperManager manager = WallpaperManager.getInstance(context);
            try {
                // When the bitmap is null the stream is closed without setting a wallpaper.
                if (deskImgbit != null) {
                    // The crop rectangle spans the full decoded image, so the whole file is used;
                    // it is applied to the home screen only and with backup disabled.
                    manager.setStream(deskInputStream, new Rect(0, 0, deskImgbit.getWidth(), deskImgbit.getHeight()), false, WallpaperManager.FLAG_SYSTEM);
                }
                LogUtil.i("WallpaperResetUtil", "设置桌面静态壁纸复位 完成");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtil.closeQuietly(deskInputStream);
                if (deskImgbit != null) {
                    deskImgbit.recycle();
                }
            }
        }

    }

    /**
     * 设置壁纸复位
     */
    public static void setBackWallPaper(Context context) {
        // The lock entry is restored first and the home entry second, each inside its own try so
        // that a failure in one does not stop the other.
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
            String wallpaperInfo = SpUtils.getResetWallpaperInfo();
            LogUtil.i("WallpaperResetUtil", "setBackWallPaper 设置壁纸复位 info : " + wallpaperInfo);
            String savePath = context.getExternalFilesDir("").getAbsolutePath() + "/images/";
            String fileName;

            if (!TextUtils.isEmpty(wallpaperInfo) && wallpaperInfo.contains("_")) {
                String[] split = wallpaperInfo.split("_");
                // An entry like "0_wallpaper.jpg" splits into two parts; a bare "0_" gives one
                // part and is skipped.
                if (split.length > 1) {
                    try {
                        //设置静态壁纸
                        if (TextUtils.equals(split[0], "0")) {
                            fileName = split[1];
                            LogUtil.i("WallpaperResetUtil", "setBackWallPaper 设置静态壁纸复位 fileName : " + fileName);
                            String staticImgPath = savePath + fileName;
                            //1.先判断是否存在
                            if (FileUtils.isFileExist(staticImgPath)) {
                                Bitmap StaticImgbit = BitmapUtil.decodeBitmapFile(staticImgPath);
                                setBackStaticWallpaper(StaticImgbit, savePath, context);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e("WallpaperResetUtil", "setBackWallPaper 设置壁纸复位 Exception ", e);
                    }
                }
            }

            String info2 = SpUtils.getResetWallpaperSysInfo();
            LogUtil.i("WallpaperResetUtil", "setBackWallPaper 设置桌面壁纸复位 info2 : " + info2);
            if (!TextUtils.isEmpty(info2) && info2.contains("_")) {
                String[] split = info2.split("_");
                if (split.length > 1) {
                    try {
                        // 设置桌面壁纸
                        if (TextUtils.equals(split[0], "1")) {
                            fileName = split[1];
                            LogUtil.i("WallpaperResetUtil", "setBackWallPaper 设置桌面静态壁纸复位 fileName : " + fileName);
                            String deskImgPath = savePath + fileName;
                            if (FileUtils.isFileExist(deskImgPath)) {
                                InputStream deskInputStream = new FileInputStream(deskImgPath);
                                Bitmap deskImgbit = BitmapUtil.decodeBitmapFile(deskImgPath);
                                setBackDesktopWallpaper(deskInputStream, deskImgbit, context);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e("WallpaperResetUtil", "setBackWallPaper 设置壁纸复位 Exception ", e);
                    }

                }
            }

            // Both entries and the folder are cleared after every restore attempt, even a failed
            // one, so later calls to hasWallpaperInfo return false until saveWallpaperInfo runs
            // again.
            SpUtils.setResetWallpaperSysInfo(""); //记得恢复的时候删除
            SpUtils.setResetWallpaperInfo(""); //记得恢复的时候删除
            FileUtils.deleteDirectory(savePath); //删除文件夹
        });
    }
}
