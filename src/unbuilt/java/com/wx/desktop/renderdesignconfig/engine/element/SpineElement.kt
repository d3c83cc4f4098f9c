package com.wx.desktop.renderdesignconfig.engine.element

import app.util.LogUtils
import com.oplus.renderdesign.data.spine.AnimationState
import com.oplus.renderdesign.data.spine.d_2
import com.oplus.renderdesign.element.ElementBuilder
import com.oplus.renderdesign.element.e0
import com.wx.desktop.renderdesignconfig.manager.SceneManager

class SpineElement(
    sceneManager: SceneManager,
    src: String,
    x: Float,
    y: Float,
    rotation: Float,
    defaultAniName: String,
    skeletonListener: e0.c_2?,
) : XElement<e0>(sceneManager) {

    private var listener: SpineListenerAdapter? = null

    init {
        LogUtils.infoDefault("load spine=$src")
        isActive = false
        name = src
        baseElement = ElementBuilder.c_2()
            .h("spine" + sceneManager.currentTime)
            .g("$src.atlas")
            .k("$src.json")
            .j(true)
            .a()
        setTranslation(x, y)
        applyRotation(rotation)
        sceneManager.addElement(this)
        // On load the order is: default animation, activate, attach the pending listener, scale,
        // then the caller's callback. Scale is applied only here.
        baseElement?.I0(object : e0.c_2 {
            override fun a() {
                baseElement?.C0(defaultAniName)
                isActive = true
                listener?.let {
                    setListener(it)
                }
                applyScale()
                skeletonListener?.a()
            }
        })
    }

    fun playAnimation(aniName: String, loop: Boolean = true) {
        baseElement?.B0(aniName, loop)
    }

    fun getListener(): SpineListenerAdapter? {
        return listener
    }

    /**
     * Before load, only the latest listener is kept and attached on load. After load it goes
     * straight to baseElement and is not stored.
     */
    fun setListener(listener: SpineListenerAdapter) {
        if (isActive) {
            baseElement?.E0(listener)
        } else this.listener = listener

    }

    override fun pause() {
        super.pause()
        baseElement?.P()
    }

    override fun resume() {
        super.resume()
        baseElement?.D0()
    }

    /**
     * Empty callbacks, so subclasses override only the ones they need.
     */
    open class SpineListenerAdapter : AnimationState.c_2 {
        override fun a(name: String?) {

        }

        override fun b(entry: AnimationState.e?) {

        }

        override fun d(entry: AnimationState.e?) {

        }

        override fun e(entry: AnimationState.e?) {

        }

        override fun f(entry: AnimationState.e?, event: d_2?) {

        }

    }
}
