/*
 * Sets up and runs resource preloading for one product inside a WebView. A Builder fixes the
 * product code, base URL, statistics sink and enabled flag, and init then registers the product
 * with PreloadResInitManager. When enabled and online, refreshPreloadRes fetches the product's
 * config file under the base URL through PreloadResRepository and starts a PreloadResDownloader
 * for each returned download parameter. getWebResponse serves an intercepted URL from the file
 * path cached in PreloadResCacheManager. Config and download outcomes go to the statistics sink,
 * when one is set, as a small map built by upload.
 */
package com.heytap.webpro.preload.res;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.heytap.basic.utils.ContextUtils;
import com.heytap.basic.util.NetworkUtils;
import com.heytap.basic.utils.log.Logger;
import com.heytap.webpro.preload.api.IPreloadManager;
import com.heytap.webpro.preload.api.IPreloadResStatistic;
import com.heytap.webpro.preload.network.download.IDownloadCallback;
import com.heytap.webpro.preload.network.utils.FileUtils;
import com.heytap.webpro.preload.res.entity.DownloadBean;
import com.heytap.webpro.preload.res.entity.DownloadParam;
import com.heytap.webpro.preload.res.entity.ResourceCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreloadResManager implements IPreloadManager.IPreloadResManager {

    private static final String TAG = "Preload_ResourceManager";
    private final String mProductCode;
    private final URI mBaseUrl;
    private IPreloadResStatistic mPreloadResStatistic;
    private boolean isEnable;

    /**
     * The base URL is parsed here, so a malformed value fails at build() with an
     * IllegalArgumentException that wraps the URISyntaxException; the product code is not checked
     * until init.
     */
    private PreloadResManager(Builder builder) {
        mProductCode = builder.mProductCode;
        mPreloadResStatistic = builder.preloadResStatistic;
        isEnable = builder.isEnable;
        try {
            mBaseUrl = new URI(builder.baseUrl);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("base url is illegal!", e);
        }
    }

    /**
     * The flag is read again on every refreshPreloadRes and getWebResponse call, so changing it
     * takes effect at once rather than only at init.
     */
    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    @Override
    public void init(Context context) {
        // The context is registered before any check, so refreshPreloadRes can still get the
        // application context if init returned early while disabled and the flag was turned on
        // later.
        ContextUtils.init(context);
        if (TextUtils.isEmpty(mProductCode)) {
            throw new IllegalArgumentException("productCode is null");
        }
        if (!isEnable) {
            Logger.w(TAG, "enable is false");
            return;
        }
        // Registration happens at most once per product code, even if init is called again or
        // several managers share a code.
        if (PreloadResInitManager.getInstance().isInit(mProductCode)) {
            return;
        }
        PreloadResInitManager.getInstance().addProductCode(mProductCode);

    }

    @Override
    public void refreshPreloadRes() {
        if (!isEnable) {
            return;
        }
        Context context = ContextUtils.getApplicationContext();
        // Going offline skips the refresh silently, and nothing is uploaded to statistics in this
        // case.
        boolean hasNet = NetworkUtils.isConnectNet(context);
        if (!hasNet) {
            Logger.w(TAG, "not net work, do request config");
            return;
        }
        PreloadResRepository repository = new PreloadResRepository();
        // Stored records are loaded into the memory cache on the IO thread, and that load is not
        // awaited before the config request is queued.
        repository.addLocalCache(mProductCode);
        String fileName = String.format("preload/%s.json", mProductCode);
        // URI.resolve keeps the last base segment only if it ends with a slash: a base ending in
        // "/res/" with product "abc" gives ".../res/preload/abc.json", while a base ending in
        // "/res" gives ".../preload/abc.json".
        String finalPath = mBaseUrl.resolve(fileName).toString();
        repository.getPreloadDataConfig(mProductCode, finalPath, new PreloadResRepository.IPreloadDataConfigCallback() {
            @Override
            public void preloadDataConfigSuccess(List<DownloadBean> downloadBeans) {
                // This runs on the IO thread that fetched the config; a bean without a param is a
                // marker such as the 60009 low-storage result, and it is reported only if its
                // isUpload flag is set.
                for (DownloadBean bean : downloadBeans) {
                    DownloadParam downloadParam = bean.mParam;
                    if (downloadParam == null) {
                        if (bean.isUpload) {
                            upload(bean.code, "refresh_config", bean.msg, "ignore_version");
                        }
                    } else {
                        downloadZip(downloadParam);
                    }
                }
            }

            @Override
            public void preloadDataConfigFailed(String errorMsg) {
                // Every config failure is reported as 60010, including empty app lists that have
                // already wiped the product's local data.
                upload(60010, "refresh_config", errorMsg, "ignore_version");
            }
        });
    }

    /**
     * Each parameter gets its own downloader, which reports code 2000 on success or the
     * downloader's own error code on failure, with the event telling patch and full downloads
     * apart.
     */
    private void downloadZip(final DownloadParam downloadParam) {
        PreloadResDownloader downloader = new PreloadResDownloader(mProductCode, downloadParam, new IDownloadCallback() {
            @Override
            public void onDownloadSuccess(File downloadFile) {
                Logger.i(TAG, "res download success! productCode=%s downloadParam=%s", mProductCode, downloadParam);
                upload(2000, getEvent(), "download_success", downloadParam.version);
            }

            @Override
            public void onDownloadFail(int errorCode, String errorMsg, Exception e) {
                // The exception text is appended directly after the message, with no separator, so
                // the uploaded message carries the cause.
                String uploadMsg = e != null ? errorMsg + e.getMessage() : errorMsg;
                Logger.e(TAG, "res download failed! errorCode=%s errorMsg=%s", errorCode, errorMsg,  e);
                upload(errorCode, getEvent(), uploadMsg, downloadParam.version);
            }

            private String getEvent() {
                return downloadParam.isPatch ? "patch_download" : "full_download";
            }
        });
        downloader.download();
    }

    @Override
    public WebResourceResponse getWebResponse(String url) throws Exception {
        if (!isEnable) {
            Logger.w(TAG, "getWebResponse, isEnable is false");
            return null;
        }

        // A null lookup means no preloaded copy exists for this URL, and null is returned so the
        // caller loads it normally.
        ResourceCache resourceCache = PreloadResCacheManager.getInstance().getUrlPath(mProductCode, url);
        if (resourceCache == null) {
            return null;
        }
        try {
            // A cached entry with no path goes through the catch block below, so it is counted as
            // a failed interception before the exception reaches the caller.
            if (TextUtils.isEmpty(resourceCache.getPath())) {
                throw new FileNotFoundException("file not found! resource path is null!");
            }

            WebResourceResponse response;
            File file = new File(resourceCache.getPath());
            PreloadResInputStream resInputStream = new PreloadResInputStream(file, url, mPreloadResStatistic);

            response = new WebResourceResponse(resourceCache.getType(), "UTF-8", resInputStream);
            // The response is always marked 200 and carries the headers stored with the cache
            // entry.
            response.setStatusCodeAndReasonPhrase(200, "success");
            response.setResponseHeaders(resourceCache.getHeaders());
            Logger.d(TAG, "getWebResponse preloadResInterceptorSuccess url is %s", url);
            if (mPreloadResStatistic != null) {
                mPreloadResStatistic.preloadResInterceptorSuccess(url);
            }
            return response;

        } catch (Exception e) {
            // The failure is logged and counted, then rethrown, so the caller decides how to fall
            // back.
            Logger.d(TAG, "getWebResponse preloadResInterceptorFailed url is %s, error is %s", url, e);
            if (mPreloadResStatistic != null) {
                mPreloadResStatistic.preloadResInterceptorFailed(url);
            }
            throw e;
        }
    }

    private boolean checkFile(File file, String md5) {
        String fileMd5 = FileUtils.getFileMD5(file);
        boolean check = TextUtils.equals(fileMd5, md5);
        if (!check) {
            Logger.w(TAG, "check md5 failed, fileMd5:   " + fileMd5 + "   md5:   " + md5);
        }
        return check;
    }

    @Override
    public void setPreloadResStatistic(IPreloadResStatistic preloadResStatistic) {
        mPreloadResStatistic = preloadResStatistic;
    }

    /**
     * The map keys are pc (code), pm (message), pe (event) and pvc (version); a null version is
     * sent as "null" because of the string concatenation, and the line is logged even when no sink
     * is set.
     */
    private void upload(int code, String event, String msg, String currentVersion) {
        Map<String, String> map = new HashMap<>(3);
        map.put("pc", String.valueOf(code));
        map.put("pm", msg);
        map.put("pe", event);
        map.put("pvc", currentVersion + "");
        if (mPreloadResStatistic != null) {
            mPreloadResStatistic.upload(map);
        }
        Logger.w(TAG, code + " " + msg + " " + currentVersion);
    }

    public static class Builder {
        private String mProductCode;
        private IPreloadResStatistic preloadResStatistic;
        private String baseUrl;
        /**
         * Preloading is on unless setIsEnable(false) is called.
         */
        private boolean isEnable = true;

        public Builder setProductCode(String mProductCode) {
            this.mProductCode = mProductCode;
            return this;
        }

        public Builder setPreloadResStatistic(IPreloadResStatistic preloadResStatistic) {
            this.preloadResStatistic = preloadResStatistic;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setIsEnable(boolean isEnable) {
            this.isEnable = isEnable;
            return this;
        }

        public PreloadResManager build() {
            return new PreloadResManager(this);
        }
    }
}
