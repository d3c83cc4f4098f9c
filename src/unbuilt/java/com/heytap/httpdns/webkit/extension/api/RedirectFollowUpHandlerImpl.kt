/*
 * Implements RedirectFollowUpHandler on a HeyCenter, whose logger is read lazily when first
 * accessed.
 */
package com.heytap.httpdns.webkit.extension.api

import com.heytap.nearx.taphttp.core.HeyCenter

internal class RedirectFollowUpHandlerImpl(private val heyCenter: HeyCenter) : RedirectFollowUpHandler {
    private val logger by lazy { heyCenter.logger }

    companion object
}
