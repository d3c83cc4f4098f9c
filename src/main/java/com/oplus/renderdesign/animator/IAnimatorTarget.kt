/*
 * Callbacks an animator sends each target: one on attach, then start, pause, resume, stop, end and
 * repeat. FrameAnimator calls start with isLoop left at false.
 */
package com.oplus.renderdesign.animator

interface IAnimatorTarget {
    fun onAttachToAnimator(animator: BaseAnimator)
    fun onAnimatorStart(animator: BaseAnimator, isLoop: Boolean = false)
    fun onAnimatorPause(animator: BaseAnimator)
    fun onAnimatorResume(animator: BaseAnimator)
    fun onAnimatorStop(animator: BaseAnimator)
    fun onAnimatorEnd(animator: BaseAnimator)
    fun onAnimatorRepeat(animator: BaseAnimator)
}
