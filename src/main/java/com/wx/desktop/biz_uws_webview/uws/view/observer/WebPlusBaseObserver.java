/*
 * Empty lifecycle observer; every DefaultLifecycleObserver callback keeps its default no-op.
 */
package com.wx.desktop.biz_uws_webview.uws.view.observer;

import androidx.lifecycle.DefaultLifecycleObserver;

public class WebPlusBaseObserver implements DefaultLifecycleObserver {
}
