/*
 * Resolves a JS API method name to an executor and runs it with the fragment, the arguments and
 * the callback, on the thread its ExecutorInfo flag selects. Lookup tries the annotation factory
 * first, then the registered class, and caches each hit. Unknown names get an
 * unsupported-operation executor, run with the UI flag set.
 */
package com.heytap.webpro.jsapi

import com.heytap.basic.utils.ThreadPool
import com.heytap.webpro.annotation.JsApi
import org.json.JSONObject

class JsApiManager(private val fragment: IJsApiFragment) {

    /**
     * Only resolved executors are stored, so a name that resolves to nothing is looked up again on
     * every call.
     */
    private val jsApiExecutors = mutableMapOf<String, ExecutorInfo>()

    private val annotationFactory = AnnotationExecutorFactory(fragment)

    fun execute(methodName: String?, arguments: String?, callback: IJsApiCallback) {
        // Without an attached activity the call is dropped and the callback is never invoked.
        fragment.activity ?: return
        executorInfo(methodName).let {
            ThreadPool.execute(it.uiThread) {
                val jsObject = arguments?.let { params ->
                    JsApiObject.parse(params)
                } ?: JsApiObject()
                it.executor.execute(fragment, jsObject, callback)
            }
        }
    }

    private fun executorInfo(methodName: String?): ExecutorInfo {
        val name = methodName ?: ""
        var executorInfo = jsApiExecutors[methodName]
        if (executorInfo == null) {
            executorInfo = annotationFactory.createJsApiExecutor(name)
            if (executorInfo != null) {
                jsApiExecutors[name] = executorInfo
            }
        }
        // Reached only when the annotation factory has no executor for this name.
        if (executorInfo == null) {
            executorInfo = newInstance(name)
            if (executorInfo != null) {
                jsApiExecutors[name] = executorInfo
            }
        }

        return executorInfo ?: ExecutorInfo(UnsupportedOperationExecutor(), true)
    }

    /**
     * Like execute, but it takes already parsed JSON and does not check for an activity.
     */
    fun post(methodName: String?, arguments: JSONObject?, callback: IJsApiCallback) {
        executorInfo(methodName).let {
            ThreadPool.post(it.uiThread) {
                val jsObject = arguments?.let { params ->
                    JsApiObject(params)
                } ?: JsApiObject()
                it.executor.execute(fragment, jsObject, callback)
            }
        }
    }

    private fun newInstance(methodName: String): ExecutorInfo? {
        val jsApiExecutor = JsApiRegister.getJsApiExecutor(methodName) ?: return null
        return try {
            val instance = jsApiExecutor.newInstance()
            // A class without @JsApi defaults uiThread to true. An instantiation failure returns
            // null, so the caller falls back to the unsupported executor.
            val annotation: JsApi? = instance.javaClass.getAnnotation(JsApi::class.java)
            ExecutorInfo(instance, annotation?.uiThread ?: true)
        } catch (e: InstantiationException) {
            null
        } catch (e: IllegalAccessException) {
            null
        }
    }
}
