package com.wx.desktop.wallpaper;

import static org.junit.Assert.assertArrayEquals;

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

@RunWith(RobolectricTestRunner.class)
public class EncryptWorkerTest {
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
        SafeKeyStore.saveKey3(WallpaperUtils.buildNowVideoName(1, 1), CURRENT + "," + CURRENT);

        WallpaperUtils.refreshVideoInfo(context, "{\"roleID\":1,\"version\":1,\"\":\"" + REFRESHED + "\"}");

        File reEncrypted = new File(dir, "intro.mp4_re_encrypted_mp4");
        File origin = new File(dir, "intro.mp4.mp4_origin");
        // the plain copy made on the way is removed once the re-encrypted file is written whole
        WallpaperRoleFiles.waitFor(() -> reEncrypted.exists() && !origin.exists());
        File check = new File(dir, "check");
        FileCipher.decrypt(reEncrypted, REFRESHED, REFRESHED, check);
        assertArrayEquals(video, Files.readAllBytes(check.toPath()));
    }
}
