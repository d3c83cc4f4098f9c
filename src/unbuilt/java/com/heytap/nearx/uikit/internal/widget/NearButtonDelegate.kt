/*
 * Abstract contract through which a NearButton theme decorates the button background, draws its
 * shape on a canvas, and sets enabled, drawable and disabled colors; a concrete theme decides
 * which of these steps do real work.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.heytap.nearx.uikit.widget.NearButton

abstract class NearButtonDelegate {
    abstract fun decorateBackground(
        button: NearButton,
        context: Context,
        fillPaint: Paint,
        isShowOutline: Boolean
    )

    abstract fun decorateBackground(button: NearButton, context: Context)

    /**
     * Takes the rectangle to draw as four separate edges plus a corner radius, together with the
     * outline flag.
     */
    abstract fun handleDraw(
        canvas: Canvas,
        paint: Paint,
        rectLeft : Int,
        rectTop : Int,
        rectRight : Int,
        rectBottom : Int,
        isShowOutline: Boolean,
        radius: Float
    )

    abstract fun setEnable(button: NearButton, context: Context)

    abstract fun setButtonDrawableColor(button: NearButton, context: Context, drawableColor: Int)

    abstract fun setButtonDisableColor(button: NearButton, context: Context, disabledColor: Int)
}
