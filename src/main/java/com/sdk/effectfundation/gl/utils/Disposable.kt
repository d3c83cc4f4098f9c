package com.sdk.effectfundation.gl.utils

/**
 * An object holding GL or native resources that are freed by dispose(), on the GL thread for GL
 * objects.
 */
interface Disposable {
    fun dispose()
}
