/*
 * Calls the ServiceApi method that has the given name and takes two String parameters, found by
 * reflection, and casts its return value to SdkResponse. Because the lookup needs exactly two
 * String parameters, a method with that name but a different signature raises
 * NoSuchMethodException.
 */
package com.wx.open.service

import com.wx.open.service.results.SdkResponse
import java.lang.reflect.InvocationTargetException

object ServiceDispatcher {

    /**
     * 通过反射调用 ServiceApi 中的同名方法
     */
    @Throws(
        InvocationTargetException::class,
        NoSuchMethodException::class,
        IllegalAccessException::class)
    fun callServiceApi(methodName: String, callingPkg: String, payload: String?): SdkResponse {
        val jMethod = ServiceApi::class.java.getDeclaredMethod(
            methodName,
            String::class.java,
            String::class.java)

        // ServiceApi is passed as the receiver, and any exception thrown inside the target reaches
        // the caller wrapped in InvocationTargetException.
        return jMethod.invoke(ServiceApi, callingPkg, payload) as SdkResponse
    }
}
