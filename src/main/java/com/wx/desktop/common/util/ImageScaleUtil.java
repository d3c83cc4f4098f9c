/*
 * Plays scale animations on views and reports their end to one listener. Each start method loads a
 * ScaleAnimation from an animation resource, stores it with the listener and registers this object
 * as the animation listener. onAnimationEnd calls that listener and then clears both fields. The
 * fields hold only the latest request, so a new start before the previous one ends replaces the
 * listener. picQiPaoScale is separate: it builds its own pop-in animation and reports nothing.
 */
package com.wx.desktop.common.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.arover.app.logger.Alog;
import com.wx.desktop.common.R;

public class ImageScaleUtil implements Animation.AnimationListener {
  private static final String TAG = "ImageScaleUtil";
  private ScaleAnimation scaleAnimation;
  private ImageScaleListener imageScaleListener;

  public void imageScale(Context context, View imageView,
                         ImageScaleListener imageScaleListener) {
    if (context == null || imageView == null) {
      return;
    }
    this.imageScaleListener = imageScaleListener;
    // The cast needs the resource's root element to be a scale animation; a set or any other type
    // throws ClassCastException.
    scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.pendant_img_scale);
    imageView.startAnimation(scaleAnimation);
    scaleAnimation.setAnimationListener(this);
  }

  public void imageScaleTwo(Context context, View imageView,
                         ImageScaleListener imageScaleListener) {
    if (context == null || imageView == null) {
      return;
    }
    this.imageScaleListener = imageScaleListener;
    scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.pendant_img_scale_two);
    imageView.startAnimation(scaleAnimation);
    scaleAnimation.setAnimationListener(this);
  }

  public void imageScaleAnimId(Context context, View imageView,
                               ImageScaleListener imageScaleListener,
                               int animId) {
    if (context == null || imageView == null) {
      return;
    }
    this.imageScaleListener = imageScaleListener;
    scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(context,
            animId);
    imageView.startAnimation(scaleAnimation);
    scaleAnimation.setAnimationListener(this);
  }

  public void picQiPaoScale(ImageView picQiPao) {
    // Grows from zero to full size around the view's center over 500 ms, overshooting past full
    // size with tension 1.5 before settling.
    ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    animation.setDuration(500);
    animation.setInterpolator(new OvershootInterpolator(1.5f));
    picQiPao.startAnimation(animation);
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    if (imageScaleListener != null) {
      imageScaleListener.onFinish();
    }
    // Cleared so the listener fires at most once for each start call.
    imageScaleListener = null;
    scaleAnimation = null;
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
    Alog.d(TAG, "onAnimationRepeat");
  }

  /**
   * With isLoop the animation repeats forever at 400 ms per cycle, so it never completes on its
   * own and onFinish waits on stopAnimation cancelling it.
   */
  public void imageScale(Context context, View imageView,
                         ImageScaleListener imageScaleListener, boolean isLoop) {
    if (context == null || imageView == null) {
      return;
    }
    this.imageScaleListener = imageScaleListener;
    scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.pendant_img_scale);
    if (isLoop) {
      scaleAnimation.setDuration(400);
      scaleAnimation.setRepeatCount(Animation.INFINITE);
    }
    imageView.startAnimation(scaleAnimation);
    scaleAnimation.setAnimationListener(this);
  }

  public void stopAnimation() {
    // Only the latest stored animation can be cancelled. After it ends the field is null and this
    // call does nothing.
    if (scaleAnimation != null) {
      Alog.i(TAG, "stopAnimation--------------scaleAnimation cancel ");
      scaleAnimation.cancel();
    }

  }

  public interface ImageScaleListener {
    void onFinish();
  }

}
