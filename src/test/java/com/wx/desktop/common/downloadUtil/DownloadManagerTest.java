package com.wx.desktop.common.downloadUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aDownloadWritesItsFileAndReportsCompletion() throws Exception {
        byte[] zip = new byte[64 * 1024];
        for (int i = 0; i < zip.length; i++) zip[i] = (byte) i;
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip)));
        Context context = RuntimeEnvironment.getApplication();
        File target = new File(context.getExternalFilesDir(""), "7/first.zip");
        target.getParentFile().mkdirs();
        List<Integer> states = new CopyOnWriteArrayList<>();

        DownloadManager.getInstance().download("first7", server.url("/res/first.zip").toString(),
                target.getAbsolutePath(), null,
                (o, data) -> states.add(((StateObservableData) data).getState()), "", zip.length);
        for (int i = 0; i < 100 && !states.contains(HttpDownloader.DOWNLOADER_STATE_COMPLETED); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(states.toString(), states.contains(HttpDownloader.DOWNLOADER_STATE_COMPLETED));
        assertArrayEquals(zip, Files.readAllBytes(target.toPath()));
        assertTrue(context.getDatabasePath("downloaders.db").exists());
    }
}
