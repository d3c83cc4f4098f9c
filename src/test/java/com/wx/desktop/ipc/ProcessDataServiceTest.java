/*
 * Simulates a main process running ProcessDataService and a client in the :bathmos process bound
 * to it. Requests carry an actor id, an action and an optional string. Sync calls answer directly;
 * negative actions answer through an Rx callback; unknown actors or refused calls come back as
 * exceptions. Events go out through the service to the listeners registered for the event id, or
 * onto the main process's EventBus. The client rebinds after losing its service.
 */
package com.wx.desktop.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;

import com.oplus.ipspace.AppProcesses;
import com.oplus.ipspace.ipc.IpcEventListener;
import com.wx.desktop.api.ipc.IIpcClientProvider;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.ipc.client.IpcClient;
import com.wx.desktop.ipc.server.ProcessDataService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/** A client of another process binds the main process's data service and reaches the actors by id. */
@RunWith(RobolectricTestRunner.class)
public class ProcessDataServiceTest {
    /**
     * Kept so unbind can destroy the same service instance that startMain created.
     */
    private ServiceController<ProcessDataService> service;
    /**
     * The app's own IPC client, connected in bind while the simulated process is :bathmos.
     */
    private IIpcClientProvider client;

    @Before
    public void bind() throws Exception {
        // the main process starts (its data service bound); the client is the app's own in :bathmos, which
        // connects as the process's screen connects it (BathmosProcessUtil)
        service = AppProcesses.startMain();
        // Switching the current process before getIpcClient makes the client act as one in
        // :bathmos rather than in the main process.
        AppProcesses.become(":bathmos");
        client = ContextUtil.getApp().getIpcClient();
        client.connect("test", null);
        // connect returns before the bind completes, so each test waits here until isConnected
        // reports true.
        AppProcesses.waitFor(client::isConnected);
    }

    @After
    public void unbind() throws Exception {
        AppProcesses.become(""); // the service stops in its own process
        service.destroy();
    }

    @Test
    public void requestsReachTheActorsByIdAndTheirAnswersComeBack() throws Exception {
        // wallpaper actor (3): switch the pendant on, then read the wallpaper state
        assertEquals("", client.requestSync(3, 4, "true"));
        // Action 4 with true answers an empty string and stores the pendant switch as on.
        assertTrue(SpUtils.getPendantSwitchedOn());
        // Action 1 reads the wallpaper state; it still reports not running until the async action
        // below runs.
        assertEquals("{\"isRunning\":false}", client.requestSync(3, 1, null));

        // a negative action runs the actor's async handler and answers through the callback
        List<String> answers = new CopyOnWriteArrayList<>();
        // Both success and error are appended as strings, so a failure shows up in the assertion
        // below instead of being lost.
        client.requestReactive(3, -2, "true").subscribe(answers::add, e -> answers.add("error " + e));
        AppProcesses.waitFor(() -> !answers.isEmpty());
        assertEquals(List.of("{\"code\":0}"), answers);
        // After the async action with true, the same read now reports running.
        assertEquals("{\"isRunning\":true}", client.requestSync(3, 1, null));

        try {
            client.requestSync(9, 1, null);
            throw new AssertionError("no actor 9");
        } catch (Exception expected) { // the binder's RemoteException
            // An unknown actor id reaches the client as a RemoteException whose message names the
            // missing id.
            assertTrue(expected.toString(), expected instanceof RemoteException && expected.getMessage().contains("actor not found by id:9"));
        }
    }

    @Test
    public void anEventNotifiedByOneClientReachesTheListenersOfThatEvent() throws Exception {
        List<String> heard = new CopyOnWriteArrayList<>();
        IpcEventListener listener = new IpcEventListener.Stub() {
            @Override
            public void onEvent(String eventId, Bundle data) {
                heard.add(eventId + " " + data.getString("event_name"));
            }
        };
        // Listeners are registered per event id; only listeners of PENDANT_IPC_EVENT hear the
        // notify below.
        client.registerListener("PENDANT_IPC_EVENT", listener);
        Bundle data = new Bundle();
        data.putString("event_name", "ON_APP_SWITCH");

        client.notifyEvent("PENDANT_IPC_EVENT", data);
        AppProcesses.waitFor(() -> !heard.isEmpty());

        assertEquals(List.of("PENDANT_IPC_EVENT ON_APP_SWITCH"), heard);
        // the app actor's check (2, 23) tells whether a client's listener is registered
        assertEquals("true", client.requestSync(2, 23, String.valueOf(listener.hashCode())));

        // once unregistered it hears no more: the next event reaches only a listener registered after it
        client.unregisterListener("PENDANT_IPC_EVENT", listener);
        // Action 23 is checked with the listener's hashCode, which is how the app actor identifies
        // a registered listener.
        assertEquals("false", client.requestSync(2, 23, String.valueOf(listener.hashCode())));
        client.registerListener("PENDANT_IPC_EVENT", new IpcEventListener.Stub() {
            @Override
            public void onEvent(String eventId, Bundle data) {
                heard.add("later");
            }
        });
        client.notifyEvent("PENDANT_IPC_EVENT", data);
        AppProcesses.waitFor(() -> heard.size() > 1);
        // Exactly two entries: the unregistered first listener did not hear the second notify, and
        // only the later one did.
        assertEquals(List.of("PENDANT_IPC_EVENT ON_APP_SWITCH", "later"), heard);
    }

