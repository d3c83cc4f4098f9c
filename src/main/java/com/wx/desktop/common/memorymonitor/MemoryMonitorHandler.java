/*
 * Periodically checks this process's memory and writes a heap dump when Java heap use crosses a
 * rising threshold. start stores the serial number, creates the hprof folder under external files
 * and posts message 0. handleMessage runs on the main looper and only hands this Runnable to the
 * background executor, so run and check execute off the main thread. run performs a check, then
 * reposts message 0 after 2 minutes while the screen is on and unlocked, or after 30 minutes
 * otherwise. Each dump raises the threshold for later checks through monitorNum.
 */
package com.wx.desktop.common.memorymonitor;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.DeviceInfoUtil;
import com.misadex.androidutils.FileUtils;
import com.wx.desktop.common.constant.Constant;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.threadPool.ExecutorFactory;
import com.wx.desktop.core.util.ContextUtil;

import java.io.BufferedReader;
import java.io.FileReader;

public class MemoryMonitorHandler extends Handler implements Runnable {
    final String TAG = "memoryMonitor";

    int monitorValue = 100;

    /**
     * 内存百分比阈值
     */
    float monitorPercent = 0.5f;

    /**
     * 每dump一次,内存阈值增加的值
     */
    float monitorPercentAdd = 0.2f;

    /**
     * dump一次，+1
     */
    int monitorNum = 0;

    /**
     * RSS minus PSS at the last fresh PSS reading, in MB; used to estimate PSS when the reading
     * has not changed.
     */
    int memOffset = 0;

    int lastPss = 0;

    /**
     * Bound to the main looper, so posted messages are handled on the main thread.
     */
    public MemoryMonitorHandler() {
        super(Looper.getMainLooper());
    }

    public void start() {
        try {
            Constant.setSn(SpUtils.getSN());
            Alog.d(TAG, "start: sn=" + Constant.sn);
            FileUtils.createDir(ContextUtil.getContext().getExternalFilesDir("").getAbsolutePath() + "/hprof");
            sendEmptyMessage(0);
        } catch (Exception e) {
            Alog.e(TAG, e);
        }
    }

    /**
     * 子线程执行
     */
    @Override
    public void run() {
        check();
        // Drops any pending check before scheduling the next one, so at most one message stays
        // queued even if start was called again.
        removeMessages(0);
        if (DeviceInfoUtil.isScreenOn(ContextUtil.getContext()) && !DeviceInfoUtil.isKeyguardLocked(ContextUtil.getContext())) {
            Alog.d(TAG, "run: sendEmptyMessageDelayed 2min");
            sendEmptyMessageDelayed(0, 2 * 60 * 1000L);
        } else {
            Alog.d(TAG, "run: sendEmptyMessageDelayed 15min");
            sendEmptyMessageDelayed(0, 30 * 60 * 1000L);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        //只在后台线程运行
        ExecutorFactory.background().execute(this);
    }

    void check() {
        Context context = ContextUtil.getContext();
        //内存dump
        final String processName = ContextUtil.getApp().getProcessName();
        // Threshold in MB is the large memory class times (0.5 + 0.2 × dumps so far). With 512 MB
        // it is 256 at first, then 358.4, 460.8, and 563.2 after three dumps; that exceeds
        // totalHeap, so the check below allows no further dumps.
        float limitMem = getProcessTotalHeapMemory() * (monitorPercent + monitorNum * monitorPercentAdd);
        int rss = getProcessMemoryRss();
        int currPss = getProcessMemoryPss();
        // When PSS changed, record the gap between RSS and PSS; otherwise estimate PSS from the
        // current RSS. Example: rss 300 and pss 200 give an offset of 100; if PSS later repeats at
        // 200 while rss is 320, currPss becomes 220. currPss is only logged.
        if (currPss != lastPss) {
            Alog.d(TAG, processName + "当前内存pss刷新:" + currPss + ",lastPss=" + lastPss);
            memOffset = rss - currPss;
            lastPss = currPss;
        } else {
            currPss = rss - memOffset;
        }
        try {
            // Java heap in use, in MB: allocated memory minus free memory.
            long curHeap = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024 / 1024;
            long totalHeap = getProcessTotalHeapMemory();
            Alog.v(TAG, processName + "当前内存:" + currPss + ",rss=" + rss + ",totalHeap=" + totalHeap + ",curHeap=" + curHeap + "," + (Runtime.getRuntime().totalMemory() / 1024 / 1024));
            if (curHeap > limitMem && curHeap < totalHeap) {
                long dumpStartTime = System.currentTimeMillis();
                Alog.d(TAG, "dump hprof file start : " + processName);
                // Incremented before dumping, so the threshold rises even if the dump throws.
                monitorNum++;
                String fileName = processName + "_" + curHeap + "_" +
                        System.currentTimeMillis() + ".hprof";
                Debug.dumpHprofData(context.getExternalFilesDir("").getAbsolutePath() + "/hprof/" + fileName);
                Alog.d(TAG, "dump hprof file end : " + processName + ", cost time = "
                        + (System.currentTimeMillis() - dumpStartTime));
            }
        } catch (Throwable e) {
            Alog.e(TAG, "dump hprof fail:", e);
        }
    }


    /**
     * 当前进程可申请内存 单位是M
     */
    int getProcessTotalHeapMemory() {
        final Context context = ContextUtil.getContext();
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // app可申请的内存 单位是M
        final int maxHeapSize = am.getLargeMemoryClass();
        return maxHeapSize;
    }

    /**
     * 返回当前进程包括共享库使用内存 单位是M
     */
    private int getProcessMemoryRss() {
        final int pid = android.os.Process.myPid();
        String process = "/proc/" + pid + "/status";
        try (BufferedReader iBufferedReader = new BufferedReader(new BufferedReader(new FileReader(process)))) {
            String line = null;
            while ((line = iBufferedReader.readLine()) != null) {
                if (!TextUtils.isEmpty(line) && line.contains("VmRSS")) {
                    // Parses a line such as "VmRSS:   123456 kB" into 123456 / 1024 = 120 MB. The
                    // method returns -1 if no VmRSS line is found or reading fails.
                    int memRSS = Integer.parseInt(line.split(":")[1].trim().split(" ")[0]) / 1024;
                    return memRSS;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 返回当前进程包括共享库使用内存,按照比例均摊共享库的内存,最终返回Pss 单位是M
     */
    private int getProcessMemoryPss() {
        try {
            ActivityManager am = (ActivityManager) ContextUtil.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
            // getTotalPss reports KB, so this converts to MB; any failure returns 0.
            int memPss = infos[0].getTotalPss() / 1024;
            return memPss;
        } catch (Exception e) {
            Alog.e(TAG, e);
        }
        return 0;
    }
}
