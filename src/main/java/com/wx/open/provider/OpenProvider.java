/*
 * Exposes the open features at the ARouter path "/open/open_provider". authorize handles the
 * activity's incoming deeplink, and initOpenSdk registers the screen broadcast receiver.
 */
package com.wx.open.provider;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wx.desktop.api.open.IOpenProvider;
import com.wx.desktop.api.open.OpenCallback;
import com.wx.open.brocast.SystemReceiver;
import com.wx.open.deeplink.DeepLinkHandler;

@Route(path = "/open/open_provider")
public class OpenProvider implements IOpenProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public void authorize(FragmentActivity activity, OpenCallback callback) {
        // A new handler is built for each call, tied to this activity and callback.
        DeepLinkHandler deepLinkHandler = new DeepLinkHandler(activity, callback);
        deepLinkHandler.handleIntent();
    }

    @Override
    public void initOpenSdk(Context context) {
        // Each call registers a separate SystemReceiver.
        SystemReceiver.register(context);
    }
}
