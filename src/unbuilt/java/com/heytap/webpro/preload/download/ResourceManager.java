/*
 * Serves WebView requests from offline packages for one product and keeps those packages up to
 * date. It is built through Builder; init registers the product code in ProductCodeList, and
 * refreshConfig fetches the product's preload config and starts one ResDownloader per returned
 * DownloadParam. getWebResponse looks the URL up in CacheManager, which ResDownloader fills after
 * each successful import, and wraps the cached file in a TimedInputStream. Download results,
 * config errors and interception outcomes go to the optional StatsReporter.
 */
package com.heytap.webpro.preload.download;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.heytap.base.util.AppContextProvider;
import com.heytap.base.util.NetworkUtils;
import com.heytap.base.util.log.Logger;
import com.heytap.webpro.preload.api.ResourceInterceptor;
import com.heytap.webpro.preload.api.StatsReporter;
import com.heytap.webpro.preload.common.download.DownloadCallback;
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

/**
 * 离线资源管理器
 */
public class ResourceManager implements ResourceInterceptor {

    private static final String TAG = "Preload_ResourceManager";
    private final String productCode;
    private final URI baseUri;
    /**
     * Gates getWebResponse, init and refreshConfig; it is fixed at build time.
     */
    private boolean enabled;

    private StatsReporter listener;

    private ResourceManager(Builder builder) {
        this.productCode = builder.productCode;
        this.listener = builder.listener;
        this.enabled = builder.enabled;

        try {
            // A base URL that java.net.URI rejects makes build() throw IllegalArgumentException.
            this.baseUri = new URI(builder.baseUrl);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("base url is illegal!", e);
        }
    }

    /**
     * 通知结果
     */
    private void reportResult(int errorCode, String errorType, String msg, String version) {
        Map<String, String> stat = new HashMap<>(3);
        stat.put("pc", String.valueOf(errorCode));
        stat.put("pm", msg);
        stat.put("pe", errorType);
        // Appending "" turns a null version into the text "null".
        stat.put("pvc", version + "");
        // The warning is logged even when no listener is set.
        if (listener != null) {
            listener.onStat(stat);
        }
        Logger.warn(TAG, errorCode + " " + msg + " " + version);
    }

    /**
     * 直接下载, 调用方已在work个线程
     *
     * @param downloadParam 任务参数
     */
    @WorkerThread
    private void download(@NonNull final DownloadParam downloadParam) {
        // Turns each outcome into a stat: 2000 on success, the downloader's error code otherwise.
        // getDownloadType reads isPatch at report time, so reports after a fallback say
        // "full_download".
        ResDownloader resDownloader = new ResDownloader(productCode, downloadParam, new DownloadCallback() {
            private String getDownloadType() {
                return downloadParam.isPatch ? "patch_download" : "full_download";
            }

            @Override
            public void onDownloadSuccess(@NonNull File finalPatchFile) {
                Logger.infoFormat(TAG, "res download success! productCode=%s downloadParam=%s", productCode, downloadParam);

                reportResult(2000, getDownloadType(), "download_success", downloadParam.version);
            }

            @Override
            public void onDownloadFail(int errorCode, String message, Exception e) {
                // The exception text is appended straight after the message, with no separator.
                String msg = e == null ? message : message + e.getMessage();
                Logger.errorFormat(TAG, "res download failed! errorCode=%s errorMsg=%s", errorCode, message, e);

                reportResult(errorCode, getDownloadType(), msg, downloadParam.version);
            }
        });

        resDownloader.startDownload();
    }

