/*
 * Shared byte sizes for GL buffer arithmetic, sentinel ids for absent buffers, handles and
 * textures, and dimension bounds.
 */
package com.sdk.effectfundation.gl.data

object Const {
    const val BYTES_PER_FLOAT = 4
    const val BYTES_PER_INT = 4
    const val BYTES_PER_SHORT = 2
    const val BYTES_PER_MAT4 = 16 * BYTES_PER_FLOAT

    const val INVALID_BUFFER = -1

    const val INVALID_HANDLE = -1

    const val INVALID_TEXTURE = 0

    const val DIMEN_MIN = 1

    const val DIMEN_MAX = 5000
}
