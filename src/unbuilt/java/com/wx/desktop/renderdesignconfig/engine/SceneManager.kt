/*
 * Owns a RenderScene and tracks the elements and animators added to it, keeping each one both in a
 * local collection and in the scene. Construction sets up the scene, an XAnimator and a TimerMgr
 * whose looping timer calls update, which advances gameTimer. It also sets up TBLPlayer globals
 * with a logger that forwards to the module logger. setSize sets scale from the surface size and
 * marks isInit. pause and resume walk every tracked element, then the timer and the scene; destory
 * stops both timers and drops the listeners and the error handler.
 */
package com.wx.desktop.renderdesignconfig.engine

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.view.SurfaceHolder
import com.misadex.modulecomponent.ModuleSharedComponents
import com.oplus.renderdesign.RenderScene
import com.oplus.renderdesign.animator.BaseAnimator
import com.oplus.renderdesign.element.BaseElement
import com.oplus.tblplayer.TBLPlayerManager
import com.oplus.tblplayer.config.GlobalsConfig
import com.oplus.tblplayer.logger.ILoggerAdapter
import com.wx.desktop.renderdesignconfig.SceneException
import com.wx.desktop.renderdesignconfig.engine.aniamtor.XAnimator
import com.wx.desktop.renderdesignconfig.engine.element.XElement
import com.wx.desktop.renderdesignconfig.engine.element.XGroupElement
import com.wx.desktop.renderdesignconfig.event.EventSource
import com.wx.desktop.renderdesignconfig.scene.Scene
import com.wx.desktop.renderdesignconfig.scene.Utils
import com.wx.desktop.renderdesignconfig.timer.TimerMgr
import java.util.concurrent.ConcurrentHashMap
import java.util.function.Consumer

private const val TAG = "SceneManager"

