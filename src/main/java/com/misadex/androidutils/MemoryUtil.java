/*
 * Reports free space on app-specific external storage and the available and total device memory,
 * logging through ModuleSharedComponents.logger. Byte counts are divided by M with integer
 * division, which rounds down.
 */
package com.misadex.androidutils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.StatFs;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.core.utils.DeviceInfoUtil;

import java.io.File;

/**
 * 用于获取手机存储及内存的可用大小
 *
 */
public class MemoryUtil {

    /**
     * 1048576 bytes (2^20), the divisor all three methods use to convert byte counts.
     */
    private static long M = 1024 * 1024;

    public static long getSDAvailableSize(Context context) {

        ModuleSharedComponents.logger.i("MemoryUtil"," start  getSDAvailableSize ------------ " );

        // getExternalFilesDir returns null while shared storage is unavailable, which gives 0.
        File externalDir = context.getExternalFilesDir("");
        if (externalDir == null) {
            return 0;
        }
        File path = externalDir.getAbsoluteFile();

        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();

        long availableBlocks = stat.getAvailableBlocks();

        // For example, 4096-byte blocks × 262144 free blocks = 1073741824 bytes, which gives 1024.
        // Any product below M gives 0.
        long size = (blockSize * availableBlocks) / M;

        ModuleSharedComponents.logger.i("MemoryUtil",size + " getSDAvailableSize ------------size:  " +size );
        return size;
    }


    public static long getSysAvailMemSize(Context context) {
        //获取android当前可用内存大小
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(mi);

        //mi.availMem; 当前系统的可用内存
        long availableMem = mi.availMem;
        long totalMem = mi.totalMem;
        ModuleSharedComponents.logger.i("MemoryUtil",totalMem/1024/1024 + " getSDAvailableSize ------------availMem:  " +availableMem/1024/1024 );

        // Only availMem is returned, truncated to whole units of M. totalMem is used only in the
        // log line.
        return availableMem / M;
    }

     public static int getPhoneTotalMemInGb(Context context){
        // Uses the total-memory figure in MiB, divides it by 1000 and rounds up: 3500 gives 4,
        // and 0 gives 0.
        return(int)Math.ceil((DeviceInfoUtil.getTotalMemory(context) / M)/1000f);
     }
}
