/*
 * Sets up the bathmos process once. It applies a WebView data-directory suffix, warms the default
 * user agent and the OpenID header on background threads, and connects IPC under the name bathmos
 * with the caller's listener.
 */
package com.wx.desktop.bathmos;

import android.webkit.WebSettings;

import androidx.annotation.Nullable;

import common.core.log.util.LogUtil2;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.wx.desktop.api.ipc.IIpcClientProvider;
import com.wx.desktop.common.util2.WebViewUtil;
import com.wx.desktop.core.threadPool.ThreadPools;
import com.wx.desktop.core.utils.ContextUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class BathmosProcessUtil {

    /**
     * The flag is static, so the run-once guard covers every instance in the process.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    public final String tag = "BathmosProcessUtil";

    private void prepare(String processName) {
        WebViewUtil.setDataDirectorySuffix(processName);
        // 初始化UA
        ThreadPools.getBackgroundExecutor().execute(this::warmUpUserAgent);
    }

    /**
     * The returned user agent is dropped. Any exception is logged at info level and then ignored.
     */
    private void warmUpUserAgent() {
        try {
            WebSettings.getDefaultUserAgent(ContextUtil.getContext());
        } catch (Exception e) {
            LogUtil2.i(tag, "initBathmosProcess getDefaultUserAgent : " + e.getMessage());
        }
    }

    public void init(@Nullable IIpcClientProvider.ConnectListener listener) {
        // compareAndSet lets only the first caller through, even when threads race. Later calls
        // only log and return, and their listener is never passed to connectIpc.
        if (!initialized.compareAndSet(false, true)) {
            LogUtil2.w(tag, "initBathmosProcess: inited ");
            return;
        }
        LogUtil2.w(tag, "initBathmosProcess: ");
        // The suffix is applied before the user-agent warm-up is submitted to the background
        // executor.
        prepare("bathmos");
        ContextUtil.getApp().connectIpc("bathmos", listener);
        // 预先获取一次OpenID请求头
        ThreadPools.getBackgroundExecutor().execute(() -> OpenIDHelper.getOpenIdHeader(ContextUtil.getContext()));
    }
}
