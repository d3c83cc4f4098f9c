/*
 * Looks up a role's two resource version numbers, preferring the text files res1.version and
 * res2.version in the role's folder under the resource base path and falling back to the values
 * stored in SpUtils.
 */
package com.wx.desktop.renderdesignconfig.model;

import app.util.FileUtils;
import app.util.LogUtils;
import app.util.SpUtils;

import com.wx.desktop.renderdesignconfig.scene.ResManager;

public class VersionData {
    private static final String TAG = "VersionData";

    public static int getFirstVersion(int roleId) {
        String fileDir = ResManager.INSTANCE.getBasePath() + "/" + roleId + "/";
        try {
            // Any failure, a missing file or non-numeric text, is caught and the stored version is
            // returned instead; surrounding whitespace such as a trailing newline is trimmed
            // before parsing.
            String version = FileUtils.readFileText(fileDir + "res1.version");
            return Integer.parseInt(version.trim());
        } catch (Exception e) {
            LogUtils.errorWithTrace(TAG, "getFirstVersion: ", e);
            return SpUtils.getResVersion1(roleId);
        }
    }

    public static int getSecondVersion(int roleId) {
        String fileDir = ResManager.INSTANCE.getBasePath() + "/" + roleId + "/";
        try {
            String version = FileUtils.readFileText(fileDir + "res2.version");

            return Integer.parseInt(version.trim());
        } catch (Exception e) {
            LogUtils.errorWithTrace(TAG, "getSecondVersion: ", e);
            return SpUtils.getResVersion2(roleId);
        }
    }
    /**
     * A second resource set counts as present only for a version above 0.
     */
    public static boolean isHaveSecondRes(int roleId){
        int version = getSecondVersion(roleId);
        LogUtils.infoDefault("isHaveSecondRes:"+version+",roleid="+roleId);
        return version>0;
    }
}
