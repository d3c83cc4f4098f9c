/*
 * Drives an alpha animator by hand with clock times in milliseconds and checks the target's alpha
 * after each step. It covers a plain one-second fade, a pause, a pause while the frame loop keeps
 * ticking, and a looped fade with a gap between cycles. Each test builds a fresh element and
 * animator through fadeIn.
 */
package com.oplus.renderdesign.animator

import com.oplus.renderdesign.element.ImageElement
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlphaAnimatorTest {

    /**
     * Fades from 0 to 1 over 1000 ms; the first updateTime after start fixes the start time, so
     * alpha is 0 at that tick.
     */
    private fun fadeIn(element: ImageElement) = AlphaAnimator().apply {
        setStartFrame(0f)
        setEndFrame(1f)
        duration = 1000
        addTarget(element)
        start()
    }

    /** The frame loop ticks an animator only while it asks for it, as DisplayController does. */
    private fun tick(animator: AlphaAnimator, time: Long) {
        if (animator.needUpdate()) animator.updateTime(time)
    }

    @Test
    fun alphaFollowsTheClockAndStopsAtTheEnd() {
        val element = ImageElement("fade")
        val animator = fadeIn(element)

        animator.updateTime(10_000)
        assertEquals(0f, element.getAlpha(), 1e-4f)
        animator.updateTime(10_500)
        assertEquals(0.5f, element.getAlpha(), 1e-4f)
        animator.updateTime(11_000)
        assertEquals(1f, element.getAlpha(), 1e-4f)
        assertEquals(BaseAnimator.STOPPED, animator.animatorState)
    }

    @Test
    fun pausedTimeDoesNotAdvanceTheAnimation() {
        val element = ImageElement("fade")
        val animator = fadeIn(element)
        animator.updateTime(10_000)
        animator.updateTime(10_500)

        animator.pause()
        // The tick while paused and the 1000 ms up to the tick at 11500 are expected to be left
        // out, so progress stays at 500 of 1000 ms.
        animator.updateTime(10_500)
        animator.resume()
        animator.updateTime(11_500)

        assertEquals(0.5f, element.getAlpha(), 1e-4f)
        assertEquals(BaseAnimator.RUNNING, animator.animatorState)
    }

    @Test
    fun framesTickedWhilePausedDoNotAdvanceTheAnimation() {
        val element = ImageElement("fade")
        val animator = fadeIn(element)
        tick(animator, 10_000)
        tick(animator, 10_500)

        animator.pause()
        // Ten ticks from 10500 to 11400 arrive while paused; tick passes on only those that
        // needUpdate accepts.
        for (time in 10_500L..11_400L step 100) tick(animator, time)
        animator.resume()
        tick(animator, 11_500)

        assertEquals(0.5f, element.getAlpha(), 1e-4f)
        assertEquals(BaseAnimator.RUNNING, animator.animatorState)
    }

    @Test
    fun aLoopWithAnIntervalStartsItsNextCycleAfterTheGap() {
        val element = ImageElement("fade")
        val animator = fadeIn(element).apply {
            loop = true
            interval = 500
        }
        tick(animator, 10_000)
        // At 1200 ms the 1000 ms cycle is over, so alpha is held at 1 during the 500 ms gap.
        tick(animator, 11_200)
        assertEquals(1f, element.getAlpha(), 1e-4f)

        // The cycle ended at 11000 and the gap runs to 11500, so 11750 is 250 ms into the next
        // cycle: 250 / 1000 = 0.25.
        tick(animator, 11_750)

        assertEquals(0.25f, element.getAlpha(), 1e-4f)
        assertEquals(BaseAnimator.RUNNING, animator.animatorState)
    }
}
