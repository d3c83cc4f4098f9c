/*
 * Drives the pendant's menu and drag handling through the touch window of a running pendant
 * service. startPendant rewrites the role's excel.json so that extra IniPendant fields can be
 * injected, sets consent and activation, starts the service and waits for the character and touch
 * windows. openMenu taps the touch window and returns the third window that the tap adds. The
 * tests check the home and dance menu entries, the snap to the right edge after a drag past it,
 * and the walk after a drop in the bottom-left corner. The test object subscribes to the main
 * process's EventBus to record event flags.
 */
package com.wx.desktop.pendant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;


import com.oplus.ipspace.AppProcesses;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.pendant.utils.PendantSpUtil;
import com.wx.desktop.pendant.view.uitl.PositionReBackUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// The pendant tests' sandbox: the processes they start leave work running.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wx.desktop.pendant.bean")
public class PendantMenuTest {

    private Application app;
    private ServiceController<FloatWindowsService> controller;
    private ShadowWindowManagerImpl windows;
    /**
     * A thread-safe list, because the subscriber adds to it while the waiting condition reads it.
     */
    private final List<String> mainEvents = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(EventActionBaen event) {
        mainEvents.add(event.eventFlag);
    }

    @After
    public void tearDown() {
        // Preferences outlive a test in the sandbox: the next test's main start-up runs without the consent.
        SpUtils.setCheckPolicy(false);
    }

    private void startPendant() throws Exception {
        startPendant("");
    }

    /** {@code pendantFields}: more fields of the role's IniPendant row, each followed by a comma. */
    private void startPendant(String pendantFields) throws Exception {
        app = RuntimeEnvironment.getApplication();
        // write returns a file in the role's folder; excel.json sits beside it, and its tables are
        // read back so that fields can be spliced in.
        File excel = new File(PendantRoleFiles.write(app, "").getParentFile(), "excel.json");
        String tables = new String(Files.readAllBytes(excel.toPath()), StandardCharsets.UTF_8);
        // Each given field is placed before every "roleName" key. For example, "runLoop":"dance",
        // yields "runLoop":"dance","roleName", which is why each field needs a trailing comma.
        // With an empty string the file stays the same.
        PendantRoleFiles.writeText(excel, tables.replace("\"roleName\"", pendantFields + "\"roleName\""));
        SpUtils.setCheckPolicy(true);
        PendantSpUtil.initSp(PendantRoleFiles.ROLE_ID);
        PendantSpUtil.setActivated(true);
        controller = PendantRoleFiles.startPendant();
        windows = Shadow.extract(controller.get().getSystemService(Context.WINDOW_SERVICE));
        AppProcesses.waitAsTimePasses(() -> windows.getViews().size() == 2
                && shadowOf(windows.getViews().get(1)).getOnTouchListener() != null);
    }

    private View openMenu() throws Exception {
        View touch = windows.getViews().get(1);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, read as a tap rather than a drag.
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        AppProcesses.waitAsTimePasses(() -> windows.getViews().size() == 3);
        return windows.getViews().get(2);
    }

    @Test
    public void tappingTheCharacterOpensTheMenuAndHomeOpensTheMainScreen() throws Exception {
        startPendant();

        View home = openMenu().findViewById(R.id.img_jia_yuan);
        ((View) home.getParent()).performClick();
        AppProcesses.waitAsTimePasses(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.wx.desktop.bathmos.ui.NewBathMosActivity", started.getComponent().getClassName());
        assertTrue(started.getStringExtra("referer").contains("pendant_home"));
        controller.destroy();
    }

    @Test
    public void theDanceButtonAsksTheRunningWallpaperToPerform() throws Exception {
        startPendant();
        // The live wallpaper runs (the main process's wallpaper actor knows it) and the main process hears its events.
        AppProcesses.become("");
        ContextUtil.getApp().getWallpaperApiActor().setWallpaperRunning(true);
        EventBus.getDefault().register(this);
        AppProcesses.become(":pendant");

        // The dance entry is found as the parent of its cold-time view, and its button is img_bg
        // inside that entry.
        View dance = (View) openMenu().findViewById(R.id.cold_time_view).getParent();
        dance.findViewById(R.id.img_bg).performClick();
        AppProcesses.waitAsTimePasses(() -> mainEvents.contains("send_msg_to_bi_zhi"));

        assertTrue(mainEvents.contains("send_msg_to_bi_zhi"));
        controller.destroy();
    }

    @Test
    public void aCharacterDraggedPastTheRightEdgeSnapsToIt() throws Exception {
        startPendant();
        View touch = windows.getViews().get(1);
        WindowManager.LayoutParams character = (WindowManager.LayoutParams) windows.getViews().get(0).getLayoutParams();
        int screenWidth = controller.get().getSystemService(WindowManager.class).getDefaultDisplay().getWidth();
        long now = SystemClock.uptimeMillis();
        // Rules out a start already at the right edge, which would let the final assertion pass
        // without any snap.
        assertNotEquals(screenWidth - character.width, character.x);

        // The first move, 100 px from the down point, starts the drag; the next move and the up
        // land 100 px past the screen's right edge.
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 200, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 120, 200, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, screenWidth + 100, 200, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, screenWidth + 100, 200, 0));
        // Runs the queued main-looper work, so the snap that follows ACTION_UP is applied before
        // the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The snapped x is the screen width minus the window width: for example, 1080 − 300 = 780
        // for a 1080 px screen and a 300 px character.
        assertEquals(screenWidth - character.width, character.x);
        controller.destroy();
    }

    @Test
    public void aCharacterDroppedInTheBottomLeftCornerWalksRightFromWhereItLies() throws Exception {
        // The role runs with the skeleton's "dance" animation.
        startPendant("\"runLoop\":\"dance\",");
        View touch = windows.getViews().get(1);
        WindowManager.LayoutParams character = (WindowManager.LayoutParams) windows.getViews().get(0).getLayoutParams();
        WindowManager wm = controller.get().getSystemService(WindowManager.class);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        long now = SystemClock.uptimeMillis();

        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 200, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 60, 200, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 10, screenHeight + 100, 0));
        // Read before ACTION_UP, so it holds where the drag left the character.
        int dropped = character.x;
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 10, screenHeight + 100, 0));

        // The walk's first frame leaves the character where it was dropped; the walk ends at the right edge.
        assertEquals(dropped, character.x);
        AppProcesses.waitAsTimePasses(() -> character.x == screenWidth - character.width);
        assertEquals(screenWidth - character.width, character.x);
        controller.destroy();
        // Else the next test's character starts at the right edge, where this one was saved.
        PositionReBackUtil.INSTANCE.clearSavedPositions();
    }
}
