/*
 * Converts saved pendant window positions between stored strings and screen coordinates, and keeps
 * them in line with the screen size. getPosition turns an "x_y_state" string into an [x, y, state]
 * array and replaces x or y for two docking states. checkScreenChange clears both saved positions
 * when the pendant is not activated. Otherwise it rescales them when a portrait screen changes
 * width. saveWinXy and saveTopXy write the strings through PendantSpUtil.
 */
package com.wx.desktop.pendant.view.uitl

import android.content.Context
import android.text.TextUtils
import android.util.Size
import com.arover.app.logger.Alog
import com.wx.desktop.common.util.SpUtils
import com.wx.desktop.pendant.constant.PendantPaths
import com.wx.desktop.pendant.constant.PendantState
import com.wx.desktop.pendant.model.Pos
import com.wx.desktop.pendant.utils.PendantSpUtil
import com.wx.desktop.pendant.utils.PendantUtil

/**
 * 悬浮窗坐标回退工具类
 */
object PositionReBackUtil{

    private val TAG = PendantPaths.buildTag(PositionReBackUtil::class.java.simpleName)

    @JvmStatic
    public fun getPosition(context: Context?, xyStr:String, viewWidth:Int, viewHeight:Int, screeWidth:Int, screenHeight:Int): IntArray {
        // rx, ry and state start as -1, -1 and -2, and are returned unchanged when the string is
        // empty or has no underscore.
        var rx = -1
        var ry:Int = -1
        var state = -2 //默认是-2
        Alog.i(TAG, "getPosition--------------  xyStr : $xyStr")
        if (!TextUtils.isEmpty(xyStr) && xyStr.contains("_")) {
            val xy = xyStr.split("_").toTypedArray()
            if (xy.isNotEmpty()) {
                try {
                    rx = xy[0].toInt()
                    ry = xy[1].toInt()
                    // Index 2 must exist: for "10_20" this line throws after rx and ry are set, so
                    // the catch leaves [10, 20, -2]. A non-integer part likewise keeps only the
                    // values parsed before it.
                    state = xy[2].toInt()
                    // state 为 -1 时直接使用保存的坐标
                    if(state != -1){
                        if(state == PendantState.modeLxIng){
                            // Pins the window to the right edge whatever x was saved: a 1080 wide
                            // screen and a 200 wide view give x = 880.
                            rx = screeWidth-viewWidth
                        }
                        if(state == PendantState.modeFinishLx){
                            // Places the view's bottom at the screen height plus the extra bottom
                            // height from PendantUtil, replacing the saved y.
                            ry = screenHeight+PendantUtil.getKeepBottomHeight(context,screenHeight)-viewHeight
                        }
                    }
                } catch (e: Exception) {
                    Alog.e(
                        TAG,
                        "getPosition--------------  e : $e"
                    )
                }
            }
        }
        Alog.i(TAG, "getPosition--------------  x : $rx ,y: $ry ,state: $state")
        // The third element carries the parsed state, so callers can tell -2 (nothing parsed) from
        // a real state.
        return intArrayOf(rx,ry, state)
    }

    @JvmStatic
    public fun saveWinXy(xyStr:String?) {
        PendantSpUtil.setWinXy(xyStr)
    }

    @JvmStatic
    public fun saveTopXy(xyStr:String?) {
        PendantSpUtil.setTopWinXy(xyStr)
    }

    /**
     * Has the same effect as the inactive branch of checkScreenChange: both stored positions
     * become empty strings.
     */
    public fun clearSavedPositions() {
        PendantSpUtil.setWinXy("")
        PendantSpUtil.setTopWinXy("")
    }

    /**
     * 更新激活状态
     * @param context
     */
    public fun checkScreenChange(context:Context) {
        // Inactive pendants lose both saved positions, and active ones have them rescaled to the
        // current screen size.
        if (!PendantSpUtil.isActivated()) {
            noActivate()
        } else {
            activate(context)
        }
    }

