/*
 * Consults route interceptors in order and reports interception as soon as one returns true; an
 * empty chain returns false.
 */
package com.heytap.webpro

import android.content.Context
import com.heytap.webpro.core.RouterData
import com.heytap.webpro.handler.RouterInterceptor

/**
 * 责任链模式，处理路由拦截
 */
class RouterInterceptorChain : RouterInterceptor {

    private val interceptors = arrayListOf<RouterInterceptor>()

    override fun shouldInterceptRoute(context: Context, router: RouterData): Boolean {
        interceptors?.forEach {
            if (it.shouldInterceptRoute(context, router)) {
                return true
            }
        }
        return false
    }

    fun addInterceptor(routerInterceptor: RouterInterceptor) {
        // Inserting at index 0 makes the newest interceptor run first.
        interceptors.add(0, routerInterceptor)
    }

}
