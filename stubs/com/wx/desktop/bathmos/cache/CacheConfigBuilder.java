// Stand-in for cachewebviewlib's WebViewCacheInterceptor.Builder (ren.yale.android:cachewebviewlib,
// not served), under the name the main page calls it: a disk cache for the WebView's GET requests
// of the configured extensions, fetched with OkHttp on a miss and served from disk afterwards.
package com.wx.desktop.bathmos.cache;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;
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

        public ResourceCache2 build() {
            return new DiskCache(new File(context.getCacheDir(), cacheKey), cacheSize, extensionConfig);
        }
    }

    private static final class DiskCache implements ResourceCache2 {
        private final File dir;
        private final long maxSize;
        private final CacheExtensionConfig extensions;
        private final OkHttpClient client = new OkHttpClient();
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
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (!("http".equals(scheme) || "https".equals(scheme)) || ext == null || !extensions.canCache(ext)) {
                return null;
            }
            File file = new File(dir, md5(uri.toString()));
            if (!file.exists()) {
                try {
                    download(uri.toString(), request.getRequestHeaders(), file);
                } catch (IOException e) {
                    // the WebView loads it itself
                    return null;
                }
            } else {
                file.setLastModified(System.currentTimeMillis());
            }
            try {
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                return new WebResourceResponse(mime, null, new FileInputStream(file));
            } catch (IOException e) {
                return null;
            }
        }

        private void download(String url, Map<String, String> headers, File file) throws IOException {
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
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IOException("no cache dir");
                }
                File tmp = new File(dir, file.getName() + ".tmp");
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                if (!tmp.renameTo(file)) {
                    throw new IOException("rename failed");
                }
            }
            trim();
        }

        /** Drops the least recently used files while the cache is over its size. */
        private void trim() {
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            long total = 0;
            for (File f : files) {
                total += f.length();
            }
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
            for (int i = 0; i < files.length && total > maxSize; i++) {
                total -= files[i].length();
                files[i].delete();
            }
        }

        @Override
        public void clearCache() {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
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