    /**
     * 激活态
     * @param context
     */
    private fun activate(context:Context) {
        // Screen size recorded earlier; if it is missing or not positive, there is nothing to
        // scale from.
        val oldScreenInfo = SpUtils.getSavedScrSize()
        Alog.d(TAG, "createSmallWindow: ScreenChange oldScrSize=$oldScreenInfo")
        // 核心逻辑，动态修改存储的小窗口位置信息。
        if (IsValidScreenSize(oldScreenInfo)) {
            val metrics = context.resources.displayMetrics
            val currentScreenInfo = Size(metrics.widthPixels, metrics.heightPixels)
            // 如果当前窗口的尺寸和上次记录的尺寸不同
            if (oldScreenInfo != currentScreenInfo) {
                // 判断是否窗口翻转了，翻转了就不需要修改坐标了
                // 只有前后都是竖屏且宽度变化时才修改
                if (oldScreenInfo!!.getWidth() < oldScreenInfo.getHeight() && currentScreenInfo.getWidth() < currentScreenInfo.getHeight() && oldScreenInfo.getWidth() != currentScreenInfo.getWidth()) {
                    Alog.d(TAG, "createSmallWindow: ScreenChange  newScrSize=$currentScreenInfo")
                    // Example: going from 1080x2400 to 1440x3200 scales both axes by 4/3.
                    updateSavedCoordinates(oldScreenInfo, currentScreenInfo)
                }
            }
        }
    }

    private fun IsValidScreenSize(scrSize: Size?): Boolean {
        // Positive width and height also keep the ratios in updateSavedCoordinates finite.
        return scrSize != null && scrSize.width > 0 && scrSize.height > 0
    }

    /**
     * 根据历史的窗口尺寸，和现在的窗口尺寸，修改对应的win坐标，topWin坐标
     * @param oldScreenInfo 历史窗口尺寸
     * @param newScreenInfo 新的窗口尺寸
     */
    private fun updateSavedCoordinates(oldScreenInfo: Size, newScreenInfo: Size) {
        try {
            // Multiplying by 1.0f avoids integer division. The y ratio uses the heights even
            // though only a width change leads here.
            val xRatio = newScreenInfo.getWidth() / (1.0f * oldScreenInfo.getWidth())
            val yRatio = newScreenInfo.getHeight() / (1.0f * oldScreenInfo.getHeight())
            Alog.d(TAG, "ScreenChange updateSavedCoordinates: xScale=$xRatio,yScale=$yRatio")
            var winXYStr = PendantSpUtil.getWinXy()
            Alog.d(TAG, "ScreenChange updateSavedCoordinates: originWinXy=$winXYStr")
            if (TextUtils.isEmpty(winXYStr)) {
                Alog.w(TAG, "updateSavedCoordinates: winXYH is empty.")
                // Returning here, before the top position is read, leaves the top position
                // unscaled too.
                return
            }
            val win = Pos.parse(winXYStr)
            // The result is truncated toward zero: x = 301 with ratio 4/3 becomes 401.
            win.x = (win.x * xRatio).toInt()
            win.y = (win.y * yRatio).toInt()
            winXYStr = win.toString()
            Alog.d(TAG, "ScreenChange updateSavedCoordinates: winXYH=$winXYStr")
            PendantSpUtil.setWinXy(winXYStr)

            // topWin 坐标
            var topWinXYStr = PendantSpUtil.getTopWinXy()
            Alog.d(TAG, "ScreenChange updateSavedCoordinates: originTopXy=$topWinXYStr")
            val topWin = Pos.parse(topWinXYStr)
            topWin.x = (topWin.x * xRatio).toInt()
            topWin.y = (topWin.y * yRatio).toInt()
            topWinXYStr = topWin.toString()
            Alog.d(TAG, "ScreenChange updateSavedCoordinates: topXYH=$topWinXYStr")
            PendantSpUtil.setTopWinXy(topWinXYStr)
        } catch (e: Exception) {
            // If the top-position part fails, the main position already written stays scaled.
            Alog.e(TAG, "ScreenChange updateSavedCoordinates: ", e)
        }
    }

    /**
     * 未激活态
     */
    private fun noActivate() {
        PendantSpUtil.setWinXy("")
        PendantSpUtil.setTopWinXy("")
    }
}
