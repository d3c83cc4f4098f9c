/*
 * Builds the startup configuration for the stored role from its version string and the persisted
 * user data, returning null when no role is stored or any step throws.
 */
package com.wx.desktop.renderdesignconfig.model;

import android.content.Context;
import android.os.Process;

import androidx.annotation.Keep;

import app.util.LogUtils;
import app.util.SpUtils;

import com.wx.desktop.renderdesignconfig.SceneFileUtils;

@Keep
public class ConfigInfo {
    private static final String TAG = "ConfigInfo";
    public String resK;
    public String resV;
    public UserInfo userInfo;

    public static ConfigInfo load(Context context) {
        try {
            SpUtils.init(context);
            int roleId = SpUtils.getRoleId();
            if (roleId == -1) {
                return null;
            } else {
                ConfigInfo config = new ConfigInfo();
                String ver = SceneFileUtils.loadVersionConfig(context, roleId);
                // The version text must hold at least two comma-separated parts, e.g. "a,b" gives
                // resK a and resV b; fewer parts throw and the catch returns null.
                String[] vers = ver.split(",");
                config.resK = vers[0];
                config.resV = vers[1];
                config.userInfo = UserData.load();
                // A role id of 0 in the user data ends the whole process instead of returning a
                // config.
                if (config.userInfo.roleID==0){
                    LogUtils.error(TAG, "role id = "+config.userInfo.roleID +", kill wallpaper");
                    Process.killProcess(Process.myPid());
                }
                return config;
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "load fail = " + e);
            return null;
        }
    }
}
