/*
 * Holds the enforceContinuousRendering flag in a singleton; @Volatile makes each write visible to
 * other threads.
 */
package com.esotericsoftware.spine.utils

object AndroidGraphicsUtils {
    @Volatile
    var enforceContinuousRendering = false
}
