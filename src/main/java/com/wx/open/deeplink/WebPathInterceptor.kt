/*
 * Handles "/web" deep links for DeepLinkHandler. If there is no referer, the link is declined. If
 * the provider reports a whitelist, only a tracking record with "1" is sent, and the link is
 * declined so the handler continues. Otherwise the uri is rewritten to the oaps scheme and started
 * if an activity resolves it, a record with "0" is tracked, and the link is claimed either way.
 */
package com.wx.open.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import common.core.log.util.LogUtil2
import com.heytap.widget.desktop.diff.api.IDiffProvider
import com.wx.desktop.common.statistic.TrackHelper
import com.wx.desktop.common.util2.ReferUtil
import com.wx.open.DeepLinkRecord

class WebPathInterceptor : DeepLinkInterceptor() {
    companion object
    // Re-targets the uri to the "oaps" scheme and opens it if any activity can handle it.
    private fun openDeepLink(uri: Uri?, context: Context): Boolean {
        if (uri == null) {
            return false
        }
        val uriStr = uri.toString()
        val oapsUriStr = uriStr.replaceFirst(uri.scheme!!, "oaps", false)
        val replacedUriStr = ("${oapsUriStr}&ipSpaceIgnored=true")
        LogUtil2.i("WebPathInterceptor", "uriString: $replacedUriStr ")
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(replacedUriStr)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Resolving first avoids the ActivityNotFoundException that startActivity would throw when
        // nothing handles the oaps uri.
        val componentName = intent.resolveActivity(context.packageManager)
        var show = false
        if (componentName != null) {
            context.startActivity(intent)
            show = true
        } else {
            LogUtil2.e("WebPathInterceptor", "未找到指定的deepLink ,deeplink链接:$replacedUriStr")
        }
        return show
    }

    /**
     * Returns true even when openDeepLink finds no handler, so DeepLinkHandler still finishes the
     * activity.
     */
    override fun intercept(context: Context, intent: Intent): Boolean {
        val referer = intent.getStringExtra("referer")
        if (referer == null || TextUtils.isEmpty(referer)) {
            LogUtil2.e("WebPathInterceptor", "referer is null ")
            return false
        }

        if (IDiffProvider.get().isInWhiteList()) {
            LogUtil2.i("WebPathInterceptor", "白名单中")
            reportRoleId(intent.data, referer)
            return false
        }
        // Tracking happens only after a successful open, and the record is tagged "0".
        if (openDeepLink(intent.data, context)) {
            val enterId = ReferUtil.getEnterId(referer)
            val source = ReferUtil.getSourceFromReferrer(referer)
            val roleId = intent.data?.let {
                runCatching {
                    Uri.parse(it.getQueryParameter("u")).getQueryParameter("role_id")
                }.getOrNull() ?: ""
            } ?: ""
            TrackHelper.getInstance().trackCommonTech(
                DeepLinkRecord.buildRecordParams(enterId, source, roleId, "0"),
            )
        }
        return true
    }

    /**
     * Sends the same record as a successful open, built the same way, but tagged "1".
     */
    fun reportRoleId(uri: Uri?, referer: String) {
        val roleId = uri?.let {
            runCatching {
                Uri.parse(it.getQueryParameter("u")).getQueryParameter("role_id")
            }.getOrNull() ?: ""
        } ?: ""
        TrackHelper.getInstance().trackCommonTech(
            DeepLinkRecord.buildRecordParams(ReferUtil.getEnterId(referer), ReferUtil.getSourceFromReferrer(referer), roleId, "1"),
        )
    }
}
