/*
 * Handles SSL and loading errors of a WebProFragment only by writing them to the debug log. It
 * takes no other action.
 */
package com.heytap.webpro.handler

import android.net.http.SslError
import com.heytap.basic.utils.log.Logger
import com.heytap.webpro.config.IErrorHandler
import com.heytap.webpro.core.WebProFragment

class DefaultErrorHandler : IErrorHandler {

    override fun onSslError(fragment: WebProFragment, error: SslError) {
        // Logs the SslError's own string form under a literal tag equal to TAG.
        Logger.debug("DefaultErrorHandler", error.toString())
    }

    override fun onError(fragment: WebProFragment, errorCode: Int, description: String) {
        Logger.debug(TAG, "error-code: $errorCode, description: $description")
    }

    companion object {
        private const val TAG = "DefaultErrorHandler"
    }
}
