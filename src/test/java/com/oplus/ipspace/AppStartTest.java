package com.oplus.ipspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wx.desktop.api.app.ISupportProvider;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.ipc.server.ProcessDataService;
import com.wx.support.AppImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsAndOpensTheLauncher() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof DesktopApplication);
        assertTrue(ContextUtil.getApp() instanceof AppImpl);
        assertSame(ContextUtil.getApp(), com.wx.desktop.core.util.ContextUtil.getApp());
        assertTrue(ARouter.getInstance().build("/support/support_provider").navigation() instanceof ISupportProvider);

        // the system binds the main process's IPC service, which the launcher connects to
        Intent ipc = new Intent().setComponent(new ComponentName(application, ProcessDataService.class));
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(ipc, ipc.getComponent(),
                Robolectric.buildService(ProcessDataService.class).create().get().onBind(ipc));
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        assertEquals(Lifecycle.State.RESUMED, ((LifecycleOwner) activity).getLifecycle().getCurrentState());
    }
}
