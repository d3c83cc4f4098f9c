package com.sdk.effectfundation.shader

/**
 * An object that owns GL objects (programs, buffers, textures). dispose() deletes them and must run
 * on the thread whose GL context created them.
 */
interface GlResource {
    fun dispose()
}
