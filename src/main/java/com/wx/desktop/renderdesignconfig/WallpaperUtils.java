package com.wx.desktop.renderdesignconfig;

import android.content.Context;

import com.wx.desktop.common.security.SafeKeyStore;
import com.wx.desktop.common.util.ConfigSpUtils;
import com.wx.desktop.renderdesignconfig.model.VersionData;
import com.wx.desktop.renderdesignconfig.scene.constant.Constant;

/**
 * 壁纸工具
 *
 */
public class WallpaperUtils {


    /**
     * 视频key的存储键
     *
     * @param nowId
     * @return
     */
    public static String getVideoSafeK(int nowId, int first) {
        // Example: nowId 12 and first 3 give the NOW_KV prefix followed by "12_3".
        return Constant.INSTANCE.getNOW_KV() + nowId+"_"+first;
    }

    /**
     * 获取视频的key
     *
     * @param context 上下文
     * @param nowId   当前id
     * @return
     * @throws Exception
     */
    public static String getVideoDecryptKey(Context context, int nowId) throws Exception {
        // Load and save build the key from the same first version, so a saved key is found only
        // while getFirstVersion returns that value.
        return SafeKeyStore.loadKey(context, getVideoSafeK(nowId, VersionData.getFirstVersion(nowId)));
    }

    /**
     * 保存视频key
     *
     * @param context 上下文
     * @param nowId   当前id
     * @param key     数据
     */
    public static void saveVideoInfo(Context context, int nowId, String key) {
        // Initialised before saveKey, which is given no context.
        ConfigSpUtils.init(context);
        SafeKeyStore.saveKey(getVideoSafeK(nowId, VersionData.getFirstVersion(nowId)), key);
    }

}
