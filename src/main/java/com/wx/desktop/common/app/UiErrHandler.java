/*
 * Turns a throwable into either a numeric error code or a short toast; both paths check
 * ThirdSdkErr first, then CodedException, then fall back to the generic code 30007.
 */
package com.wx.desktop.common.app;

import android.content.Context;
import android.widget.Toast;

import com.arover.app.logger.Alog;
import com.wx.desktop.common.R;
import com.wx.desktop.core.app.exception.CodedException;
import com.wx.desktop.core.app.exception.NetworkErr;
import com.wx.desktop.core.app.exception.ThirdSdkErr;
import com.wx.desktop.core.ipc.AppErrCodes;
import com.wx.desktop.core.util.ContextUtil;

import java.net.SocketException;

import javax.net.ssl.SSLException;

/**
 * UiErrHandler：把错误转换成面向用户的提示文字，并以Toast展示出来
 */

public final class UiErrHandler {
    private static final String TAG = "UiErrHandler";

    private UiErrHandler() {
        // Throwing here also blocks reflective instantiation of this static-only class.
        throw new IllegalStateException("Utility class");
    }
    public static int getCode(Throwable e) {
        int code = 30007;
        if (e instanceof ThirdSdkErr) {
            code = ((ThirdSdkErr) e).getSdkErrCode();
        } else if (e instanceof CodedException) {
            code = ((CodedException) e).getCode();
            // Codes that AppErrCodes.Server recognises are replaced with its server code; handle
            // does not do this and shows the raw code.
            if (AppErrCodes.Server.isServerErr(code)) {
                code = AppErrCodes.Server.getServerCode(code);
            }
        }
        return code;
    }

    public static void handle(Throwable e) {
        String msg;
        if (e instanceof ThirdSdkErr) {
            //渠道接口错误
            int sdkErrCode = ((ThirdSdkErr) e).getSdkErrCode();
            // SDK errors show their own message followed by the SDK code in full-width
            // parentheses.
            msg = e.getMessage() + "（" + sdkErrCode + "）";
        } else if (e instanceof CodedException) {
            int code = ((CodedException) e).getCode();
            msg = getMsg(e);
            Alog.e(TAG, "handle: code="+code+",msg="+e.getMessage());
            if (msg == null) {
                msg = ContextUtil.getContext().getString(R.string.something_wrong,code);
            }
        } else {
            Alog.e(TAG, "handle: internal err" + e.getMessage());
            msg = getMsg(e);
            if (msg == null) {
                msg = ContextUtil.getContext().getString(R.string.something_wrong,30007);
            }
        }
        Alog.d(TAG, "handle: showToast " + msg);
        // Toast.makeText needs a thread with a Looper, so this must run on such a thread, for
        // example the main thread.
        Toast.makeText(ContextUtil.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private static String getMsg(Throwable e) {
        Context context = ContextUtil.getContext();
        if (e instanceof NetworkErr || e instanceof SSLException || e instanceof SocketException) {
            return context.getString(R.string.network_not_good);
        }
        // Any other throwable yields null, which tells handle to use the something_wrong text with
        // a code.
        return null;
    }
}
