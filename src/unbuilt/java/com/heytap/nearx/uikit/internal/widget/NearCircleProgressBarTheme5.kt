/*
 * Circle progress delegate that returns a new CircleProgressDrawableTheme5 built from the context
 * and indeterminate flag each time it is asked.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import com.heytap.nearx.uikit.internal.widget.progress.CircleProgressDrawable
import com.heytap.nearx.uikit.internal.widget.progress.CircleProgressDrawableTheme5
import com.heytap.nearx.uikit.internal.widget.progress.NearCircleProgressBarDelegate

internal class NearCircleProgressBarTheme5 : NearCircleProgressBarDelegate {

    override fun initProgressDrawable(
        context: Context,
        indeterminate: Boolean
    ): CircleProgressDrawable {
        return CircleProgressDrawableTheme5(context, indeterminate)
    }
}
