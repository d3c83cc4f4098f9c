package com.platform.biz_uws_webview.uws.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The app bar of the in-app pages (holds their toolbar), a Material AppBarLayout.
 */
public class WebPlusAppBarLayout extends AppBarLayout {
    public WebPlusAppBarLayout(Context context) {
        super(context);
    }

    public WebPlusAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
