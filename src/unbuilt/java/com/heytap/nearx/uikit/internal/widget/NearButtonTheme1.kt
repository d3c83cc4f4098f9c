/*
 * Button theme that leans on the button's own color animation: background decoration only starts
 * that animation, the color setters store a single-color list and the raw color and then redraw,
 * and drawing and enabling do nothing.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import com.heytap.nearx.uikit.widget.NearButton

class NearButtonTheme1 : NearButtonDelegate() {

    override fun decorateBackground(button: NearButton, context: Context) {
        button.startAnimColorMode(true)
    }

    /**
     * Stores the color both as a one-state ColorStateList and as a plain int, then invalidate
     * schedules a redraw so the new color shows.
     */
    override fun setButtonDisableColor(button: NearButton, context: Context, disabledColor: Int) {
        button.disableColorStateList = ColorStateList.valueOf(disabledColor)
        button.disabledColor = disabledColor
        button.invalidate()
    }

    override fun setButtonDrawableColor(button: NearButton, context: Context, drawableColor: Int) {
        button.drawableColorStateList = ColorStateList.valueOf(drawableColor)
        button.drawableColor = drawableColor
        button.invalidate()
    }

    /**
     * Ignores the paint and outline flag and hands off to the two-argument overload, so both entry
     * points start the same animation.
     */
    override fun decorateBackground(
        button: NearButton,
        context: Context,
        fillPaint: Paint,
        isShowOutline: Boolean
    ) {
        decorateBackground(button,context)
    }

    override fun handleDraw(
        canvas: Canvas,
        paint: Paint,
        rectLeft: Int,
        rectTop: Int,
        rectRight: Int,
        rectBottom: Int,
        isShowOutline: Boolean,
        radius: Float
    ) {
    }

    override fun setEnable(button: NearButton, context: Context) {
    }

}
