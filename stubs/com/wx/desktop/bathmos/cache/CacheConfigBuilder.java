// Stand-in for cachewebviewlib's WebViewCacheInterceptor.Builder (ren.yale.android:cachewebviewlib,
// not served), under the name the main page calls it: a disk cache for the WebView's GET requests
// of the configured extensions, fetched with OkHttp on a miss and served from disk afterwards.
// The app's own cache pieces in this package do their parts: MimeTypeMapUtils (extension and MIME
// type of a URL), HttpCacheInterceptor (on the OkHttp client), DynamicCacheLoader (finding the
// cached file) and FileUtil (deleting the cache folder); this keeps the filter, download and trim.
package com.wx.desktop.bathmos.cache;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CacheConfigBuilder {

    public static class Builder {
        private final Context context;
        private long cacheSize = 100L * 1024 * 1024;
        private String cacheKey = "cache";
        private CacheExtensionConfig extensionConfig = new CacheExtensionConfig();

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        /** Cached files are served whether or not the device is online. */
        public Builder setOfflineEnabled(boolean offlineEnabled) {
            return this;
        }

        public Builder setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        public Builder setExtensionConfig(CacheExtensionConfig extensionConfig) {
            this.extensionConfig = extensionConfig;
            return this;
        }

        public ResourceCache build() {
            return new DiskCache(new File(context.getCacheDir(), cacheKey), cacheSize, extensionConfig);
        }
    }

    private static final class DiskCache implements ResourceCache {
        private final File dir;
        private final long maxSize;
        private final CacheExtensionConfig extensions;
        private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HttpCacheInterceptor()).build();
        private volatile boolean enabled;

        DiskCache(File dir, long maxSize, CacheExtensionConfig extensions) {
            this.dir = dir;
            this.maxSize = maxSize;
            this.extensions = extensions;
        }

        @Override
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public WebResourceResponse interceptRequest(WebResourceRequest request) {
            if (!enabled || request == null || !"GET".equalsIgnoreCase(request.getMethod())) {
                return null;
            }
            Uri uri = request.getUrl();
            String scheme = uri.getScheme();
            String url = uri.toString();
            String ext = MimeTypeMapUtils.getFileExtensionFromUrl(url);
            if (!("http".equals(scheme) || "https".equals(scheme)) || !extensions.canCache(ext)) {
                return null;
            }
            // One folder per URL, holding the file under the last name of the URL's path.
            File folder = new File(dir, md5(url));
            File file = DynamicCacheLoader.getInstance().getResByUrl(folder, url);
            if (file == null) {
                try {
                    file = download(url, request.getRequestHeaders(), folder);
                } catch (IOException e) {
                    // the WebView loads it itself
                    return null;
                }
            } else {
                folder.setLastModified(System.currentTimeMillis());
            }
            try {
                return new WebResourceResponse(MimeTypeMapUtils.getMimeTypeFromUrl(url), null, new FileInputStream(file));
            } catch (IOException e) {
                return null;
            }
        }

        private File download(String url, Map<String, String> headers, File folder) throws IOException {
            Request.Builder builder = new Request.Builder().url(url);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    builder.header(h.getKey(), h.getValue());
                }
            }
            try (Response response = client.newCall(builder.build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("http " + response.code());
                }
                if (!folder.exists() && !folder.mkdirs()) {
                    throw new IOException("no cache dir");
                }
                File file = new File(folder, new File(DynamicCacheLoader.getInstance().getUrlPath(url)).getName());
                File tmp = new File(dir, folder.getName() + ".tmp");
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                if (!tmp.renameTo(file)) {
                    throw new IOException("rename failed");
                }
                trim();
                return file;
            }
        }

        /** Drops the least recently used URL folders while the cache is over its size. */
        private void trim() {
            File[] folders = dir.listFiles(File::isDirectory);
            if (folders == null) {
                return;
            }
            long total = 0;
            for (File f : folders) {
                total += size(f);
            }
            Arrays.sort(folders, Comparator.comparingLong(File::lastModified));
            for (int i = 0; i < folders.length && total > maxSize; i++) {
                total -= size(folders[i]);
                FileUtil.deleteRecursively(folders[i].getPath(), true);
            }
        }

        private static long size(File folder) {
            long size = 0;
            File[] files = folder.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                size += files[i].length();
            }
            return size;
        }

        @Override
        public void clearCache() {
            FileUtil.deleteRecursively(dir.getPath(), true);
        }

        private static String md5(String s) {
            try {
                byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
                return String.format("%032x", new BigInteger(1, d));
            } catch (Exception e) {
                return Integer.toHexString(s.hashCode());
            }
        }
    }
}
