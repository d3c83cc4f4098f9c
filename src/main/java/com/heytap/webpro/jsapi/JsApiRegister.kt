package com.heytap.webpro.jsapi

import java.util.concurrent.ConcurrentHashMap

/**
 * JS API names ("product.method") and the executor classes that serve them. A name registered
 * again is served by the class registered last.
 */
object JsApiRegister {
    private val executors = ConcurrentHashMap<String, Class<out IJsApiExecutor>>()

    fun registerJsApiExecutor(name: String, executor: Class<out IJsApiExecutor>) {
        executors[name] = executor
    }

    @JvmStatic
    fun getJsApiExecutor(name: String): Class<out IJsApiExecutor>? = executors[name]
}
