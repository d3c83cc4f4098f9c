/*
 * Starts the activity named in the RouterData through an explicit Intent, passing its uri,
 * fragment and extra bundle as fixed extras and adding its flags.
 */
package com.heytap.webpro.handler

import android.content.Context
import android.content.Intent
import com.heytap.webpro.config.IRouterInterceptor
import com.heytap.webpro.core.RouterData

class ActivityLauncher : IRouterInterceptor {

    override fun launch(context: Context, router: RouterData): Boolean {
        val intent =
            Intent(context, router.activity)
                .putExtra("\$webext_uri", router.uri)
                .putExtra("\$webext_fragment", router.fragment)
                .putExtra("\$webext_ext_bundle", router.extBundle)
                .addFlags(router.flag)
        context.startActivity(intent)
        // Always reports true. An exception from startActivity reaches the caller instead of
        // turning into false.
        return true
    }
}
