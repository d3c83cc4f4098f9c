/*
 * Frame layout that prepares a title bar and a thin progress bar for a web page, then forwards
 * title, button image, click-listener and progress updates to them. The constructor creates both
 * children but does not add them to this layout. webView starts null and is set from outside.
 */
package com.wx.desktop.core.web.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.common.log.util.Logger;
import com.wx.desktop.common.util.CommonUtils;
import com.wx.desktop.core.R;
import com.wx.desktop.core.web.view.TitleBar;

/**
 * @Description: 容器，用于布局标题栏和WebView
 */
public class WebviewContainer extends FrameLayout {
    public TitleBar titleBar;
    public ProgressBar progressBar;
    public WebView webView = null;
    public Context context;
    public LayoutInflater layoutInflater;

    public WebviewContainer(Context context) {
        // Delegates with null attributes, so both constructors build the same children.
        this(context, null);
    }

    public WebviewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        titleBar = new TitleBar(context);
        // Inflated without a parent, so the root's layout attributes are ignored; the params set
        // next give its size instead.
        progressBar = (ProgressBar) layoutInflater.inflate(R.layout.webview_progressbar, null);
        // Full width and a height of 2.0 converted through CommonUtils.dp2px.
        FrameLayout.LayoutParams progParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(this.context, 2.0F));
        progressBar.setLayoutParams(progParam);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Logs whether the bounds changed, then runs the normal frame layout unchanged.
        Logger.debug("ipspace_log", "changed:" + changed);
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Shows the back area and sets its image from a drawable resource id; the null checks cover
     * the public titleBar field being cleared after construction.
     */
    public void setBackImg(int backImg) {
        if (titleBar != null) {
            titleBar.backLayout.setVisibility(View.VISIBLE);
            titleBar.backImage.setImageResource(backImg);
        }
    }

    public void setLeftClickListener(OnClickListener leftClickListener) {
        if (titleBar != null) {
            titleBar.setLeftClickListener(leftClickListener);
        }
    }

    /**
     * ProgressBar.setProgress clamps the value to the bar's range.
     */
    public void setProgress(int newProgress) {
        progressBar.setProgress(newProgress);
    }

    /**
     * Shows the right area and sets the button's background, not a foreground image, from the
     * resource id.
     */
    public void setRightBtn(int rightBtn) {
        if (titleBar != null) {
            titleBar.rightLayout.setVisibility(View.VISIBLE);
            titleBar.rightButton.setBackgroundResource(rightBtn);
        }
    }

    public void setRightClickListener(OnClickListener rightClickListener) {
        if (titleBar != null) {
            titleBar.setRightClickListener(rightClickListener);
        }
    }

    public void setTitleText(String title) {
        if (titleBar != null) {
            titleBar.titleView.setText(title);
        }
    }
}
