/*
 * Wraps a scene failure's cause together with a Bundle of extra details, and toString adds that
 * Bundle to the usual exception text.
 */
package com.wx.desktop.renderdesignconfig

import android.os.Bundle
import androidx.core.os.bundleOf

class SceneException(override val cause: Exception, val extra: Bundle = bundleOf()) :
    RuntimeException() {
    override fun toString(): String {
        return super.toString() + " extra: $extra"
    }
}
