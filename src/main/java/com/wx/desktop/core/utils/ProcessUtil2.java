/*
 * Reads the current process name and finds or kills sibling processes named as the package name
 * plus a suffix such as ":pendant" or ":bathmos". The current name comes from
 * Application.getProcessName. Other processes are found by scanning ActivityManager's
 * running-process list for an exact name match. The pendant and bathmos checks scan only when
 * isTest is true and otherwise report false.
 */
package com.wx.desktop.core.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import common.core.log.util.LogUtil2;

import java.util.List;

/**
 * 获取当前进程
 */
public class ProcessUtil2 {
    /**
     * 获取当前进程的名字
     */
    public static String getProcessName(Context context) {
        return Application.getProcessName();
    }

    /**
     * 获取当前进程名字的后缀
     */
    public static String getProcessSuffix(Context context) {
        //获取当前进程名字
        String processName = getProcessName(context);
        // split keeps only the part between the first colon and any second colon.
        if (processName.contains(":")) {
            //进程名字里面包含 : 举例 xxx:push 然后截取到push
            return processName.split(":")[1];
        } else {
            //不包含 : 说明是主进程
            return "main_process";
        }
    }

    /**
     * 判断是否是挂件进程
     */
    public static boolean isPendantProcess(Context context, boolean isTest) {
        return hasProcess(context, ":pendant", isTest);
    }

    /**
     * 判断是不是bathmos进程
     */
    public static boolean isBathmosProcess(Context context, boolean isTest) {
        return hasProcess(context, ":bathmos", isTest);
    }

    /**
     * 判断是否包含某个特定后缀名的进程
     *
     * @param isTest  如果不在自动化测试代码中，则忽略包判断
     */
    private static boolean hasProcess(Context context, String suffix, boolean isTest) {
        if (!isTest) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses == null || runningAppProcesses.isEmpty()) {
            return false;
        }
        // An exact match is required, so a suffix passed without its leading colon will not match.
        final String processName = context.getPackageName() + suffix;
        for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
            if (process.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前是否是本app的进程
     */
    public static boolean isPackageProcess(Context context) {
        // True only in the process whose name equals the package name, the default process for
        // components that declare no process attribute.
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        return packageName.equals(processName);
    }

    /**
     * 是否是主进程
     */
    public static boolean isMainProcessByName() {
        String ourProcessName = ContextUtil.getApp().getProcessName();
        return "main_process".equals(ourProcessName);
    }

    /**
     * 杀死bathmos进程
     */
    public static void killBathmosProcess(Context context) {
        killProcessBySuffix(context, ":bathmos");
    }

    /**
     * 杀死特定的某一个子进程
     */
    public static void killProcessBySuffix(Context context, String suffix) {
        // Kills only the first process with the exact name. killProcess takes effect only for
        // processes the caller is allowed to kill, such as those of the same app.
        final String processName = context.getPackageName() + suffix;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses == null || runningAppProcesses.isEmpty()) {
            LogUtil2.debug("ProcessUtil", "killMyProcess: not found ourProcessName:" + suffix);
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
            if (process.processName.equals(processName)) {
                LogUtil2.debug("ProcessUtil", "killMyProcess: " + processName);
                android.os.Process.killProcess(process.pid);
                break;
            }
        }
    }

}
