/*
 * Reads free system memory and free space on the app's external files volume, converting byte
 * counts to megabytes with a 1024×1024 divisor; the gigabyte helper builds on the megabyte value.
 */
package com.wx.desktop.common.util2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.StatFs;

import common.core.log.util.LogUtil2;

import java.io.File;

public class DeviceUtil {


    private static long bytesPerMb = 1024L * 1024L;

    public static int getAvailMemoryGb(Context context) {
        // Divides megabytes by 1000 and rounds up, so any free memory above zero gives at least 1;
        // for example, 3500 MB becomes 3.5 and then 4.
        return (int) Math.ceil(getAvailMemoryMb(context) * 1.0f / 1000);
    }

    /**
     * 获取SD卡可用大小
     */
    public static long getSdAvailableSize(Context context) {
        LogUtil2.info("MemoryUtil", " start  getSDAvailableSize ------------ ");
        File externalDir = context.getExternalFilesDir("");
        // Returns 0 when the external files directory is unavailable.
        if (externalDir == null) {
            return 0;
        }
        File sdcardDir = externalDir.getAbsoluteFile();
        StatFs sf = new StatFs(sdcardDir.getPath()); //取得sdcard文件路径
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        // Example: 4096-byte blocks × 262144 available blocks = 1073741824 bytes, which gives
        // 1024.
        long size = (blockSize * availCount) / bytesPerMb; // size是M为单位
        LogUtil2.info("MemoryUtil", size + " getSDAvailableSize ------------size:  " + size);
        return size;
    }

    public static long getAvailMemoryMb(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(mi);
        long availableMegs = mi.availMem;
        LogUtil2.info("MemoryUtil", mi.totalMem / 1024 / 1024 + " getSDAvailableSize ------------availMem:  " + availableMegs / 1024 / 1024);
        // Integer division truncates, so 1.5 MB free reports 1.
        return availableMegs / bytesPerMb;
    }

}