    @Test
    public void afterItsServiceIsLostTheClientBindsAgainAndItsRequestsAreAnswered() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.setUnbindServiceCallsOnServiceDisconnected(false); // as on a device: an unbind calls nothing back
        ServiceConnection connection = null;
        for (ServiceConnection c : app.getBoundServiceConnections()) {
            // Prefix match on the class name also catches nested or anonymous connection classes
            // declared inside IpcClient.
            if (c.getClass().getName().startsWith(IpcClient.class.getName())) connection = c;
        }
        // long after its first bind is over (the bind's thread has let go of its lock), the main process dies: the
        // system tells the client's connection
        Field inner = client.getClass().getDeclaredField("client");
        // Reflection reaches the wrapped IpcClient's connectLock. Waiting until it is unlocked
        // ensures the first bind has fully finished before the disconnect is simulated.
        Field lock = IpcClient.class.getDeclaredField("connectLock");
        inner.setAccessible(true);
        lock.setAccessible(true);
        ReentrantLock bind = (ReentrantLock) lock.get(inner.get(client));
        AppProcesses.waitFor(() -> !bind.isLocked());
        // Calls the captured connection directly, as the system would when the service's process
        // dies, since the unbind above calls nothing back.
        connection.onServiceDisconnected(new ComponentName(RuntimeEnvironment.getApplication(), ProcessDataService.class));

        List<String> answers = new CopyOnWriteArrayList<>();
        client.requestReactive(3, -2, "false").subscribe(answers::add, e -> answers.add("error " + e));
        AppProcesses.waitFor(() -> !answers.isEmpty());
        // The async request is answered, so the client must have bound again after the disconnect.
        assertEquals(List.of("{\"code\":0}"), answers);
    }

    @Test
    public void aMainProcessEventIsRepostedOnTheMainProcessBus() throws Exception {
        Heard heard = new Heard();
        // Registration happens while the simulated process is the main one, and the test then
        // switches back to :bathmos, so the bus subscriber belongs to the main process.
        AppProcesses.become("");
        EventBus.getDefault().register(heard);
        AppProcesses.become(":bathmos");
        Bundle data = new Bundle();
        data.putString("event_flag", "ipc_test");
        data.putString("event_json", "5");

        client.notifyEvent("MAIN_IPC_EVENT", data);
        AppProcesses.waitFor(() -> !heard.events.isEmpty());
        AppProcesses.become("");
        EventBus.getDefault().unregister(heard);

        // event_flag and event_json from the bundle arrive as the reposted event's eventFlag and
        // jsonData.
        assertEquals(List.of("ipc_test 5"), heard.events);
    }

    @Test
    public void eachActorAnswersASyncRequest() throws Exception {
        // Actor 1's action 4 takes a JSON object with an id and content and answers code 0.
        assertEquals("{\"code\":0}", client.requestSync(1, 4, "{\"id\":\"ipc_test\",\"content\":\"c\"}"));
        // a quoted event id is refused with the actor's encoded error, not a RemoteException
        assertEquals(10004, new org.json.JSONObject(client.requestSync(1, 3, "\"ipc_test\"")).getInt("code"));

        assertEquals("{\"code\":0}", client.requestSync(2, 14, "machine-7"));
        // Actor 2's action 14 stores the passed string as the global machine id.
        assertEquals("machine-7", com.wx.desktop.common.constant.Constant.machineID);

        try {
            client.requestSync(4, 1, null);
            throw new AssertionError("the http actor answers requests only");
        } catch (UnsupportedOperationException expected) {
            // The http actor's refusal arrives as UnsupportedOperationException, not wrapped in a
            // RemoteException.
            assertTrue(expected.getMessage(), expected.getMessage().contains("no sync api call supported"));
        }

        try {
            client.requestSync(5, 6, null);
            throw new AssertionError("the account actor clears the OPLUS account only; the guest's is not cleared");
        } catch (Exception expected) {
            // The refusal is a RemoteException whose message starts with the action and the
            // actor's error code.
            assertTrue(expected.toString(), expected instanceof RemoteException && expected.getMessage().startsWith("6, code=30007"));
        }
    }

    /**
     * Subscriber used on the main process's bus; it records each event as its flag and data joined
     * by a space.
     */
    public static class Heard {
        /**
         * A CopyOnWriteArrayList lets waitFor read the list while the bus delivery appends to it.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(EventActionBaen event) {
            events.add(event.eventFlag + " " + event.jsonData);
        }
    }
}
