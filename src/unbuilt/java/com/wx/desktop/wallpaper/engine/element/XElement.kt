/*
 * Wraps one render element of type T and keeps its position, scale, rotation, alpha and visibility
 * in scene units, turning them into pixels through the scene manager's pixelScale before passing
 * them to the element. Alpha, scale and translate tweens each use one lazily created animator per
 * wrapper, which is registered with the SceneManager on first use and retargeted on later calls.
 * End-of-animation listeners are posted to the main dispatcher. remove() stops and unregisters
 * those animators before removing the wrapper from the scene manager, and it acts only once.
 */
package com.wx.desktop.wallpaper.engine.element

import android.view.animation.Interpolator
import com.oplus.renderdesign.animator.AlphaAnimator
import com.oplus.renderdesign.animator.BaseAnimator
import com.oplus.renderdesign.animator.IAnimatorTarget
import com.oplus.renderdesign.animator.ScaleAnimator
import com.oplus.renderdesign.animator.TranslateAnimator
import com.oplus.renderdesign.element.BaseElement
import com.wx.desktop.wallpaper.scene.SceneManager
import com.wx.desktop.wallpaper.scene.listener.AnimatorListener
import app.common.log.core.DeepOpenLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class XElement<T : BaseElement>(
    val sceneManager: SceneManager
) {
    /**
     * Every setter and tween checks this for null, so values set before an element is attached are
     * only stored, and the tween methods return null.
     */
    var element: T? = null
    val tag = "XElement"
    var name = ""
    var rotation = 0f
    var posX = 0f
    var posY = 0f
    /**
     * Hiding sets the element's alpha to 0 but keeps the stored alpha, so showing restores it:
     * with alpha 0.6, hiding, then setting alpha to 0.8 and showing again gives the element 0.8.
     */
    var visible: Boolean = true
        set(value) {
            field = value
            if (value) {
                element?.setAlpha(alpha)
            } else {
                element?.setAlpha(0F)
            }
        }
    open var alpha: Float = 1f
        set(value) {
            field = value
            // While visible is false the value is only stored.
            if (visible) element?.setAlpha(value)
        }
    private var scaleX: Float = 1f
    private var scaleY: Float = 1f
    var isEnabled = true
    /**
     * Taken from the scene manager's counter in init, so wrappers built on one manager get
     * increasing serials.
     */
    val serial: Long

    private var alphaAnimator: AlphaAnimator? = null
    private var scaleAnimator: ScaleAnimator? = null
    private var translateAnimator: TranslateAnimator? = null

    private var pendingHandle: ElementHandle? = null
    var isRemoved: Boolean = false
        private set

    val elementName: String
        get() {
            return element?.t() ?: ""
        }

    /**
     * With elementCounter at 5, this wrapper gets serial 5 and the counter becomes 6.
     */
    init {
        serial = sceneManager.elementCounter
        sceneManager.elementCounter = serial + 1
    }

    open fun applyRotation(rotation: Float) {
        this.rotation = rotation
        element?.t0(rotation)
    }

    /**
     *  @param delay 动画播放延迟
     */
    fun tweenAlpha(
        startFrame: Float, endFrame: Float, duration: Int,
        interpolator: Interpolator? = null, listener: IAnimatorTarget? = null, delay: Int = 0
    ): AlphaAnimator? {
        // On the first call the animator is created, targeted and registered with the scene
        // manager. Later calls stop it and point it at the current element, because element is a
        // var and may have been replaced.
        if (element == null) {
            return null
        }
        if (alphaAnimator == null) {
            alphaAnimator = AlphaAnimator()
            alphaAnimator?.apply {
                this.addTarget(element!!)
                sceneManager.addAnimator(this)
            }
        } else {
            alphaAnimator?.apply {
                stop()
                removeAllTarget()
                addTarget(element!!)
            }
        }
        alphaAnimator?.setStartFrame(startFrame)
        alphaAnimator?.setEndFrame(endFrame)
        alphaAnimator?.setDuration(duration)
        alphaAnimator?.setDelay(delay)
        interpolator?.let {
            alphaAnimator?.setInterpolator(it)
        }
        // Each call with a listener adds another one, and it is never removed here, so listeners
        // from earlier calls stay on the reused animator.
        listener?.let {
            alphaAnimator?.addListener(object : AnimatorListener {
                override fun onAnimatorEnd(animator: BaseAnimator) {
                    // The end callback is posted to the main thread, so it runs after
                    // onAnimatorEnd returns, not inside it.
                    GlobalScope.launch(Dispatchers.Main) {
                        DeepOpenLogger.log(tag, "aniAlpha finish=")
                        it.onAnimatorEnd(animator)
                    }
                }
            })
        }

        alphaAnimator?.start()

        // Non-null here because the animator was created above once element was known to be
        // non-null.
        return alphaAnimator!!
    }

    fun tweenPos(
        startFrame: Float, endFrame: Float, duration: Int,
        interpolator: Interpolator? = null, listener: IAnimatorTarget? = null, delay: Int = 0
    ): TranslateAnimator? {

        if (element == null) {
            return null
        }
        // An existing translate animator is retargeted, which also drops the earlier call's
        // listener.
        if (translateAnimator == null) {
            translateAnimator = TranslateAnimator()
            translateAnimator?.apply {
                this.addTarget(element!!)
                sceneManager.addAnimator(this)
            }
        } else {
            translateAnimator?.apply {
                removeAllTarget()
                addTarget(element!!)
            }
        }

        // The tween starts from the stored posX and posY, not from the element's current
        // translate, and startFrame and endFrame are used as the target x and y. posX and posY are
        // not updated when the tween ends.
        translateAnimator?.setStartFrame(floatArrayOf(toPixels(posX), toPixels(posY), element!!.x()))
        translateAnimator?.setEndFrame(
            floatArrayOf(
                toPixels(startFrame),
                toPixels(endFrame),
                element!!.x()
            )
        )
        translateAnimator?.setDuration(duration)
        translateAnimator?.setDelay(delay)
        interpolator?.let {
            translateAnimator?.setInterpolator(it)
        }
        listener?.let {
            translateAnimator?.addListener(object : AnimatorListener {
                override fun onAnimatorEnd(animator: BaseAnimator) {
                    GlobalScope.launch(Dispatchers.Main) {
                        DeepOpenLogger.log(tag, "aniPos finish=")
                        it.onAnimatorEnd(animator)
                    }
                }
            })
        }
        // Unlike the alpha and scale tweens, the animator is not stopped before it is retargeted
        // and restarted.
        translateAnimator?.start()

        return translateAnimator!!
    }

    fun tweenScale(
        startFrame: Float, endFrame: Float, duration: Int,
        interpolator: Interpolator? = null, listener: IAnimatorTarget? = null, delay: Int = 0
    ): ScaleAnimator? {
        if (element == null) {
            return null
        }
        if (scaleAnimator == null) {
            scaleAnimator = ScaleAnimator()
            scaleAnimator?.apply {
                this.addTarget(element!!)
                sceneManager.addAnimator(this)
            }
        } else {
            scaleAnimator?.apply {
                stop()
                removeAllTarget()
                addTarget(element!!)
            }
        }

        // Like setScale, this runs scale factors through toPixels, so with pixelScale 2 a tween
        // from 1 to 1.5 animates the element from 2 to 3.
        scaleAnimator?.setStartFrame(
            floatArrayOf(
                toPixels(scaleX),
                toPixels(scaleY),
                element!!.G()
            )
        )
        scaleAnimator?.setEndFrame(
            floatArrayOf(
                toPixels(startFrame),
                toPixels(endFrame),
                element!!.G()
            )
        )
        scaleAnimator?.setDuration(duration)
        scaleAnimator?.setDelay(delay)
        interpolator?.let {
            scaleAnimator?.setInterpolator(it)
        }
        listener?.let {
            scaleAnimator?.addListener(object : AnimatorListener {
                override fun onAnimatorEnd(animator: BaseAnimator) {
                    GlobalScope.launch(Dispatchers.Main) {
                        DeepOpenLogger.log(tag, "aniScale finish=")
                        it.onAnimatorEnd(animator)
                    }
                }
            })
        }
        scaleAnimator?.start()

        return scaleAnimator!!
    }


    /**
     * The isRemoved flag makes repeated calls do nothing, so animators and the scene entry are
     * released only once.
     */
    open fun remove() {
        if (isRemoved) {
            return
        }
        isRemoved = true

        // The animators are stopped and unregistered before the element leaves the scene, so the
        // scene manager no longer drives them.
        alphaAnimator?.let {
            it.stop()
            sceneManager.removeAnimator(it)
        }
        scaleAnimator?.let {
            it.stop()
            sceneManager.removeAnimator(it)
        }
        translateAnimator?.let {
            it.stop()
            sceneManager.removeAnimator(it)
        }
        pendingHandle?.let {
            element!!
            throw NullPointerException()
        }
        sceneManager.removeElement(this)


        DeepOpenLogger.log(tag, "删除元素:$name")

    }

    /**
     * Converts scene units to pixels, for example 10 with pixelScale 3 gives 30. It is used for
     * positions and for scale factors.
     */
    fun toPixels(scale: Float): Float {
        return scale * sceneManager.pixelScale
    }

    /**
     * posX and posY are stored even without an element, and tweenPos later starts from them.
     */
    open fun setPosition(x: Float, y: Float) {
        posX = x
        posY = y
        element?.let {
            it.setTranslate(toPixels(x), toPixels(y), it.x())
        }
    }

    /**
     * If the values are unchanged the element is not touched, so applyScale must be called
     * directly to push the current scale onto a newly attached element.
     */
    open fun setScale(scaleX: Float, scaleY: Float) {
        if (this.scaleX == scaleX && this.scaleY == scaleY) {
            return
        }
        this.scaleX = scaleX
        this.scaleY = scaleY
        applyScale()
    }

    fun applyScale() {
        element?.let {
            it.setScale(toPixels(scaleX), toPixels(scaleY), it.G())
        }
    }

    /**
     * Only animators already created by a tween are affected. resume() mirrors this.
     */
    open fun pause() {
        alphaAnimator?.pause()
        scaleAnimator?.pause()
        translateAnimator?.pause()
    }

    open fun resume() {
        alphaAnimator?.resume()
        scaleAnimator?.resume()
        translateAnimator?.resume()
    }
}
