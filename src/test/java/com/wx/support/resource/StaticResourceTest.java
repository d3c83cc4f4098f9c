/*
 * Drives the config update through RequestHelper.checkSuccessResult with a PingResponse whose
 * configVersionUrl points at a local MockWebServer, then checks what lands in public/config under
 * ResUpdateManager's root. Each test queues the server's answers, lets pingNaming start the server
 * and build the ping, then polls with waitUntil while idling the main looper, since download and
 * install finish off the test thread. The day stamp in PreferenceUtil is shared by the whole
 * process, so three of the four tests zero it before pinging and again after their checks.
 */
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
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

/** A ping answer naming a new config has it downloaded and installed, once a day. */
@RunWith(RobolectricTestRunner.class)
public class StaticResourceTest {
    /**
     * JUnit makes a new test instance per test, so each test gets a fresh server, started once in
     * pingNaming and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theConfigNamedByThePingIsInstalledAndNotFetchedAgainTheSameDay() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] zip = configZip("{\"roles\":[]}");
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip)));
        PingResponse ping = pingNaming("md5-1");

        RequestHelper.checkSuccessResult(ping);

        File config = new File(ResUpdateManager.getRootPath(), "public/config");
        // Waits on md5.data only, then reads IniRole.json as well, so the checks expect the
        // install to have written both by the time the md5 appears.
        waitUntil(() -> new File(config, "md5.data").exists());
        assertEquals("{\"roles\":[]}", new String(Files.readAllBytes(new File(config, "IniRole.json").toPath()), StandardCharsets.UTF_8));
        assertEquals("md5-1", new String(Files.readAllBytes(new File(config, "md5.data").toPath()), StandardCharsets.UTF_8));

        // A changed md5 would call for a new download; the request count still at one shows the
        // second ping on the same day fetches nothing.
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
        byte[] zip = configZip("{\"roles\":[1]}");
        // the connection drops halfway; the server then answers the resumed request (Range) with the whole file
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip))
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip)));
        PingResponse ping = pingNaming("md5-cut");

        RequestHelper.checkSuccessResult(ping);
        // The second ping is held back until the downloader for this URL reports state 6, after
        // the first answer has been cut off.
        waitUntil(() -> DownloadManager.getInstance().getDownloaderState(ping.configVersionUrl) == 6);
        RequestHelper.checkSuccessResult(ping);

        File config = new File(ResUpdateManager.getRootPath(), "public/config");
        File md5 = new File(config, "md5.data");
        // 7 is the byte length of "md5-cut", so a md5.data holding some other value does not end
        // the wait.
        waitUntil(() -> md5.exists() && md5.length() == 7);
        // Two requests, the cut one and the resumed one: the failed first attempt did not stop the
        // same-day second ping from fetching.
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
        // Stale.json is planted in public/configTemp before the ping; the install must not carry
        // it into public/config.
        File temp = new File(ResUpdateManager.getRootPath(), "public/configTemp");
        temp.mkdirs();
        Files.write(new File(temp, "Stale.json").toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        byte[] zip = configZip("{\"roles\":[2]}");
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip)));
        PingResponse ping = pingNaming("md5-stale");

        RequestHelper.checkSuccessResult(ping);

        File config = new File(ResUpdateManager.getRootPath(), "public/config");
        File md5 = new File(config, "md5.data");
        // 9 is the byte length of "md5-stale".
        waitUntil(() -> md5.exists() && md5.length() == 9);
        assertEquals("md5-stale", new String(Files.readAllBytes(md5.toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(config, "IniRole.json").exists());
        assertFalse(new File(config, "Stale.json").exists());
        // Same closing steps as the cut-off test: run pending main-thread work, then clear the day
        // stamp for the next test.
        ShadowLooper.idleMainLooper();
        PreferenceUtil.putLong(ConfigUpdateFrequencyKt.CONFIG_FILE_UPDATE_TIME, 0);
    }

    @Test
    public void aConfigServedChunkedWithNoLengthIsInstalled() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PreferenceUtil.putLong(ConfigUpdateFrequencyKt.CONFIG_FILE_UPDATE_TIME, 0);
        // Sent in 64-byte chunks, so the response carries no Content-Length and the download has
        // to read until the stream ends.
        server.enqueue(new MockResponse().setChunkedBody(new Buffer().write(configZip("{\"roles\":[3]}")), 64));
        PingResponse ping = pingNaming("md5-chunk");

        RequestHelper.checkSuccessResult(ping);

        File config = new File(ResUpdateManager.getRootPath(), "public/config");
        File md5 = new File(config, "md5.data");
        // 9 is the byte length of "md5-chunk".
        waitUntil(() -> md5.exists() && md5.length() == 9);
        assertEquals("md5-chunk", new String(Files.readAllBytes(md5.toPath()), StandardCharsets.UTF_8));
        assertEquals("{\"roles\":[3]}", new String(Files.readAllBytes(new File(config, "IniRole.json").toPath()), StandardCharsets.UTF_8));
        // As in the cut-off test, the synchronized getter returns only after the install and its
        // day stamp are done.
        DownloadManager.getInstance().getDownloaderState(ping.configVersionUrl);
        ShadowLooper.idleMainLooper();
        PreferenceUtil.putLong(ConfigUpdateFrequencyKt.CONFIG_FILE_UPDATE_TIME, 0);
    }

    /** Lets the main thread run until the condition holds (for up to 20 s). */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before each sleep, so one already true costs no wait; if it
        // never holds the loop just ends and the caller's asserts report the failure.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Each round runs what has been posted to the main looper, where Robolectric keeps
            // tasks until they are idled.
            ShadowLooper.idleMainLooper();
        }
    }

    /** A config zip holding IniRole.json with the given text. */
    private static byte[] configZip(String iniRole) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // Closing the stream finishes the archive, writing its central directory, before
        // toByteArray reads the bytes; read earlier, the zip would be incomplete.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("IniRole.json"));
            out.write(iniRole.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return zip.toByteArray();
    }

    /** Starts the server with what is queued and answers a ping naming its config with the given md5. */
    private PingResponse pingNaming(String md5) throws Exception {
        // Port 0 on loopback lets the system pick a free port; the server starts after the test
        // has queued its answers, and the URL below is built from this server.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        PingResponse ping = new PingResponse();
        ping.configMd5 = md5;
        ping.configVersionUrl = server.url("/config.zip").toString();
        return ping;
    }
}