class SceneManager(
    context: Context,
    designWidth: Int,
    designHeight: Int,
    unrecoverableErrHandler: Consumer<SceneException?>?
) {

    var unrecoverableErrHandler: Consumer<SceneException?>? // 不可恢复错误处理对象

    var elements: ConcurrentHashMap<Long, XElement<BaseElement>>
    /**
     * String IDs of added elements, kept alongside elements; since it is a set, a duplicate
     * elementID is stored only once.
     */
    var elementIDs: HashSet<String>
    /**
     * Counter behind getID.
     */
    var idNum: Long = 0
    var animators: MutableList<BaseAnimator>
    var designWidth: Int
    var designHeight: Int
    /**
     * Design-to-screen factor; it stays 1.0 until setSize changes it.
     */
    var scale: Float
    var gameTimer: GameTimer
    var event: EventSource
    var video_k: String
    var video_v: String
    val video_transformation = "AES/CBC/PKCS7Padding"
    var width = 0
    var height = 0
    var isInit = false
    var isDestroy = false

    var surfaceHolder: SurfaceHolder? = null
    var context: Context? = null
    var rootGroup: XGroupElement? = null
    var sceneLogic: Scene? = null
    var scene: RenderScene? = null
    var animator: XAnimator? = null
    var bPause = false
    var timer: TimerMgr? = null
    var font: Typeface? = null

    init {
        this.unrecoverableErrHandler = unrecoverableErrHandler
        elements = ConcurrentHashMap()
        elementIDs = HashSet()
        animators = ArrayList<BaseAnimator>()
        this.designWidth = designWidth
        this.designHeight = designHeight
        scale = 1.0f
        gameTimer = GameTimer()
        event = EventSource()
        video_k = ""
        video_v = ""
        ModuleSharedComponents.logger.d(TAG, "APP_JANKY init----------")
        val start = System.currentTimeMillis()
        this.context = context
        font = Typeface.DEFAULT
        scene = RenderScene.initEmptyScene(context)
        animator = XAnimator(this)
        timer = TimerMgr(context)
        // Loops with 16 as the TimerMgr interval; each tick runs update.
        timer?.add(16, true) {
            update()
        }
        val methodCost = System.currentTimeMillis() - start
        ModuleSharedComponents.logger.i(
            TAG,
            "APP_JANKY init: METHOD_COST=$methodCost"
        )
        TBLPlayerManager.initGlobals(
            context,
            GlobalsConfig.Builder(context)
                .addLoggerAdapter(object : ILoggerAdapter {
                    // Forwards every TBLPlayer message at info level whatever its priority, and
                    // isLoggable reports every level as loggable.
                    override fun println(priority: Int, tag: String?, msg: String): Int {
                        ModuleSharedComponents.logger.i(TAG, "TBLPlayer:$tag msg=$msg")
                        return 0
                    }

                    override fun isLoggable(level: Int): Boolean {
                        return true
                    }
                }
                )
                .build()
        )
    }

    fun update() {

        gameTimer.update()

    }

    fun setVideoInfo(key: String, iv: String): Unit {
        video_k = key
        video_v = iv
    }

    fun setSize(w: Int, h: Int) {
        width = w
        height = h
        // Scale stays unchanged for screens within this size range
        if (!(h >= 2340 && h < 2413 && w >= 1080 && w < 1317)) {
            // Height over width picks the axis to fit. For example, w=1440 and h=3200 give r≈2.22,
            // so scale=h/designHeight, which is about 1.667 with designHeight 1920; w=1440 and
            // h=2560 give 1.778, which also uses height; screens with a ratio below 1.777 use
            // w/designWidth.
            val r = h / w.toFloat()
            if (r >= 1.777) {
                scale = h / designHeight.toFloat()
            } else {
                scale = w / designWidth.toFloat()
            }
        }
        // Set whether or not scale changed, so a screen in the skipped range keeps whatever scale
        // it had before.
        isInit = true
    }

    fun getID(): Long {

        // Returns the current counter and then increments it, so the first ID is 0.
        return idNum++
    }

    fun getTxtWidth(txt: String, textSize: Float): Float {
        // A new Paint is built on each call with font and textSize, so the width always reflects
        // the current font.
        val paint = Paint()
        paint.setTypeface(font)
        paint.textSize = textSize
        return paint.measureText(txt)
    }

    fun getElement(id: Long): XElement<BaseElement>? {

        return elements.get(id)
    }

    fun <T : BaseElement> addElement(element: XElement<T>) {
        ModuleSharedComponents.logger.d(TAG, "场景addElement=" + element.resSrc)
        // Throws if baseElement is null, and in that case nothing is recorded in elements or
        // elementIDs.
        scene?.addElement(element.baseElement!!)
        // Keyed by the numeric id, so a second element with the same id replaces the first one in
        // elements.
        elements.put(element.id, Utils.cast<XElement<BaseElement>, XElement<T>>(element))
        elementIDs.add(element.elementID)
    }

    fun <T : BaseElement> removeElement(element: XElement<T>) {
        ModuleSharedComponents.logger.d(TAG, "场景removeElement=" + element.resSrc)
        // Scene removal uses the base element's own id, while the local collections use element.id
        // and elementID.
        if (element.baseElement != null && scene != null) {
            scene?.removeElement(element.baseElement!!.id)
        }
        elements.remove(element.id)
        elementIDs.remove(element.elementID)
    }

    fun addAnimator(animator: BaseAnimator) {
        // Recorded locally even when scene is null.
        animators.add(animator)
        if (scene != null) {
            scene?.addAnimator(animator)
        }
    }

    fun removeAnimator(animator: BaseAnimator) {
        animators.remove(animator)
        if (scene != null) {
            scene?.removeAnimator(animator)
        }
    }

    fun clearUnusedElement(list: HashSet<String>) {
        val sceneElementList = scene?.elementList
        if (sceneElementList != null) {
            for (iterValue in sceneElementList) {
                // Each scene entry is split on ':' and its second part is taken as the element id;
                // entries with no ':' are skipped. For example, "a:bg" is removed when "bg" is
                // absent from list.
                val parts = iterValue.split(":")
                if ((parts.size > 1) && !list.contains(parts[1])) {
                    ModuleSharedComponents.logger.d(TAG, "remove unused element:" + parts[1])
                    if (scene != null) {
                        // Only the scene is changed; elements and elementIDs keep any entry for
                        // the removed id.
                        scene?.removeElement(parts[1])
                    }
                }
            }
        }
    }

    fun pause() {
        // The flag is set first; then the elements, the timer and the scene are paused in that
        // order.
        bPause = true
        ModuleSharedComponents.logger.d(TAG, "场景pause=================")
        for ((_, value) in elements) {
            ModuleSharedComponents.logger.d(TAG, "场景pause:" + value.resSrc)
            value.pause()
        }
        if (timer != null) {
            timer?.pause()
        }
        if (scene != null) {
            scene?.onPause()
        }
    }

    fun resume() {
        // Clears the flag, then resumes the elements, the timer and the scene in the same order as
        // pause.
        bPause = false
        ModuleSharedComponents.logger.d(TAG, "场景resume===============")
        for ((_, value) in elements) {
            ModuleSharedComponents.logger.d(TAG, "场景resume:" + value.resSrc)
            value.resume()
        }
        if (timer != null) {
            timer?.resume()
        }
        if (scene != null) {
            scene?.onResume()
        }
    }

    fun destory() {
        ModuleSharedComponents.logger.d(TAG, "destroy==")
        // Stops both timers and drops the event listeners and the error handler; the scene,
        // elements and animators are left as they are.
        isDestroy = true
        if (timer != null) {
            timer?.clear()
        }
        gameTimer.clear()
        event.removeAllListener()
        unrecoverableErrHandler = null
    }
}
