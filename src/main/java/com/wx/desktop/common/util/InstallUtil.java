/*
 * Opens the system package installer for an APK file and then closes the app's top activity.
 */
package com.wx.desktop.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.arover.app.logger.Alog;
import com.wx.desktop.core.app.AppManager;

import java.io.File;

/**
 * Description : 安装更新apk
 */
public class InstallUtil {

  public void installApk(Context context, String path) {
    try {
      Alog.d("UpdateHelper", "installApk : " + path);
      final Intent intent = new Intent(Intent.ACTION_VIEW);
      // NEW_TASK lets a context that is not an activity start the installer.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // The file must lie under a path that this FileProvider authority exposes. Otherwise
      // getUriForFile throws, and the catch only logs it.
      Uri uri = FileProvider.getUriForFile(context, "com.oplus.ipspace.fileprovider", new File(path));
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
      intent.setDataAndType(uri, "application/vnd.android.package-archive");
      context.startActivity(intent);
      // Reached only when startActivity did not throw.
      AppManager.getInstance().finishTopActivity();
    } catch (Exception e) {
      Alog.d("UpdateHelper", "installApk 解析错误: " + Log.getStackTraceString(e));
    }
  }
}
