/*
 * Lifecycle observer with no overrides, so every callback keeps DefaultLifecycleObserver's empty
 * default.
 */
package com.wx.desktop.third.paysdk;

import androidx.lifecycle.DefaultLifecycleObserver;

public class WebPlusBaseObserver implements DefaultLifecycleObserver {
}
