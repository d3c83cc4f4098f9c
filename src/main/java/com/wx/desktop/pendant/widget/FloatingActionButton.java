/*
 * Builds an anchor frame and puts it on screen at once. The builder collects the context, the
 * layout params, an optional content view and the floating flag, and build hands them to the
 * constructor. The constructor adds the content, makes the frame clickable and attaches the frame
 * to its parent. The floating flag picks that parent both ways: attach adds the frame to the
 * WindowManager or to the Activity's content view, and detach removes it from the same one.
 */
package com.wx.desktop.pendant.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The anchor a menu or dialog opens around: a frame holding one content view. A floating button is
 * its own overlay window, added to the WindowManager when built and removed by {@link #detach()};
 * otherwise it is added to the Activity's content view.
 */
public class FloatingActionButton extends FrameLayout {

    /**
     * Final, so detach always removes the view from the same parent that attach chose.
     */
    private final boolean floating;

    public FloatingActionButton(Context context, ViewGroup.LayoutParams layoutParams, View contentView,
                                FrameLayout.LayoutParams contentParams, boolean floating) {
        super(context);
        this.floating = floating;
        if (contentView != null) {
            setContentView(contentView, contentParams);
        }
        setClickable(true);
        // Runs last, so the frame enters its parent with its content already inside.
        attach(layoutParams);
    }

    /**
     * Adds the view centred in the button; null params wrap the content.
     */
    public void setContentView(View contentView, FrameLayout.LayoutParams contentParams) {
        // A supplied params object is reused and its gravity is overwritten to CENTER, so the
        // caller's object changes too.
        FrameLayout.LayoutParams params = contentParams != null ? contentParams
                : new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The child gives up clicks so that taps are handled by the clickable frame rather than by
        // the content.
        contentView.setClickable(false);
        addView(contentView, params);
    }

    private void attach(ViewGroup.LayoutParams layoutParams) {
        if (floating) {
            getWindowManager().addView(this, layoutParams);
        } else {
            getActivityContentView().addView(this, layoutParams);
        }
    }

    public void detach() {
        if (floating) {
            getWindowManager().removeView(this);
        } else {
            getActivityContentView().removeView(this);
        }
    }

    private WindowManager getWindowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Casts the context to Activity, so a non-floating button needs an Activity context; a
     * floating one only needs a context that serves WINDOW_SERVICE.
     */
    private ViewGroup getActivityContentView() {
        return ((Activity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public static class FloatingActionButtonBuilder {
        private final Context context;
        private ViewGroup.LayoutParams layoutParams;
        private View contentView;
        private boolean floating;

        public FloatingActionButtonBuilder(Context context) {
            this.context = context;
            // These params pass unchanged to whichever parent attach picks; setLayoutParams
            // replaces this wrap-content, bottom-right default.
            layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.RIGHT);
        }

        public FloatingActionButtonBuilder setLayoutParams(ViewGroup.LayoutParams params) {
            this.layoutParams = params;
            return this;
        }

        public FloatingActionButtonBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public FloatingActionButtonBuilder setFloating(boolean floating) {
            this.floating = floating;
            return this;
        }

        public FloatingActionButton build() {
            // Null content params make setContentView wrap and centre the content view.
            return new FloatingActionButton(context, layoutParams, contentView, null, floating);
        }
    }
}
