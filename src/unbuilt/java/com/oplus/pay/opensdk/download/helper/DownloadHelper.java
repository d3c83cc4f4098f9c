/*
 * Static helpers for the downloader: one builds the single path where the apk is stored under the
 * app's internal files directory, one broadcasts an install or update result as JSON only to
 * receivers in the host's own package, and one checks whether this app's process is running at
 * foreground importance.
 */
package com.oplus.pay.opensdk.download.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.oplus.pay.opensdk.download.DownLoadConstants;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadHelper {

    /**
     * 文件的保存路径
     *
     * @return 返回apk文件路径
     */
    public static String getDownLoadPath(Context context) {

        // Every call yields the same path, <filesDir>/app/temp.apk, so all downloads share one
        // file.
        String downLoadDPath = context.getFilesDir().toString() + File.separator + "app";

        File fileDir = new File(downLoadDPath);

        // File.delete on a directory only succeeds when it is empty; the check below recreates the
        // directory whenever it is gone.
        fileDir.delete();

        if (!fileDir.exists()) { //不存在则创建
            fileDir.mkdirs();
        }
        return downLoadDPath + File.separator + "temp.apk";
    }


    /**
     * 广播通知安装或更新结果
     *
     * @param activity 宿主activity
     * @param payToken prepayToken
     * @param errCode  错误码
     */
    public static void notifyAppInstallOrUpdate(Activity activity, String payToken, int errCode) {
        JSONObject notifyParams = new JSONObject();
        try {
            notifyParams.put("errCode", errCode);
            notifyParams.put("prePayToken", payToken);

            // The payload is a JSON string under the extra key response, e.g.
            // {"errCode":3,"prePayToken":"abc"} for errCode 3 and token abc; setPackage limits
            // delivery to the host app's package.
            Intent intent = new Intent(DownLoadConstants.ACTION_NOTIFY_PAY_RESULT);
            intent.putExtra("response", notifyParams.toString());
            intent.setPackage(activity.getPackageName());
            activity.sendBroadcast(intent);
        } catch (JSONException e) {
            // A JSONException can only come from put, and in that case no broadcast is sent.
            e.printStackTrace();
        }

    }

    /**
     * 判断当前应用是否在前台
     *
     * @param context 上下文
     * @return true: 前台、false：后台
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list is treated as being in the background.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo app : processes) {
            // Only a process whose name equals the package name matches, so a process named like
            // "pkg:remote" never counts.
            if (app.processName.equals(packageName) && app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


}
