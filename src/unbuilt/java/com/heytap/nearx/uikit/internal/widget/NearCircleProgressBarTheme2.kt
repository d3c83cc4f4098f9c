/*
 * Circle progress delegate that creates a new CircleProgressDrawableTheme2 each call, handing it
 * the context and the indeterminate flag as given.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import com.heytap.nearx.uikit.internal.widget.progress.CircleProgressDrawable
import com.heytap.nearx.uikit.internal.widget.progress.CircleProgressDrawableTheme2
import com.heytap.nearx.uikit.internal.widget.progress.NearCircleProgressBarDelegate

internal class NearCircleProgressBarTheme2 : NearCircleProgressBarDelegate {

    override fun initProgressDrawable(
        context: Context,
        indeterminate: Boolean
    ): CircleProgressDrawable {
        return CircleProgressDrawableTheme2(context, indeterminate)
    }
}
