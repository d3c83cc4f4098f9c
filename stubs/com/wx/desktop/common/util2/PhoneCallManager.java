// Stand-in for the system's incoming-call show service (a vendor phone-app feature that plays a
// chosen video for incoming calls; not available off the device): the chosen video and preview are
// kept in this app's preferences, and the feature needs the phone-state permission.
package com.wx.desktop.common.util2;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.io.File;

public class PhoneCallManager {
    private static final String PREFS = "phone_call_show";
    private static final PhoneCallManager INSTANCE = new PhoneCallManager();

    public static PhoneCallManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The video shown for incoming calls, or "" when none is set or its file is gone. */
    public String getPhoneCallVideo(Context context) {
        String video = prefs(context).getString("video", "");
        return video.isEmpty() || !new File(video).exists() ? "" : video;
    }

    public boolean hasPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /** 0 when the video is set; 1 when its file is missing; 2 without the permission. */
    public int applyPhoneCall(Context context, String resId, String resName, String videoPath, String previewPath, boolean isSilent) {
        if (!hasPermission(context)) {
            return 2;
        }
        if (!new File(videoPath).exists()) {
            return 1;
        }
        prefs(context).edit().putString("res_id", resId).putString("res_name", resName).putString("video", videoPath)
                .putString("preview", previewPath).putBoolean("silent", isSilent).apply();
        SpUtils.setPhoneCallExists(true);
        return 0;
    }

    public void cancelPhoneCall(Context context) {
        prefs(context).edit().clear().apply();
        SpUtils.setPhoneCallExists(false);
    }
}
