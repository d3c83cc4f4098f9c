/*
 * Calls a ServiceApi method chosen by name through reflection, synchronously on the calling
 * thread, passing the caller package and optional arguments and returning its SdkResponse.
 */
package com.wx.open.service

import com.wx.open.service.results.SdkResponse
import java.lang.reflect.InvocationTargetException

/**
 * 通过反射同步调用 ServiceApi 的方法
 */
object ServiceApiFacade {

    @Throws(NoSuchMethodException::class, IllegalAccessException::class, InvocationTargetException::class)
    fun callMethodSync(methodName: String, callingPkg: String, args: String?): SdkResponse {
        // Only a method declared with exactly two String parameters matches, otherwise
        // NoSuchMethodException is thrown.
        val method = ServiceApi::class.java.getDeclaredMethod(methodName, String::class.java, String::class.java)
        // ServiceApi itself is the receiver, and exceptions thrown inside the method arrive
        // wrapped in InvocationTargetException.
        return method.invoke(ServiceApi, callingPkg, args) as SdkResponse
    }
}
