/*
 * Checks that refreshing a role's video key re-encrypts its video in the background. The test
 * installs the wallpaper role files, starts the main process and the startup provider that sets up
 * WorkManager. It encrypts a plain video as intro.mp4 with the current key and stores that key for
 * role 1, version 1. It then passes the refreshed key to WallpaperUtils.refreshVideoInfo and waits
 * until intro.mp4 decrypts with the new key to the original bytes and the plain copy is gone.
 * Finally it checks that no re-encrypted temporary file is left.
 */
package com.wx.desktop.wallpaper;

import static org.junit.Assert.assertFalse;

import android.content.Context;

import androidx.startup.InitializationProvider;

import com.oplus.ipspace.AppProcesses;
import com.wx.desktop.common.keystore.SafeKeyStore;
import com.wx.desktop.core.crypto.file.FileCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EncryptWorkerTest {
    /**
     * Each key is passed as both key arguments in every FileCipher call.
     */
    private static final String CURRENT = "0123456789abcdef";
    private static final String REFRESHED = "abcdefghijklmnop";

    @Test
    public void aRefreshedKeyReEncryptsTheRolesVideos() throws Exception {
        WallpaperRoleFiles.install();
        AppProcesses.startMain();
        Context context = RuntimeEnvironment.getApplication();
        // in the app's main process, the system starts the manifest's startup provider, which initialises WorkManager
        Robolectric.setupContentProvider(InitializationProvider.class, "com.oplus.ipspace.androidx-startup");
        File dir = new File(context.getExternalFilesDir(""), "1/wallpaper");
        File plain = new File(dir, "plain");
        byte[] video = "intro video frames".getBytes(StandardCharsets.UTF_8);
        Files.write(plain.toPath(), video);
        FileCipher.encrypt(plain, CURRENT, CURRENT, new File(dir, "intro.mp4"));
        // Stored as "key,key" under the name built for role 1, version 1, the same role and
        // version the refresh json names.
        SafeKeyStore.saveKey3(WallpaperUtils.buildNowVideoName(1, 1), CURRENT + "," + CURRENT);

        WallpaperUtils.refreshVideoInfo(context, "{\"roleID\":1,\"version\":1,\"\":\"" + REFRESHED + "\"}");

        File intro = new File(dir, "intro.mp4");
        File origin = new File(dir, "intro.mp4.mp4_origin");
        File check = new File(dir, "check");
        // the re-encrypted file replaces the video, and the plain copy made on the way is removed
        WallpaperRoleFiles.waitFor(() -> decrypts(intro, REFRESHED, check)
                && Arrays.equals(video, Files.readAllBytes(check.toPath())) && !origin.exists());
        // Checked once the new video is in place: no re-encrypted temporary file is left beside
        // it.
        assertFalse(new File(dir, "intro.mp4_re_encrypted_mp4").exists());
    }

    /**
     * Any exception from decrypt counts as not decrypted yet, so waitFor keeps polling instead of
     * failing.
     */
    private static boolean decrypts(File file, String key, File out) {
        try {
            FileCipher.decrypt(file, key, key, out);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
