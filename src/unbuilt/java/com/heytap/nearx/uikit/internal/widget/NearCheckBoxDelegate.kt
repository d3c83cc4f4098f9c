/*
 * Base for theme-specific checkbox styling, in which each subclass decides what decorateBackground
 * does to the checkbox.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import com.heytap.nearx.uikit.widget.NearCheckBox

internal abstract class NearCheckBoxDelegate {
   abstract fun decorateBackground(context: Context, checkbox:NearCheckBox)
}
