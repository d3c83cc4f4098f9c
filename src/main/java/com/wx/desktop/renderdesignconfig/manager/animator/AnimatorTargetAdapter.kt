/*
 * Implements IAnimatorTarget with an empty body for every animator callback, so a subclass
 * overrides only the events it needs, such as start, repeat, pause or end.
 */
package com.wx.desktop.renderdesignconfig.manager.animator

import com.oplus.renderdesign.animator.BaseAnimator
import com.oplus.renderdesign.animator.IAnimatorTarget

open class AnimatorTargetAdapter : IAnimatorTarget {
    override fun onAttachToAnimator(animator: BaseAnimator) {

    }

    override fun onAnimatorStart(animator: BaseAnimator, isLoop: Boolean) {
    }

    override fun onAnimatorRepeat(animator: BaseAnimator) {
    }

    override fun onAnimatorResume(animator: BaseAnimator) {
    }

    override fun onAnimatorPause(animator: BaseAnimator) {
    }

    override fun onAnimatorStop(animator: BaseAnimator) {
    }

    override fun onAnimatorEnd(animator: BaseAnimator) {
    }

}
