package com.wx.desktop.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import com.oplus.ipspace.ipc.IpcEventListener;
import com.wx.desktop.api.ipc.IIpcServerProvider;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.ipc.client.IpcClient;
import com.wx.desktop.ipc.server.ProcessDataService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** A client of another process binds the main process's data service and reaches the actors by id. */
@RunWith(RobolectricTestRunner.class)
public class ProcessDataServiceTest {
    private ServiceController<ProcessDataService> service;
    private IpcClient client;

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Before
    public void bind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the main process's start-up makes the actors once per process (MainProcessUtil), and its
        // statics outlive one test's app
        com.wx.desktop.core.utils.ContextUtil.getApp().initActors();
        service = Robolectric.buildService(ProcessDataService.class).create();
        // the component the client binds is the one the server provider names
        Intent intent = new Intent().setComponent(new ComponentName(app.getPackageName(), IIpcServerProvider.ServerProviderLoader.getProvider().getStatus()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.get().onBind(intent));
        client = new IpcClient(app);
        client.connectWithStateListener("test", null);
        waitFor(client::isConnected);
    }

    @After
    public void unbind() {
        service.destroy();
    }

    @Test
    public void requestsReachTheActorsByIdAndTheirAnswersComeBack() throws Exception {
        // wallpaper actor (3): switch the pendant on, then read the wallpaper state
        assertEquals("", client.requestSync(3, 4, "true"));
        assertTrue(SpUtils.getPendantSwitchedOn());
        assertEquals("{\"isRunning\":false}", client.requestSync(3, 1, null));

        // a negative action runs the actor's async handler and answers through the callback
        List<String> answers = new CopyOnWriteArrayList<>();
        client.requestSingle2(3, -2, "true").subscribe(answers::add, e -> answers.add("error " + e));
        waitFor(() -> !answers.isEmpty());
        assertEquals(List.of("{\"code\":0}"), answers);
        assertEquals("{\"isRunning\":true}", client.requestSync(3, 1, null));

        try {
            client.requestSync(9, 1, null);
            throw new AssertionError("no actor 9");
        } catch (RemoteException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("actor not found by id:9"));
        }
    }

    @Test
    public void anEventNotifiedByOneClientReachesTheListenersOfThatEvent() throws Exception {
        List<String> heard = new CopyOnWriteArrayList<>();
        client.registerEventListener("PENDANT_IPC_EVENT", new IpcEventListener.Stub() {
            @Override
            public void onEvent(String eventId, Bundle data) {
                heard.add(eventId + " " + data.getString("event_name"));
            }
        });
        Bundle data = new Bundle();
        data.putString("event_name", "ON_APP_SWITCH");

        client.notifyEvent2("PENDANT_IPC_EVENT", data);
        waitFor(() -> !heard.isEmpty());

        assertEquals(List.of("PENDANT_IPC_EVENT ON_APP_SWITCH"), heard);
    }

    @Test
    public void aMainProcessEventIsRepostedOnTheMainProcessBus() throws Exception {
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        Bundle data = new Bundle();
        data.putString("event_flag", "ipc_test");
        data.putString("event_json", "5");

        client.notifyEvent2("MAIN_IPC_EVENT", data);
        waitFor(() -> !heard.events.isEmpty());
        EventBus.getDefault().unregister(heard);

        assertEquals(List.of("ipc_test 5"), heard.events);
    }

    @Test
    public void eachActorAnswersASyncRequest() throws Exception {
        assertEquals("{\"code\":0}", client.requestSync(1, 4, "{\"id\":\"ipc_test\",\"content\":\"c\"}"));
        // a quoted event id is refused with the actor's encoded error, not a RemoteException
        assertEquals(10004, new org.json.JSONObject(client.requestSync(1, 3, "\"ipc_test\"")).getInt("code"));

        assertEquals("{\"code\":0}", client.requestSync(2, 14, "machine-7"));
        assertEquals("machine-7", com.wx.desktop.common.constant.Constant.machineID);

        try {
            client.requestSync(4, 1, null);
            throw new AssertionError("the http actor answers requests only");
        } catch (UnsupportedOperationException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("no sync api call supported"));
        }

        assertEquals("{\"code\":0}", client.requestSync(5, 6, null));
    }

    public static class Heard {
        final List<String> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(EventActionBaen event) {
            events.add(event.eventFlag + " " + event.jsonData);
        }
    }
}
