/*
 * Starts alpha, translate and scale tweens on elements, reusing animators kept in one list per
 * type. Each tween method asks getFromPool first. Only a newly built animator is registered with
 * the scene manager, so a pooled one is expected to be registered already. The animator then gets
 * its frames, target, duration and delay, and is started at once.
 */
package com.wx.desktop.renderdesignconfig.engine.aniamtor

import com.oplus.renderdesign.animator.AlphaAnimator
import com.oplus.renderdesign.animator.BaseAnimator
import com.oplus.renderdesign.animator.IAnimatorTarget
import com.oplus.renderdesign.animator.ScaleAnimator
import com.oplus.renderdesign.animator.TranslateAnimator
import com.oplus.renderdesign.element.BaseElement
import com.wx.desktop.renderdesignconfig.engine.SceneManager

class XAnimator(sceneManager: SceneManager) {
    var mSceneManager: SceneManager? = sceneManager
    /**
     * These are the per-type pools. getFromPool takes from the front and setToPool appends at the
     * back, so animators are reused first-in first-out.
     */
    var mAlphaList = ArrayList<AlphaAnimator>()
    var mPosList = ArrayList<TranslateAnimator>()
    var mScaleList = ArrayList<ScaleAnimator>()

    fun alphaTween(target: IAnimatorTarget, startAlpha: Float, endAlpha: Float, duration: Long, delay: Long = 0, bToPool: Boolean = true): AlphaAnimator? {
        // todo pooling
        var animator = getFromPool(mAlphaList)
        if (animator == null) {
            animator = AlphaAnimator()
            mSceneManager?.addAnimator(animator)
        }

        animator.setStartFrame(startAlpha)
        animator.setEndFrame(endAlpha)
        animator.addTarget(target)
        animator.setDuration(duration)
        animator.setDelay(delay)
        animator.start()

        return animator
    }

    fun posTween(target: BaseElement, x: Float, y: Float, duration: Long, delay: Long = 0): TranslateAnimator? {
        // todo pooling
        var animator = getFromPool(mPosList)
        if (animator == null) {
            animator = TranslateAnimator()
            mSceneManager?.addAnimator(animator)
        }

        // The start frame is the element's current offset, so the move begins where the element
        // is, and z stays the same in both frames. Example: offset (10, 20, 5) with x=100, y=50
        // gives start (10, 20, 5) and end (100, 50, 5).
        animator.setStartFrame(target.getOffsetX(), target.getOffsetY(), target.getOffsetZ())
        animator.setEndFrame(x, y, target.getOffsetZ())
        animator.addTarget(target)
        animator.setDuration(duration)
        animator.setDelay(delay)
        animator.start()

        return animator
    }

    fun scaleTween(target: BaseElement, scaleX: Float, scaleY: Float, duration: Long, delay: Long = 0): ScaleAnimator? {
        // todo pooling
        var animator = getFromPool(mScaleList)
        if (animator == null) {
            animator = ScaleAnimator()
            mSceneManager?.addAnimator(animator)
        }

        // The tween starts from the current scale and keeps z scale unchanged in both frames, so
        // only x and y change.
        animator.setStartFrame(target.getScaleX(), target.getScaleY(), target.getScaleZ())
        animator.setEndFrame(scaleX, scaleY, target.getScaleZ())
        animator.addTarget(target)
        animator.setDuration(duration)
        animator.setDelay(delay)
        animator.start()

        return animator
    }

    /**
     * An empty list gives null, which makes the caller build a new animator. Otherwise the first
     * entry is removed and returned.
     */
    fun <T: BaseAnimator> getFromPool(list: ArrayList<T>): T? {
        if (list.size > 0) {
            val animator = list[0]
            list.removeAt(0)
            return animator
        }
        return null
    }

    fun <T: BaseAnimator> setToPool(list: ArrayList<T>, ani: T) {
        list.add(ani)
    }
}
