/*
 * Button delegate in which background styling reduces to startAnimColorMode(true). The
 * four-argument overload forwards to it and discards the paint and outline flag. Disabled and
 * drawable colors each set a single-color ColorStateList and a plain color, then request a redraw.
 * handleDraw and setEnable return immediately without changing the button.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import com.heytap.nearx.uikit.widget.NearButton

internal class NearButtonTheme5 : NearButtonDelegate() {

    override fun decorateBackground(button: NearButton, context: Context) {
        button.startAnimColorMode(true)
    }

    override fun decorateBackground(button: NearButton, context: Context, fillPaint: Paint, isShowOutline: Boolean,) {
        decorateBackground(button, context)
    }

    override fun handleDraw(canvas: Canvas, paint: Paint, rectLeft: Int, rectTop: Int, rectRight: Int, rectBottom: Int, isShowOutline: Boolean, radius: Float,) {
        return
    }

    override fun setButtonDisableColor (button: NearButton, context: Context, disabledColor: Int) {
        // Both the state list and the plain color are set to one value, and invalidate schedules a
        // redraw with it.
        button.setDisableColorStateList(ColorStateList.valueOf(disabledColor))
        button.setDisabledColor(disabledColor)
        button.invalidate()
    }

    override fun setButtonDrawableColor (button: NearButton, context: Context, drawableColor: Int) {
        button.setDrawableColorStateList(ColorStateList.valueOf(drawableColor))
        button.setDrawableColor(drawableColor)
        button.invalidate()
    }

    override fun setEnable(button: NearButton, context: Context) {
        return
    }
}
