/*
 * Identifies the current process, and finds or kills other processes of this app by name. A full
 * process name is the package name followed by a colon-prefixed suffix, so the suffix constants
 * carry the colon and are appended to context.getPackageName(). isOurProcessExist and
 * killMyProcess both scan ActivityManager's running-process list for that full name. The existence
 * check returns false without querying when the caller's switch is off. getProcessName reduces the
 * full name to its suffix, or to the main marker when there is none.
 */
package com.misadex.androidutils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.List;

public class ProcessUtil {
    private static final String TAG = "ProcessUtil";

    public static final String PROCESS_MAIN = "main";
    public static final String PENDANT_PROCESS_NAME = ":pendant";
    public static final String BATHMOS_PROCESS_NAME = ":bathmos";

    /**
     * 判断当前进程全名是否与包名相同
     */
    @Deprecated
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getCurrentProcessFullName(context));
    }

    private static final String PROCESS_NAME_SEP = ":";

    /**
     * Example: "com.app:pendant" splits on the colon and returns "pendant" without the colon,
     * while a name with no colon, such as "com.app", yields PROCESS_MAIN.
     */
    public static String getProcessName() {
        String processName = Application.getProcessName();
        if (processName.contains(PROCESS_NAME_SEP)) {
            return processName.split(PROCESS_NAME_SEP)[1];
        }

        return PROCESS_MAIN;
    }

    public static String getCurrentProcessFullName(Context context) {
        return Application.getProcessName();
    }

    public static boolean isPendantRunning(Context context, boolean switchOn) {
        return isOurProcessExist(context, PENDANT_PROCESS_NAME, switchOn);
    }

    public static boolean isBathmosRunning(Context context, boolean switchOn) {
        return isOurProcessExist(context, BATHMOS_PROCESS_NAME, switchOn);
    }

    private static boolean isOurProcessExist(Context context, String ourProcessName, boolean switchOn) {
        // The switch lets callers skip the system query entirely, so false here only means the
        // check was not made.
        if (!switchOn) {
            return false;
        }

        ActivityManager manager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // 获取运行的进程，判断目标进程是否存在
        List<ActivityManager.RunningAppProcessInfo> process = manager.getRunningAppProcesses();
        // A null or empty process list is reported as the target not running.
        if (process == null || process.isEmpty()) {
            return false;
        }
        String pengProcessName = context.getPackageName() + ourProcessName;
        for (int i = 0; i < process.size(); i++) {
            ActivityManager.RunningAppProcessInfo info = process.get(i);
            if (info.processName.equals(pengProcessName)) {
                return true;
            }
        }

        return false;
    }

    public static void killBathmosIfRunning(Context context) {
        killMyProcess(context, BATHMOS_PROCESS_NAME);
    }

    public static void killMyProcess(Context context, String ourProcessName) {
        ActivityManager manager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // 获取运行的进程，判断目标进程是否存在，存在则结束
        List<ActivityManager.RunningAppProcessInfo> process = manager.getRunningAppProcesses();

        if (process == null || process.isEmpty()) {
            Log.d(TAG, "killMyProcess: not found ourProcessName:" + ourProcessName);
            return;
        }

        // Only the first exact match is killed, because the loop breaks right after killProcess; a
        // missing match kills nothing and logs nothing.
        String pengProcessName = context.getPackageName() + ourProcessName;
        for (int i = 0; i < process.size(); i++) {
            ActivityManager.RunningAppProcessInfo info = process.get(i);
            String processName = info.processName;

            if (processName.equals(pengProcessName)) {
                Log.d(TAG, "killMyProcess: " + pengProcessName);
                android.os.Process.killProcess(info.pid);
                break;
            }
        }
    }

    public static boolean isMainProcessByName() {
        return ProcessUtil.PROCESS_MAIN.equals(ProcessUtil.getProcessName());
    }
}
