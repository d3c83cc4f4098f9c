/*
 * Shows a short text message in a system overlay window sized to the text and placed near the
 * bottom of the screen, then removes it after 2.5 seconds. show first dismisses any earlier
 * message, then rebuilds the window manager, display metrics, layout params and a main-thread
 * Handler before showToast measures and adds the view. The atomic showing flag pairs each addView
 * with one removeView, and dismiss also cancels the pending delayed hide. Without overlay
 * permission nothing is drawn.
 */
package com.wx.desktop.common.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import common.core.log.util.LogUtil2;

import com.wx.desktop.common.R;
import com.wx.desktop.core.utils.DisplayUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class FloatWinToast {
    /**
     * True between addView and removeView; getAndSet lets showToast and dismiss act only when the
     * state actually flips.
     */
    private final AtomicBoolean showing = new AtomicBoolean(false);
    /**
     * Created on the main looper in show; dismiss clears all of its callbacks, so a hide scheduled
     * for one message cannot fire after it is gone.
     */
    Handler handler;
    private Context context;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private View toastView;
    private DisplayMetrics displayMetrics;

    /**
     * WRAP_CONTENT here is replaced in showToast; TOP|LEFT gravity makes x and y offsets from the
     * top-left corner, which the centering math relies on.
     */
    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // The window takes no focus and lets touches outside it pass to windows behind, so the app
        // underneath keeps its input.
        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.format = PixelFormat.RGBA_8888;

        // From API 26 on, overlay windows must use TYPE_APPLICATION_OVERLAY; older levels use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// Android 8.0 以上
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {// Android 8.0 以下
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.dimAmount = 0f;
        // The whole toast window is drawn at half opacity.
        layoutParams.alpha = 0.5f;
    }

    /**
     * Re-run on every show, so showToast sizes and positions against the display metrics read for
     * this message.
     */
    private void initWindow() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    }

    /**
     * Reached 2.5 seconds after show through the Handler.
     */
    private void onDelayedHide() {
        LogUtil2.info("FloatWinToast", "run: delay hide");
        hide();
    }

    private void showToast(String content) {
        // Without overlay permission the message is dropped; showing stays false, so the later
        // delayed hide only logs.
        if (!Settings.canDrawOverlays(context)) {
            LogUtil2.warn("FloatWinToast", "show: can't show toast 无悬浮窗权限 " );
            return;
        }
        LogUtil2.info("FloatWinToast", "show: " + content);
        toastView = LayoutInflater.from(context).inflate(R.layout.float_window_toast, null, false);
        TextView textView = toastView.findViewById(R.id.toastTextView);
        Paint paint = new Paint();
        paint.setTextSize(DisplayUtil.dpToPx(context, 14f));
        // Usable width is the screen minus 24 dp on each side; a further 16 dp is reserved around
        // the text.
        int maxTextWidth = displayMetrics.widthPixels - DisplayUtil.dpToPx(context, 24f + 24f);
        int textContentWidth = (int) paint.measureText(content);
        int toastHeight;
        int toastWidth;
        // Text wider than the cap gets the capped width and a taller 54 dp box; shorter text gets
        // its width plus 16 dp and a 36 dp box. If 1 dp comes out as 3 px on a 1080 px screen, the
        // cap is 1080 − 144 − 48 = 888 px, so 500 px of text yields a 548 × 108 px toast.
        if (textContentWidth > maxTextWidth - DisplayUtil.dpToPx(context, 16f)) {
            toastWidth = maxTextWidth - DisplayUtil.dpToPx(context, 16f);
            toastHeight = DisplayUtil.dpToPx(context, 54f);
        } else {
            toastWidth = textContentWidth + DisplayUtil.dpToPx(context, 16f);
            toastHeight = DisplayUtil.dpToPx(context, 36f);
        }

        layoutParams.width = toastWidth;
        layoutParams.height = toastHeight;
        // Centers horizontally and puts the window's top edge 180 dp above the bottom of the
        // screen.
        layoutParams.x = (displayMetrics.widthPixels - toastWidth) / 2;
        layoutParams.y = displayMetrics.heightPixels - DisplayUtil.dpToPx(context, 180f);
        // Giving the text view the window's width makes long text wrap inside the chosen box.
        textView.setWidth(toastWidth);
        textView.setText(content);

        // Adds the window only if the flag was false and sets it, so dismiss knows there is a view
        // to remove.
        if (!showing.getAndSet(true)) {
            windowManager.addView(toastView, layoutParams);
        }
    }

    /**
     * Repeated calls remove the view once, since only the first sees showing true; passing null
     * drops every pending callback and message on this handler.
     */
    public void dismiss() {
        if (showing.getAndSet(false)) {
            windowManager.removeView(toastView);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Public entry that logs and then dismisses.
     */
    public void hide() {
        LogUtil2.info("FloatWinToast", "hide: ");
        dismiss();
    }

    /**
     * dismiss runs before context, window manager and handler are replaced, so the old view is
     * removed through the old window manager and the old pending hide is cleared.
     */
    public void show(Context ctx, String toast) {
        dismiss();
        this.context = ctx;
        initWindow();
        initLayoutParams();
        handler = new Handler(Looper.getMainLooper());
        // Null or empty text shows nothing and schedules no hide, although the previous toast has
        // already been dismissed.
        if (!TextUtils.isEmpty(toast)) {
            showToast(toast);
            // Posted even when showToast returned early for lack of permission; the hide then
            // finds showing false and changes nothing.
            handler.postDelayed(() -> onDelayedHide(), 2500L);
        }
    }
}
