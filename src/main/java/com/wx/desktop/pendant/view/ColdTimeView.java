/*
 * Draws a translucent dark-gray pie slice to show a cooldown over another view. setView stores the
 * covered view and sizes this view to match it. setmProgress sets a percentage, and refresh
 * requests a redraw through postInvalidate, which may be called from any thread. The slice starts
 * at the top (270°) and sweeps counter-clockwise by progress / 100 × 360 degrees; for example,
 * progress 25 draws a 90° wedge.
 */
package com.wx.desktop.pendant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import common.core.log.util.LogUtil2;

public class ColdTimeView extends View {

    private Paint paint;
    private int progress;
    private RectF progressRect;
    private View view;

    public ColdTimeView(Context context) {
        this(context, null);
    }

    public void refresh(){
        LogUtil2.verbose("ColdTimeView","------------------ reFlush");
        postInvalidate();
    }

    public View getView() {
        return view;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            float sweepAngle = (progress / 100.0f) * 360;
            // The rectangle is built once, from the covered view's bounds at the first draw, and
            // later moves or resizes are not picked up. Any exception, such as a null view before
            // setView, is swallowed and nothing is drawn.
            if (progressRect == null) {
                progressRect = new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            }
            canvas.drawArc(progressRect, 270, -sweepAngle, true, paint);

        }catch (Exception e){

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setView(View dragView) {
        this.view = dragView;
        // Requires this view to already sit in a FrameLayout. The width and height are read at
        // call time, so they are 0 if dragView has not been laid out yet.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.width = dragView.getWidth();
        layoutParams.height = dragView.getHeight();
        setLayoutParams(layoutParams);
    }

    public void setmProgress(int mProgress) {
        this.progress = mProgress;
    }

    public ColdTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setAlpha(80);
        paint.setStrokeWidth(2);
    }
}
