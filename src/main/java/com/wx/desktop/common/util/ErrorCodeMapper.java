/*
 * Reduces any Throwable to one integer error code, testing for the third-party SDK error type
 * before the general coded exception.
 */
package com.wx.desktop.common.util;

import com.wx.desktop.core.app.exception.CodedException;
import com.wx.desktop.core.app.exception.ThirdSdkErr;
import com.wx.desktop.core.ipc.IpcCodeRange;

public final class ErrorCodeMapper {

    /**
     * 获取异常的错误码
     */
    public static int getErrorCode(Throwable tr) {
        if (tr instanceof ThirdSdkErr) {
            return ((ThirdSdkErr) tr).getSdkErrCode();
        } else if (tr instanceof CodedException) {
            int errCode = ((CodedException) tr).getCode();
            // Codes inside the IPC range are decoded before return; other coded values pass
            // through unchanged.
            if (IpcCodeRange.isInRange(errCode)) {
                errCode = IpcCodeRange.decode(errCode);
            }
            return errCode;
        } else {
            // Any other throwable, including null since instanceof is false for null, yields this
            // fixed code.
            return 30007;
        }
    }

}
