/*
 * Manages the pendant's two overlay windows: a body window that lets touches pass through and a
 * touch window on top that receives them. A single instance is made lazily by getInstance and
 * dropped by release. It owns a lazily created PendantController2 and the two sets of layout
 * params. createSmallWindow resets any existing pendant, skips landscape screens and scales the
 * resource size. It then builds the body params before the touch params, because the touch
 * window's default position is derived from the body's, and hands both to the controller.
 * setShowWhenLocked later rewrites the flags on the live windows.
 */
package com.wx.desktop.pendant.view.uitl

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import com.arover.app.logger.Alog
import com.wx.desktop.common.constant.Constant
import com.wx.desktop.common.ini.bean.IniPendant
import com.wx.desktop.common.statistic.TrackHelper
import com.wx.desktop.common.statistic.TrackParamUtil
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.pendant.controller.PendantController2
import com.wx.desktop.pendant.system.AppSwitchHandler
import com.wx.desktop.pendant.utils.PendantSpUtil

/**
 * @description:悬浮窗管理
 */
class FloatWindowManager private constructor() {

    companion object {
        const val TAG = "FloatWindowManager"
        private var sFloatWindowManager: FloatWindowManager? = null
        fun setFloatWindowManager(floatWindowManager: FloatWindowManager?) {
            sFloatWindowManager = floatWindowManager
        }

        /**
         * 返回FloatWindowManager单例对象
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): FloatWindowManager {
            if (sFloatWindowManager == null) {
                sFloatWindowManager = FloatWindowManager()
            }
            return sFloatWindowManager!!
        }

        /**
         * 屏幕框生成
         *
         * @return WindowManager.LayoutParams
         */
        @JvmStatic
        fun getDefaultLayoutParams(): LayoutParams {
            // Wrap-content overlay that can be neither touched nor focused; LEFT|TOP gravity makes
            // x and y offsets from the top and left edges.
            val mSubWindowParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.TYPE_APPLICATION_OVERLAY,
                LayoutParams.FLAG_LAYOUT_NO_LIMITS or LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    LayoutParams.FLAG_NOT_TOUCH_MODAL or LayoutParams.FLAG_NOT_TOUCHABLE or
                    LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )
            // Lock-screen display is added here only while AppSwitchHandler.isOnPictorial is set,
            // apart from the SpUtils setting read by the instance methods.
            if (AppSwitchHandler.isOnPictorial) {
                Alog.i(TAG, "getDefaultSystemWindowParams add FLAG_SHOW_WHEN_LOCKED ")
                mSubWindowParams.flags = mSubWindowParams.flags or LayoutParams.FLAG_SHOW_WHEN_LOCKED
            }
            mSubWindowParams.gravity = Gravity.LEFT or Gravity.TOP
            return mSubWindowParams
        }
    }

    /**
     * Body window params, built only in initSmallWindowParams while null and kept until reset or
     * release clears them.
     */
    private var smallWindowParams: LayoutParams? = null

    /**
     * Params of the touch window above the body, with the same lifecycle as smallWindowParams.
     */
    private var touchWindowParams: LayoutParams? = null

    // 锁屏时显示的窗口标记
    private val addFlag = LayoutParams.FLAG_SHOW_WHEN_LOCKED
    /**
     * Base flags of the body window; FLAG_NOT_TOUCHABLE lets touches pass through to whatever lies
     * beneath.
     */
    private val WIN_FLAG_1 = LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or LayoutParams.FLAG_LAYOUT_NO_LIMITS or
        LayoutParams.FLAG_LAYOUT_IN_SCREEN or LayoutParams.FLAG_NOT_TOUCH_MODAL or
        LayoutParams.FLAG_NOT_TOUCHABLE or LayoutParams.FLAG_NOT_FOCUSABLE
    /**
     * Base flags of the touch window: the same as WIN_FLAG_1 without FLAG_NOT_TOUCHABLE, so this
     * window receives touches.
     */
    private val WIN_FLAG_2 = LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or LayoutParams.FLAG_LAYOUT_NO_LIMITS or
        LayoutParams.FLAG_LAYOUT_IN_SCREEN or LayoutParams.FLAG_NOT_TOUCH_MODAL or
        LayoutParams.FLAG_NOT_FOCUSABLE

    val pendantView: PendantController2
        /**
         * Synchronized lazy getter: every read creates a new PendantController2 when none is held,
         * including reads that only check hasPendantView.
         */
        @Synchronized get() {
        if (mPendantController == null) {
            // 挂件controller
            mPendantController = PendantController2()
        }
        return mPendantController!!
    }

    private var mPendantController: PendantController2? = null

    /**
     * 创建小悬浮窗
     *
     */
    @SuppressLint("LoneDeprecatedApi")
    fun createSmallWindow(context: Context, iniPendant: IniPendant) {
        try {
            Alog.i(TAG, "createSmallWindow-------------------------- (pendantView == null) " +
                !pendantView.hasPendantView())
            pendantView.sendPendantStage(true)
            // Must run before the init*Params calls, which only build params when they are null.
            // reset clears them only if a pendant view exists; otherwise earlier params are
            // reused. It also releases the controller, so later pendantView reads get a
            // new one.
            reset()
            val windowManager = getWindowManager(context)
            // A width greater than height counts as landscape and returns before any params or
            // view are built, so reset may already have removed an earlier pendant.
            val screenWidth = windowManager.defaultDisplay.width
            val screenHeight = windowManager.defaultDisplay.height
            Alog.i(
                TAG,
                "createSmallWindow " +
                    " screenWidth : $screenWidth ,screenHeight : $screenHeight,是否横屏 : ${screenWidth > screenHeight}"
            )
            /**
             * 判断此时是否为横屏 横屏 则 不添加挂件
             * */
            if (screenWidth > screenHeight) {
                Alog.e(TAG, "createSmallWindow " + " 判断此时为横屏 不创建挂件 退出!")
                return
            }
            // spine资源宽高
            val spineWidth = iniPendant.resWidth
            val spineHeight = iniPendant.resHeigth
            // 适配后不同机型 缩放比例 + 相对屏幕宽高的缩放比例 = 该值最终值
            val width = ScaleUtil.scaleWidth(context, spineWidth)
            val height = ScaleUtil.scaleHeight(context, spineHeight)
            // 挂件位置
            val xyPosition = PositionReBackUtil.getPosition(context, PendantSpUtil.getWinXy()!!, width, height, screenWidth, screenHeight)
            Alog.i(
                TAG,
                "createSmallWindow " +
                    " width :$width height : $height ,spineWidth :  $spineWidth ,spineHeight : $spineHeight" +
                    ",xyPosition :$xyPosition"
            )
            // 挂件的顶层view宽度
            val topViewSizeWidth = count(width, 4, 2)
            // 挂件的顶层view高度
            val topViewSizeHeight = count(height, 4, 3)
            initSmallWindowParams(screenWidth, screenHeight, xyPosition, width, height)
            initTouchWindowParams(context, screenWidth, screenHeight, topViewSizeWidth, topViewSizeHeight, width, height)
            // 创建挂件
            pendantView.init(context,
                iniPendant,
                windowManager,
                width,
                height,
                spineWidth,
                spineHeight,
                topViewSizeWidth, topViewSizeHeight, xyPosition[2], touchWindowParams!!, smallWindowParams!!)
        } catch (e: Exception) {
            Alog.e(TAG, "createSmallWindow", e)
            // Logs a second time and sends a pendant_error tracking event; the exception does not
            // reach the caller.
            error(e)
        }
    }

    /**
     * 私有方法
     *
     * @param num     宽或高
     * @param divisor 宽下初始顶层view除数占比
     * @param multiplier 高下初始顶层view横纵参数乘数占比
     * @return 结果
     */
    private fun count(num: Int, divisor: Int, multiplier: Int): Int {
        // Integer division happens before the multiplication, and abs keeps the size non-negative:
        // num -10, divisor 4, multiplier 2 gives abs(-2) * 2 = 4.
        return Math.abs(num / divisor) * multiplier
    }

    /**
     * 手动触摸的挂件
     *
     * @param context            上下文
     * @param screenWidth        屏幕宽
     * @param screenHeight       屏幕高
     * @param topViewSizeWidth   顶层挂载view宽
     * @param topViewSizeHeight  顶层挂载view高
     * @param smallViewSizeWidth 小挂件宽
     * @param smallViewHeight    小挂件高
     */
    private fun initTouchWindowParams(
        context: Context,
        screenWidth: Int,
        screenHeight: Int,
        topViewSizeWidth: Int,
        topViewSizeHeight: Int,
        smallViewSizeWidth: Int,
        smallViewHeight: Int
    ) {
        /**
         * 顶层 触摸
         */
        if (touchWindowParams == null) {
            // The lock-screen flag follows the stored SpUtils setting at build time, not the
            // pictorial state used by getDefaultLayoutParams.
            touchWindowParams = LayoutParams()
            // 背景半透明
            touchWindowParams?.format = PixelFormat.TRANSLUCENT
            // 窗口标记，按设置决定是否锁屏显示
            touchWindowParams?.flags = setFlags(SpUtils.isShowWhenLocked(), addFlag, WIN_FLAG_2)
            // 顶层挂载view 置于 屏幕中心
            touchWindowParams?.gravity = Gravity.CENTER
            // 顶层挂载view宽高
            touchWindowParams?.width = topViewSizeWidth
            touchWindowParams?.height = topViewSizeHeight
            touchWindowParams?.type = LayoutParams.TYPE_APPLICATION_OVERLAY
            // 挂件位置
            val xyPosition = PositionReBackUtil.getPosition(context, PendantSpUtil.getTopWinXy()!!, topViewSizeWidth, topViewSizeHeight, screenWidth, screenHeight)
            // The triple -1, -1, -2 is the no-saved-position result, checked the same way in
            // initSmallWindowParams. The default then sits inside the body window: a 400 x 600
            // body at x 100, y 200 gives x = 100 + 100 = 200 and y = 200 + 150 - 75 = 275.
            if (xyPosition[0] == -1 && xyPosition[1] == -1 && xyPosition[2] == -2) {
                // Depends on initSmallWindowParams having run first; a null smallWindowParams
                // would throw here.
                touchWindowParams?.x = smallWindowParams!!.x + smallViewSizeWidth / 4
                touchWindowParams?.y = smallWindowParams!!.y + smallViewHeight / 4 - smallViewHeight / 4 / 2
            } else {
                touchWindowParams?.x = xyPosition[0]
                touchWindowParams?.y = xyPosition[1]
            }
        }
    }

    /**
     * 小挂件本体
     *
     * @param screenWidth  屏幕宽
     * @param screenHeight 屏幕高
     * @param bodyWidth    本体宽度
     * @param bodyHeight   本体高度
     */
    private fun initSmallWindowParams(screenWidth: Int, screenHeight: Int, xyPosition: IntArray, bodyWidth: Int, bodyHeight: Int) {
        /**
         * 小挂件 非顶层
         */
        if (smallWindowParams == null) {
            smallWindowParams = LayoutParams()
            smallWindowParams?.format = PixelFormat.TRANSLUCENT
            smallWindowParams?.flags = setFlags(SpUtils.isShowWhenLocked(), addFlag, WIN_FLAG_1)
            smallWindowParams?.gravity = Gravity.CENTER
            smallWindowParams?.width = bodyWidth
            smallWindowParams?.height = bodyHeight
            smallWindowParams?.type = LayoutParams.TYPE_APPLICATION_OVERLAY
            /**
             * 无保存的位置时 使用默认位置
             */
            if (xyPosition[0] == -1 && xyPosition[1] == -1 && xyPosition[2] == -2) {
                if (Constant.roleID == 10001) { //该角色特殊处理 挂件稍微偏移一点
                    smallWindowParams?.x = screenWidth - bodyWidth + bodyWidth / 5 - 60
                } else {
                    smallWindowParams?.x = screenWidth - bodyWidth - 30
                }

                smallWindowParams?.y = screenHeight - bodyHeight - bodyHeight / 2 - 60
            } else {
                smallWindowParams?.x = xyPosition[0]
                smallWindowParams?.y = xyPosition[1]
            }
        }
    }

    /**
     * 挂件初始化error发送埋点
     */
    private fun error(e: Exception) {
        Alog.e(TAG, "createSmallWindow: ", e)
        //上报初始化挂件error
        val message = "$TAG createSmallWindow Exception :  ${e.message}"
        TrackHelper.getInstance().trackWithIpc(TrackParamUtil.trackErrorEvent("pendant_error", message))
    }

    /**
     * 重置操作，如果挂件窗口存在,先重置挂件状态 参数清空 挂件停止关闭
     */
    private fun reset() {
        if (pendantView.hasPendantView()) {
            pendantView.releaseView()
            smallWindowParams = null
            touchWindowParams = null
            if (mPendantController != null) {
                mPendantController?.destroy()
                mPendantController = null
            }
        }
    }

    // 释放 内存
    fun release() {
        Alog.e(TAG, "-------------------------- release")
        try {
            // pendantView creates a controller if none exists; it is released again
            // below.
            if (pendantView.hasPendantView()) {
                pendantView.closeDialogMenusMemory()
            }
            // Only drops the singleton reference. This instance finishes its own cleanup below,
            // and the next getInstance call returns a new manager.
            setFloatWindowManager(null)
            smallWindowParams = null
            touchWindowParams = null
            if (mPendantController != null) {
                mPendantController?.destroy()
                mPendantController = null
            }
        } catch (e: Exception) {
            Alog.e(TAG, "releaseMemory: ", e)
        }
    }

    /**
     * 挂件窗体是否存在
     *
     * @return true 存在
     */
    val isWindowShowing: Boolean get() {
        // Reading this goes through the lazy pendantView getter, which creates a controller when
        // none is held.
        val checkPendantViewExist = pendantView.hasPendantView()
        Alog.d(TAG, "isWindowShowing " + " 挂件窗体是否存在 : " + checkPendantViewExist)
        return checkPendantViewExist
    }

    /**
     * 获取系统的WindowManager。
     *
     * @param context 上下文
     * @return WindowManager的实例，用于控制在屏幕上添加或移除悬浮窗。
     */
    fun getWindowManager(context: Context): WindowManager {
        return context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * 设置是否在设备锁屏情况下可以显示
     */
    fun setShowWhenLocked(isShow: Boolean) {
        // Changes nothing unless a pendant view exists and both params have been built. Flags are
        // rebuilt from the base values, and windows built later still read
        // SpUtils.isShowWhenLocked() instead of this argument.
        if (pendantView.hasPendantView() && touchWindowParams != null && smallWindowParams != null) {
            Alog.i(TAG, "setShowWhenLocked " + " isShow : " + isShow)
            smallWindowParams?.flags = setFlags(isShow, addFlag, WIN_FLAG_1)
            touchWindowParams?.flags = setFlags(isShow, addFlag, WIN_FLAG_2)
            Alog.i(TAG, "setShowWhenLocked " + " smallWindowParams.flags : " + smallWindowParams?.flags)
            pendantView.updateViewLayout(touchWindowParams)
            pendantView.updateFloatLayout(smallWindowParams)
        }
    }

    private fun setFlags(isShowWhenLocked: Boolean, addFlag: Int, winFlag: Int): Int {
        // ORs the lock-screen flag onto the base flags: setFlags(true, addFlag, WIN_FLAG_1) gives
        // WIN_FLAG_1 | FLAG_SHOW_WHEN_LOCKED, and false gives WIN_FLAG_1 unchanged.
        return if (isShowWhenLocked) {
            winFlag or addFlag
        } else {
            winFlag
        }
    }
}