    @Override
    public WebResourceResponse getWebResponse(String url) throws Exception {
        // Returns null, the same as for a URL with no cached resource.
        if (!this.enabled) {
            Logger.warn(TAG, "getWebResponse, isEnable is false");
            return null;
        }

        // Looked up by product code and the full request URL.
        ResourceCache resource = CacheManager.getInstance().getResourceCache(productCode, url);
        if (resource != null) {
            try {
                if (TextUtils.isEmpty(resource.getPath())) {
                    // An empty path is treated as a missing file so it goes through the same
                    // failure reporting as other errors.
                    throw new FileNotFoundException("file not found! resource path is null!");
                }
                File f = new File(resource.getPath());
                // Opening the file here throws FileNotFoundException if it is gone; timing starts
                // now, not at the first read.
                TimedInputStream datas = new TimedInputStream(f, url, this.listener);
                // MIME type comes from the cached record; encoding is always UTF-8.
                WebResourceResponse response = new WebResourceResponse(resource.getType(), "UTF-8", datas);
                response.setStatusCodeAndReasonPhrase(200, "success");
                response.setResponseHeaders(resource.getHeaders());

                Logger.debugFormat(TAG, "getWebResponse preloadResInterceptorSuccess url is %s", url);
                if (listener != null) {
                    listener.onInterceptSuccess(url);
                }
                return response;
            } catch (Exception e) {
                Logger.debugFormat(TAG, "getWebResponse preloadResInterceptorFailed url is %s, error is %s", url, e);
                if (listener != null) {
                    listener.onInterceptFailed(url);
                }
                // Failure is reported, then rethrown, so the caller gets the exception rather than
                // a null response.
                throw e;
            }
        }
        return null;
    }

    public void init(Context context) {
        // Runs before the product code check, so the app context is set even when init throws.
        // refreshConfig reads the context through AppContextProvider.
        AppContextProvider.init(context);
        if (TextUtils.isEmpty(this.productCode)) {
            throw new IllegalArgumentException("productCode is null");
        }

        if (!enabled) {
            Logger.warn(TAG, "enable is false");
            return;
        }

        // Avoids adding the same product code twice when init is called again.
        if (ProductCodeList.getInstance().contains(productCode)) {
            return;
        }
        ProductCodeList.getInstance().add(productCode);
    }

    public void refreshConfig() {
        if (!enabled) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(AppContextProvider.getContext())) {
            Logger.warn(TAG, "not net work, do request config");
            return;
        }

        // Stored records are refreshed before the remote config is requested.
        PreloadResRepository repository = new PreloadResRepository();
        repository.refreshOfflineRecords(productCode);

        // A product code of "abc" gives "preload/abc.json". URI.resolve keeps the base path only
        // up to its last '/': base path "/h5/" gives "/h5/preload/abc.json", while "/h5" gives
        // "/preload/abc.json".
        String path = String.format("%s/%s.json", "preload", productCode);
        String url = baseUri.resolve(path).toString();
        repository.requestPreloadConfig(productCode, url, new PreloadResRepository.ConfigCallback() {
            @Override
            public void onError(String message) {
                reportResult(60010, "refresh_config", message, "ignore_version");
            }

            @Override
            public void onSuccess(@NonNull List<DownloadBean> downloadBeans) {
                // Beans with parameters start a download. Beans without them are reported only
                // when isUpload is set, and the rest are skipped.
                for (DownloadBean downloadBean : downloadBeans) {
                    DownloadParam mParam = downloadBean.mParam;
                    if (mParam == null) {
                        if (downloadBean.isUpload) {
                            reportResult(downloadBean.code, "refresh_config", downloadBean.msg, "ignore_version");
                        }
                    } else {
                        download(mParam);
                    }
                }
            }
        });
    }

    public static class Builder {
        /**
         * enabled defaults to true and the other fields to null; productCode is only checked in
         * init, and baseUrl is needed by build.
         */
        private boolean enabled = true;
        private String productCode;
        private StatsReporter listener;
        private String baseUrl;

        public ResourceManager build() {
            return new ResourceManager(this);
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setListener(StatsReporter listener) {
            this.listener = listener;
            return this;
        }

        public Builder setProductCode(String productCode) {
            this.productCode = productCode;
            return this;
        }
    }
}
