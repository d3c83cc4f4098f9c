/*
 * Rejects every request made through this OkHttp interceptor while the stored policy flag is
 * unset, throwing SecurityProtocolException with the CTA-unapproved code. That exception surfaces
 * to whoever executed the call. Once the flag is set, the request proceeds unchanged.
 */
package com.wx.desktop.common.http.security

import com.wx.desktop.common.network.http.exception.SecurityProtocolException
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.core.ipc.AppErrCodes
import common.core.log.util.LogUtil2
import okhttp3.Interceptor
import okhttp3.Response

class SecurityInterceptor : Interceptor{
    override fun intercept(chain: Interceptor.Chain): Response {
         if (!SpUtils.isCheckPolicy()) {
            LogUtil2.warn("SecurityInterceptor", "SecurityProtocolException:CTA permission Unapproved")
            // 协议未同意，直接抛出异常阻止网络通信
            throw SecurityProtocolException(AppErrCodes.Precondition.CTA_PREMISSION_UNAPPROVED, "CTA permission Unapproved")
        }else{
            return chain.proceed(chain.request())
        }
    }
}
