package com.sdk.effectfundation.shader

/**
 * An object that owns GL objects (programs, buffers, textures). dispose() deletes them and must run
 * on the thread whose GL context created them; holders that free their objects one by one keep the
 * default, which does nothing.
 */
interface GlResource {
    fun dispose() {}
}
