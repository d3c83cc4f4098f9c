package com.wx.desktop.pendant.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.wx.desktop.pendant.R;

/**
 * One item of a menu or dialog: a frame of a given size holding one content view. Without a size
 * it takes the sub_action_button_size square.
 */
public class SubActionButton extends FrameLayout {

    public SubActionButton(Context context, FrameLayout.LayoutParams layoutParams, View contentView) {
        super(context);
        setLayoutParams(layoutParams);
        if (contentView != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            contentView.setClickable(false);
            addView(contentView, params);
        }
        setClickable(true);
    }

    public static class SubActionButtonBuilder {
        private final Context context;
        private final FrameLayout.LayoutParams layoutParams;
        private View contentView;

        public SubActionButtonBuilder(Context context) {
            this(context, context.getResources().getDimensionPixelSize(R.dimen.sub_action_button_size),
                    context.getResources().getDimensionPixelSize(R.dimen.sub_action_button_size));
        }

        public SubActionButtonBuilder(Context context, int width, int height) {
            this.context = context;
            this.layoutParams = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.LEFT);
        }

        public SubActionButtonBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /** Each build makes a new button with its own copy of the size. */
        public SubActionButton build() {
            return new SubActionButton(context, new FrameLayout.LayoutParams(layoutParams), contentView);
        }
    }
}
