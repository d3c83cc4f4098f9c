package com.wx.desktop.common.httpHelper;

import com.arover.app.logger.Alog;
import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.util.ContextUtil;

public class PhoneDataHelper {
    private static final String TAG = "PhoneDataHelper";

    public PhoneDataHelper() {

    }
    public void uploadPhoneData() {
        // Does nothing while offline.
        if (ContextUtil.getApp().getNetworkMonitor().isNotAvailable()) {
            Alog.e(TAG, "uploadPhoneData  isNetworkNotAvailable ------------- return");
            return;
        }
        IApp context = ContextUtil.getApp();
        // Only the "bathmos" and "pendant" processes send this request. Any other process returns
        // without sending.
        if ("bathmos".equals(context.getProcessName()) || "pendant".equals(context.getProcessName())) {
            context.getIpcClient().requestAsync(2, 7, "");
        }
    }

    public void saveAndUploadPhoneData(){
        IApp context = ContextUtil.getApp();
        // Unlike uploadPhoneData, this has no network or process check.
        context.getIpcClient().requestAsync(2, 15, "");
    }

}
