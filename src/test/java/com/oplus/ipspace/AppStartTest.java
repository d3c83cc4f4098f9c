package com.oplus.ipspace;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wx.desktop.api.app.ISupportProvider;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.support.AppImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsWithTheAppObjectAndItsRoutes() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof DesktopApplication);
        assertTrue(ContextUtil.getApp() instanceof AppImpl);
        assertSame(ContextUtil.getApp(), com.wx.desktop.core.util.ContextUtil.getApp());
        assertTrue(ARouter.getInstance().build("/support/support_provider").navigation() instanceof ISupportProvider);
    }
}
