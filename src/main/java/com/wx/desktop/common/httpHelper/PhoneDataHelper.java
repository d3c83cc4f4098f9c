/*
 * Asks the app API actor over IPC to upload phone data, or to save and then upload it; both
 * requests send an empty payload and do not wait for a reply.
 */
package com.wx.desktop.common.httpHelper;

import com.arover.app.logger.Alog;
import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.ipc.IpcActors;
import com.wx.desktop.core.ipc.api.AppApiActor;
import com.wx.desktop.core.util.ContextUtil;

public class PhoneDataHelper {
    private static final String TAG = "PhoneDataHelper";

    public PhoneDataHelper() {

    }
    public void uploadPhoneData() {
        // Returns early when the network is unavailable, before any process check.
        if (ContextUtil.getApp().getNetworkMonitor().isNotAvailable()) {
            Alog.e(TAG, "uploadPhoneData  isNetworkNotAvailable ------------- return");
            return;
        }
        IApp app = ContextUtil.getApp();
        // Only the bathmos and pendant processes send the upload request; other processes return
        // silently.
        if ("bathmos".equals(app.getProcessName()) || "pendant".equals(app.getProcessName())) {
            app.getIpcClient().requestAsync(IpcActors.ACTOR_ID_APP_API, AppApiActor.ACTION_UPLOAD_PHONE_DATA, "");
        }
    }

    /**
     * Unlike uploadPhoneData, this sends without checking the network or the process name.
     */
    public void saveAndUploadPhoneData(){
        IApp app = ContextUtil.getApp();
        app.getIpcClient().requestAsync(IpcActors.ACTOR_ID_APP_API, AppApiActor.ACTION_SAVE_PHONE_DATA, "");
    }

}
