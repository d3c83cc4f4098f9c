package com.wx.support.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.wx.desktop.common.downloadUtil.DownloadManager;
import com.wx.desktop.common.resupdate.ResUpdateManager;
import com.wx.desktop.core.utils.PreferenceUtil;
import com.wx.desktop.core.httpapi.model.PingResponse;
import com.wx.support.utils.RequestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

/** A ping answer naming a new config has it downloaded and installed, once a day. */
@RunWith(RobolectricTestRunner.class)
public class StaticResourceTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theConfigNamedByThePingIsInstalledAndNotFetchedAgainTheSameDay() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("IniRole.json"));
            out.write("{\"roles\":[]}".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        PingResponse ping = new PingResponse();
        ping.configMd5 = "md5-1";
        ping.configVersionUrl = server.url("/config.zip").toString();

        RequestHelper.checkSuccessResult(ping);

        File config = new File(ResUpdateManager.getRootPath(), "public/config");
        for (int i = 0; i < 100 && !new File(config, "md5.data").exists(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("{\"roles\":[]}", new String(Files.readAllBytes(new File(config, "IniRole.json").toPath()), StandardCharsets.UTF_8));
        assertEquals("md5-1", new String(Files.readAllBytes(new File(config, "md5.data").toPath()), StandardCharsets.UTF_8));

        ping.configMd5 = "md5-2";
        RequestHelper.checkSuccessResult(ping);
        assertEquals(1, server.getRequestCount());
        assertTrue(new File(config, "IniRole.json").exists());
    }

    @Test
    public void aConfigDownloadCutOffMidwayIsFetchedWholeByTheNextPing() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the day's stamp lives in the process-wide store: this ping is the day's first
        PreferenceUtil.putLong(ConfigUpdateFrequencyKt.CONFIG_FILE_UPDATE_TIME, 0);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("IniRole.json"));
            out.write("{\"roles\":[1]}".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        // the connection drops halfway; the server then answers the resumed request (Range) with the whole file
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray()))
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        PingResponse ping = new PingResponse();
        ping.configMd5 = "md5-cut";
        ping.configVersionUrl = server.url("/config.zip").toString();

        RequestHelper.checkSuccessResult(ping);
        for (int i = 0; i < 100 && DownloadManager.getInstance().getDownloaderState(ping.configVersionUrl) != 6; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        RequestHelper.checkSuccessResult(ping);

        File config = new File(ResUpdateManager.getRootPath(), "public/config");
        File md5 = new File(config, "md5.data");
        for (int i = 0; i < 100 && !(md5.exists() && md5.length() == 7); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, server.getRequestCount());
        assertEquals("md5-cut", new String(Files.readAllBytes(md5.toPath()), StandardCharsets.UTF_8));
        assertEquals("{\"roles\":[1]}", new String(Files.readAllBytes(new File(config, "IniRole.json").toPath()), StandardCharsets.UTF_8));
        // the install and its day stamp run inside the downloader's state change (synchronized, as its getter): once that
        // has returned, deliver the result on the main thread, whose completion lets the next test's ping start a
        // download, and clear the stamp for the next test
        DownloadManager.getInstance().getDownloaderState(ping.configVersionUrl);
        ShadowLooper.idleMainLooper();
        PreferenceUtil.putLong(ConfigUpdateFrequencyKt.CONFIG_FILE_UPDATE_TIME, 0);
    }

    @Test
    public void filesLeftInTheTempFolderByAnEarlierInstallAreNotInstalled() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PreferenceUtil.putLong(ConfigUpdateFrequencyKt.CONFIG_FILE_UPDATE_TIME, 0);
        File temp = new File(ResUpdateManager.getRootPath(), "public/configTemp");
        temp.mkdirs();
        Files.write(new File(temp, "Stale.json").toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("IniRole.json"));
            out.write("{\"roles\":[2]}".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        PingResponse ping = new PingResponse();
        ping.configMd5 = "md5-stale";
        ping.configVersionUrl = server.url("/config.zip").toString();

        RequestHelper.checkSuccessResult(ping);

        File config = new File(ResUpdateManager.getRootPath(), "public/config");
        File md5 = new File(config, "md5.data");
        for (int i = 0; i < 100 && !(md5.exists() && md5.length() == 9); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("md5-stale", new String(Files.readAllBytes(md5.toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(config, "IniRole.json").exists());
        assertFalse(new File(config, "Stale.json").exists());
        ShadowLooper.idleMainLooper();
        PreferenceUtil.putLong(ConfigUpdateFrequencyKt.CONFIG_FILE_UPDATE_TIME, 0);
    }
}
