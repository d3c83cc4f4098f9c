/*
 * Samples this process's memory periodically and writes heap dumps when Java heap use climbs.
 * start posts message 0 on the main looper, and handleMessage hands run to the background
 * executor. run calls checkMemory and then posts the next message: 2 minutes later when the screen
 * is on and unlocked, 30 minutes otherwise. checkMemory compares used Java heap with a threshold
 * that rises after each dump and writes an hprof file under the external files hprof folder. PSS
 * and RSS are only logged.
 */
package com.wx.desktop.common.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.heytap.basic.utils.log.Logger;

import com.wx.desktop.common.session.UserSession;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.threadPool.ThreadPools;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.DeviceInfoUtil;
import com.wx.desktop.core.utils.FileUtils;

import java.io.BufferedReader;
import java.io.FileReader;

public class MemoryMonitor extends Handler implements Runnable{
    final String tag = "memoryMonitor";
    int thresholdMb = 100;
    float baseRatio = 0.5F;
    float growthRatio = 0.2F;
    int dumpCount = 0;
    /**
     * rssOffset and lastPss carry state between checks so that a repeated PSS reading can be
     * replaced with an RSS-based estimate.
     */
    int rssOffset = 0;
    int lastPss = 0;
    public MemoryMonitor() {
        super(Looper.getMainLooper());
    }


    private int readPssMb() {
        try {
            ActivityManager mActivityManager = (ActivityManager) ContextUtil.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            int pid = android.os.Process.myPid();
            // getTotalPss is in kilobytes, so dividing by 1024 gives megabytes; any failure
            // returns 0.
            return mActivityManager.getProcessMemoryInfo(new int[]{pid})[0].getTotalPss() / 1024;
        }catch (Exception e){
            Logger.logException(tag,e);
        }
        return 0;
    }

    private int readRssMb(){
        int pid = android.os.Process.myPid();
        String strCmd = "/proc/"+pid+"/status";
        String readRow="";
        int result = -1;

        try (BufferedReader mBufferedReader =
                     new BufferedReader(new FileReader(strCmd))) {
            try (BufferedReader mBr = new BufferedReader(mBufferedReader)) {
                while (null != (readRow = mBr.readLine())) {
                    if (!TextUtils.isEmpty(readRow)) {
                        // A status line like "VmRSS:   204800 kB" yields "204800", then 204800 /
                        // 1024 = 200 MB; -1 is returned when no such line is found or reading
                        // fails.
                        if (readRow.contains("VmRSS")) {
                            readRow = readRow.split(":")[1];
                            readRow = readRow.trim().split(" ")[0];
                            result = Integer.parseInt(readRow) / 1024;
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    void checkMemory(){
        Context context = ContextUtil.getContext();
        IApp app = ContextUtil.getApp();
        String pName = app.getProcessName();
        float targetHeapSize = getLargeHeapMb();
        // Example with a 512 MB large-heap class: the first threshold is 0.5 × 512 = 256 MB, then
        // 358.4 MB after one dump and 460.8 MB after two. After three it is 563.2 MB, above the
        // heap limit, so no further dumps happen.
        float threshold = (baseRatio +dumpCount * growthRatio)*targetHeapSize;
        int rss = readRssMb();
        int pss = readPssMb();
        // A new PSS value refreshes the RSS-to-PSS gap; an unchanged one is replaced by rss minus
        // that gap. For example, rss 300 and pss 250 give an offset of 50, and a later rss of 320
        // with the same pss logs 270.
        if(lastPss != pss){
            Logger.logTrace(tag, pName+"当前内存pss刷新:"+pss+",lastPss="+lastPss);
            rssOffset = rss - pss;
            lastPss = pss;
        }else {
            pss = rss - rssOffset;
        }
        long usedHeapMem = 0;
        try {
            usedHeapMem = (Runtime.getRuntime().totalMemory() -
                    Runtime.getRuntime().freeMemory()) / 1024 / 1024;
            long totalHeapMem = getLargeHeapMb();
            Logger.logVerbose(tag, pName+"当前内存:"+ pss +",rss="+rss+",totalHeap="+totalHeapMem+",curHeap="+usedHeapMem+","+(Runtime.getRuntime().totalMemory() / 1024 / 1024));
            // The upper bound skips dumping once used heap reaches the large-heap limit.
            if (usedHeapMem > threshold && usedHeapMem < totalHeapMem) {
                long dumpStart = System.currentTimeMillis();
                Logger.logTrace(tag, "dump hprof file start : " + pName);
                dumpCount++;
                String dateStr = pName+"_"+usedHeapMem +"_"+ System.currentTimeMillis() + ".hprof";
                // File names combine process name, used heap in MB and the current time; a null
                // external files dir or a failed dump ends in the Throwable catch.
                Debug.dumpHprofData(context.getExternalFilesDir("").getAbsolutePath() + "/hprof/" + dateStr);
                Logger.logTrace(tag, "dump hprof file end : " + pName + ", cost time = " + (System.currentTimeMillis() - dumpStart));
            }
        } catch (Throwable t) {
            Logger.logError(tag, "dump hprof fail:",t);
        }
    }

    int getLargeHeapMb(){
        ActivityManager activityManager = (ActivityManager)ContextUtil.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager.getLargeMemoryClass();
    }

    public void start() {
        try {
            // The test serial from SpUtils is stored as the UserSession nickname before monitoring
            // starts.
            UserSession.setNickName(SpUtils.getTestSn());
            Logger.logTrace(tag, "start: sn="+UserSession.nickName);
            Context context = ContextUtil.getContext();
            FileUtils.createDir(context.getExternalFilesDir("").getAbsolutePath() + "/hprof");

            // Message 0 fires at once, so the first check runs right after start.
            sendEmptyMessage(0);
        }catch (Exception e){
            Logger.logException(tag,e);
        }
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);

        // Moves checking off the main thread; the handler only schedules.
        ThreadPools.getBackgroundExecutor().execute(this);
    }

    @Override
    public void run() {
        checkMemory();
        // Clearing pending message 0 first keeps at most one scheduled check, even if start was
        // called again.
        removeMessages(0);
        Context context = ContextUtil.getContext();
        if(DeviceInfoUtil.isScreenInteractive(context)&&!DeviceInfoUtil.isScreenLocked(context)) {
            Logger.logTrace(tag, "run: sendEmptyMessageDelayed 2min");
            sendEmptyMessageDelayed(0, 2 * 60 * 1000);
        }else{
            Logger.logTrace(tag, "run: sendEmptyMessageDelayed 15min");
            sendEmptyMessageDelayed(0,30*60*1000);
        }

    }
}
