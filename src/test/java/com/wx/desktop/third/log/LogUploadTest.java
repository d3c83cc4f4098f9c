/*
 * Checks that log lines reach the process's log file and that an upload request through the
 * /third/log_upload route posts them, zipped, to a local MockWebServer. The oplus.log.upload.url
 * system property points the upload at that server. The test names the process, then writes and
 * flushes a line until a .log file under space_log holds it. It asks for the upload, reads the
 * request's zip entries, and checks the line, the content=u1_crash query and the POST method.
 * tearDown clears the property and stops the server so no later upload reaches it.
 */
package com.wx.desktop.third.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wx.desktop.api.log.ILogProvider;
import com.wx.desktop.core.utils.ContextUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

import common.core.log.util.LogUtil2;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The process's log lines go to its log file; the page's upload request posts them zipped to the log server. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("oplus.log.upload.url");
        server.shutdown();
    }

    /**
     * Returns true if any .log file in the folder holds the text. A missing folder makes listFiles
     * return null, which counts as not holding it.
     */
    private static boolean fileHolds(File dir, String text) throws Exception {
        File[] logs = dir.listFiles((d, n) -> n.endsWith(".log"));
        if (logs != null) {
            for (File f : logs) {
                if (new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theLogOfTheProcessIsUploadedOnTheUsersRequest() throws Exception {
        // A single queued reply, because one upload request is expected.
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        // Port 0 lets the system pick a free port. The url passed on is read back from the server
        // afterwards.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("oplus.log.upload.url", server.url("/log").toString());
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getExternalFilesDir(null), "space_log");

        ContextUtil.getApp().logProcessName("main_process");
        // Up to 100 write-and-flush tries, 50 ms apart (about 5 s), cover a file write that lags
        // behind the call. The upload is requested only once the line is on disk or the tries run
        // out.
        for (int i = 0; i < 100 && !fileHolds(dir, "line for the log server"); i++) {
            LogUtil2.info("LogUploadTest", "line for the log server");
            LogUtil2.flush();
            Thread.sleep(50);
        }
        ((ILogProvider) ARouter.getInstance().build("/third/log_upload").navigation()).reportUpload("u1_crash");

        // Waits up to 10 s for the request. Null means no upload arrived in that time.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("the log server got the upload", request);
        assertTrue(request.getPath(), request.getPath().contains("content=u1_crash"));
        StringBuilder uploaded = new StringBuilder();
        // The body is a zip. Every entry's text is joined, so the line is found whichever entry
        // holds it.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(request.getBody().readByteArray()))) {
            while (zip.getNextEntry() != null) {
                uploaded.append(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        // The uploaded text carries the tag before the message, in the form tag: message.
        assertTrue(uploaded.toString().contains("LogUploadTest: line for the log server"));
        assertEquals("POST", request.getMethod());
    }
}
