/*
 * Loads a Spine skeleton from a base path, reading src.atlas and src.json, and drives its
 * animations. Setup finishes asynchronously. When the skeleton is ready, the default animation
 * plays and the element turns active. Any deferred animation listener is then attached, scale is
 * applied, and the caller's skeleton listener is notified.
 */
package com.wx.desktop.renderdesignconfig.engine.element

import app.util.LogUtils
import com.esotericsoftware.spine.AnimationState
import com.oplus.renderdesign.element.ElementBuilder
import com.oplus.renderdesign.element.SpineElement as RenderSpineElement
import com.wx.desktop.renderdesignconfig.manager.SceneManager

class SpineElement(
    sceneManager: SceneManager,
    src: String,
    x: Float,
    y: Float,
    rotation: Float,
    defaultAniName: String,
    skeletonListener: RenderSpineElement.SkeletonListener?,
) : XElement<RenderSpineElement>(sceneManager) {

    private var listener: SpineListenerAdapter? = null

    init {
        LogUtils.infoDefault("load spine=$src")
        isActive = false
        name = src
        baseElement = ElementBuilder.TextureElementBuilder()
            .withElementId("spine" + sceneManager.currentTime)
            .withLabel("$src.atlas")
            .withResource("$src.json")
            .setFlipped(true)
            .build()
        setTranslation(x, y)
        applyRotation(rotation)
        sceneManager.addElement(this)
        baseElement?.setListener(object : RenderSpineElement.SkeletonListener {
            override fun onSkeletonReady() {
                baseElement?.playAnimation(defaultAniName)
                isActive = true
                listener?.let {
                    setListener(it)
                }
                // Scale is applied here, after the skeleton has loaded, rather than in init.
                applyScale()
                skeletonListener?.onSkeletonReady()
            }
        })
    }

    fun playAnimation(aniName: String, loop: Boolean = true) {
        baseElement?.playAnimation(aniName, loop)
    }

    fun getListener(): SpineListenerAdapter? {
        return listener
    }

    /**
     * Before the skeleton is ready, the listener is only stored and gets attached later in
     * onSkeletonReady. Once the element is active, the listener goes straight to the render
     * element and the stored field is not updated, so getListener can return an older listener.
     */
    fun setListener(listener: SpineListenerAdapter) {
        if (isActive) {
            baseElement?.setAnimationListener(listener)
        } else this.listener = listener

    }

    override fun pause() {
        super.pause()
        baseElement?.onCreate()
    }

    override fun resume() {
        super.resume()
        baseElement?.resume()
    }

    open class SpineListenerAdapter : AnimationState.AnimationStateAdapter() {
        open fun onAnimationComplete(animateName: String) {

        }

        /**
         * Turns each track completion into a call carrying the name of the finished animation.
         */
        override fun complete(entry: AnimationState.TrackEntry) {
            onAnimationComplete(entry.animation.name)
        }

    }
}
