/*
 * Asks the app API actor over IPC, asynchronously and with an empty payload, to save or upload
 * phone data. Upload is dropped when the network monitor reports no connection, and it is sent
 * only from processes named "bathmos" or "pendant". Reporting has neither condition.
 */
package com.wx.desktop.common.helper;

import com.heytap.basic.utils.log.Logger;

import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.ipc.IpcActors;
import com.wx.desktop.core.ipc.api.AppApiActor;
import com.wx.desktop.core.utils.ContextUtil;

public class PhoneDataHelper {

    public void reportPhoneInfo() {
        ContextUtil.getApp().getIpcClient().requestAsync(IpcActors.ACTOR_ID_APP_API, AppApiActor.ACTION_SAVE_PHONE_DATA, "");
    }

    public void uploadPhoneData() {
        boolean isNetworkNotAvailable = ContextUtil.getApp().getNetworkMonitor().isNotAvailable();
        if(isNetworkNotAvailable){
            Logger.logDebug("PhoneDataHelper", "uploadPhoneData  isNetworkNotAvailable ------------- return");
            return;
        }
        IApp app = ContextUtil.getApp();
        if("bathmos".equals(app.getProcessName()) || "pendant".equals(app.getProcessName())){
            app.getIpcClient().requestAsync(IpcActors.ACTOR_ID_APP_API, AppApiActor.ACTION_UPLOAD_PHONE_DATA, "");
        }

    }
}
