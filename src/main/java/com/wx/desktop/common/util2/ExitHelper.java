/*
 * Runs scale animations on a view and reports completion through an OnFinishListener. Both start
 * methods load the same scale resource, remember the animation and listener, and register this
 * object as the animation listener. onAnimationEnd calls the listener once and clears both fields,
 * and stopAnimation cancels whichever animation is remembered. The overshoot variant does not
 * touch this state.
 */
package com.wx.desktop.common.util2;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import common.core.log.util.LogUtil2;

import com.wx.desktop.common.R;
import com.wx.desktop.common.listener.OnFinishListener;

public class ExitHelper implements Animation.AnimationListener {

    private ScaleAnimation scaleAnimation;
    private OnFinishListener listener;

    public ExitHelper() {
    }

    public void startScaleAnimation(Context context, View mImageView, OnFinishListener listener) {
        if (context == null || mImageView == null) {
            return;
        }
        // Replaces any earlier listener, so only the latest caller is notified.
        this.listener = listener;
        scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.pendant_img_scale);
        mImageView.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(this);
    }

    public void startRepeatScaleAnimation(Context context, View mImageView, OnFinishListener listener, boolean isRepeat) {
        if (context == null || mImageView == null) {
            return;
        }
        this.listener = listener;
        scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.pendant_img_scale);
        // With repeat on, each cycle lasts 400 ms and repeats until cancelled, so the animation
        // never ends by itself; onAnimationRepeat logs each cycle.
        if (isRepeat) {
            scaleAnimation.setDuration(400);
            scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        }
        mImageView.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(this);
    }

    public void startOvershootAnimation(ImageView mImageView) {
        // Grows from zero to full size around the view's centre over 500 ms; the
        // OvershootInterpolator with tension 1.5 briefly passes full size before settling. The
        // animation is local, so stopAnimation cannot cancel it and no listener is called.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0F, 1F, 0F, 1F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(500);
        scaleAnimation.setInterpolator(new OvershootInterpolator(1.5F));
        mImageView.startAnimation(scaleAnimation);
    }

    public void stopAnimation() {
        // Does nothing once the animation has ended, because onAnimationEnd nulls the field.
        if (scaleAnimation != null) {
            LogUtil2.info("ImageScaleUtil", "stopAnimation--------------scaleAnimation cancel ");
            scaleAnimation.cancel();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (listener != null) {
            listener.onFinish();
        }
        // Clearing both fields makes the finish callback one-shot and turns a later stopAnimation
        // into a no-op.
        listener = null;
        scaleAnimation = null;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        LogUtil2.debug("onAnimationRepeat");
    }
}
