/*
 * Checkbox theme whose decorateBackground returns without altering the given checkbox at all.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import com.heytap.nearx.uikit.widget.NearCheckBox

internal class NearCheckBoxTheme4: NearCheckBoxDelegate() {
   override fun decorateBackground(context: Context, checkbox: NearCheckBox){}
}
