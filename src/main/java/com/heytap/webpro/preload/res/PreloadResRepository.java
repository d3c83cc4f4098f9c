/*
 * Fetches a product's preload config on the IO thread, compares each app entry with the stored
 * offline records, and turns the result into DownloadBean objects for the caller. A response with
 * no data or no apps wipes the product's memory cache, its database records and the cache
 * directory before reporting failure. For each active app whose version is not already on disk, it
 * builds a patch download when the stored version is at least the remote base version and its
 * package file exists. Otherwise it clears the cached records and builds a full download. Results
 * reach the caller only through IPreloadDataConfigCallback, always on the IO thread.
 */
package com.heytap.webpro.preload.res;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.heytap.basic.utils.ContextUtils;
import com.heytap.basic.utils.ThreadPool;
import com.heytap.basic.utils.log.Logger;
import com.heytap.webpro.preload.api.http.IHttpResponse;
import com.heytap.webpro.preload.network.core.BaseHttpRepository;
import com.heytap.webpro.preload.network.core.CoreResponse;
import com.heytap.webpro.preload.network.utils.FileUtils;
import com.heytap.webpro.preload.res.db.PreloadResBase;
import com.heytap.webpro.preload.res.db.dao.H5OfflineRecordDao;
import com.heytap.webpro.preload.res.db.entity.H5OfflineRecord;
import com.heytap.webpro.preload.res.entity.DownloadBean;
import com.heytap.webpro.preload.res.entity.DownloadParam;
import com.heytap.webpro.preload.res.entity.PreloadOffline;
import com.heytap.webpro.preload.res.utils.PreloadResUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class PreloadResRepository extends BaseHttpRepository {

    private static final String TAG = "PreloadResRepository";
    private static final String MSG_DOWNLOAD_PATCH = "download patch res";
    private static final String MSG_DOWNLOAD_FULL = "download full res";
    private final H5OfflineRecordDao mH5OfflineRecordDao;

    public PreloadResRepository() {
        mH5OfflineRecordDao = PreloadResBase.getInstance().getH5OfflineRecordDao();
    }

    public void getPreloadDataConfig(final String productCode, String url, final IPreloadDataConfigCallback callback) {
        ThreadPool.runOnIOThread(() -> {
            // Try-with-resources closes the response on every path, including the early returns
            // below.
            try (final IHttpResponse response = httpGet(url, null)) {
                if (response.isSuccessful()) {
                    // A TypeToken subclass keeps the full generic type
                    // CoreResponse<PreloadOffline>, which erasure would otherwise lose before
                    // fetchObject parses the body.
                    Type type = new TypeToken<CoreResponse<PreloadOffline>>() {
                    }.getType();
                    CoreResponse<PreloadOffline> coreResponse = fetchObject(response, type);
                    Logger.d(TAG, "getPreloadDataConfig coreResponse=%s", (coreResponse != null ? coreResponse.toJsonObject() : null));
                    if (coreResponse == null) {
                        callback.preloadDataConfigFailed("responseApiResponse == null");
                        return;
                    }
                    // Missing data is treated like an empty app list: the product's local state is
                    // removed before failure is reported.
                    if (coreResponse.data == null) {
                        deleteAll(productCode);
                        callback.preloadDataConfigFailed("response.data == null");
                        return;
                    }

                    if (coreResponse.data.apps == null || coreResponse.data.apps.isEmpty()) {
                        deleteAll(productCode);
                        callback.preloadDataConfigFailed("apps list == null");
                        return;
                    }
                    List<DownloadBean> downloadParamList = getDownloadBeans(productCode, coreResponse.data.apps);
                    callback.preloadDataConfigSuccess(downloadParamList);
                } else {
                    callback.preloadDataConfigFailed(response.statusCode() + " : " + response.statusMessage());
                }
            } catch (Exception e) {
                // Any exception, such as a network or parse error, becomes a failure callback with
                // only the exception message.
                callback.preloadDataConfigFailed(e.getMessage());
            }
        });
    }

    /**
     * The memory cache and database rows are cleared per product, but the directory deleted is the
     * one from getCachePath(), which takes no product code.
     */
    private void deleteAll(String productCode) {
        PreloadResCacheManager.getInstance().clearAllByProductCode(productCode);
        mH5OfflineRecordDao.deleteByProductCode(productCode);
        String path = PreloadResUtils.getCachePath();
        boolean isDelete = FileUtils.deleteDir(path);
        Logger.w(TAG, "deleteAll isDelete：%s, productCode: %s, path: %s", isDelete, productCode, path);
    }

    private List<DownloadBean> getDownloadBeans(String productCode, List<PreloadOffline.PreloadOfflineData> list) {
        List<DownloadBean> downloadParamList = new ArrayList<>();
        for (PreloadOffline.PreloadOfflineData preloadOfflineData : list) {
            int appId = preloadOfflineData.appId;
            int status = preloadOfflineData.status;
            // A non-zero status means the app is no longer offered: its cached records are cleared
            // and no bean is produced.
            if (status != 0) {
                Logger.i(TAG, "saveH5OfflineRecord invalid res, productCode=%s, appId=%s, status=%s", productCode, appId, status);
                mH5OfflineRecordDao.clearCache(productCode, appId);
                continue;
            }

            H5OfflineRecord h5OfflineRecord = mH5OfflineRecordDao.queryH5OfflineRecord(productCode, appId);
            if (isSaveSameVersion(appId, preloadOfflineData.version, h5OfflineRecord)) {
                Logger.i(TAG, "local version is same to remote version");
                continue;
            }

            // Low storage ends the whole scan. The beans gathered so far are returned plus one
            // marker with code 60009 and no param; for example, apps A, B and C where B does not
            // fit give [A's bean, marker], and C is never checked.
            if (!isEnoughSize(preloadOfflineData.size)) {
                DownloadBean bean = new DownloadBean();
                bean.msg = "not size appId: " + appId + " productCode: " + productCode;
                bean.code = 60009;
                downloadParamList.add(bean);
                Logger.i(TAG, "saveH5OfflineRecord status=%s, msg=%s", status, bean.msg);
                return downloadParamList;
            }

            DownloadBean bean = createDownloadBean(productCode, appId, preloadOfflineData, h5OfflineRecord);

            Logger.d(TAG, "saveH5OfflineRecord add bean! msg=%s", bean.msg);
            downloadParamList.add(bean);
        }
        return downloadParamList;
    }

    private DownloadBean createDownloadBean(String productCode,
                                            int appId,
                                            PreloadOffline.PreloadOfflineData offlineData,
                                            H5OfflineRecord h5OfflineRecord) {
        DownloadBean downloadBean = new DownloadBean();
        String version = offlineData.version;
        String baseVersion = offlineData.baseVersion;
        // With no stored record the old version is null, so patching is rejected and a full
        // download follows.
        String oldVersion = h5OfflineRecord == null ? null : h5OfflineRecord.getGroupVersion();
        boolean isSupportPatchUpdate = isSupportPatchUpdate(productCode, appId, baseVersion, oldVersion);
        if (isSupportPatchUpdate) {
            try {
                final URI baseUri = new URI(offlineData.url);
                // The leading slash replaces the whole path of the app URL while keeping its
                // scheme and host. For example, appId 12, old version "1.0" and version "1.2" give
                // "/preload/12/1.0_1.2.patch" on that host.
                String patchUrl = baseUri.resolve(String.format("/preload/%s/%s_%s.patch", appId, oldVersion, version)).toString();
                Logger.d(TAG, "saveH5OfflineRecord patchUrl=%s", patchUrl);
                downloadBean.mParam = DownloadParam.from(offlineData, oldVersion, patchUrl);
                downloadBean.msg = MSG_DOWNLOAD_PATCH;
                downloadBean.code = 2000;
            } catch (Throwable e) {
                // ignore 提供全量包更新兜底
                Logger.e(TAG, "saveH5OfflineRecord patch error, do full download!", e);
            }
        }
        // The code reaches 2000 only when the patch branch finished, so an unsupported patch or
        // any error while building it falls through to a full download.
        if (downloadBean.code != 2000) {
            // Cached records are cleared before a full download so nothing refers to the old
            // package.
            mH5OfflineRecordDao.clearCache(productCode, appId); // 清除下载缓存
            downloadBean.mParam = DownloadParam.from(offlineData, oldVersion);
            downloadBean.msg = MSG_DOWNLOAD_FULL;
            downloadBean.code = 2000;
        }
        return downloadBean;
    }

    /**
     * Returns true only when a local package for the stored version exists and that version is
     * numerically at least the base version, compared dot segment by dot segment. For example,
     * "1.10" against "1.9" gives 10 > 9, so true; "1.2" against "1.2.1" ties on the shared prefix
     * and is shorter, so false; "1.2.0" against "1.2" is true.
     */
    private boolean isSupportPatchUpdate(String productCode, int appId, String baseVersion, String oldVersion) {
        Logger.d(TAG, "isSupportPatchUpdate oldVersion=%s, newVersion=%s", oldVersion, baseVersion);
        if (TextUtils.isEmpty(oldVersion) || TextUtils.isEmpty(baseVersion)) {
            Logger.d(TAG, "isSupportPatchUpdate version is empty!");
            return false;
        }

        File oldResFile = PreloadResUtils.getPackageCacheFile(productCode, appId, oldVersion);
        if (!oldResFile.exists()) {
            Logger.d(TAG, "isSupportPatchUpdate local res not exists!");
            return false;
        }

        String[] oldVersionArray = oldVersion.split("\\.");
        String[] newVersionArray = baseVersion.split("\\.");

        int minVersionSize = Math.min(oldVersionArray.length, newVersionArray.length);
        for (int index = 0; index < minVersionSize; index++) {
            String oldV = oldVersionArray[index];
            String newV = newVersionArray[index];
            // Equal strings skip parsing; segments such as "01" and "1" parse to equal numbers,
            // and the comparison moves on to the next segment.
            if (!TextUtils.equals(oldV, newV)) {
                int tempOld = Integer.parseInt(oldV);
                int tempNew = Integer.parseInt(newV);
                if (tempOld != tempNew) {
                    return tempOld > tempNew;
                }
            }
        }
        return oldVersionArray.length >= newVersionArray.length;
    }

    private boolean isEnoughSize(long needSize) {
        // A size of 0 is not checked and always passes; any other size must satisfy isDoubleSize
        // for the application context.
        if (needSize != 0 && !PreloadResUtils.isDoubleSize(ContextUtils.getApplicationContext(), needSize)) {
            Logger.i(TAG, "have no enough size, need size is  " + needSize);
            return false;
        }
        return true;
    }

    /**
     * Runs asynchronously, and callers are not told when the memory cache has been filled.
     */
    public void addLocalCache(String productCode) {
        ThreadPool.runOnIOThread(() -> {
            List<H5OfflineRecord> list = mH5OfflineRecordDao.queryH5OfflineRecordList(productCode);
            PreloadResCacheManager.getInstance().addH5OfflineRecordListCache(productCode, list);
        });
    }

    /**
     * A skip needs the same appId and exactly the same version string ("1.0" and "1.0.0" differ),
     * plus an existing directory for that app under the cache path; otherwise the app is
     * downloaded again.
     */
    private static boolean isSaveSameVersion(int appId, String version, H5OfflineRecord h5OfflineRecord) {
        if (h5OfflineRecord == null) {
            return false;
        }
        String oldVersion = h5OfflineRecord.getGroupVersion();
        if (appId == h5OfflineRecord.getAppIdInt() && TextUtils.equals(version, oldVersion)) {
            boolean check = PreloadResUtils.isDirectoryExists(PreloadResUtils.getCachePath() + appId);
            if (!check) {
                Logger.w(TAG, "same version, but file not exists");
                return false;
            }
            return true;
        }
        Logger.w(TAG, "version is not same");
        return false;
    }

    public interface IPreloadDataConfigCallback {
        void preloadDataConfigSuccess(List<DownloadBean> downloadParamList);

        void preloadDataConfigFailed(String error);
    }
}
