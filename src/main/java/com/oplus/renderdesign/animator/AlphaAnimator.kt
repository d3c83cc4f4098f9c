/*
 * Frame animator that interpolates one alpha value between a start and an end frame, and passes it
 * to each target that implements IAlphaTarget. Targets of other kinds are skipped. setStartFrame
 * and setEndFrame read only args[0]. resetFrameOffset, which FrameAnimator calls on the first
 * in-range frame, caches end minus start for onFrameUpdate to use.
 */
package com.oplus.renderdesign.animator

class AlphaAnimator : FrameAnimator() {
    private var startAlpha = 0F
    private var endAlpha = 0F
    private var offsetAlpha = 0F

    companion object {
        private const val TAG = "AlphaAnimator"
    }

    /*******************************************************************************
     **                         Frame Animator Callback
     *******************************************************************************/
    override fun onFrameUpdate(value: Float) {
        for (target in targets) {
            if (target is IAlphaTarget) {
                // For example, start 0.2, end 1.0 and value 0.5 give 0.2 + 0.8 * 0.5 = 0.6.
                target.setAlpha(startAlpha + offsetAlpha * value)
            }
        }
    }

    override fun resetFrameOffset() {
        offsetAlpha = endAlpha - startAlpha
    }

    override fun setEndFrame(vararg args: Float) {
        endAlpha = args[0]
    }

    override fun setStartFrame(vararg args: Float) {
        startAlpha = args[0]
    }


}
