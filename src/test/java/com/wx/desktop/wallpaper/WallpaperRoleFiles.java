package com.wx.desktop.wallpaper;

import android.os.Environment;

import com.wx.desktop.common.keystore.SafeKeyStore;
import com.wx.desktop.common.util2.SpUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * A small role scene on disk: role 1 starts with an intro video scene (first enter, exits after 100 ms) and
 * then falls back to a base image scene, whose second image is shown by an unlock or a swipe to the right
 * (phone-event triggers).
 */
final class WallpaperRoleFiles {
    static final String SCENE = "{\"IniScene\":{\"key\":[\"101\",\"102\"],\"data\":["
            + "{\"roleID\":1,\"sceneID\":101,\"sceneType\":2,\"exitCondition\":\"2,100\",\"checkID\":0,\"group\":0,\"weight\":1,\"isDefault\":1,\"chargeExitCondition\":\"\",\"chargeVideo\":\"\"},"
            + "{\"roleID\":1,\"sceneID\":102,\"sceneType\":1,\"exitCondition\":\"\",\"checkID\":0,\"group\":0,\"weight\":1,\"isDefault\":1,\"chargeExitCondition\":\"\",\"chargeVideo\":\"\"}]},"
            + "\"IniSceneContent\":{\"key\":[\"101&1\",\"102&1\",\"102&2\"],\"data\":["
            + "{\"sceneID\":101,\"triggerID\":\"\",\"chargeStatus\":0,\"content1\":\"0,3,1001\",\"content2\":\"\",\"content3\":\"\",\"content4\":\"\",\"content5\":\"\",\"content6\":\"\",\"relationType\":0,\"order\":1},"
            + "{\"sceneID\":102,\"triggerID\":\"\",\"chargeStatus\":0,\"content1\":\"0,1,2001\",\"content2\":\"\",\"content3\":\"\",\"content4\":\"\",\"content5\":\"\",\"content6\":\"\",\"relationType\":0,\"order\":1},"
            + "{\"sceneID\":102,\"triggerID\":\"1,2\",\"chargeStatus\":0,\"content1\":\"0,1,2002\",\"content2\":\"\",\"content3\":\"\",\"content4\":\"\",\"content5\":\"\",\"content6\":\"\",\"relationType\":0,\"order\":2}]},"
            + "\"IniTrigger\":{\"key\":[\"1\",\"2\"],\"data\":[{\"iD\":1,\"type\":1,\"param1\":2,\"param2\":0,\"param3\":0,\"param4\":0,\"percent\":100,\"totalNum\":-1,\"dayNum\":-1,\"sceneNum\":-1,\"playNum\":-1,\"coolTime\":0,\"friendLevel\":0},"
            + "{\"iD\":2,\"type\":1,\"param1\":4,\"param2\":0,\"param3\":0,\"param4\":0,\"percent\":100,\"totalNum\":-1,\"dayNum\":-1,\"sceneNum\":-1,\"playNum\":-1,\"coolTime\":0,\"friendLevel\":0}]},"
            + "\"IniSceneVideo\":{\"key\":[\"1001\"],\"data\":[{\"iD\":1001,\"res\":\"intro.mp4,1\",\"pos\":\"0,0\",\"layer\":1000,\"isLoop\":0,\"isAlpha\":0,\"changeID\":0,\"openContentID\":0,\"appearParam\":\"\",\"deadParam\":\"\",\"deadDisappearParam\":\"\",\"delayTime\":\"\",\"dialogueParam\":\"\",\"exitScene\":0}]},"
            + "\"IniSceneImage\":{\"key\":[\"2001\",\"2002\"],\"data\":[{\"iD\":2001,\"res\":\"bg.png\",\"pos\":\"0,0\",\"layer\":1000,\"moveType\":0,\"moveParam\":\"\",\"scaleParam\":\"\",\"appearParam\":\"\",\"deadParam\":\"\",\"deadDisappearParam\":\"\",\"delayTime\":\"\",\"exitScene\":0},"
            + "{\"iD\":2002,\"res\":\"unlocked.png\",\"pos\":\"0,0\",\"layer\":1000,\"moveType\":0,\"moveParam\":\"\",\"scaleParam\":\"\",\"appearParam\":\"\",\"deadParam\":\"\",\"deadDisappearParam\":\"\",\"delayTime\":\"\",\"exitScene\":0}]},"
            + "\"IniSceneChangeColor\":{\"key\":[\"1\"],\"data\":[{\"roleID\":1,\"isWhite\":0}]}}";

    /** The device before the app's main process starts: role 1 on disk and chosen, no wallpaper running yet. */
    static void install() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        writeRole(1, SCENE);
        SpUtils.setUserAppInfo("{\"roleID\":1}");
        // preferences outlive a test here (PreferenceUtil keeps its first store)
        com.wx.desktop.common.util.SpUtils.setWallpaperIsExits(false);
    }

    /** The role's scene files (the given scene, for this role) and its video key (unencrypted: empty key and iv). */
    static void writeRole(int roleId, String scene) throws Exception {
        File roleDir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), String.valueOf(roleId));
        File wallpaperDir = new File(roleDir, "wallpaper");
        wallpaperDir.mkdirs();
        write(new File(roleDir, "res1.version"), "1");
        write(new File(roleDir, "res2.version"), "1");
        write(new File(wallpaperDir, "wallpaper.json"), scene.replace("\"roleID\":1", "\"roleID\":" + roleId));
        write(new File(wallpaperDir, "intro.mp4"), "mp4");
        write(new File(wallpaperDir, "bg.png"), "png");
        write(new File(wallpaperDir, "unlocked.png"), "png");
        SafeKeyStore.saveKey3(WallpaperUtils.buildNowVideoName(roleId, 1), ",");
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper (and lets the scene's IO loads finish) until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        throw new AssertionError("condition not reached");
    }
}
