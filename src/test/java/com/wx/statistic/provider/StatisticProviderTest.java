package com.wx.statistic.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.oplus.ipspace.AppProcesses;
import com.wx.desktop.api.ipc.IIpcClientProvider;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.open.service.ServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * An event sent to the main process's track actor reaches the statistic provider and the vendor SDK stand-in with its
 * event id and map: without consent through DCS, with it through the UC channel ("obus"). An event the main process
 * tracks itself (the statistic TrackHelper) gets there too, with the default keys in its map.
 */
// A sandbox of its own: the main process's tracker and its channel are made once per process.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wx.desktop.common.track")
public class StatisticProviderTest {
    private IIpcClientProvider client;

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static List<String> logged(String tag, String eventId) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg)
                .filter(msg -> msg.contains("eventId=" + eventId + " ")).collect(Collectors.toList());
    }

    @Test
    public void anEventGoesThroughDcsWithoutConsentAndThroughTheUcChannelWithIt() throws Exception {
        // the main process starts (its start-up starts tracking) with its IPC service; a :bathmos client calls it
        AppProcesses.startMain();
        AppProcesses.become(":bathmos");
        client = ContextUtil.getApp().getIpcClient();
        client.connect("test", null);
        AppProcesses.waitFor(client::isConnected);

        assertEquals("{\"code\":0}", client.requestSync(1, 1,
                "{\"log_tag\":\"2001\",\"event_id\":\"page_open\",\"log_map\":{\"page\":\"home\"}}"));
        waitFor(() -> !logged("Statistics", "page_open").isEmpty());
        List<String> dcs = logged("Statistics", "page_open");
        assertTrue(dcs.toString(), dcs.size() == 1 && dcs.get(0).contains("logTag=2001") && dcs.get(0).contains("page=home")
                && dcs.get(0).contains("channel=dcs"));

        SpUtils.setCheckPlocy(true);
        assertEquals("{\"code\":0}", client.requestSync(1, 1,
                "{\"log_tag\":\"2001\",\"event_id\":\"role_click\",\"log_map\":{\"role\":\"7\"}}"));
        waitFor(() -> !logged("TrackApi", "role_click").isEmpty());
        List<String> uc = logged("TrackApi", "role_click");
        assertTrue(uc.toString(), uc.size() == 1 && uc.get(0).contains("logTag=2001") && uc.get(0).contains("role=7")
                && uc.get(0).contains("channel=obus") && logged("Statistics", "role_click").isEmpty());
    }

    // Its own sandbox as well: the main process's start-up and the statistic tracker run once per process.
    @Test
    @Config(instrumentedPackages = "com.wx.desktop.common.statistic")
    public void anSdkCallTrackedByTheMainProcessReachesDcsWithTheDefaultKeys() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Robolectric.setupContentProvider(ServiceProvider.class, "com.oplus.ipspace.service")).setCallingPackage("com.heytap.themestore");
        // another app calls the SDK provider on a binder thread; the provider starts the main process and tracks the call
        FutureTask<Bundle> call = new FutureTask<>(() -> app.getContentResolver().call("com.oplus.ipspace.service", "getCta", null, null));
        new Thread(call).start();
        waitFor(call::isDone);
        call.get();

        waitFor(() -> !logged("Statistics", "EVENT_SDK_PROVIDER_CALL_SUCCESS").isEmpty());
        List<String> dcs = logged("Statistics", "EVENT_SDK_PROVIDER_CALL_SUCCESS");
        assertTrue(dcs.toString(), dcs.size() == 1 && dcs.get(0).contains("logTag=interact_app") && dcs.get(0).contains("openid=")
                && dcs.get(0).contains("login_status=true") && dcs.get(0).contains("reqpkg="));
    }
}
