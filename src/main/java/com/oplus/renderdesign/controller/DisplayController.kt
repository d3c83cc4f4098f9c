/*
 * Drives a GLSurfaceView render loop on an externally supplied SurfaceHolder for the elements of
 * an ElementModel. Surface lifecycle calls (attachSurface, changeSurface, detachSurface) and
 * pause/resume arrive from outside. The InteractiveRenderer calls back into onFrameStart and
 * onFrameEnd as its RenderCallback. Element additions, removals and changes reported by the model
 * are buffered in locked lists or a flag and applied at the next frame start on the render thread.
 * Animators sit in a list guarded by its own lock; they are added and removed through the GL event
 * queue and have their time updated at each frame start.
 */
package com.oplus.renderdesign.controller

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.SurfaceHolder
import com.oplus.renderdesign.animator.BaseAnimator
import com.oplus.renderdesign.data.model.ElementModel
import com.oplus.renderdesign.element.BaseElement
import com.oplus.renderdesign.element.ElementChangeListener
import com.oplus.renderdesign.render.InteractiveRenderer
import com.oplus.renderdesign.render.RenderCallback
import com.sdk.effectfundation.log.Logger2
import kotlin.math.min

class DisplayController(private val elementModel: ElementModel, private val context: Context) :
    RenderCallback, ElementChangeListener {

    /**
     * Elements reported as added while the renderer is ready. onFrameStart drains this list and
     * prepares each element through the renderer; guarded by its own monitor.
     */
    private val paddingAddElement: ArrayList<BaseElement> by lazy { ArrayList() }
    /**
     * Elements removed while paused; their dispose is postponed to the next onFrameStart.
     */
    private val paddingRemovedElement: ArrayList<BaseElement> by lazy { ArrayList() }

    private var glView: RenderSurfaceView? = null
    private var renderer: InteractiveRenderer? = null
    private var surfaceHolder: SurfaceHolder? = null
    private var paused = false
    private var width = 0
    private var height = 0

    private val animators = ArrayList<BaseAnimator>()

    /**
     * Set when an element change has been pushed and cleared after one refresh, so several changes
     * between two frames cost a single refresh. Read and written only under synchronized(this).
     */
    private var pendingSync = false

    init {
        elementModel.addElementChangeListener(this)
    }

    /**
     * 获取多个动画间的最短延迟时间，同时更新需要刷新的动画的时间
     */
    private fun minAnimatorDelay(): Long {
        // One timestamp is taken for all animators so they agree within a frame. With no animators
        // the result stays Long.MAX_VALUE; with delays of 16 and 40 it returns 16.
        var minElapsed = Long.MAX_VALUE
        synchronized(animators) {
            val cur = System.currentTimeMillis()
            for (animator in animators) {
                if (animator.needUpdate()) {
                    animator.updateTime(cur)
                }
                val elapseTime = animator.delayTime(cur)
                minElapsed = min(elapseTime, minElapsed)
            }
        }
        return minElapsed
    }

    fun attachSurface(surfaceHolder: SurfaceHolder) {
        // On the first attach the view is created around the given holder. On later attaches the
        // old surface is destroyed while getHolder still returns the old holder, and only then is
        // the new holder swapped in and announced as created.
        val holder = this.surfaceHolder
        if (holder == null) {
            this.surfaceHolder = surfaceHolder
            createGlView()
            glView?.surfaceCreated(surfaceHolder)
        } else {
            glView?.surfaceDestroyed(holder)
            this.surfaceHolder = surfaceHolder
            glView?.setHolder(surfaceHolder)
            glView?.surfaceCreated(this.surfaceHolder!!)
        }
    }

    /**
     * surface 销毁时调用：暂停渲染，在 GL 线程中释放模型，并分离 GLSurfaceView
     */
    fun detachSurface(holder: SurfaceHolder?) {
        // Pausing comes first so the render loop is stopped before model resources are released;
        // dispose is queued so it runs on the GL thread.
        pause()
        elementModel.releaseMainResources()
        glView?.queueEvent {
            elementModel.dispose()
        }
        glView?.surfaceDestroyed(holder!!)
        // Goes through onDetachedFromWindow, which also disposes the renderer.
        glView?.detachFromWindow()
    }

    fun pause() {
        synchronized(elementModel.elements) {
            for (element in elementModel.elements) {
                element?.onCreate()
            }
        }
        synchronized(animators) {
            for (animator in animators) {
                animator.pause()
            }
        }
        // onElementRemoved reads this flag to choose between queueing dispose and deferring it.
        paused = true
        glView?.onPause()
    }

    fun resume() {
        glView?.onResume()
        paused = false
        synchronized(elementModel.elements) {
            for (element in elementModel.elements) {
                element?.onActivate()
            }
        }
        synchronized(animators) {
            for (animator in animators) {
                animator.resume()
            }
        }
    }

    override fun onElementRemoved(element: BaseElement) {
        element.onDeactivate()
        element.release()
        // While paused, dispose is not queued to the GL thread; the element waits in
        // paddingRemovedElement until onFrameStart runs.
        if (!paused) {
            glView?.queueEvent {
                element.dispose()
            }
        } else {
            synchronized(paddingRemovedElement) {
                paddingRemovedElement.add(element)
            }
        }
    }

    override fun onElementAdded(element: BaseElement) {
        element.listener = this
        // Only a ready renderer gets the element buffered for preparation; when the renderer is
        // null or not ready, nothing is queued here.
        if (renderer?.isReady() == true) {
            synchronized(paddingAddElement) {
                Logger2.instance.logDebug(TAG, "padding element")
                paddingAddElement.add(element)
            }
        }
    }

    override fun onFrameStart() {
        // The emptiness check runs outside the lock as a cheap skip; the list itself is read and
        // cleared under its lock.
        if (paddingAddElement.isNotEmpty()) {
            Logger2.instance.logDebug(TAG, "handle padding element")
            synchronized(paddingAddElement) {
                for (element in paddingAddElement) {
                    renderer?.prepareElement(element)
                }
                paddingAddElement.clear()
            }
        }

        if (paddingRemovedElement.isNotEmpty()) {
            Logger2.instance.logDebug(TAG, "handle remove element")
            synchronized(paddingRemovedElement) {
                for (element in paddingRemovedElement) {
                    element.dispose()
                }
                paddingRemovedElement.clear()
            }
        }

        // Called for its side effect of updating the time of animators that need it; the returned
        // delay is not kept here.
        minAnimatorDelay()

        synchronized(this) {
            if (pendingSync) {
                elementModel.elements.refresh()
                pendingSync = false
            }
        }
    }

    override fun onElementChanged(element: BaseElement) {
        synchronized(this) {
            // The push and the flag are set under the same lock that onFrameStart holds while
            // refreshing, so a change cannot slip in between the refresh and the clearing of the
            // flag.
            elementModel.elements.push(element)
            pendingSync = true
        }
    }

    override fun onFrameEnd() {

    }


    fun addAnimator(animator: BaseAnimator) {
        // Queued so the list changes on the GL thread between frames; if glView is null the
        // animator is not added at all.
        glView?.queueEvent {
            synchronized(animators) {
                animators.add(animator)
            }
        }
    }

    fun detachAnimator(animator: BaseAnimator) {
        glView?.queueEvent {
            synchronized(animators) {
                animators.remove(animator)
            }
        }
    }

    /**
     * 尺寸未变化时忽略；否则通知 surface 变化，并在 GL 线程中更新模型尺寸
     */
    fun changeSurface(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        // Same-size calls are ignored. Since width and height start at 0, a first call with 0×0
        // also returns here.
        if (this.width == width && this.height == height) {
            return
        }
        this.width = width
        this.height = height
        glView?.surfaceChanged(holder!!, format, width, height)

        // The model resize runs on the GL thread.
        glView?.queueEvent {
            elementModel.resize(width, height)
        }
    }

    private fun createGlView() {
        surfaceHolder?.let {
            // The renderer gets this controller as its RenderCallback. The holder is set before
            // setRenderer so the view uses the supplied holder. EGL client version 3 matches the
            // #version 300 es shaders, and the context is kept across pause.
            glView = RenderSurfaceView(context, null).apply {
                renderer = InteractiveRenderer(
                    context, elementModel,
                    this@DisplayController
                )
                setHolder(surfaceHolder!!)
                setEGLContextClientVersion(3)
                preserveEGLContextOnPause = true
                setRenderer(renderer)
            }
        }
    }

    /**
     * GLSurfaceView that renders into a SurfaceHolder handed to it instead of its own, and exposes
     * onDetachedFromWindow so the controller can tear it down directly.
     */
    private inner class RenderSurfaceView(context: Context, attr: AttributeSet?) :
        GLSurfaceView(context, attr) {

        private var holder: SurfaceHolder? = null

        fun detachFromWindow() {
            onDetachedFromWindow()
        }

        fun setHolder(holder: SurfaceHolder) {
            this.holder = holder
        }

        override fun getHolder(): SurfaceHolder {
            // Falls back to the view's own holder until setHolder is called.
            return holder ?: super.getHolder()
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            // Renderer disposal is tied to detaching the view.
            renderer?.dispose()
        }

        override fun onPause() {
            super.onPause()
            Logger2.instance.logDebug(TAG, "view::pause")
        }

        override fun onResume() {
            super.onResume()
            Logger2.instance.logDebug(TAG, "view::resume")
        }
    }

    companion object {
        private const val TAG = "DisplayController"
    }
}
