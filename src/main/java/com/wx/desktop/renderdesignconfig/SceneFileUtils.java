/*
 * Builds the key-store path for a versioned video key from the current video name, the command
 * version and its first version, then loads the key stored under that path.
 */
package com.wx.desktop.renderdesignconfig;

import android.content.Context;

import androidx.annotation.NonNull;

import app.keystore.SecureKeyStore;

import com.wx.desktop.renderdesignconfig.model.VersionData;
import com.wx.desktop.renderdesignconfig.scene.constant.SceneConfig;

public class SceneFileUtils {

    public static String loadVersionConfig(Context context, int cmdVersion) throws Exception {
        String versionPath = buildVersionPath(cmdVersion, VersionData.getFirstVersion(cmdVersion));
        return SecureKeyStore.loadKey(context, versionPath);
    }

    @NonNull
    public static String buildVersionPath(int cmdVersion, int firstVersion) {
        // Example: command version 5 with first version 2 appends "5_2" to the current video name.
        return SceneConfig.INSTANCE.getVideoNowName() + cmdVersion + "_" + firstVersion;
    }

}
