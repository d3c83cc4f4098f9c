/*
 * Builds the app's storage paths into static strings once external storage is available, and
 * provides buildTag for log tags. Callers must run initPaths with a Context before reading the
 * paths, because until it succeeds they stay empty strings.
 */
package com.wx.desktop.pendant.constant;

import android.content.Context;

import com.common.log.api.LogUtil;

import com.wx.desktop.common.session.UserSession;
import com.wx.desktop.core.utils.FileUtils;

import java.io.File;

public class PendantPaths {

    /**
     * Resolves to "PD:CommonConstant".
     */
    private static final String TAG = buildTag("CommonConstant");

    public static String rootPath = "";//存放当期那用户的所有账号数据 -绝对路径
    public static String pendantPath = "";//存放道具动画数据
    public static String pendantDir = "";
    public static String pendantBasePath = "";//存放道具动画数据
    public static String imgResPath = "";//存放图片资源数据
    public static String excelJsonPath = "";//存放excel json数据
    public static String publicPath = "";
    public static String onlineConfigPath = "";//线上配置路径
    public static String resPath = "";//资源路径

    /**
     * Returns true only if storage is mounted and the app's external files directory exists;
     * otherwise no path is reassigned. Example: root /r with UserSession.errorCode 5 gives
     * pendantPath /r/5/Pendant/, imgResPath /r/5/Pendant/ImgRes/ and excelJsonPath
     * /r/5/Pendant/excel.json.
     */
    public static boolean initPaths(Context context) {
        boolean isInit = false;
        File sdRootDir = null;
        if (FileUtils.isExternalStorageMounted()) {
            sdRootDir = context.getExternalFilesDir("");
        }
        if (sdRootDir != null && sdRootDir.exists()) {
            isInit = true;

            rootPath = sdRootDir.getAbsolutePath();
            publicPath = rootPath + "/public";

            resPath = publicPath + "/res/";

            onlineConfigPath = publicPath + "/config/PendantOnline.json";

            pendantPath = rootPath + "/" + UserSession.errorCode + "/Pendant/";//道具文件夹
            pendantDir = pendantPath;
            imgResPath = pendantPath + "ImgRes/";
            excelJsonPath = pendantPath + "excel.json";
            pendantBasePath = pendantPath;
        }
        LogUtil.info(TAG, "initPath isInit ：" + isInit);
        return isInit;
    }

    /**
     * A String is prefixed as it is, and any other object contributes the simple name of its
     * class. A null argument throws NullPointerException, because null is not a String.
     */
    public static String buildTag(Object tag) {
        if (tag instanceof String) {
            return "PD:" + tag;
        }
        return "PD:" + tag.getClass().getSimpleName();
    }



}
