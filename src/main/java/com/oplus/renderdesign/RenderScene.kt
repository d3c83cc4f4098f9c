/*
 * Scene object that owns one ElementModel and one DisplayController built on it, and forwards
 * element, animator and surface calls to them. It is also a SurfaceHolder.Callback, so the surface
 * created, changed and destroyed events drive the controller's attach, change and detach steps. It
 * caches the last surface size and format so that repeated change callbacks with the same values
 * are dropped. Every public method and callback first checks that it runs on the thread that built
 * the scene, and throws otherwise.
 */
package com.oplus.renderdesign

import android.content.Context
import android.view.SurfaceHolder
import com.oplus.renderdesign.animator.BaseAnimator
import com.oplus.renderdesign.controller.DisplayController
import com.oplus.renderdesign.data.model.ElementModel
import com.oplus.renderdesign.element.BaseElement
import com.oplus.renderdesign.element.GroupElement
import com.sdk.effectfundation.EffectFundation
import com.sdk.effectfundation.log.Logger2

class RenderScene private constructor(context: Context) : SurfaceHolder.Callback {
    /*******************************************************************************
     **                        Render Scene Create Control
     *******************************************************************************/
    companion object Creator {
        /**
         * Process-wide flag in the companion, shared by every scene; it is cleared by the first
         * create call.
         */
        private var createAllowed = true

        fun create(context: Context): RenderScene {
            // the effect foundation is initialised only once, on the first scene created
            if (createAllowed) {
                createAllowed = false
                // Hands the foundation the application context, which lives as long as the
                // process, rather than the context the caller passed in.
                EffectFundation.init(context.applicationContext)
            }
            // The constructor is private, so this factory is the only way to obtain a scene.
            return RenderScene(context)
        }
    }

    /*******************************************************************************
     **                            Render Scene Operate
     *******************************************************************************/
    private val elementModel = ElementModel()
    /**
     * The controller is given the same ElementModel instance that the scene adds elements to, so
     * both see one element list.
     */
    private val displayController = DisplayController(elementModel, context)
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * Width, height and format are cached together; zero is their value before the first change
     * and after surfaceDestroyed.
     */
    private var surfaceWidth: Int = 0
    private var surfaceHeight: Int = 0
    private var surfaceFormat: Int = 0
    /**
     * Records the id of the thread that constructed the scene, which is the thread that called
     * create; checkThread compares against it.
     */
    private var threadId: Long = Thread.currentThread().id


    /**
     * Throws RuntimeException when the calling thread is not the one recorded in threadId, so a
     * scene is driven from a single thread.
     */
    private fun checkThread() {
        if (Thread.currentThread().id != threadId) {
            throw RuntimeException("Only the original thread that create the scene can invoke this method")
        }
    }

    fun addAnimator(animator: BaseAnimator) {
        checkThread()
        displayController.addAnimator(animator)
    }

    fun addElement(element: BaseElement) {
        checkThread()
        elementModel.addElement(element)
        // Only elements whose shaderType is GROUP are cast to GroupElement and given a back
        // reference to this scene.
        if (element.shaderType == BaseElement.ShaderType.GROUP) (element as GroupElement).setRenderScene(this)
    }


    fun getElementIds(): ArrayList<String> {
        checkThread()
        // The ids come from the model's element descriptions, in whatever order the model returns
        // them.
        return elementModel.getElementDescriptions()
    }

    fun pause() {
        checkThread()
        // Pause and resume only forward to the controller; the scene itself keeps no paused flag.
        displayController.pause()
        Logger2.logDebug("RenderScene", "on scene pause")
    }

    fun resume() {
        checkThread()
        Logger2.logDebug("RenderScene", "on scene resume")
        displayController.resume()
    }

    /*******************************************************************************
     **                            Animator Operate
     *******************************************************************************/

    fun removeAnimator(animator: BaseAnimator) {
        checkThread()
        // Removal goes through the controller's detachAnimator, not through the element model.
        displayController.detachAnimator(animator)
    }

    /*******************************************************************************
     **                             Element Operate
     *******************************************************************************/
    fun findElement(id: String): BaseElement? {
        checkThread()
        return elementModel.removeElement(id)
    }

    fun refreshElement(element: BaseElement) {
        checkThread()
        findElement(element.elementId)
    }


    /*******************************************************************************
     **                        Surface Lifecycle Holder
     *******************************************************************************/
    fun setSurface(holder: SurfaceHolder) {
        checkThread()
        // When a holder is already recorded, it is detached from the controller first.
        if (surfaceHolder != null) {
            Logger2.logDebug("RenderScene", "dispose old surface resource")
            displayController.detachSurface(surfaceHolder!!)
        }
        Logger2.logDebug("RenderScene", "set new surface")
    }

    override
    fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        checkThread()
        // Drops a change callback whose size and format match the cached ones. After
        // surfaceDestroyed the cache reads 0x0 with format 0, so a re-created 1080x2340 surface
        // passes this check and is forwarded.
        if (surfaceWidth != width || surfaceHeight != height || surfaceFormat != format) {
            surfaceFormat = format
            surfaceWidth = width
            surfaceHeight = height
            // The holder is recorded here as well, so a later surfaceDestroyed finds it even if
            // surfaceCreated was skipped.
            surfaceHolder = holder
            displayController.changeSurface(holder, format, width, height)
            Logger2.logDebug("RenderScene", "surface changed")
        }
    }

    override
    fun surfaceCreated(holder: SurfaceHolder) {
        checkThread()
        // The controller is attached before the holder is recorded; surfaceChanged later supplies
        // the size.
        displayController.attachSurface(holder)
        Logger2.logDebug("RenderScene", "surface created")
        surfaceHolder = holder
    }

    override
    fun surfaceDestroyed(holder: SurfaceHolder) {
        checkThread()
        // Returns early when no holder is recorded, for example on a second destroy callback, so
        // detachSurface runs at most once per recorded holder.
        if (surfaceHolder == null) {
            Logger2.logDebug("RenderScene", "surface already release")
            return
        }
        // Clearing the cache keeps the next surfaceChanged from being dropped as a duplicate.
        surfaceWidth = 0
        surfaceHeight = 0
        surfaceFormat = 0
        // Detaches the holder passed to the callback, not the recorded one.
        displayController.detachSurface(holder)
        surfaceHolder = null
        Logger2.logDebug("RenderScene", "surfaceDestroyed")
    }
}
