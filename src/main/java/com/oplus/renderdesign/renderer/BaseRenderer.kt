/*
 * Declares the per-frame, resize and GL-setup hooks that a disposable renderer must supply.
 */
package com.oplus.renderdesign.renderer

import com.sdk.effectfundation.gl.utils.Disposable

interface BaseRenderer : Disposable {
    fun onDrawFrame()

    fun onSurfaceChanged(width: Int, height: Int)

    fun onPrepareGLComponents()
}
