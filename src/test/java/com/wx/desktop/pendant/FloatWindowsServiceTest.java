package com.wx.desktop.pendant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.oplus.ipspace.AppProcesses;
import com.wx.desktop.bathmos.js.BathMosLoginBridge;
import com.wx.desktop.bathmos.ui.NewBathMosActivity;
import com.wx.desktop.bathmos.ui.fragment.BathMosMainFragment;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.pendant.repository.PendantRepository;
import com.wx.desktop.pendant.utils.PendantSpUtil;
import com.wx.desktop.pendant.widget.FloatingActionButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.stream.Collectors;

// The pendant tests' sandbox: the processes they start leave work running.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wx.desktop.pendant.bean")
public class FloatWindowsServiceTest {

    @After
    public void tearDown() {
        System.clearProperty("ipspace.env.url");
        SpUtils.setCheckPolicy(false);
    }

    @Test
    public void fromTheLauncherThePageTurnsThePendantOnItsMenuOpensTheMainScreenHidesItAndTurnedOffItGoes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user agreed before (the launcher shows the main page); the servers are on 127.0.0.1.
        System.setProperty("ipspace.env.url", "http://127.0.0.1:9/");
        SpUtils.setCheckPolicy(true);
        PendantRoleFiles.write(app, "");
        PendantSpUtil.initSp(PendantRoleFiles.ROLE_ID);
        PendantSpUtil.setActivated(true);
        PendantRoleFiles.startMain();
        ActivityController<NewBathMosActivity> screen = AppProcesses.open(
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Fragment host = screen.get().getSupportFragmentManager().findFragmentById(com.wx.desktop.bathmos.R.id.nav_main);
        BathMosMainFragment page = (BathMosMainFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        BathMosLoginBridge js = (BathMosLoginBridge) shadowOf(page.getWebView()).getJavascriptInterface("jsHelper");

        // The page turns the pendant on; the system starts the service it asked for in its process.
        js.openPendant();
        ServiceController<FloatWindowsService> pendant = AppProcesses.startService(PendantRoleFiles.nextPendantStart(app));
        assertEquals("com.oplus.ipspace:pendant", Application.getProcessName());
        ShadowWindowManagerImpl windows = Shadow.extract(pendant.get().getSystemService(Context.WINDOW_SERVICE));
        // The touch window takes touches once the role's Spine model has loaded its animations.
        AppProcesses.waitAsTimePasses(() -> overlays(windows).size() == 2
                && shadowOf(overlays(windows).get(1)).getOnTouchListener() != null);

        assertEquals(PendantRoleFiles.ROLE_ID, PendantRepository.getPendantConfigInstance().getIniPendant().getRoleID());
        View character = overlays(windows).get(0);
        View touch = overlays(windows).get(1);
        assertTrue(character instanceof FloatingActionButton);
        assertTrue((((WindowManager.LayoutParams) character.getLayoutParams()).flags
                & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        assertEquals(0, ((WindowManager.LayoutParams) touch.getLayoutParams()).flags
                & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A tap on the character opens its menu.
        long now = SystemClock.uptimeMillis();
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        AppProcesses.waitAsTimePasses(() -> overlays(windows).size() == 3);
        assertEquals(3, overlays(windows).size());
        assertEquals(View.VISIBLE, character.getVisibility());

        // The user comes back to the main screen: it resumes (in :bathmos) and the pendant hides.
        AppProcesses.become(":bathmos");
        screen.pause().resume();
        AppProcesses.waitAsTimePasses(() -> character.getVisibility() == View.GONE);
        assertEquals(View.GONE, character.getVisibility());

        // The page turns it off: the system hands the service the stop; the service stops and its windows go.
        js.killPendant();
        AppProcesses.startService(PendantRoleFiles.nextPendantStart(app));
        AppProcesses.waitAsTimePasses(() -> shadowOf(pendant.get()).isStoppedBySelf());
        assertTrue(shadowOf(pendant.get()).isStoppedBySelf());
        pendant.destroy(); // as the system ends a service that stopped itself
        assertEquals(0, overlays(windows).size());
    }

    /** The windows over other apps (the pendant's), in the order they were added. */
    private static List<View> overlays(ShadowWindowManagerImpl windows) {
        return windows.getViews().stream().filter(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type
                == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY).collect(Collectors.toList());
    }
}
