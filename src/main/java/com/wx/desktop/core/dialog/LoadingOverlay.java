/*
 * Shows a loading message as a floating overlay window outside any activity. show() stores the
 * context, inflates the view once with the message, fetches the WindowManager and adds the view.
 * close() removes the view and clears the view and the WindowManager, so the next show() starts
 * over. The showing flag keeps adding and removing paired, so a repeated show() or close() never
 * adds or removes the view twice.
 */
package com.wx.desktop.core.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.StringRes;

import common.core.log.util.LogUtil2;

import com.wx.desktop.core.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoadingOverlay {

    private DisplayMetrics displayMetrics;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View view;
    private final AtomicBoolean showing = new AtomicBoolean(false);
    private Context context;

    private void attachView() {
        layoutParams = new WindowManager.LayoutParams();
        // The window is neither focusable nor touch-modal, so key input and touches outside the
        // view pass through to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.format = PixelFormat.RGBA_8888;
        // TYPE_APPLICATION_OVERLAY is required from Android O onward, and older releases use
        // TYPE_SYSTEM_ALERT. Both types need the overlay permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Places the top-left corner at a fixed offset from the screen centre. For example, on a
        // 1080×1920 display, x = 540 − 270 = 270 and y = 960 − 175 = 785.
        layoutParams.x = windowManager.getDefaultDisplay().getWidth() / 2 - 270;
        layoutParams.y = windowManager.getDefaultDisplay().getHeight() / 2 - 175;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (!showing.getAndSet(true)) { // only add the view if it is not already attached
            windowManager.addView(view, layoutParams);
            windowManager.updateViewLayout(view, layoutParams);
        }
    }

    private void createView(@StringRes int messageId) {
        // The view is inflated only when it is absent, so a second show() before close() keeps the
        // first message.
        if (null == view) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.loading_view, null, false);
            TextView text = view.findViewById(R.id.show_txt);
            text.setText(context.getString(messageId));
        }
    }

    private void initWindowManager() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    }

    public void close() {
        LogUtil2.debug("LoadingDialog", "closeLoading: ");
        try {
            LogUtil2.info("LoadingDialog", "closeLoading: remove");
            if(showing.getAndSet(false)) {
                windowManager.removeView(view);
            }
            // The view is cleared even when nothing was showing, so the next show() inflates a new
            // view with its own message.
            view = null;
            windowManager = null;
        } catch (Exception e) {
           LogUtil2.errorWithCause("LoadingDialog", "closeLoading: ",e);
        }
    }

    public void show(Context context, @StringRes int messageId) {
        this.context = context;
        createView(messageId);
        initWindowManager();
        attachView();
    }

    public void showDefault(Context context) {
        show(context, R.string.load_win_message);
    }
}
