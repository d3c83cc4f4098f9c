package com.wx.desktop.pendant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;


import com.wx.desktop.common.ini.constant.TimeEventType;
import com.oplus.ipspace.AppProcesses;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.SendEventHelper;
import com.wx.desktop.pendant.utils.PendantSpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

// A sandbox of its own (one more instrumented package): the ini dialogue database is a process-wide
// singleton that a destroyed pendant service closes, since the pendant process ends with it.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wx.desktop.common.ini")
public class PendantBubbleTest {

    /** Act plan 1 (the role's simpleShow) holds act 100: on the screen-on timer, dialogue 300. */
    private static final String PLAN_TABLES = ","
            + "\"IniPendantActPlan\":{\"key\":[\"1\"],\"data\":[{\"iD\":1,\"contentID\":\"100\"}]},"
            + "\"IniPendantAct\":{\"key\":[\"100\"],\"data\":[{\"iD\":100,\"dialogueID\":\"300\",\"resID\":\"\",\"cdTime\":0,"
            + "\"weight\":10,\"isWallpaperUse\":1,\"dataListenID\":0,\"eventID\":200,\"ruleId\":0,\"authorityId\":0}]},"
            + "\"IniListen\":{\"key\":[\"200\"],\"data\":[{\"eventID\":200,\"eventType\":2,\"configID\":\"2\",\"rate\":100,"
            + "\"coldTime\":0,\"checkTime\":60}]},"
            + "\"IniDialogue\":{\"key\":[\"300\"],\"data\":[{\"iD\":300,\"res\":\"\",\"des1\":\"Time for a break\",\"des2\":\"\",\"des3\":\"\"}]}";

    /** Act 100 under data listen 400: role property 1 in 0..100 or today's steps 0, either one. */
    private static final String LISTEN_TABLES = PLAN_TABLES.replace("\"dataListenID\":0", "\"dataListenID\":400")
            + ",\"IniDataListen\":{\"key\":[\"400\"],\"data\":[{\"dataListenID\":400,\"relationType\":0,"
            + "\"dataType1\":301,\"dataParam1\":\"0,100\",\"dataType2\":104,\"dataParam2\":\"0,0\"}]}";

    @Test
    public void aScreenOnTimerWithAPlanShowsTheDialogueInABubble() throws Exception {
        showsTheDialogueOnTheScreenOnTimer(PLAN_TABLES);
    }

    // No phone, setting or double-click event has loaded the pendant data yet. A sandbox of its own
    // as well (one more instrumented package), for the database the class's note names.
    @Test
    @Config(instrumentedPackages = "com.wx.desktop.pendant.ini")
    public void aRolePropertyOrStepListenBeforeAnyDataLoadShowsTheBubble() throws Exception {
        showsTheDialogueOnTheScreenOnTimer(LISTEN_TABLES);
    }

    private void showsTheDialogueOnTheScreenOnTimer(String tables) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PendantRoleFiles.write(app, tables);
        SpUtils.setPendantShow(true);
        PendantSpUtil.initSp(PendantRoleFiles.ROLE_ID);
        PendantSpUtil.setActivated(true);
        ServiceController<FloatWindowsService> controller = PendantRoleFiles.startPendant();
        ShadowWindowManagerImpl windows = Shadow.extract(controller.get().getSystemService(Context.WINDOW_SERVICE));
        AppProcesses.waitAsTimePasses(() -> windows.getViews().size() == 2
                && shadowOf(windows.getViews().get(1)).getOnTouchListener() != null);
        EventActionBaen timer = new EventActionBaen();
        timer.eventFlag = "timer_screen_event";
        timer.eventData = TimeEventType.SCREEN_ON_TIME;

        SendEventHelper.postEvent(timer);
        AppProcesses.waitAsTimePasses(() -> windows.getViews().size() == 3);

        TextView text = windows.getViews().get(2).findViewById(R.id.dialog_tv1);
        assertEquals("Time for a break", text.getText().toString());
        controller.destroy();
    }
}
