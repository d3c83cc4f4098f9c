/*
 * Checks under Robolectric that the app starts across processes. The manifest Application comes up
 * with both ContextUtil classes sharing one AppImpl and a routable support provider. The main
 * process is then started through AppProcesses, and the launcher intent opens in :bathmos with its
 * own app object. That process's IPC client reaches the main process, which answers a request.
 * ContextUtil.getApp() answers for whichever process AppProcesses last switched to, so the main
 * process's app object is captured before the launcher opens.
 */
package com.oplus.ipspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wx.desktop.api.app.ISupportProvider;
import com.wx.desktop.api.ipc.IIpcClientProvider;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.support.AppImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsAndOpensTheLauncherInItsProcess() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof DesktopApplication);
        assertTrue(ContextUtil.getApp() instanceof AppImpl);
        // The two ContextUtil classes, in core.utils and core.util, must return the very same
        // instance, not equal copies.
        assertSame(ContextUtil.getApp(), com.wx.desktop.core.util.ContextUtil.getApp());
        // The router resolves this path with no setup in the test, so its routes are registered
        // during application creation.
        assertTrue(ARouter.getInstance().build("/support/support_provider").navigation() instanceof ISupportProvider);

        // the main process starts and the system binds its IPC service
        AppProcesses.startMain();
        // Kept for comparison: the launcher's process must later hold a different app object.
        IApp main = ContextUtil.getApp();
        assertEquals("main_process", main.getProcessName());

        // the launcher opens in :bathmos, whose own start-up made its app object
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // get() gives the activity that open drove through its lifecycle, and the next assertion
        // requires it to be resumed.
        Activity activity = AppProcesses.open(launcher).get();
        assertEquals(Lifecycle.State.RESUMED, ((LifecycleOwner) activity).getLifecycle().getCurrentState());
        // The platform reports the full name with the package prefix, while the app object reports
        // just the suffix.
        assertEquals("com.oplus.ipspace:bathmos", Application.getProcessName());
        assertEquals("bathmos", ContextUtil.getApp().getProcessName());
        assertNotSame(main, ContextUtil.getApp());

        // its IPC client connects to the main process's service, whose actors answer
        IIpcClientProvider client = ContextUtil.getApp().getIpcClient();
        // The test waits until the client reports itself connected before making its synchronous
        // request.
        AppProcesses.waitFor(client::isConnected);
        // The test expects an empty-string reply, after which the pendant switch read in this
        // process is on.
        assertEquals("", client.requestSync(3, 4, "true"));
        assertTrue(SpUtils.getPendantSwitchedOn());
    }
}
