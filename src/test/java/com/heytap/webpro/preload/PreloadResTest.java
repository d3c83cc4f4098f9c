/*
 * Checks offline resource preloading end to end. A zip package holding a manifest and an
 * index.html is served from a MockWebServer, together with a config whose size and md5 describe
 * that exact zip. A PreloadResManager is pointed at the server and refreshed. The WebView client
 * is then expected to answer a page request from the downloaded package instead of the network.
 * The refresh completes off the test thread, so the test polls shouldInterceptRequest until a
 * response appears.
 */
package com.heytap.webpro.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.heytap.webpro.core.WebProWebViewClient;
import com.heytap.webpro.preload.api.WebProPreloadManager;
import com.heytap.webpro.preload.network.utils.FileUtils;
import com.heytap.webpro.preload.res.PreloadResManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class PreloadResTest {

    /**
     * Builds the package in memory: manifest.json first, then the page under the path the
     * manifest's content entry names.
     */
    private static byte[] zip(String manifest, String page) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(manifest.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(page.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    @Test
    public void refreshedPackageAnswersThePageRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MockWebServer server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        String pageUrl = server.url("/h5/index.html").toString();
        // The manifest's single content entry maps pageUrl to index.html with mime type text/html.
        // Its appId "7" and version "1.0.0" match the config's app entry.
        byte[] pkg = zip("{\"id\":\"1\",\"appId\":\"7\",\"version\":\"1.0.0\",\"contents\":[{\"url\":\"" + pageUrl
                + "\",\"path\":\"index.html\",\"mimeType\":\"text/html\"}]}", "<html>offline</html>");
        // The zip goes to a temp file only so FileUtils.getFileMD5 hashes exactly the bytes the
        // server will send.
        File tmp = File.createTempFile("pkg", ".zip");
        Files.write(tmp.toPath(), pkg);
        // The config's one app entry gives size pkg.length, the md5 of the zip and a download URL
        // of /pkg/7.zip, so a download can be checked against both.
        String config = "{\"code\":200,\"data\":{\"apps\":[{\"appId\":7,\"status\":0,\"version\":\"1.0.0\",\"size\":"
                + pkg.length + ",\"url\":\"" + server.url("/pkg/7.zip") + "\",\"md5\":\"" + FileUtils.getFileMD5(tmp) + "\"}]}}";
        // A dispatcher answers by path, in any order and any number of times. Every other path,
        // including the page itself, gets 404, so the page can only come from the package.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // This is the config path the test serves for base URL "/" and product code
                // "ipspace".
                if ("/preload/ipspace.json".equals(request.getPath())) {
                    return new MockResponse().setBody(config);
                }
                if ("/pkg/7.zip".equals(request.getPath())) {
                    return new MockResponse().setBody(new Buffer().write(pkg));
                }
                return new MockResponse().setResponseCode(404);
            }
        });

        PreloadResManager manager = new PreloadResManager.Builder().setBaseUrl(server.url("/").toString())
                .setProductCode("ipspace").build();
        manager.init(app);
        manager.refreshPreloadRes();
        // The built preload manager is not kept. Building it with this resource manager is the
        // step the interception below relies on.
        new WebProPreloadManager.Builder().setPreloadResManager(manager).build();

        WebResourceResponse response = null;
        // Up to 200 polls 50 ms apart (about 10 s). The loop stops at the first non-null response.
        for (int i = 0; i < 200 && response == null; i++) {
            Thread.sleep(50);
            // "?t=1" is appended, so the lookup must match the manifest's URL even with a query
            // string added. The client and view are null because only the request is consulted.
            response = new WebProWebViewClient(null).shouldInterceptRequest(null, request(pageUrl + "?t=1"));
        }
        assertNotNull(response);
        assertEquals("text/html", response.getMimeType());
        // Reads the response stream to its end, 256 bytes at a time.
        try (InputStream in = response.getData()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            assertEquals("<html>offline</html>", out.toString("UTF-8"));
        }
        server.shutdown();
    }

    /**
     * A minimal main-frame GET with no headers; only the URL varies between calls.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
