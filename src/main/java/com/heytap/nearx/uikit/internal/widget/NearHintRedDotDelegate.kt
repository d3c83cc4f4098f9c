/*
 * Declares what a hint red dot view hands off to its delegate: drawing a dot into a canvas within
 * a rect, and measuring the width and height it needs. Every draw and size call takes a point mode
 * plus either an Int or a String, and the canvas and rect may be null.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet

internal interface NearHintRedDotDelegate {

    fun drawRedPoint(canvas: Canvas?, pointMode: Int, pointText: String, rectF: RectF?)

    fun drawRedPoint(canvas: Canvas?, pointMode: Int, pointNumber: Int, rectF: RectF?)

    /**
     * These overloads add a textSize and a radius for the call, while the shorter overloads above
     * take none and leave those sizes to the implementation.
     */
    fun drawRedPoint(canvas: Canvas?, pointMode: Int, pointText: String, rectF: RectF?, textSize : Int, radius : Int)

    fun drawRedPoint(canvas: Canvas?, pointMode: Int, pointNumber: Int, rectF: RectF?, textSize : Int, radius : Int)

    fun getViewHeight(pointMode: Int, pointNumber: Int): Int

    fun getViewHeight(pointMode: Int, pointNumber: String): Int

    fun getViewWidth(pointMode: Int, pointNumber: Int): Int

    fun getViewWidth(pointMode: Int, pointNumber: String): Int

    /**
     * Takes two numbers with an alpha each, so one value can be drawn fading out while the next
     * fades in within the same rect.
     */
    fun drawPointWithFadeNumber(canvas: Canvas?, fadeOutNum: Int, fadeOutAlpha: Int, fadeInNum: Int, fadeInAlpha: Int, rectF: RectF?)

    /**
     * Takes the same inputs as Context.obtainStyledAttributes: an attribute set, the attribute
     * ids, a default style attribute and a default style resource.
     */
    fun initDelegate(context: Context?, set: AttributeSet?, attrs: IntArray?, defStyleAttr: Int, defStyleRes: Int)
}
