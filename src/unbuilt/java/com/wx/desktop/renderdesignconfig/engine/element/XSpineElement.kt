/*
 * Wraps a Spine skeleton loaded from "$src.atlas" and "$src.json" and registers it with the
 * SceneManager. Loading finishes asynchronously: until the SpineElement calls onInitCompleted, the
 * element counts as not loaded. An animation listener set before then is held in listenerAni, and
 * the callback applies it. The callback then plays the default animation, applies screen scale and
 * notifies the caller's listenerLoadFinish. pause and resume forward to both the base class and
 * the Spine element.
 */
package com.wx.desktop.renderdesignconfig.engine.element

import com.misadex.modulecomponent.ModuleSharedComponents
import com.oplus.renderdesign.data.spine.AnimationState
import com.oplus.renderdesign.data.spine.Event
import com.oplus.renderdesign.element.ElementBuilder
import com.oplus.renderdesign.element.SpineElement
import com.wx.desktop.renderdesignconfig.engine.SceneManager

class XSpineElement(
    sceneManager: SceneManager,
    src: String,
    x: Float,
    y: Float,
    zOrder: Float,
    defaultAniName: String,
    listenerLoadFinish: SpineElement.SpineElementCallback? = null
) : XElement<SpineElement>(sceneManager) {

    /**
     * Holds a listener set while resources are still loading, so that onInitCompleted can attach
     * it. If several are set before loading ends, only the last one is kept.
     */
    var listenerAni: XAnimationStateListener? = null

    init {
        ModuleSharedComponents.logger.d(TAG, "load spine=$src")
        // Kept false until onInitCompleted, so setAnimationListener defers rather than reaching a
        // Spine element that is not ready.
        setResLoaded(false)
        setResSrc(src)
        // For example, src "role/idle" yields the atlas path "role/idle.atlas" and the json path
        // "role/idle.json".
        setBaseElement(
            ElementBuilder.SpineElementBuilder().setElementId("spine" + sceneManager.getIdNum())
                .setAtlasPath("$src.atlas")
                .setJsonPath("$src.json")
                .setIsFileInternal(true)
                .build()
        )
        setPosition(x, y)
        setZOrder(zOrder)
        sceneManager.addElement(this)


        // The callback is attached after addElement; the default animation and scaling wait for
        // it.
        baseElement?.setSpineElementCallback(object : SpineElement.SpineElementCallback {
            override fun onInitCompleted() {
                baseElement?.playAnimation(defaultAniName)
                setResLoaded(true)
                // A listener set before loading finished is applied now
                if (listenerAni != null) {
                    setAnimationListener(listenerAni!!)
                }

                // Scaling is applied here, after load, rather than in init.
                setScreenScale()
                listenerLoadFinish?.onInitCompleted()
            }
        })
    }

    fun playAnimation(aniName: String, bLoop: Boolean = true) {
        baseElement?.playAnimation(aniName, bLoop)
    }

    /**
     * Attaches the listener at once when loaded; otherwise stores it for onInitCompleted.
     */
    fun setAnimationListener(listener: XAnimationStateListener) {
        if (isResLoaded()) {
            baseElement?.setAnimationListener(listener)
        } else {
            listenerAni = listener
        }
    }

    override fun pause() {
        super.pause()
        baseElement?.pause()
    }

    override fun resume() {
        super.resume()
        baseElement?.resume()
    }

    /**
     * Every override is empty, so a subclass overrides only the events it needs.
     */
    open class XAnimationStateListener : AnimationState.AnimationStateListener {
        override fun complete(name: String?) {

        }

        override fun start(entry: AnimationState.TrackEntry?) {
        }

        override fun interrupt(entry: AnimationState.TrackEntry?) {
        }

        override fun end(name: String?) {
        }

        override fun dispose(entry: AnimationState.TrackEntry?) {
        }

        override fun event(entry: AnimationState.TrackEntry?, event: Event?) {
        }

    }
}
