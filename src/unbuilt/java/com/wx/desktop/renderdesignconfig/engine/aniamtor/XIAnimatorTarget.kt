/*
 * Gives IAnimatorTarget an open base where every callback does nothing, so a subclass overrides
 * only the events it needs, from attach and start through pause, resume, repeat, stop and end.
 */
package com.wx.desktop.renderdesignconfig.engine.aniamtor

import com.oplus.renderdesign.animator.BaseAnimator
import com.oplus.renderdesign.animator.IAnimatorTarget

open class XIAnimatorTarget : IAnimatorTarget {
    override fun onAttachToAnimator(animator: BaseAnimator) {

    }

    override fun onAnimatorStart(animator: BaseAnimator, isLoop: Boolean) {

    }

    override fun onAnimatorResume(animator: BaseAnimator) {

    }

    override fun onAnimatorStop(animator: BaseAnimator) {

    }

    override fun onAnimatorRepeat(animator: BaseAnimator) {

    }

    override fun onAnimatorPause(animator: BaseAnimator) {

    }

    override fun onAnimatorEnd(animator: BaseAnimator) {

    }
}
