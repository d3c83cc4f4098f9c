/*
 * Wraps a render-engine element of type T and keeps its logical translation, scale, alpha and
 * visibility in fields, pushing each change to the element after converting design units to pixels
 * with the scene manager's scale. The alpha, scale and translation tweens each reuse one lazily
 * created animator per kind. That animator is registered with the scene manager once and pointed
 * at the current element again on later calls. Until baseElement is set, the tweens return null
 * and the setters only update stored fields. remove() stops and unregisters the animators, then
 * the element, at most once.
 */
package com.wx.desktop.renderdesignconfig.engine.element

import android.view.animation.Interpolator
import app.util.LogUtils
import com.oplus.renderdesign.animator.AlphaAnimator
import com.oplus.renderdesign.animator.BaseAnimator
import com.oplus.renderdesign.animator.IAnimatorTarget
import com.oplus.renderdesign.animator.ScaleAnimator
import com.oplus.renderdesign.animator.TranslateAnimator
import com.oplus.renderdesign.element.BaseElement
import com.wx.desktop.renderdesignconfig.manager.SceneManager
import com.wx.desktop.renderdesignconfig.manager.animator.AnimatorTargetAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class XElement<T : BaseElement>(
    sceneManager: SceneManager
) {
    open val tag = "XElement"
    var baseElement: T? = null

    /** 底层元素的名称，没有元素时为空串 */
    val elementName: String
        get() = baseElement?.elementId ?: ""

    var rotation: Float = 0f

    var translateX: Float = 0f

    var translateY: Float = 0f

    /**
     * Hiding forces the element's alpha to 0 but leaves the stored alpha untouched, so showing it
     * again restores the last value passed to applyAlpha.
     */
    var visible = true
        set(value) {
            field = value
            if (value) {
                baseElement?.setAlpha(alpha)
            } else {
                baseElement?.setAlpha(0f)
            }
        }

    var name: String = ""

    private var scaleX = 1f
    private var scaleY = 1f

    /**
     * This is the logical alpha, which is kept even while the element is hidden. For example,
     * applyAlpha(0.5f) while hidden leaves the element at 0 until visible becomes true, and then
     * it shows at 0.5.
     */
    var alpha: Float = 1f
        private set

    val sceneManager: SceneManager? = sceneManager

    private var alphaAnimator: AlphaAnimator? = null
    private var scaleAnimator: ScaleAnimator? = null
    private var translateAnimator: TranslateAnimator? = null
    private var callback: PlaceholderElement? = null

    var isRemoved: Boolean = false
        private set

    /**
     * Post-increment takes the scene manager's counter before bumping it. If currentTime is 5,
     * this element gets 5 and the next element gets 6, so later elements have larger start times.
     */
    val startTime: Long = sceneManager.currentTime++

    var isActive: Boolean = true

    private var initVisibility = false
    fun isInitVisibility() = initVisibility
    fun setInitVisibility(v: Boolean) { initVisibility = v }

    /**
     * 应用rotation到节点
     */
    open fun applyRotation(rotation: Float) {
        this@XElement.rotation = rotation
        baseElement?.setTranslateZOnly(rotation)
    }

    /**
     * 应用透明度到节点
     */
    open fun applyAlpha(alpha: Float) {
        this.alpha = alpha
        // Only the stored value changes while the element is hidden, which keeps the visible
        // setter's restore correct.
        if (visible) baseElement?.setAlpha(alpha)
    }

    /**
     * 转换像素
     */
    fun toPixels(px: Float): Float {
        // Multiplies design units by the scene scale. With a scale of 2, a value of 10 becomes 20.
        return px * sceneManager!!.scale
    }

    /**
     * 透明度渐变
     * @param startFrame Float Animator从startFrame开始播放
     * @param endFrame Float Animator到endFrame结束播放
     * @param duration 单次动画时长
     * @param interpolator 插值器
     * @param target 动画回调
     * @param delay 动画延时播放时长
     */
    fun tweenAlpha(
        startFrame: Float, endFrame: Float,
        duration: Int, interpolator: Interpolator? = null,
        target: IAnimatorTarget? = null, delay: Int = 0
    ): AlphaAnimator? {
        // With no element attached there is nothing to animate, so no animator is created or
        // registered.
        val scene = baseElement ?: return null
        // The first call creates the animator and adds it to the scene manager. Later calls reuse
        // that same registered instance.
        if (alphaAnimator == null) {
            alphaAnimator = AlphaAnimator()
            alphaAnimator?.addTarget(scene)
            sceneManager?.addAnimator(alphaAnimator!!)
        } else {
            // Stopping first means the new frames, duration and delay replace a run that is still
            // in progress.
            alphaAnimator?.stop()
            alphaAnimator?.removeAllTarget()
            alphaAnimator?.addTarget(scene)
        }
        alphaAnimator?.setStartFrame(startFrame)
        alphaAnimator?.setEndFrame(endFrame)
        alphaAnimator?.duration = duration.toLong()
        alphaAnimator?.delay = delay.toLong()
        interpolator?.let {
            alphaAnimator?.interpolator = it
        }
        target?.let {
            alphaAnimator?.addListener(object : AnimatorTargetAdapter() {
                override fun onAnimatorEnd(animator: BaseAnimator) {
                    // The end callback is moved onto the main dispatcher before the caller's
                    // target runs.
                    GlobalScope.launch(Dispatchers.Main) {
                        LogUtils.info(tag, "aniAlpha finish=")
                        target?.onAnimatorEnd(animator)
                    }
                }
            })
        }
        alphaAnimator?.start()
        return alphaAnimator!!
    }

    /**
     * 位移位置
     * @param endX X轴结束位置
     * @param endY Y轴结束位置
     * @param duration 单次动画时长
     * @param interpolator 插值器
     * @param target 动画回调
     * @param delay 动画延时播放时长
     */
    fun tweenPos(
        endX: Float, endY: Float,
        duration: Int, interpolator: Interpolator? = null,
        target: IAnimatorTarget? = null, delay: Int = 0
    ): TranslateAnimator? {
        // Translation uses its own single animator in the same way as tweenAlpha.
        val scene = baseElement ?: return null
        if (translateAnimator == null) {
            translateAnimator = TranslateAnimator()
            translateAnimator?.addTarget(scene)
            sceneManager?.addAnimator(translateAnimator!!)
        } else {
            translateAnimator?.removeAllTarget()
            translateAnimator?.addTarget(scene)
        }
        // The start comes from translateX/translateY, which only setTranslation updates. The
        // current depth is kept at both ends, so only X and Y move.
        translateAnimator?.setStartFrame(toPixels(translateX), toPixels(translateY), scene.getTranslateZ())
        translateAnimator?.setEndFrame(toPixels(endX), toPixels(endY), scene.getTranslateZ())
        translateAnimator?.duration = duration.toLong()
        translateAnimator?.delay = delay.toLong()
        interpolator?.let {
            translateAnimator?.interpolator = it
        }
        target?.let {
            translateAnimator?.addListener(object : AnimatorTargetAdapter() {
                override fun onAnimatorEnd(animator: BaseAnimator) {
                    GlobalScope.launch(Dispatchers.Main) {
                        LogUtils.info(tag, "aniPos finish=")
                        target?.onAnimatorEnd(animator)
                    }
                }
            })
        }
        translateAnimator?.start()
        return translateAnimator!!
    }

    /**
     * 开启缩放动画
     * @param endScaleX X轴缩放结束值
     * @param endScaleY Y轴缩放结束值
     * @param duration 单次动画时长
     * @param interpolator 插值器
     * @param target 动画回调
     * @param delay 动画延时播放时长
     */
    fun tweenScale(
        endScaleX: Float, endScaleY: Float,
        duration: Int, interpolator: Interpolator? = null,
        target: IAnimatorTarget? = null, delay: Int = 0
    ): ScaleAnimator? {
        val scene = baseElement ?: return null
        if (scaleAnimator == null) {
            scaleAnimator = ScaleAnimator()
            scaleAnimator?.addTarget(scene)
            sceneManager?.addAnimator(scaleAnimator!!)
        } else {
            scaleAnimator?.stop()
            scaleAnimator?.removeAllTarget()
            scaleAnimator?.addTarget(scene)
        }
        // The scale factors go through toPixels like positions do. With a scene scale of 2, a
        // stored scale of 1 starts the animation at 2, and Z stays at the element's current value.
        scaleAnimator?.setStartFrame(toPixels(scaleX), toPixels(scaleY), scene.scaleZ)
        scaleAnimator?.setEndFrame(toPixels(endScaleX), toPixels(endScaleY), scene.scaleZ)
        scaleAnimator?.duration = duration.toLong()
        scaleAnimator?.delay = delay.toLong()
        interpolator?.let {
            scaleAnimator?.interpolator = it
        }
        target?.let {
            scaleAnimator?.addListener(object : AnimatorTargetAdapter() {
                override fun onAnimatorEnd(animator: BaseAnimator) {
                    GlobalScope.launch(Dispatchers.Main) {
                        LogUtils.info(tag, "aniScale finish=")
                        target?.onAnimatorEnd(animator)
                    }
                }
            })
        }
        scaleAnimator?.start()
        return scaleAnimator!!
    }

    open fun remove() {
        // The isRemoved guard makes repeat calls return at once, so animators and the element are
        // unregistered from the scene manager only once.
        if (isRemoved) return
        isRemoved = true
        // Each animator that was ever created is stopped before it is detached from the scene
        // manager.
        if (alphaAnimator != null) {
            alphaAnimator?.stop()
            sceneManager?.removeAnimator(alphaAnimator!!)
        }
        if (scaleAnimator != null) {
            scaleAnimator?.stop()
            sceneManager?.removeAnimator(scaleAnimator!!)
        }
        if (translateAnimator != null) {
            translateAnimator?.stop()
            sceneManager?.removeAnimator(translateAnimator!!)
        }
        callback?.also {
            throw NullPointerException()
        } ?: let {
            // With no callback set, the element itself is dropped from the scene manager.
            sceneManager?.removeElement(this)
        }
        LogUtils.info(tag, "删除元素:$name")
    }

    /**
     * Only animators that already exist are paused, and resume() mirrors this for the same three
     * animators.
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

    /**
     * 设置位移
     */
    open fun setTranslation(x: Float, y: Float) {
        translateX = x
        translateY = y
        // The stored design units are converted to pixels, and the element's current Z translation
        // is preserved.
        baseElement?.setTranslate(toPixels(translateX), toPixels(translateY), baseElement!!.getTranslateZ())
    }

    /**
     * 设置缩放
     */
    open fun setScale(x: Float, y: Float) {
        // Skipping an unchanged scale avoids pushing the same values to the element again.
        if (scaleX == x && scaleY == y) {
            return
        }
        scaleX = x
        scaleY = y
        applyScale()
    }

    fun applyScale() {
        // This uses the same pixel conversion as tweenScale, so a static scale and an animated
        // scale agree for the same inputs.
        baseElement?.setScale(toPixels(scaleX), toPixels(scaleY), baseElement!!.scaleZ)
    }
}
