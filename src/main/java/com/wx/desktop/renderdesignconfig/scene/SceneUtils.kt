/*
 * Stateless helpers for scene config: random picks from "low,high" and "x,y|x,y" strings,
 * fixed-point scaling by 1000, resource paths built from ResManager, keys joined with "&", and the
 * start of the current day.
 */
package com.wx.desktop.renderdesignconfig.scene

import android.util.Log
import app.util.AppContextHolder
import app.util.LogUtils
import com.misadex.androidutils.StringUtils
import java.util.Date
import java.util.Random

object SceneUtils {
    private  var TAG = "Utils"

    /**
     * "3,7" returns a value from 3 to 7 inclusive; an empty string returns 0.
     */
    fun randomInRange(s: String): Int {
        if (StringUtils.isEmpty(s)) {
            return 0
        }
        val params: List<String> =
            s.split(",")
        return randomBetween(params[0].toInt(), params[1].toInt())
    }

    fun randomBetween(low: Int, high: Int): Int {
        val r = Random()
        // When the bounds are reversed, the call stack is logged and low is returned, so "7,3"
        // always gives 7.
        if (high < low) {
            val stackStr = Log.getStackTraceString(Throwable("log trace"))
            LogUtils.error(TAG, stackStr)
            return low
        }
        // The range is inclusive: low 2 and high 5 give nextInt(4) + 2, so 2 to 5.
        return r.nextInt(high - low + 1) + low
    }

    // 随机以那个为生成起点
    fun parseVector2(s: String): Vector2 {
        if (StringUtils.isEmpty(s)) {
            return Vector2(0f, 0f)
        }
        val expression: List<String> =
            s.split("|")
        // "1,2|3,4" picks one of the two pairs with equal chance; an empty string gives (0, 0).
        val index = randomBetween(0, expression.size - 1)
        val pos: List<String> =
            expression[index].split(",")
        return Vector2(
            pos[0].toFloat(), pos[1].toFloat()
        )
    }

    fun getFullResPath(fileName: String): String {
        return ResManager.resDir + fileName
    }

    fun parseScaled(s: String): Int {
        return floatToScaled(s.toFloat())
    }

    /**
     * True whenever the name does not end with the app's package name.
     */
    fun isExternalFile(fileName: String): Boolean {
        if (StringUtils.isEmpty(fileName)) {
            return false
        }
        val mgr = AppContextHolder.getContext().packageName
        val isExternalFile = !fileName.endsWith(mgr)
        return isExternalFile
    }

    fun getResRootFullPath(fileName: String): String {
        return ResManager.resRootPath + fileName
    }

    /**
     * Keys join their parts with "&", so type 1, subType 2 and id 3 give "1&2&3".
     */
    fun buildIdKey(type: Int, subType: Int, id: Int):String {
        return "$type&$subType&$id"
    }

    fun buildIdPairKey( subType: Int, id: Int):String {
        return "$subType&$id"
    }

    fun buildChangeKey(changeKey: String, contentId: Int):String {
        return "$changeKey&$contentId"
    }

    fun buildChangeKeyWithId(changeKey: String, changeID: String, contentId: Int):String {
        return "$changeKey&$changeID&$contentId"
    }

    fun buildChangeKeyWithIndexes(changeKey: String, idx1: Int, idx2: Int):String {
        return "$changeKey&$idx1&$idx2"
    }

    /**
     * Truncates toward zero: 1.5 becomes 1500 and 2.0007 becomes 2000.
     */
    fun floatToScaled(value: Float): Int {
        return (value * 1000).toInt()
    }

    fun intToScaled(value: Int): Int {
        return value * 1000
    }

    /// <summary>
    /// 获取当前的天零点的时间
    /// </summary>
    val dayStartMillis: Long
        get() {
            val current = Date()
            // Floors to a UTC+8 day boundary (86400000 ms per day), shifting by 28800000 ms,
            // which is eight hours.
            return current.time - (current.time + 28800000) % 86400000L
        }

    fun intToString(intValue: Int):String {
        return intValue.toString()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> castTo(obj:Any):T {
        return obj as T
    }

    class Vector2(x: Float, y: Float) {
        var x = x
        var y = y
    }
}
