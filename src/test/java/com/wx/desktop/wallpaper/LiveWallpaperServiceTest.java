/*
 * Exercises the live wallpaper's engine and its scenes. setUp installs the role files, starts the
 * main process and the wallpaper service, makes an engine, gives it a non-preview wrapper and
 * creates it. Tests then drive it with broadcasts, touch events, EventBus events and role file
 * changes, and read state through reflection. sceneManager reaches the SceneManager behind the
 * engine's scene, or behind the facade when one is set. countElements counts renderer element ids
 * by prefix, and finishAnimators forces the scene's animators to their end so exits that fade on
 * the GL loop complete. tearDown resets the static Scene.resUpdating flag and unregisters the
 * engine and the test from the default EventBus.
 */
package com.wx.desktop.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.oplus.ipspace.AppProcesses;
import com.oplus.renderdesign.RenderScene;
import com.oplus.renderdesign.animator.BaseAnimator;
import com.oplus.renderdesign.data.model.ElementModel;
import com.oplus.renderdesign.data.model.TextureModel;
import com.oplus.renderdesign.element.BaseElement;
import com.oplus.renderdesign.element.VideoElement;
import com.sdk.effectfundation.program.GlProgram;
import com.wx.desktop.common.keystore.SafeKeyStore;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.security.crypto.AesCipher;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.renderdesignconfig.EngineRender;
import com.wx.desktop.renderdesignconfig.model.ConfigInfo;
import com.wx.desktop.renderdesignconfig.model.UserData;
import com.wx.desktop.renderdesignconfig.manager.SceneManager;
import com.wx.desktop.renderdesignconfig.scene.Scene;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {
    private LiveWallpaperService service;
    private LiveWallpaperService.LiveWallpaperEngine engine;
    /** The scene facade looked at, when not the service engine's. */
    private Object facade;
    /**
     * Holds the bigActResult replies collected by onEvent while the test is registered.
     */
    private final List<String> replies = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        WallpaperRoleFiles.install();
        AppProcesses.startMain();
        // the system starts the wallpaper service in its manifest process and asks it for an engine
        service = AppProcesses.startService(LiveWallpaperService.class).get();
        // Cast to the service's own engine type to reach getScene and its touch handling.
        engine = (LiveWallpaperService.LiveWallpaperEngine) service.onCreateEngine();
        // attach must run before onCreate, because isPreview reads the wrapper it sets.
        attach(engine);
        engine.onCreate(null);
    }

    @After
    public void tearDown() {
        // A static flag, reset so a resource update started in one test cannot hold the next
        // test's triggers.
        Scene.resUpdating = false;
        // The default EventBus is shared, so the engine is removed to keep later tests' events
        // from reaching it.
        EventBus.getDefault().unregister(engine);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void engineStartsTheIntroSceneAndTheBaseSceneFollowsItsExit() throws Exception {
        // The intro scene shows its video first, and the base scene's image must not be up yet.
        WallpaperRoleFiles.waitFor(() -> hasElement("VideoElement:video"));
        assertTrue(!hasElement("ImageElement:image"));

        // The intro exits after 100 ms; its fade-out runs on the GL loop, so its animators are
        // run to their end here.
        WallpaperRoleFiles.waitFor(() -> {
            // Each poll pushes every animator past its end, because otherwise they only advance on
            // the GL loop.
            finishAnimators();
            return hasElement("ImageElement:image");
        });
        assertTrue(!hasElement("VideoElement:video"));
    }

    @Test
    public void anUnlockFiresTheBaseScenesPhoneEventTrigger() throws Exception {
        startBaseScene();

        // Unlocking (USER_PRESENT) fires the phone-event trigger, which adds a second image to the
        // base scene's one.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();

        assertEquals(2, countElements("ImageElement:image"));
    }

    @Test
    public void aSwipeToTheRightFiresTheBaseScenesTouchTrigger() throws Exception {
        startBaseScene();

        // The first swipe moves 40 px right (100 to 140) and does not fire the trigger, so the
        // image count stays at 1.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 500, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 140, 500, 0));
        assertEquals(1, countElements("ImageElement:image"));
        engine.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_DOWN, 100, 500, 0));
        // The second swipe moves 100 px right (100 to 200) and fires the trigger. Its image
        // appears once the main looper runs, so the threshold lies between 40 and 100 px.
        engine.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 200, 500, 0));
        ShadowLooper.idleMainLooper();

        assertEquals(2, countElements("ImageElement:image"));
    }

    @Test
    public void bigShowRequestIsAnsweredWithTheSceneState() throws Exception {
        WallpaperRoleFiles.waitFor(() -> hasElement("VideoElement:video"));
        // Registered only now, so onEvent collects just the reply to this request.
        EventBus.getDefault().register(this);
        EventActionBaen request = new EventActionBaen();
        // The reply comes back on EventBus as a bigActResult event whose jsonData is the scene
        // state.
        request.eventFlag = "send_msg_to_bi_zhi";
        EventBus.getDefault().post(request);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // the intro (first enter) scene may not be cut off by a big show
        assertEquals("[-2]", replies.toString());
    }

    @Test
    public void aResourceUpdateStartOfTheShownRoleHoldsTheTriggers() throws Exception {
        startBaseScene();
        EventActionBaen start = new EventActionBaen();
        start.eventFlag = "updateresstart";
        // The json names role 1, the role being shown.
        start.jsonData = "1,1";
        EventBus.getDefault().post(start);

        // The post sets the flag synchronously, before any looper runs.
        assertTrue(Scene.resUpdating);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        // While the update is under way, the unlock adds nothing: there is still one image.
        assertEquals(1, countElements("ImageElement:image"));
    }

    @Test
    public void aRoleChangeLoadsTheNewRolesSceneFromItsIntro() throws Exception {
        startBaseScene();
        // Role 2 gets the same scene table as role 1, written before the change is posted.
        WallpaperRoleFiles.writeRole(2, WallpaperRoleFiles.SCENE);
        postRoleChange("2");

        // role 2's table holds only role 2's scenes: its intro shows, role 1's base image is gone
        WallpaperRoleFiles.waitFor(() -> hasElement("VideoElement:video"));
        assertEquals(0, countElements("ImageElement:image"));
        // UserData follows the change to role 2.
        assertEquals(2, UserData.getRoleID());
    }

    @Test
    public void theIntrosVideoPlayedToItsEndEndsTheIntro() throws Exception {
        // role 2's intro ends with the end of its video's first play, not after a time
        WallpaperRoleFiles.writeRole(2, WallpaperRoleFiles.SCENE.replace("\"exitCondition\":\"2,100\"", "\"exitCondition\":\"1,101,1\"")
                .replace("\"openContentID\":0,\"appearParam\":\"\",\"deadParam\":\"\"", "\"openContentID\":0,\"appearParam\":\"\",\"deadParam\":\"1,1,1\""));
        // Every media file reports a 200 ms duration and no preparation delay, so the intro's
        // video reaches its end quickly.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        startBaseScene();
        postRoleChange("2");
        WallpaperRoleFiles.waitFor(() -> hasElement("VideoElement:video"));

        // the render thread prepares the element; its player then plays the file on the main thread
        Field model = RenderScene.class.getDeclaredField("elementModel");
        model.setAccessible(true);
        for (BaseElement element : ((ElementModel) model.get(sceneManager().getRenderer())).getElements()) {
            if (element instanceof VideoElement) {
                // A fresh GlProgram and TextureModel are passed in. The call is made for the
                // player it prepares, not for what it draws.
                element.drawContent(new GlProgram(0), new TextureModel());
            }
        }
        // The base image only appears after the video's first play ends and the exit animators
        // finish.
        WallpaperRoleFiles.waitFor(() -> {
            finishAnimators();
            return hasElement("ImageElement:image");
        });
        assertFalse(hasElement("VideoElement:video"));
    }

    @Test
    public void aScenePreviewRequestShowsTheRequestedBigShow() throws Exception {
        // role 2 also has a big show, scene 103, which plays the video
        WallpaperRoleFiles.writeRole(2, WallpaperRoleFiles.SCENE.replace("\"key\":[\"101\",\"102\"]", "\"key\":[\"101\",\"102\",\"103\"]")
                .replace("\"chargeVideo\":\"\"}]}", "\"chargeVideo\":\"\"},{\"roleID\":1,\"sceneID\":103,\"sceneType\":6,\"exitCondition\":\"\",\"checkID\":0,"
                        + "\"group\":0,\"weight\":1,\"isDefault\":1,\"chargeExitCondition\":\"\",\"chargeVideo\":\"\"}]}")
                .replace("\"102&2\"]", "\"102&2\",\"103&1\"]")
                .replace("\"order\":2}]}", "\"order\":2},{\"sceneID\":103,\"triggerID\":\"\",\"chargeStatus\":0,\"content1\":\"0,3,1001\",\"content2\":\"\","
                        + "\"content3\":\"\",\"content4\":\"\",\"content5\":\"\",\"content6\":\"\",\"relationType\":0,\"order\":1}]}"));
        // Waits for role 1's base scene, switches to role 2, then waits for role 2's base scene
        // before asking for the preview.
        startBaseScene();
        postRoleChange("2");
        startBaseScene();

        EventActionBaen request = new EventActionBaen();
        request.eventFlag = "appRequestWallpapreScene";
        // The request names scene 103, the added big show, in jsonData.
        request.jsonData = "103";
        EventBus.getDefault().post(request);

        WallpaperRoleFiles.waitFor(() -> {
            finishAnimators();
            return hasElement("VideoElement:video");
        });
        // Scene 103 replaces the base scene, so the base image is gone while its video shows.
        assertFalse(hasElement("ImageElement:image"));
    }

    @Test
    public void aDialogueWithoutTextsLeavesTheBaseSceneRunning() throws Exception {
        // role 2's base scene also shows dialogue 3001, whose three texts are all empty
        startRoleTwoWithDialogue("", "");

        // With every text empty, the dialogue leaves the scene running, and the unlock still adds
        // the second image.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        assertEquals(2, countElements("ImageElement:image"));
    }

    @Test
    public void aDialoguesDelayTimeHoldsBackItsText() throws Exception {
        // dialogue 3001 shows "Hi" for 10 s, 2 s after the base scene starts
        startRoleTwoWithDialogue("Hi,10", "2000,2000");

        // Just after the base scene starts, the 2000 ms delay still holds the text back.
        assertEquals(0, countElements("TextElement:"));
        WallpaperRoleFiles.waitFor(() -> hasElement("TextElement:"));
    }

    @Test
    public void anUnlockTriggerWaitsOutItsCoolTime() throws Exception {
        // role 2's unlocked image is scene 102's order 3, whose unlock trigger cools down for 60 s
        WallpaperRoleFiles.writeRole(2, WallpaperRoleFiles.SCENE.replace("\"102&2\"", "\"102&3\"").replace("\"order\":2}", "\"order\":3}")
                .replace("\"coolTime\":0,\"friendLevel\":0},", "\"coolTime\":60,\"friendLevel\":0},"));
        // The first startBaseScene waits for role 1's scene and the second for role 2's, after the
        // change.
        startBaseScene();
        postRoleChange("2");
        startBaseScene();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        // The first unlock on role 2 fires the trigger, giving two images.
        assertEquals(2, countElements("ImageElement:image"));

        // back to role 1 and again to role 2: the new base scene's unlock, within the cool time, shows nothing
        postRoleChange("1");
        startBaseScene();
        postRoleChange("2");
        startBaseScene();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        // The second role-2 base scene comes within 60 s of the first unlock, so the trigger is
        // still cooling and nothing is added. The cool time outlasts the role changes in between.
        assertEquals(1, countElements("ImageElement:image"));
    }

    @Test
    public void aLogoutStopsTheRunningWallpaper() throws Exception {
        // the engine's start recorded the wallpaper as running
        assertTrue(ContextUtil.getApp().getWallpaperApiActor().isWallpaperRunning());
        // The running flag drops asynchronously after the logout event, so the test waits instead
        // of asserting at once.
        EventActionBaen logout = new EventActionBaen();
        logout.eventFlag = "account_logout";
        EventBus.getDefault().post(logout);

        WallpaperRoleFiles.waitFor(() -> !ContextUtil.getApp().getWallpaperApiActor().isWallpaperRunning());
    }

    @Test
    public void applyingAPreviewKeepsTheWallpapersVideoKeyFetch() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("ipspace.env.url", server.url("/").toString());
        // Remembered so the finally block can restore the consent flag for later tests.
        boolean consented = SpUtils.isCheckPolicy();
        try {
            // role 3 is on disk without its video key; the server answers each key request a moment later
            WallpaperRoleFiles.writeRole(3, WallpaperRoleFiles.SCENE);
            SafeKeyStore.saveKey3(WallpaperUtils.buildNowVideoName(3, 1), "");
            SpUtils.setUserAppInfo("{\"roleID\":3}");
            SpUtils.setCheckPolicy(true);
            // Two queued replies, each carrying secKey k,v encrypted with AesCipher and delayed
            // 500 ms. A fetch is therefore still open when the preview engine is destroyed below.
            for (int i = 0; i < 2; i++) {
                server.enqueue(new MockResponse().setBody(AesCipher.encrypt("{\"code\":1,\"content\":{\"secKey\":\"k,v\"}}"))
                        .setHeadersDelay(500, TimeUnit.MILLISECONDS));
            }
            // the user previews role 3 and applies it: the system creates the wallpaper's engine, then ends the preview's
            WallpaperService.Engine preview = service.onCreateEngine();
            attach(preview);
            // Marks the first engine as a preview by setting mIsPreview on its system wrapper.
            Field wrapper = WallpaperService.Engine.class.getDeclaredField("mIWallpaperEngine");
            wrapper.setAccessible(true);
            Field isPreview = wrapper.getType().getDeclaredField("mIsPreview");
            isPreview.setAccessible(true);
            isPreview.setBoolean(wrapper.get(preview), true);
            preview.onCreate(null);
            WallpaperService.Engine applied = service.onCreateEngine();
            attach(applied);
            applied.onCreate(null);
            // Ending the preview must not cancel the applied engine's key fetch.
            preview.onDestroy();

            // Passes once role 3's stored video info equals the fetched k,v.
            WallpaperRoleFiles.waitFor(() -> "k,v".equals(WallpaperUtils.getVideoInfo(RuntimeEnvironment.getApplication(), 3)));
            // tearDown only unregisters the engine made in setUp, so the applied engine is
            // unregistered here.
            EventBus.getDefault().unregister(applied);
        } finally {
            SpUtils.setCheckPolicy(consented);
            System.clearProperty("ipspace.env.url");
            server.shutdown();
        }
    }

    @Test
    public void anEngineCreatedWhileTheStorageIsUnmountedLeavesTheWallpaperRunning() throws Exception {
        // Storage is unmounted only while the second engine is created and destroyed, and mounted
        // again before the check.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        LiveWallpaperService.LiveWallpaperEngine other = (LiveWallpaperService.LiveWallpaperEngine) service.onCreateEngine();
        attach(other);
        other.onCreate(null);
        // Destroying this engine, which started with no storage, must not mark the wallpaper as
        // stopped while the first engine runs.
        other.onDestroy();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // the first engine still runs
        assertTrue(ContextUtil.getApp().getWallpaperApiActor().isWallpaperRunning());
    }

    @Test
    public void engineRenderRunsTheRolesSceneAndItsSwipes() throws Exception {
        // Built directly with a default ConfigInfo and role 1's video info. Setting facade makes
        // sceneManager read this renderer instead of the service engine's scene.
        EngineRender render = new EngineRender(RuntimeEnvironment.getApplication(), new ConfigInfo(),
                WallpaperUtils.getVideoInfo(RuntimeEnvironment.getApplication(), 1), null);
        facade = render;
        try {
            startBaseScene();
            render.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 500, 0));
            // The same 100 px right swipe that fires the trigger on the engine, sent here through
            // EngineRender.
            render.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 200, 500, 0));
            ShadowLooper.idleMainLooper();

            assertEquals(2, countElements("ImageElement:image"));
        } finally {
            // Destroyed in finally so a failed assert does not leave the renderer running.
            render.onDestroy();
        }
    }

    @Subscribe
    public void onEvent(EventActionBaen event) {
        // Every EventActionBaen posted while the test is registered arrives here; only
        // bigActResult replies are kept.
        if ("bigActResult".equals(event.eventFlag)) {
            replies.add(event.jsonData);
        }
    }

    private void startBaseScene() throws Exception {
        // Two waits in order: first the intro's video, then the base image while animators are
        // forced to their end. The final check pins one image as the baseline that triggers add
        // to.
        WallpaperRoleFiles.waitFor(() -> hasElement("VideoElement:video"));
        WallpaperRoleFiles.waitFor(() -> {
            finishAnimators();
            return hasElement("ImageElement:image");
        });
        assertEquals(1, countElements("ImageElement:image"));
    }

    /** Role 2's base scene with dialogue 3001 (the given text1 and delayTime) beside its image, shown after a role change. */
    private void startRoleTwoWithDialogue(String text, String delayTime) throws Exception {
        WallpaperRoleFiles.writeRole(2, WallpaperRoleFiles.SCENE
                .replace("\"content1\":\"0,1,2001\",\"content2\":\"\"", "\"content1\":\"0,1,2001\",\"content2\":\"0,5,3001\"")
                .replace(",\"IniSceneChangeColor\"", ",\"IniSceneDialogue\":{\"key\":[\"3001\"],\"data\":[{\"iD\":3001,\"type\":0,\"targetType\":0,"
                        + "\"targetID\":0,\"followDead\":0,\"layer\":1000,\"delayTime\":\"" + delayTime + "\",\"appearParam\":\"\",\"text1\":\"" + text + "\","
                        + "\"text2\":\"\",\"text3\":\"\",\"deadParam\":\"\",\"offsetPos\":\"0,0\",\"deadDisappearParam\":\"\"}]},\"IniSceneChangeColor\""));
        startBaseScene();
        postRoleChange("2");
        startBaseScene();
    }

    private SceneManager sceneManager() throws Exception {
        // When set, the facade replaces the service engine's scene object. Both hold a private
        // field named scene.
        Object scenes = facade != null ? facade : engine.getScene();
        Field field = scenes.getClass().getDeclaredField("scene");
        field.setAccessible(true);
        return ((Scene) field.get(scenes)).getEngine();
    }

    private boolean hasElement(String prefix) throws Exception {
        return countElements(prefix) > 0;
    }

    private int countElements(String prefix) throws Exception {
        int count = 0;
        // Ids start with the element type and a name, such as ImageElement:image. The prefix
        // TextElement: matches any text element.
        for (String id : sceneManager().getRenderer().getElementIds()) {
            if (id.startsWith(prefix)) {
                count++;
            }
        }
        return count;
    }

    @SuppressWarnings("unchecked")
    private void finishAnimators() throws Exception {
        Field field = SceneManager.class.getDeclaredField("animators");
        field.setAccessible(true);
        long now = System.currentTimeMillis();
        // The list is copied before iterating, so an animator that changes the list while updating
        // cannot break the loop.
        for (BaseAnimator animator : new ArrayList<>((List<BaseAnimator>) field.get(sceneManager()))) {
            // The update at now starts the animator's clock. The update 60 s later ends any
            // animator shorter than a minute.
            animator.updateTime(now);
            animator.updateTime(now + 60_000);
        }
    }

    /** Engine.isPreview() reads the wrapper the system attaches; a wallpaper (not a preview) one. */
    private static void attach(WallpaperService.Engine engine) throws Exception {
        Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Unsafe unsafe = (Unsafe) unsafeField.get(null);
        Field wrapperField = WallpaperService.Engine.class.getDeclaredField("mIWallpaperEngine");
        wrapperField.setAccessible(true);
        // allocateInstance builds the wrapper without running its constructor, so every field,
        // mIsPreview included, keeps its default (false, null or 0).
        wrapperField.set(engine, unsafe.allocateInstance(wrapperField.getType()));
    }

    /** The app tells the wallpaper its role changed. */
    private static void postRoleChange(String roleId) {
        // Posted synchronously on the default EventBus, with the role id as text.
        EventActionBaen change = new EventActionBaen();
        change.eventFlag = "wallpaperChangeRole";
        change.jsonData = roleId;
        EventBus.getDefault().post(change);
    }
}
