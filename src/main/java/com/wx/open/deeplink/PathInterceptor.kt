/*
 * Abstract base whose subclasses inspect an Intent with a Context and return a Boolean.
 */
package com.wx.open.deeplink

import android.content.Context
import android.content.Intent

/**
 * 路径处理接口
 */
abstract class PathInterceptor{

   abstract fun intercept(context: Context,intent: Intent):Boolean
}
