package com.wx.desktop.pendant;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.SpineViewController;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The libGDX host without GL: instead of a GL surface it hands back a plain view and, as the GL
 * thread would once the surface exists, has the listener (the Spine model) create itself on the
 * libGDX test modules.
 */
@Implements(SpineViewController.class)
public class ShadowSpineViewController {
    @Implementation
    protected View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) throws Exception {
        GdxTestSupport.install(RuntimeEnvironment.getApplication());
        new Handler(Looper.getMainLooper()).post(listener::create);
        return new View(RuntimeEnvironment.getApplication());
    }

    @Implementation
    protected void release() {
    }
}
