/*
 * Frame animator that moves three rotation values from the start frame to the end frame as
 * progress goes from 0 to 1, and passes them to each IRotateTarget among its targets.
 * setStartFrame and setEndFrame read args[0] through args[2], so passing fewer than three values
 * throws ArrayIndexOutOfBoundsException. resetFrameOffset, run on the first in-range frame, fixes
 * end minus start for the whole run.
 */
package com.oplus.renderdesign.animator

class RotateAnimator : FrameAnimator() {
    private var startX = 0F
    private var startY = 0F
    private var startZ = 0F

    private var endX = 0F
    private var endY = 0F
    private var endZ = 0F

    private var offsetX = 0F
    private var offsetY = 0F
    private var offsetZ = 0F


    companion object {
        private const val TAG = "RotateAnimator"
    }

    /*******************************************************************************
     **                         Frame Animator Callback
     *******************************************************************************/
    override fun onFrameUpdate(value: Float) {
        for (target in targets) {
            if (target is IRotateTarget) {
                // For example, start (0, 0, 0), end (0, 90, 0) and value 0.5 give (0, 45, 0).
                target.setRotation(
                    startX + offsetX * value,
                    startY + offsetY * value,
                    startZ + offsetZ * value
                )
            }
        }
    }

    override fun resetFrameOffset() {
        offsetX = endX - startX
        offsetY = endY - startY
        offsetZ = endZ - startZ
    }

    override fun setEndFrame(vararg args: Float) {
        endX = args[0]
        endY = args[1]
        endZ = args[2]
    }

    override fun setStartFrame(vararg args: Float) {
        startX = args[0]
        startY = args[1]
        startZ = args[2]
    }


}
