package com.heytap.webpro.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webpro.WebProManager;
import com.heytap.webpro.utils.FragmentUtil;

/**
 * Opens a page: the URI, the fragment class that shows it and the activity that hosts that
 * fragment (by default the one the fragment's {@code @Style} names), handed to the router
 * interceptors of {@link WebProManager}.
 */
public class WebProLauncher {
    private Uri mUri;
    private Bundle mExtBundle = new Bundle();
    private Class<? extends WebProFragment> mFragment;
    private Class<? extends FragmentActivity> mActivity;
    private int mFlags;

    public WebProLauncher setUri(Uri uri) {
        mUri = uri;
        return this;
    }

    public WebProLauncher setUrl(String url) {
        return setUri(Uri.parse(url));
    }

    public WebProLauncher setExtBundle(Bundle extBundle) {
        mExtBundle = extBundle == null ? new Bundle() : extBundle;
        return this;
    }

    public WebProLauncher setFragment(Class<? extends WebProFragment> fragment) {
        return setFragment(fragment, FragmentUtil.INSTANCE.getActivityClass(fragment));
    }

    public WebProLauncher setFragment(Class<? extends WebProFragment> fragment, Class<? extends FragmentActivity> activity) {
        mFragment = fragment;
        mActivity = activity;
        return this;
    }

    /**
     * The fragment registered for the style in {@link StyleRegister}.
     */
    public WebProLauncher setStyle(String style) {
        Class<? extends WebProFragment> fragment = FragmentUtil.INSTANCE.findFragmentClass(style);
        return fragment == null ? this : setFragment(fragment);
    }

    public WebProLauncher addFlags(int flags) {
        mFlags |= flags;
        return this;
    }

    /**
     * False when the page has no URI, fragment or host activity, or no interceptor opened it.
     */
    public boolean start(Context context) {
        if (context == null || mUri == null || mFragment == null || mActivity == null) {
            return false;
        }
        int flags = mFlags;
        if (!(context instanceof Activity)) {
            flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        return WebProManager.getRouterInterceptor().launch(context,
                new RouterData(mUri, mFragment, mActivity, mExtBundle, flags));
    }
}
