/*
 * Time-driven animator base that turns each clock time passed to updateTime into a progress from 0
 * to 1 and hands it to the subclass's onFrameUpdate, mirrored when reverse is set. start, reverse,
 * pause, resume and stop only set animatorState and the stateChanged flag. The next updateTime
 * applies the change, records the times and notifies the targets, so the caller has to keep
 * calling updateTime while needUpdate is true for any transition to take effect. Subclasses supply
 * the start and end frames and cache their difference in resetFrameOffset, which runs when the
 * delay has elapsed.
 */
package com.oplus.renderdesign.animator

import com.sdk.effectfundation.math.MathUtils

abstract class FrameAnimator : BaseAnimator() {
    private fun startInner() {
        animatorState = STARTED
        stateChanged = true
    }

    /**
     * Mirrors the progress when reversed, so 0.25 becomes 0.75.
     */
    private fun updateAnimator(progress: Float) {
        onFrameUpdate(
            if (reverse) {
                1 - progress
            } else {
                progress
            }

        )
    }

    abstract fun onFrameUpdate(value: Float)
    abstract fun resetFrameOffset()
    abstract fun setEndFrame(vararg args: Float)
    abstract fun setStartFrame(vararg args: Float)

    /**
     * Stays true while started or running, and also while a state change still has to be delivered
     * to the targets.
     */
    override fun needUpdate(): Boolean = if (animatorState < PAUSE || stateChanged) {
        true
    } else {
        false
    }

    /**
     * Only a RUNNING animator can pause, so one still waiting out its delay in STARTED ignores the
     * call.
     */
    override fun pause() {
        if (animatorState == RUNNING) {
            animatorState = PAUSE
            stateChanged = true
        }
    }

    override fun resume() {
        if (animatorState == PAUSE) {
            stateChanged = true
            animatorState = RUNNING
        }
    }

    /**
     * Calling start or reverse on a running animator restarts it, because the next updateTime
     * takes the STARTED branch and resets startTime.
     */
    override fun reverse() {
        reverse = true
        startInner()
    }

    override fun start() {
        reverse = false
        startInner()
    }

    override fun stop() {
        animatorState = STOPPED
        stateChanged = true
    }


    override fun updateTime(time: Long) {
        synchronized(targets) {
            if (stateChanged) {
                when (animatorState) {
                    STARTED -> {
                        stateChanged = false
                        startTime = time
                        lastUpdateTime = time
                        // The first frame is due once the delay has passed; for example, time 1000
                        // with delay 200 gives 1200.
                        runningTime = startTime + delay
                        pauseDuration = 0
                        for (target in targets) {
                            target.onAnimatorStart(this)
                        }
                    }
                    PAUSE -> {
                        stateChanged = false
                        lastUpdateTime = time
                        for (target in targets) {
                            target.onAnimatorPause(this)
                        }
                        // Returns without drawing, so a paused animator keeps showing its last
                        // frame.
                        return
                    }
                    STOPPED -> {
                        stateChanged = false
                        for (target in targets) {
                            target.onAnimatorStop(this)
                        }
                        return
                    }
                    RUNNING -> {
                        if (stateChanged) {
                            stateChanged = false
                            // Time spent paused is added to pauseDuration so that progress
                            // continues where it stopped; pausing at 1500 and resuming at 2100
                            // adds 600.
                            pauseDuration += time - lastUpdateTime
                            for (target in targets) {
                                target.onAnimatorResume(this)
                            }
                        }
                    }
                }
                stateChanged = false
            }
            lastUpdateTime = time
            // This value is negative during the delay, so neither branch below draws anything and
            // the state stays STARTED.
            runningDuration = time - runningTime - pauseDuration
            if (loop) {
                // When a loop ends, runningTime moves forward by one cycle plus the pause time.
                // For example, with duration 1000, interval 200 and runningTime 1200, time 2400
                // gives a runningDuration of 1200, so runningTime becomes 2400 and runningDuration
                // becomes 0.
                if (runningDuration >= duration + interval) {
                    runningTime += pauseDuration + duration + interval
                    runningDuration = time - runningTime
                    pauseDuration = 0L

                    // In reverse repeat mode the direction flips on each cycle.
                    if (repeatMode == REPEAT_MODE_REVERSE) {
                        reverse = !reverse
                    }

                    for (target in targets) {
                        target.onAnimatorRepeat(this)
                    }
                }
            }
            // The first in-range frame switches STARTED to RUNNING, caches the frame offset and
            // draws progress 0, whatever time has actually elapsed. Later frames draw the clamped
            // and interpolated fraction.
            if (runningDuration in 0 until duration) {
                if (animatorState == STARTED) {
                    animatorState = RUNNING
                    resetFrameOffset()
                    updateAnimator(0F)
                } else {
                    updateAnimator(
                        interpolator.getInterpolation(
                            MathUtils.clamp(
                                runningDuration.toFloat() / duration,
                                0F,
                                1F
                            )
                        )
                    )
                }
            } else if (runningDuration >= duration) {
                // Reaching duration snaps to the final frame, then, unless looping, stops and
                // notifies onAnimatorEnd.
                updateAnimator(1F)
                // A looping animator stays RUNNING during the interval between cycles and keeps
                // redrawing its end frame.
                if (loop) return
                // stateChanged is already false at this point, so targets get onAnimatorEnd but
                // not onAnimatorStop, and needUpdate returns false until the animator is
                // restarted.
                animatorState = STOPPED
                for (target in targets) {
                    target.onAnimatorEnd(this)
                }
            }
        }

    }

}
