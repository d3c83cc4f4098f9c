/*
 * Throttles a GLSurfaceView to a target frame rate. resume switches the view to
 * RENDERMODE_WHEN_DIRTY and posts a Choreographer frame callback. doFrame then calls requestRender
 * only when a full frame interval has passed since the last scheduled frame and no draw is in
 * progress. The renderer brackets each draw with beginFrame and endFrame, and endFrame supplies
 * the next target rate. resume and pause must run on the main thread; pause restores continuous
 * rendering and removes the callback. Flags shared between doFrame and the other calls are atomic,
 * and the interval is volatile.
 */
package com.sdk.effectfundation.utils

import android.opengl.GLSurfaceView
import android.os.Looper
import android.view.Choreographer
import com.sdk.effectfundation.math.MathUtils
import java.util.concurrent.atomic.AtomicBoolean

class FPSThrottler : Choreographer.FrameCallback {

    companion object {
        private const val TAG = "FPSThrottler"
        private const val INVALIDATE_LONG = -1L
        const val MIN_FPS = 1
        const val HIGH_FPS = 60
        const val MED_FPS = 30
        const val LOW_FPS = 18
        const val LOWER_FPS = 14
        const val LOWEST_FPS = 4
        const val POWER_SAVE_FPS = 5
        private const val NANOS_PER_SECOND: Long = 1_000_000_000
    }

    private var mGLSurfaceView: GLSurfaceView? = null
    private var mIsPowerSaveMode = false
    private var mFps = HIGH_FPS
    @Volatile
    private var mFrameTimeNanos: Long = NANOS_PER_SECOND / HIGH_FPS
    private val mContinuousRendering = AtomicBoolean(true)
    private val mIsDrawing = AtomicBoolean(false)
    private val mRequestRender = AtomicBoolean(false)
    private var mLastFrameTimeNanos: Long = INVALIDATE_LONG

    private fun requestRendering() {
        mGLSurfaceView?.requestRender()
    }

    private fun updateFrameTime() {
        // In on-demand mode, pending requests are checked on the 60 fps grid rather than the
        // throttled one; mFps applies only while rendering is continuous.
        val fps = if (mContinuousRendering.get()) mFps else HIGH_FPS
        if (Debugger.isDevelopMode()) {
            Debugger.d("FPSThrottler:: updateFrameTime: ${fps}")
        }
        mFrameTimeNanos = NANOS_PER_SECOND / fps
    }

    fun beginFrame() {
        mIsDrawing.set(true)
    }

    fun endFrame(fps: Int) {
        // Power save halves the requested rate, so 30 becomes 15 and 1 becomes 0, which the clamp
        // lifts back to MIN_FPS. The 1..60 clamp also keeps the division in updateFrameTime away
        // from zero.
        val newFps = if (mIsPowerSaveMode) fps / 2 else fps
        if (mFps != newFps) {
            mFps = MathUtils.clamp(newFps, MIN_FPS, HIGH_FPS)
            updateFrameTime()
        }
        // Clearing this lets the next doFrame that passes the interval check request another
        // render.
        mIsDrawing.set(false)
    }

    fun destroy() {
        pause()
    }

    fun pause() {
        if (Debugger.isDevelopMode()) {
            Debugger.d("FPSThrottler::pause")
        }
        if (!isMainThread()) {
            throw RuntimeException("FPSThrottler.pause(). Must run in UIThread.")
        }
        mGLSurfaceView?.let {
            // Hands the view back to its own continuous render loop before the reference is
            // dropped.
            it.renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
            mGLSurfaceView = null
        }
        Choreographer.getInstance().removeFrameCallback(this)
        requestRendering()
    }

    fun resume(view: GLSurfaceView?) {
        if (Debugger.isDevelopMode()) {
            Debugger.d("FPSThrottler:: resume")
        }
        if (!isMainThread()) {
            throw RuntimeException("FPSThrottler.resume(). Must run in UIThread.")
        }
        mGLSurfaceView = view
        mGLSurfaceView?.let {
            it.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        }
        mRequestRender.set(false)
        mIsDrawing.set(false)
        updateFrameTime()
        // Removing first keeps the callback registered at most once; since doFrame re-posts
        // itself, a double post would run it twice per vsync.
        Choreographer.getInstance().removeFrameCallback(this)
        // The sentinel makes the first doFrame only anchor the timeline and render once.
        mLastFrameTimeNanos = INVALIDATE_LONG
        Choreographer.getInstance().postFrameCallback(this)
    }

    fun requestRendering(force: Boolean) {
        // The request is remembered for doFrame only in on-demand mode; force also calls
        // requestRender at once, bypassing the throttle.
        if (!mContinuousRendering.get()) {
            mRequestRender.set(true)
        }
        if (force) {
            requestRendering()
        }
    }

    fun setContinuousRendering(continuous: Boolean) {
        if (Debugger.isDevelopMode()) {
            Debugger.d("FPSThrottler:: setContinuousRendering: ${continuous}")
        }
        mContinuousRendering.set(continuous)
        updateFrameTime()
    }

    fun setPowerSaveMode(powerSaveMode: Boolean) {
        // Takes effect at the next endFrame, which applies the halving.
        mIsPowerSaveMode = powerSaveMode
    }

    override fun doFrame(frameTimeNanos: Long) {
        if (mLastFrameTimeNanos == INVALIDATE_LONG) {
            mLastFrameTimeNanos = frameTimeNanos
            requestRendering()
        } else if (!mIsDrawing.get() && (frameTimeNanos - mLastFrameTimeNanos >= mFrameTimeNanos)) {
            if (mContinuousRendering.get() || mRequestRender.get()) {
                requestRendering()
                // compareAndSet clears the pending request that this render has just consumed.
                mRequestRender.compareAndSet(true, false)
            }
            // Advancing by one interval instead of jumping to frameTimeNanos keeps frames on a
            // fixed grid. With last=0 and an interval of 33,333,333, a vsync at 16,700,000 is
            // skipped. A vsync at 33,400,000 renders and sets last to 33,333,333, so 67,000 ns of
            // lateness does not delay later frames.
            mLastFrameTimeNanos += mFrameTimeNanos
        }
        // Re-posting on every call keeps the loop running until pause removes the callback.
        Choreographer.getInstance().postFrameCallback(this)
    }

    private fun isMainThread(): Boolean {
        return (Looper.getMainLooper().thread === Thread.currentThread())
    }
}
