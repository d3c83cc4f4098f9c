/*
 * Circle progress delegate that also uses CircleProgressDrawableTheme1, so it draws like the first
 * theme and gets a new drawable each call.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import com.heytap.nearx.uikit.internal.widget.progress.CircleProgressDrawable
import com.heytap.nearx.uikit.internal.widget.progress.CircleProgressDrawableTheme1
import com.heytap.nearx.uikit.internal.widget.progress.NearCircleProgressBarDelegate

internal class NearCircleProgressBarTheme3 : NearCircleProgressBarDelegate {

    override fun initProgressDrawable(
        context: Context,
        indeterminate: Boolean
    ): CircleProgressDrawable {
        return CircleProgressDrawableTheme1(context, indeterminate)
    }
}
