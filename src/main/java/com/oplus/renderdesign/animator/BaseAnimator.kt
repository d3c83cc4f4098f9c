/*
 * Shared base for animators. It holds the target list, the timing fields that subclasses fill in
 * updateTime, the configuration (delay, duration, loop, repeat mode, interval, interpolator, id)
 * and the state codes. The target list is changed only while holding a lock on the list itself.
 * FrameAnimator takes the same lock while updating, so target changes and frame updates do not
 * interleave.
 */
package com.oplus.renderdesign.animator

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import kotlin.math.max

abstract class BaseAnimator {
    /**
     * The state codes are ordered so that a value below PAUSE means started or running; delayTime
     * and FrameAnimator.needUpdate rely on this order.
     */
    companion object {
        const val STARTED = 0
        const val RUNNING = 1
        const val PAUSE = 2
        const val STOPPED = 3

        const val REPEAT_MODE_RESTART = 0
        const val REPEAT_MODE_REVERSE = 1
    }

    /**
     * Created on first use; the list object doubles as the lock for every change to it and for
     * each frame update.
     */
    val targets: ArrayList<IAnimatorTarget> by lazy { ArrayList<IAnimatorTarget>() }
    var startTime: Long = 0
    var pauseDuration: Long = 0
    var runningDuration: Long = 0
    var reverse = false
    var runningTime: Long = 0
    var stateChanged = false
    var lastUpdateTime: Long = 0

    var delay: Long = 0
    var duration: Long = 0
    var loop = false
    var repeatMode = 0
    var interval: Long = 0
    var id = ""
    var interpolator: Interpolator = LinearInterpolator()


    /**
     * An animator stays STOPPED until start or reverse is called.
     */
    var animatorState = STOPPED

    /**
     * Does the same as addTarget. Because ArrayList allows duplicates, a target added twice
     * receives every callback twice.
     */
    open fun addListener(target: IAnimatorTarget) {
        synchronized(targets) {
            targets.add(target)
            target.onAttachToAnimator(this)
        }
    }

    fun addTarget(target: IAnimatorTarget) {
        synchronized(targets) {
            targets.add(target)
            target.onAttachToAnimator(this)
        }
    }

    /**
     * Milliseconds until runningTime (start plus delay) while started or running, never below 0.
     * For example, runningTime 1500 gives 300 at time 1200 and 0 at time 1600. Paused or stopped
     * animators report Long.MAX_VALUE.
     */
    fun delayTime(currentTime: Long): Long {
        return if (animatorState < PAUSE) {
            max(0L, runningTime - currentTime)
        } else {
            Long.MAX_VALUE
        }
    }

    fun removeAllTarget() {
        synchronized(targets) {
            targets.clear()
        }
    }

    /**
     * Removes only the first occurrence, and sends the target no callback.
     */
    fun removeTarget(target: IAnimatorTarget) {
        synchronized(targets) {
            targets.remove(target)
        }
    }

    abstract fun start()
    abstract fun stop()
    abstract fun reverse()
    abstract fun pause()
    abstract fun resume()
    abstract fun updateTime(time: Long)
    abstract fun needUpdate(): Boolean
}
