/*
 * Provides helpers for the scene code: random picks from strings shaped like "x,y|x,y" or
 * "min,max", keys joined with "&", resource paths, conversion from seconds to milliseconds, and a
 * small float pair type. Both random helpers go through randInt, which logs a stack trace and
 * returns min when the bounds are reversed.
 */
package com.wx.desktop.renderdesignconfig.scene

import android.util.Log
import com.misadex.androidutils.StringUtils
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil
import java.util.Date
import java.util.Random

object Utils {
    var TAG:String = "Utils"

    /**
     * Splits the string on "|" and picks one entry, each with equal chance, so "1,2|3,4" gives
     * (1,2) or (3,4). Each entry needs two comma-separated floats.
     */
    fun getPosRand(s:String): Utils.vector2 {
        if(StringUtils.isEmpty(s))
            return vector2(0f,0f)
        var indexes = s.split("|")
        var choose =randInt(0,indexes.size-1)
        var pos= indexes[choose].split(",")
        return vector2(pos[0].toFloat(),pos[1].toFloat())
    }

    /**
     * Reads inclusive bounds from "min,max", so "3,5" yields 3, 4 or 5.
     */
    fun getValueRand(s:String):Int {
        if(StringUtils.isEmpty(s))
            return 0
        var range:List<String> =s.split(",")
        return randInt(range[0].toInt(),range[1].toInt())
    }


    fun randInt(min:Int,  max:Int):Int{
        var rand = Random()
        var n :Int = min
        if(max < min) {
            ModuleSharedComponents.logger.e(TAG,Log.getStackTraceString(Throwable("log trace")))
            return n
        }
        // nextInt excludes its bound, hence the +1. With min 2 and max 4 this is nextInt(3)+2,
        // which gives a value from 2 to 4.
        n = rand.nextInt(max-min+1)+min
        return n
    }


    fun getTodayZero():Long {
        val date = Date()
        // Truncates the time as seen in UTC+8, giving that day's midnight in UTC+8.
        return date.time - (date.time + 8 * 60 * 60 * 1000L) % (24 * 60 * 60 * 1000L)
    }

    fun getSceneKey(sceneID:Int):String {
        return sceneID.toString()
    }

    fun  getSceneContentKey(sceneID:Int,orderID:Int):String {
        return StringBuilder().append(sceneID).append("&").append(orderID).toString()
    }

    /**
     * sceneID 5, orderID 2 and contentOrder 1 give the key "5&2&1".
     */
    fun  getContentKey(sceneID:Int,orderID:Int,contentOrder:Int):String {
        return StringBuilder().append(sceneID).append("&").append(orderID).append("&").append(contentOrder).toString()
    }

    fun  getContentChangeKey(changeKey:String,changeID:Int,orderID:Int):String {
        return StringBuilder().append(changeKey).append("&").append(changeID).append("&").append(orderID).toString()
    }

    fun  getContentChangeKey(changeKey:String,changeID:String,orderID:Int):String {
        return StringBuilder().append(changeKey).append("&").append(changeID).append("&").append(orderID).toString()
    }

    fun  getContentChangeKey(changeKey:String,id:Int):String {
        return StringBuilder().append(changeKey).append("&").append(id).toString()
    }

    /**
     * Any non-empty name that does not contain the app package name counts as an asset path. An
     * empty name never does.
     */
    fun isAssetsPath(fileName:String):Boolean {
        if(StringUtils.isEmpty(fileName)) {
            return false
        }
        return !fileName.contains(ContextUtil.getContext().packageName)
    }

    fun getVideoPath(fileName:String):String {
        return ResManager.getRootVideoPath() + fileName
    }

    fun getResPath(fileName:String):String {
        return ResManager.getRootPath()+fileName
    }

    /**
     * Parses the text as a float, so "1.5" gives 1500. Text that is not a number throws
     * NumberFormatException.
     */
    fun getMillisecond(s:String):Int {
        return getMillisecond(s.toFloat())
    }


    fun <T>cast(obj: Any):T{
        return obj as T
    }

    /**
     * The result is truncated toward zero, so 2.5 gives 2500 and anything under a millisecond is
     * dropped.
     */
    fun getMillisecond(s:Float):Int {
        return (s * 1000).toInt()
    }

    fun getMillisecond(s:Int):Int {
        return s * 1000
    }


    class vector2(_x:Float,_y:Float){
        var x:Float = 0f
        var y:Float = 0f
         init {
            x = _x
             y=_y
        }
    }
}
