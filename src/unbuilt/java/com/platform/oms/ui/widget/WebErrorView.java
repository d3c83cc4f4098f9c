/*
 * A RelativeLayout overlay that shows either a loading layout or an error layout over a web page,
 * and hides itself after a successful load. The view's tag holds a Boolean "finished" flag.
 * onFinishInflate sets it to false, startLoading sets it to false, and endLoading sets it to true.
 * The click wrapper reads this flag so that a retry can start only after the previous load has
 * ended. In the error layout, the settings button opens the system network settings. The message
 * text is chosen from the current connectivity, or can be set by the caller.
 */
package com.platform.oms.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.platform.oms.oauth.R;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;

/**
 * Description : webView 错误显示
 */
public class WebErrorView extends RelativeLayout {
    private static final String TAG = "WebErrorView";
    private TextView mErrorOperate;
    private RelativeLayout mErrorLayout;
    private RelativeLayout mLoadingLayout;
    private LottieAnimationView mImageView;

    public WebErrorView(Context context) {
        super(context);
    }

    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setFinishTag(Boolean mIsFinished) {
        setTag(mIsFinished);
    }

    /**
     * On success the whole view is hidden. On failure the error layout is shown instead of the
     * loading one. In both cases the flag becomes true, so the next click can start a retry.
     */
    public void endLoading(boolean success) {
        if (success) {
            setClickable(false);
            setVisibility(GONE);
        } else {
            setClickable(true);
            setVisibility(VISIBLE);
            mErrorLayout.setVisibility(VISIBLE);
            mLoadingLayout.setVisibility(GONE);
            // When a network connection is present, the failure is blamed on the server; otherwise
            // the message points to the missing network.
            mErrorOperate.setText(NetInfoHelper.isConnectNet(getContext().getApplicationContext())
                    ? R.string.auth_server_error_tips
                    : R.string.auth_no_network_tips);
        }
        setFinishTag(true);
    }

    public Boolean getFinishTag() {
        return (Boolean) getTag();
    }

    public boolean isLoading() {
        // The tag must already be set, by onFinishInflate or endLoading; unboxing a null tag
        // throws NullPointerException.
        return !(Boolean) getTag();
    }

    /**
     * 跳转到系统网络设置界面
     */
    public void jumpToNetworkSetting(Context context) {
        //可能出现的跳转异常
        try {
            // The general settings screen is tried first, and the wireless settings screen is the
            // fallback. If both fail, the error is only logged.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                context.startActivity(intent);
            } catch (Exception e1) {
                UCLogUtil.e(TAG, e1);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mErrorOperate = findViewById(R.id.error_operate);
        mErrorLayout = findViewById(R.id.empty_layout);
        mLoadingLayout = findViewById(R.id.error_loading_view);
        Button button = findViewById(R.id.empty_setting_btn);
        mImageView = findViewById(R.id.img);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToNetworkSetting(getContext());
            }
        });
        // The view starts in the loading state, so clicks are ignored until endLoading is called.
        setFinishTag(false);
    }

    public void setErrorOperate(int resID) {
        mErrorOperate.setText(resID);
    }

    public void setErrorContent(String content) {
        // Null or empty content leaves the current message unchanged.
        if (!TextUtils.isEmpty(content)) {
            mErrorOperate.setText(content);
        }
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // The listener is wrapped so that a click counts only when no load is in progress. The
        // view is switched to loading before the listener runs, so repeated taps during a reload
        // are dropped. With a null listener, clicks do nothing.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && !isLoading()) {
                    startLoading();
                    listener.onClick(view);
                }
            }
        });
    }

    public void startLoading() {
        setVisibility(VISIBLE);
        // The flag is cleared here, before any listener runs, which is what makes isLoading true
        // for clicks that follow.
        setFinishTag(false);
        setClickable(false);
        mErrorLayout.setVisibility(GONE);
        mLoadingLayout.setVisibility(VISIBLE);
    }
}
