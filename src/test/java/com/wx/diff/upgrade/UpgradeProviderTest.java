/*
 * Tests that UpgradeProvider.notifyUpgrade, when there is no newer version, posts a
 * testUpdateCheck event on the default EventBus carrying the given callback name as eventData and
 * a JSON result of code 0 and updateState 0. PageEvents subscribes to the bus and keeps the last
 * matching event; the test registers it and tearDown unregisters it.
 */
package com.wx.diff.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.wx.desktop.core.bean.EventActionBaen;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradeProviderTest {

    public static class PageEvents {
        /**
         * Last testUpdateCheck event received; other events are ignored.
         */
        EventActionBaen checked;

        @Subscribe
        public void onEvent(EventActionBaen event) {
            if ("testUpdateCheck".equals(event.eventFlag)) {
                checked = event;
            }
        }
    }

    private final PageEvents page = new PageEvents();

    @After
    public void tearDown() {
        // The default bus outlives the test, so the listener is removed after it.
        EventBus.getDefault().unregister(page);
    }

    @Test
    public void pageCheckAnswersThatThereIsNoNewerVersion() throws Exception {
        EventBus.getDefault().register(page);
        UpgradeProvider provider = new UpgradeProvider();
        provider.init(RuntimeEnvironment.getApplication());

        // checked is read straight after this call, so the event must be posted on this thread
        // before notifyUpgrade returns.
        provider.notifyUpgrade(false, "cbCheck");

        assertNotNull(page.checked);
        assertEquals("cbCheck", page.checked.eventData);
        JSONObject result = new JSONObject(page.checked.jsonData);
        assertEquals(0, result.getInt("code"));
        assertEquals(0, result.getInt("updateState"));
    }
}
