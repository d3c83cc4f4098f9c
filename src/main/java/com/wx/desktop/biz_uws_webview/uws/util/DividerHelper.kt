/*
 * Draws a horizontal divider along the visible bottom edge of a view, and that view calls draw
 * from its own drawing pass. The constructor turns dp sizes into pixels once. Each draw recomputes
 * the line ends from the view's current visible rect. It then paints two strokes of equal
 * thickness: a full-width band in the background color, with an inset line in the divider color on
 * top. Nothing is drawn until setDrawDivider(true).
 */
package com.wx.desktop.biz_uws_webview.uws.util

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.view.View

import androidx.core.view.ViewCompat

class DividerHelper(view: View) {

    private val mView: View = view

    private var mIsDrawDivider = false

    var dividerMaxHeight = 0

    var dividerMinHeight = 0

    /**
     * Stroke thickness in pixels, starting at dividerMaxHeight; it sets the width of both strokes
     * and the vertical position of the line.
     */
    private var mDividerCurrentHeight = 0

    private var mDividerColor = 0

    private var mDividerBackgroundColor = 0

    var dividerMargin = 0

    private val mPaint: Paint

    /**
     * Only the constructor sets this, to 0, so the factor (1 - mCurrentRange) is 1 and both ends
     * are inset by the full dividerMargin.
     */
    private var mCurrentRange = 0f

    private val mStartPoint: Point

    private val mEndPoint: Point


    fun getCurrentHeight(): Int {
        return mDividerCurrentHeight
    }

    /**
     * Only stores the value and requests no redraw, so the new thickness appears on the next draw
     * triggered elsewhere.
     */
    fun setCurrentHeight(currentHeight: Int) {
        if (mDividerCurrentHeight != currentHeight) {
            mDividerCurrentHeight = currentHeight
        }
    }

    fun draw(canvas: Canvas) {
        if (mIsDrawDivider) {
            updateDrawPosition(canvas)
            mPaint.style = Paint.Style.STROKE
            mPaint.strokeWidth = mDividerCurrentHeight.toFloat()
            mPaint.color = mDividerBackgroundColor
            val line = Path()
            line.moveTo(0f, mStartPoint.y.toFloat())
            line.lineTo(mView.width.toFloat(), mEndPoint.y.toFloat())
            canvas.drawPath(line, mPaint)

            val line2 = Path()
            mPaint.color = mDividerColor
            line2.moveTo(mStartPoint.x.toFloat(), mStartPoint.y.toFloat())
            line2.lineTo(mEndPoint.x.toFloat(), mEndPoint.y.toFloat())
            canvas.drawPath(line2, mPaint)
            // draws a blank text with a fresh paint after the divider lines
            canvas.drawText(" ", 0f, 0f, Paint())
        }
    }
    /**
     * Example at density 2 on a view measured 1080 px wide: the margin is 48, so the inset line
     * runs from x = 48 to x = 1032.
     */
    private fun updateDrawPosition(canvas: Canvas) {
        // startx
        mStartPoint.x = Math.round(dividerMargin * (1 - mCurrentRange))
        // starty endy
        val rect = Rect()
        mView.getLocalVisibleRect(rect)
        // Raising the line by half the stroke keeps the whole stroke inside the visible area: with
        // height 6 the stroke is centred at bottom - 3 and covers bottom - 6 to bottom.
        mStartPoint.y = rect.bottom - mDividerCurrentHeight / 2
        // endx
        mEndPoint.x = Math.round(mView.measuredWidth - dividerMargin * (1 - mCurrentRange))
        // endy
        mEndPoint.y = mStartPoint.y
    }

    fun setDividerColor(dividerColor: Int) {
        mDividerColor = dividerColor
    }

    fun setDividerBackgroundColor(dividerBackgroundColor: Int) {
        mDividerBackgroundColor = dividerBackgroundColor
    }

    fun setDrawDivider(drawDivider: Boolean) {
        mIsDrawDivider = drawDivider
        // Requests a redraw on the next animation frame, so the divider appears or disappears
        // without any other change to the view.
        ViewCompat.postInvalidateOnAnimation(mView)
    }

    init {
        val context = mView.context
        val resource = context.resources
        val density = resource.displayMetrics.density
        // Converts dp to px with rounding: at density 2.75 the max height 3 becomes 8 and the min
        // height 1 becomes 3.
        dividerMaxHeight = Math.round(DIVIDER_MAX_HEIGHT.toFloat() * density)
        dividerMinHeight = Math.round(DIVIDER_MIN_HEIGHT.toFloat() * density)
        mDividerCurrentHeight = dividerMaxHeight
        mDividerColor = DIVIDER_COLOR
        mDividerBackgroundColor = DIVIDER_BACKGROUND_COLOR

        dividerMargin = Math.round(density * DIVIDER_MARGIN.toFloat())

        mPaint = Paint()
        mCurrentRange = 0f
        mStartPoint = Point()
        mEndPoint = Point()
    }

    companion object {
        private val DIVIDER_MAX_HEIGHT = 3
        private val DIVIDER_MIN_HEIGHT = 1

        /**
         * Both colors have alpha 16 out of 255, so the strokes are faint tints: black for the
         * divider line and white for the band beneath it.
         */
        private val DIVIDER_COLOR: Int = Color.argb(16, 0, 0, 0)
        private val DIVIDER_BACKGROUND_COLOR: Int = Color.argb(16, 255, 255, 255)

        private val DIVIDER_MARGIN = 24
    }

}
