/*
 * Runs one render scene. It creates the RenderScene renderer and records the elements and
 * animators added to it. A frame ticker started in init drives a TimerScheduler. Callers add or
 * remove elements and animators, and set the screen size so a scale against the design size can be
 * worked out. They then pause, resume and finally destroy the scene. Pause and resume reach each
 * tracked element, then the ticker and the renderer. Destroy sets the destroyed flag, stops the
 * ticker, and empties the scheduler, the resource cache and the error handler.
 */
package com.wx.desktop.renderdesignconfig.manager

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import androidx.core.util.Consumer
import app.event.ResourceCache
import app.timer.TimerManager
import app.util.LogUtils
import com.oplus.renderdesign.RenderScene
import com.oplus.renderdesign.animator.BaseAnimator
import com.oplus.renderdesign.element.BaseElement
import com.oplus.tblplayer.TBLPlayerManager
import com.oplus.tblplayer.config.GlobalsConfig
import com.oplus.tblplayer.logger.ILoggerAdapter
import com.wx.desktop.renderdesignconfig.SceneException
import com.wx.desktop.renderdesignconfig.manager.animator.AnimatorManager
import com.wx.desktop.renderdesignconfig.engine.element.XElement
import com.wx.desktop.renderdesignconfig.scene.Scene
import com.wx.desktop.renderdesignconfig.scene.SceneUtils
import java.util.concurrent.ConcurrentHashMap

