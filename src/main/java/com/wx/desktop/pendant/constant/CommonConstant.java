/*
 * Builds the pendant's file locations and log tags. The path fields start empty and stay empty
 * until initPath succeeds, so initPath must run before anything reads them. PUBLIC_RES paths sit
 * directly under the app's external files directory. The other paths sit under a per-role folder
 * named from Constant.roleID as it was when initPath ran. TAG_PENDANT gives every pendant log tag
 * the same "PD." prefix.
 */
package com.wx.desktop.pendant.constant;

import android.content.Context;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.FileUtils;
import com.wx.desktop.common.constant.Constant;

import java.io.File;

public class CommonConstant {
    private static final String TAG = TAG_PENDANT("CommonConstant");

    public static final String PNG_FLAG = ".png";
    public static final String JSON_FLAG = ".json";
    public static final String ATLAS_FLAG = ".atlas";

    public static final String INDEX_KEY = "index";
    public static final String STORY_ID_KEY = "storyId";

    public static String ROOT_PATH = "";
    public static String PENDAT_PATH = "";
    public static String SPINEVIEW_FILE_PATH = "";
    public static String ROLE_IMGRES_FILE_PATH = "";
    public static String COMMON_IMG_RESFILE_PATH = "";
    public static String PENDANT_CONFIG_FILENAME = "";

    public static String PUBLIC_RES_PATH = "";
    public static String PUBLIC_RES_CONFIG_PATH = "";
    public static String PUBLIC_RES_IMG_PATH = "";

    public static final int ZERO_INT = 0;
    public static final int ONE_INT = 1;
    public static final int TWO_INT = 2;
    public static final int THREE_INT = 3;
    public static final String NEW_QP_FLAG = "Box_Gj_Qph";

    /**
     * Returns false and leaves every path unchanged when external storage is unavailable or the
     * directory is null or missing. With root R and roleID 12, the pendant folder becomes
     * R/12/Pendant/ and the config file becomes R/12/Pendant/excel.json.
     */
    public static boolean initPath(Context context) {
        boolean isInit = false;
        if (FileUtils.externalStorageIsAvailable()) {
            File extFileDir = context.getExternalFilesDir("");
            if (extFileDir != null && extFileDir.exists()) {
                ROOT_PATH = extFileDir.getAbsolutePath();
                PUBLIC_RES_PATH = ROOT_PATH + "/public";
                PUBLIC_RES_CONFIG_PATH = PUBLIC_RES_PATH + "/config/PendantOnline.json";
                PUBLIC_RES_IMG_PATH = PUBLIC_RES_PATH + "/res/";
                PENDAT_PATH = ROOT_PATH + "/" + Constant.roleID + "/Pendant/";
                SPINEVIEW_FILE_PATH = PENDAT_PATH;
                COMMON_IMG_RESFILE_PATH = PENDAT_PATH + "ImgRes/";
                PENDANT_CONFIG_FILENAME = PENDAT_PATH + "excel.json";
                ROLE_IMGRES_FILE_PATH = PENDAT_PATH;
                isInit = true;
            }
        }
        Alog.i(TAG, "initPath isInit \uff1a" + isInit);
        return isInit;
    }

    /**
     * A String tag is used as is, so "CommonConstant" becomes "PD.CommonConstant". Any other
     * object uses its class simple name. A null tag is not a String, so getClass() throws
     * NullPointerException.
     */
    public static String TAG_PENDANT(Object tag) {
        if (tag instanceof String) {
            return "PD." + tag;
        } else {
            return "PD." + tag.getClass().getSimpleName();
        }
    }

    public static final String DEEP_LINK_URL = "outLink?referer=";
}
