/*
 * Draws a blurred, tinted copy of a watched view onto a parent's canvas and passes the blurred
 * bitmap to registered observers. The constructor sets up a default config and blur engine.
 * setBlurView adds a pre-draw listener to the watched view. When that view changes, the listener
 * invalidates the parent, whose draw is expected to call drawBlurView. drawBlurView prepares a
 * downscaled bitmap, draws the view into it, then blurs and saturates it. It scales the result
 * back up onto the canvas, adds an overlay color and notifies observers. destroy detaches the
 * listener, drops the observer list and views, and recycles the bitmaps.
 */
package com.wx.desktop.biz_uws_webview.uws.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewTreeObserver;

import com.wx.desktop.biz_uws_webview.uws.data.BlurInfo;
import com.wx.desktop.biz_uws_webview.uws.view.observer.WebBlurObservable;
import com.wx.desktop.biz_uws_webview.uws.view.observer.WebBlurObserver;
import com.wx.desktop.web.R;

import java.util.ArrayList;

public class WebBlurUtil implements WebBlurObservable {
    public static final int DOWN_SCALE_FACTOR = 10;
    public static final int RADIUS = 16;
    public static final int SATURATION = 4;
    private int mAlgorithmType = 1;
    private NearBlurEngine mBlur;
    private ArrayList<WebBlurObserver> mObserverList = new ArrayList<>();
    private BlurInfo mBlurInfo = new BlurInfo();
    /**
     * Invalidates the parent only when the watched view is dirty, the parent is not already dirty
     * and the parent is shown. The parent then redraws the blur with the view's new content.
     * Returning true lets the current draw pass continue.
     */
    final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (mBlurredView != null && mParent != null &&
                    !mParent.isDirty() && mBlurredView.isDirty() && mParent.isShown()) {
                mParent.invalidate();
            }
            return true;
        }
    };
    private NearBlurConfig mNearBlurConfig;
    private View mParent;

    private Bitmap mBitmapToBlur;

    private Canvas mBlurringCanvas;
    private int mBlurredViewWidth, mBlurredViewHeight;

    private View mBlurredView;

    /**
     * Defaults are radius 16, downscale factor 10 and saturation 4, with the overlay color read
     * from resources. The parent must be non-null because its resources and context are used here.
     */
    public WebBlurUtil(View parent) {
        mParent = parent;
        mNearBlurConfig = new NearBlurConfig.Builder()
                .radius(RADIUS)
                .downScaleFactor(DOWN_SCALE_FACTOR)
                .overlayColor(mParent.getResources().getColor(R.color.webplus_blur_cover_color))
                .nearSaturation(SATURATION)
                .build();
        mBlur = new NearBlur(mParent.getContext(), mNearBlurConfig);
    }

    public void setBlurConfig(NearBlurConfig config) {
        mNearBlurConfig = config;
        // Clearing the bitmap makes the next prepare allocate one sized for the new downscale
        // factor.
        mBitmapToBlur = null;
        refresh();
    }

    /**
     * For null, the listener is removed from the old view and the parent is invalidated before the
     * view is forgotten. Otherwise blurredView runs before the field is set, because it compares
     * against the previous view to move the listener.
     */
    public void setBlurView(View view) {
        if (view == null) {
            if (mBlurredView != null && mBlurredView.getViewTreeObserver().isAlive()) {
                mBlurredView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            }
            refresh();
            mBlurredView = null;
        } else {
            blurredView(view);
            mBlurredView = view;
        }
    }

    /**
     * Rebuilds the bitmap and canvas only when the view size changed or no bitmap exists. For a
     * 1080x1920 view with factor 10, the scaled size is 108x193, and the +1 covers the division
     * remainder. With no observers and targetHeight 250, temp is 25 and the bitmap is 108x25. With
     * targetHeight 255 it is 108x26. Returns false when the target height is below the factor or a
     * scaled dimension is zero.
     */
    private boolean prepare(int targetHeight) {
        int width = mBlurredView.getWidth();
        int height = mBlurredView.getHeight();
        if (width != mBlurredViewWidth || height != mBlurredViewHeight
                || mBitmapToBlur == null) {
            mBlurredViewWidth = width;
            mBlurredViewHeight = height;

            int radius = mNearBlurConfig.downScaleFactor();
            int scaledWidth = width / radius;
            int scaledHeight = height / radius + 1;

            if (mBitmapToBlur == null || mBitmapToBlur.isRecycled() ||
                    scaledWidth != mBitmapToBlur.getWidth() ||
                    scaledHeight != mBitmapToBlur.getHeight()) {
                if (scaledWidth <= 0 || scaledHeight <= 0 || radius == 0) {
                    return false;
                }
                int temp = targetHeight / radius;
                if (temp == 0) {
                    return false;
                }

                // observers need the full view height; otherwise only the requested height is blurred
                if (mObserverList.size() > 0) {
                    mBitmapToBlur = Bitmap.createBitmap(scaledWidth, scaledHeight,
                            Bitmap.Config.ARGB_8888);
                } else if ((targetHeight % radius) == 0) {
                    mBitmapToBlur = Bitmap.createBitmap(scaledWidth, temp,
                            Bitmap.Config.ARGB_8888);
                } else {
                    mBitmapToBlur = Bitmap.createBitmap(scaledWidth, temp + 1,
                            Bitmap.Config.ARGB_8888);
                }

                if (mBitmapToBlur == null) {
                    return false;
                }
            }
            mBlurringCanvas = new Canvas(mBitmapToBlur);
            // Scaling by 1/factor lets the view draw at full size while landing in the small
            // bitmap.
            mBlurringCanvas.scale(1f / radius, 1f / radius);
        }
        return true;
    }

    public void drawBlurView(Canvas canvas, int topOffset) {
        // topOffset is the height to blur, passed to prepare as targetHeight.
        if (mBlurredView != null && prepare(topOffset)) {
            // A non-zero ColorDrawable background fills the bitmap first, so transparent areas
            // blur against that color instead of leftovers from the previous frame.
            if (mBlurredView.getBackground() != null && mBlurredView.getBackground() instanceof ColorDrawable) {
                if (((ColorDrawable) mBlurredView.getBackground()).getColor() != 0) {
                    mBitmapToBlur.eraseColor(((ColorDrawable) mBlurredView.getBackground()).getColor());
                } else {
                    mBitmapToBlur.eraseColor(0xffffffff);
                }
            } else {
                // no usable background color, so fill the texture with white
                mBitmapToBlur.eraseColor(0xffffffff);
            }

            mBlurringCanvas.save();
            // Draw the visible region of the blurred view into the downscaled canvas
            mBlurringCanvas.translate(-mBlurredView.getScrollX(),
                    -(mBlurredView.getScrollY() + mBlurredView.getTranslationY()));
            mBlurredView.draw(mBlurringCanvas);
            mBlurringCanvas.restore();
            // Rendering stops here if the engine returns no usable bitmap.
            Bitmap blurMap = mBlur.execute(mBitmapToBlur, true, mAlgorithmType);
            if (blurMap == null || blurMap.isRecycled()) {
                return;
            }
            blurMap = ImageHelper.getInstance().handleImageEffect(blurMap, mNearBlurConfig.nearSatuation());
            if (blurMap == null || blurMap.isRecycled()) {
                return;
            }
            canvas.save();
            // Only the view's X position is applied. Scaling up by the factor restores full size,
            // so a 108-pixel-wide bitmap covers 1080 pixels.
            canvas.translate(mBlurredView.getX(), 0);
            canvas.scale(mNearBlurConfig.downScaleFactor(), mNearBlurConfig.downScaleFactor());
            canvas.drawBitmap(blurMap, 0, 0, null);
            canvas.restore();
            // After restore, the overlay tints the whole canvas, not just the bitmap area.
            canvas.drawColor(mNearBlurConfig.overlayColor());
            if (mObserverList != null && mObserverList.size() != 0) {
                if (mBlurInfo == null) {
                    return;
                }
                // Observers get the same small bitmap and the scale, so they can redraw it at full
                // size themselves.
                mBlurInfo.setBlurBitmap(blurMap);
                mBlurInfo.setScale(mNearBlurConfig.downScaleFactor());
                for (WebBlurObserver observer : mObserverList) {
                    observer.updateView(mBlurInfo);
                }
            }
        }
    }

    public void blurredView(View blurredView) {
        // Moves the pre-draw listener from any previously watched view to this one, so only one
        // view triggers parent redraws.
        blurredView.buildDrawingCache();

        if (mBlurredView != null && mBlurredView != blurredView) {
            if (mBlurredView.getViewTreeObserver().isAlive()) {
                mBlurredView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            }
        }
        if (blurredView.getViewTreeObserver().isAlive()) {
            blurredView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    public void refresh() {
        if (mParent != null) {
            mParent.invalidate();
        }
    }

    public void enableViewBlurred(View view) {
        // Only views that implement the observer interface are added. Duplicates are not checked.
        if (view != null && (view instanceof WebBlurObserver)) {
            mObserverList.add((WebBlurObserver) view);
        }
    }

    public void destroy() {
        if (mBlurredView != null && mBlurredView.getViewTreeObserver().isAlive()) {
            mBlurredView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }

        if (mObserverList != null) {
            mObserverList.clear();
            mObserverList = null;
        }

        mBlurredView = null;
        mBlurringCanvas = null;
        mParent = null;

        if (mBitmapToBlur != null && !mBitmapToBlur.isRecycled()) {
            mBitmapToBlur.recycle();
            mBitmapToBlur = null;
        }

        // The shared blur bitmap is recycled, and the info object is dropped, only when it still
        // holds an unrecycled bitmap.
        if (mBlurInfo != null && mBlurInfo.getBlurBitmap() != null &&
                !mBlurInfo.getBlurBitmap().isRecycled()) {
            mBlurInfo.getBlurBitmap().recycle();
            mBlurInfo = null;
        }
        ImageHelper.getInstance().releaseResource();
    }

    @Override
    public void registerObserver(WebBlurObserver observer) {
        mObserverList.add(observer);
    }

    @Override
    public void removeObserver(WebBlurObserver observer) {
        mObserverList.remove(observer);
    }

}