class SceneManager(
    val context: Context,
    val designWidth: Int,
    val designHeight: Int,
    unrecoverableErrHandler: Consumer<SceneException>?
) {
    /**
     * Set to null by destroy(), so no handler is reachable after teardown.
     */
    var unrecoverableErrHandler: Consumer<SceneException>? = unrecoverableErrHandler
        private set
    val tag = "SceneManager"
    /**
     * Keyed by each element's startTime, so two elements with the same startTime replace one
     * another here, and removal goes by startTime as well.
     */
    private val elements = ConcurrentHashMap<Long, XElement<BaseElement>>()
    private val elementIds = HashSet<String>()
    private val animators = ArrayList<BaseAnimator>()
    var currentTime: Long = 0
    var sizeInitialized = false
        private set
    private var paused = false

    var screenWidth: Int = 0
        private set
    var screenHeight: Int = 0
        private set
    /**
     * Stays at 1.0 until setScreenSize reaches a branch that assigns it.
     */
    var scale: Float = 1.0f
        private set

    var scene: Scene? = null
    val timer = TimerScheduler()
    val resourceCache = ResourceCache()
    var key: String = ""
        private set
    var iv: String = ""
        private set
    val cipherTransform: String = "AES/CBC/PKCS7Padding"
    val typeface: Typeface = Typeface.DEFAULT
    val renderer: RenderScene?


    private var animatorManager: AnimatorManager

    /**
     * Its callback runs update(), so TimerScheduler tasks fire only while this ticker is running;
     * pause() and destroy() stop it.
     */
    private val frameTicker: TimerManager?
    var destroyed = false
        private set

    init {
        LogUtils.info(tag, "APP_JANKY init----------")
        val startTime = System.currentTimeMillis()
        renderer = RenderScene.create(context)
        animatorManager = AnimatorManager(this)
        frameTicker = TimerManager(context)
        // Started with 16 and repeat true; every tick calls update(), which polls the scheduler.
        frameTicker?.start(16, true) { update() }
        LogUtils.log(tag, "APP_JANKY init: METHOD_COST=${(System.currentTimeMillis() - startTime)}")

        // Passes every TBLPlayer log message into LogUtils under this manager's tag. isLoggable
        // accepts every priority, and the priority itself is not written out.
        TBLPlayerManager.initGlobals(
            context,
            GlobalsConfig.Builder(context).addLoggerAdapter(object : ILoggerAdapter {
                override fun println(priority: Int, tag: String?, msg: String): Int {
                    LogUtils.log(this@SceneManager.tag, "TBLPlayer:$tag msg=$msg")
                    return 0
                }

                override fun isLoggable(priority: Int): Boolean {
                    return true
                }
            }).build()
        )
    }

    fun removeAnimator(animator: BaseAnimator) {
        animators.remove(animator)
        renderer?.removeAnimator(animator)
    }

    /**
     * Removes the element from both local collections, the map by startTime and the name set by
     * elementName.
     */
    fun <T : BaseElement> removeElement(element: XElement<T>) {
        LogUtils.infoDefault("场景removeElement=${element.name}")
        element.baseElement?.let {
            renderer?.findElement(element.baseElement!!.elementId)
        }

        elements.remove(element.startTime)
        elementIds.remove(element.elementName)
    }

    fun resume() {
        paused = false
        LogUtils.infoDefault("场景resume===============")
        elements.forEach {
            LogUtils.infoDefault("场景resume:${it.value.name}")
            it.value.resume()
        }

        frameTicker?.resumeAll()
        renderer?.resume()
    }

    /**
     * Picks the scale from the screen shape. At 1080x2400 the size is in the fixed range, so the
     * current scale is kept. At 1440x3200 the ratio is 2.22, which is at least 1.777, so scale =
     * 3200 / designHeight. At 1600x2560 the ratio is 1.6, so scale = 1600 / designWidth.
     */
    fun setScreenSize(width: Int, height: Int) {
        screenWidth = width
        screenHeight = height

        if (height in 2340..2412 && width in 1080..1316) {
            // 该尺寸范围内不进行缩放。

        } else if (height / width.toFloat() >= 1.777) {
            //1.777为16:9屏幕的长宽比
            scale = height.toFloat() / designHeight   // 长屏适应
        } else {
            scale = width.toFloat() / designWidth  // 常规屏幕
        }
        sizeInitialized = true
    }

    fun setCipherKeys(key: String, iv: String) {
        this.key = key
        this.iv = iv
    }

    fun addAnimator(animator: BaseAnimator) {
        animators.add(animator)
        renderer?.addAnimator(animator)
    }

    /**
     * Requires a non-null baseElement. It goes to the renderer first, then the element is recorded
     * by startTime and by elementName.
     */
    fun <T : BaseElement> addElement(element: XElement<T>) {
        LogUtils.infoDefault("场景addElement=${element.name}")
        renderer?.addElement(element.baseElement!!)
        elements[element.startTime] = SceneUtils.castTo(element)
        elementIds.add(element.elementName)
    }

    /**
     * Each renderer element id is split on ":". Only ids with a second part are checked against
     * the given set, and that part is logged when the set lacks it.
     */
    fun removeUnusedElements(ids: HashSet<String>) {
        renderer?.getElementIds()?.forEach {
            val keys = it.split(":")

            if (keys.size > 1 && !ids.contains(keys[1])) {
                LogUtils.infoDefault("remove unused element:${keys[1]}")
                renderer?.findElement(keys[1])
            }
        }
    }

    /**
     * Sets destroyed, then cancels the ticker so no further update() runs. It also empties the
     * scheduled tasks and the resource cache and drops the error handler.
     */
    fun destroy() {

        LogUtils.info(tag, "destroy==")
        destroyed = true

        frameTicker?.cancelAll()
        timer.clear()
        resourceCache.clear()
        unrecoverableErrHandler = null
    }

    /**
     * Builds a new Paint with the shared default typeface and the given size on each call, and
     * returns Paint.measureText for the text.
     */
    fun measureText(txt: String, textSize: Float): Float {
        val paint = Paint()
        paint.typeface = typeface
        paint.textSize = textSize
        return paint.measureText(txt)
    }

    fun update() {
        timer.update()
    }

    /**
     * Sets paused and pauses each tracked element. It then pauses the ticker, so scheduled tasks
     * stop firing, and finally the renderer; resume() undoes the same steps in the same order.
     */
    fun pause() {
        paused = true
        LogUtils.infoDefault("场景pause=================")
        elements.forEach {
            LogUtils.infoDefault("场景pause:${it.value.name}")
            it.value.pause()
        }

        frameTicker?.pauseAll()
        renderer?.pause()
    }
}
