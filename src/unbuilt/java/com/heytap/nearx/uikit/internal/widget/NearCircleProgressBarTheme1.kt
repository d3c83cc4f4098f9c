/*
 * Circle progress delegate that builds a CircleProgressDrawableTheme1 on every call, passing the
 * context and indeterminate flag through unchanged, so each call returns a new drawable.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import com.heytap.nearx.uikit.internal.widget.progress.CircleProgressDrawable
import com.heytap.nearx.uikit.internal.widget.progress.CircleProgressDrawableTheme1
import com.heytap.nearx.uikit.internal.widget.progress.NearCircleProgressBarDelegate

internal class NearCircleProgressBarTheme1 : NearCircleProgressBarDelegate {

    override fun initProgressDrawable(
        context: Context,
        indeterminate: Boolean
    ): CircleProgressDrawable {
        return CircleProgressDrawableTheme1(context, indeterminate)
    }
}
