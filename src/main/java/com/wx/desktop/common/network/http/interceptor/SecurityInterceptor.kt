/*
 * OkHttp interceptor that blocks every request until the policy flag read from
 * SpUtils.getCheckPlocy() is true; otherwise it logs and throws SecurityProtocolException carrying
 * the CTA_PREMISSION_UNAPPROVED code.
 */
package com.wx.desktop.common.network.http.interceptor

import com.arover.app.logger.Alog
import com.wx.desktop.common.network.http.exception.SecurityProtocolException
import com.wx.desktop.common.util.SpUtils
import com.wx.desktop.core.ipc.AppErrCodes
import okhttp3.Interceptor
import okhttp3.Response

const val TAG = "SecurityInterceptor"

class SecurityInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!SpUtils.getCheckPlocy()) {
            Alog.e(TAG, "SecurityProtocolException:CTA permission Unapproved")
            // Throwing here stops the chain before proceed, so the request is never sent.
            throw SecurityProtocolException(AppErrCodes.Precondition.CTA_PREMISSION_UNAPPROVED, "CTA permission Unapproved")
        } else {
            // On approval the original request passes on unchanged.
            return chain.proceed(
                chain.request()
            )
        }
    }
}
