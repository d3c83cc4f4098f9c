/*
 * Shows a short text message in a system overlay window sized to the text, then removes it after
 * 2.5 seconds. Each public show call first tears down any earlier toast, then rebuilds the window
 * manager, layout params and main-thread handler before inflating and adding the view. The shared
 * added flag ties show and destroy together, so the view is added and removed at most once per
 * toast.
 */
package com.wx.desktop.common.app;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PixelFormat;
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

import com.arover.app.logger.Alog;
import com.misadex.androidutils.DisplayUtil;
import com.wx.desktop.common.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class FloatWinToast {
    private static final String TAG = "FloatWinToast";
    /**
     * True while the view is in the window manager; getAndSet keeps addView and removeView from
     * running twice.
     */
    private final AtomicBoolean added = new AtomicBoolean(false);
    private Context context;
    private View view;
    private WindowManager.LayoutParams lp;
    private WindowManager wm;
    private DisplayMetrics displayMetrics;
    Handler handler;

    public void show(Context context, String content) {
        if (!TextUtils.isEmpty(content)) {
            // Removes the previous toast and cancels its pending auto-hide before the fields are
            // overwritten; with empty content nothing is removed or shown.
            destroy();
        }
        this.context = context;
        initWindowManager();
        initLayoutParams();
        handler = new Handler(Looper.getMainLooper());
        //定时释放资源
        if (!TextUtils.isEmpty(content)) {
            show(content);
            handler.postDelayed(() -> {
                Alog.d(TAG, "run: delay hide");
                this.hide();
            }, 2500);
        }
    }

    private void show(String content) {
        // TYPE_APPLICATION_OVERLAY windows need the draw-over-apps permission, so without it the
        // toast is skipped with only a log line.
        if(!Settings.canDrawOverlays(context)) {
            Alog.w(TAG, "show: can't show toast 无悬浮窗权限 ");
            return;
        }
        Alog.d(TAG, "show: " + content);
        view = LayoutInflater.from(context).inflate(R.layout.float_window_toast, null, false);
        TextView tv = view.findViewById(R.id.toastTextView);
        Paint paint = new Paint();
        paint.setTextSize(DisplayUtil.dip2px(context, 14.0f));
        int rightMargin = DisplayUtil.dip2px(context, 48.0f);
        int textWidth = (int) paint.measureText(content);
        int width = this.displayMetrics.widthPixels - rightMargin;
        int fixedHeight = DisplayUtil.dip2px(context, 54f);
        int fixedShortHeight = DisplayUtil.dip2px(context, 36f);
        int fixedMarginWidth = DisplayUtil.dip2px(context, 16f);
        // Short text gets a 36dp-high box just wide enough for it plus 16dp; longer text fills the
        // screen width minus 64dp at 54dp high. Example at 3 px per dp on a 1080 px screen: width
        // starts at 936, and a 300 px text fits within 888, so width becomes 348 and x is (1080 -
        // 348) / 2 = 366.
        if (textWidth <= width - fixedMarginWidth) {
            width = textWidth + fixedMarginWidth;
            fixedHeight = fixedShortHeight;
        } else {
            width -= fixedMarginWidth;
        }
        lp.width = width;
        lp.height = fixedHeight;
        lp.x = (displayMetrics.widthPixels - width) / 2;
        int bottomMargin = DisplayUtil.dip2px(context, 180f);
        // With TOP|LEFT gravity, y is measured from the top, so the box's top edge sits 180dp
        // above the bottom of the screen.
        lp.y = displayMetrics.heightPixels - bottomMargin;
        tv.setWidth(width);
        tv.setText(content);
        if (!added.getAndSet(true)) {
            wm.addView(view, lp);
        }
    }
    
    public void hide() {
        Alog.d(TAG, "hide: ");
        destroy();
    }

    /**
     * 初始化windowManager
     */
    private void initWindowManager() {
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
    }

    /**
     * 初始化LayoutParams
     */
    private void initLayoutParams() {
        lp = new WindowManager.LayoutParams();

        //设置flag
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        flags = flags | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        lp.flags = flags;

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.format = PixelFormat.RGBA_8888;
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        lp.dimAmount = 0.0f;
        lp.alpha = 0.5f;
    }

    //释放资源
    public void destroy() {
        if (this.added.getAndSet(false)) {
            this.wm.removeView(this.view);
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
