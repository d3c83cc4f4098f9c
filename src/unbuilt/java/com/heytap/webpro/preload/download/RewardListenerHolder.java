/*
 * Fetches a product's offline-resource config over HTTP and turns it into a list of download jobs,
 * keeping the local record table and resource folders in step with it. requestPreloadConfig hands
 * fetchPreloadConfig to TaskExecutor. That method parses the JSON and clears the product's records
 * and folders when the server lists no apps. Otherwise buildDownloadBeans drops inactive entries,
 * skips versions already on disk, checks free space and picks a patch or full download for each
 * app. The DAO read in the constructor is shared by every step, and refreshOfflineRecords copies
 * the product's current records into CacheManager.
 */
package com.heytap.webpro.preload.download;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.heytap.basic.common.AppContextProvider;
import com.heytap.basic.common.TaskExecutor;
import com.heytap.basic.common.log.Logger2;
import com.heytap.webpro.preload.net.http.HttpResponse;
import com.heytap.webpro.preload.util.file.FileUtils;
import com.heytap.webpro.preload.network.core.CoreApiClient;
import com.heytap.webpro.preload.network.core.CoreResponse;
import com.heytap.webpro.preload.res.db.PreloadResBase;
import com.heytap.webpro.preload.res.db.dao.OfflineRecordDao;
import com.heytap.webpro.preload.res.db.entity.H5OfflineRecord;
import com.heytap.webpro.preload.res.entity.DownloadBean;
import com.heytap.webpro.preload.res.entity.DownloadParam;
import com.heytap.webpro.preload.res.entity.PreloadOffline;
import com.heytap.webpro.preload.res.utils.PathUtils;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class RewardListenerHolder extends CoreApiClient {
    /**
     * Read once from PreloadResBase when the instance is constructed and used for every record
     * query and delete below.
     */
    private final OfflineRecordDao offlineRecordDao;

    public RewardListenerHolder() {
        offlineRecordDao = PreloadResBase.getInstance().offlineRecordDao();
    }

    public void refreshOfflineRecords(String productCode) {
        // Runs publishOfflineRecords through TaskExecutor; nothing is reported back to the caller.
        TaskExecutor.execute(() -> publishOfflineRecords(productCode));
    }

    /**
     * Returns at once; the outcome reaches the caller only through callback, from the task that
     * TaskExecutor runs.
     */
    @MainThread
    public void requestPreloadConfig(String productCode, String url, @NonNull Callback callback) {
        TaskExecutor.execute(() -> fetchPreloadConfig(url, callback, productCode));
    }

    private void fetchPreloadConfig(String url, Callback callback, String productCode) {
        // try-with-resources closes the response on every exit, including the early error returns
        // made before the body is read.
        try (HttpResponse response = fetchGet(url, null)) {
            if (!response.isSuccessful()) {
                // The error text joins status code and message, for example "404 : Not Found".
                callback.onError(response.getCode() + " : " + response.getMessage());
                return;
            }
            CoreResponse<PreloadOffline> coreResponse = parseJson(response,
                    new TypeToken<CoreResponse<PreloadOffline>>() {
                    }.getType());
            Logger2.debugf("PreloadResRepository", "getPreloadDataConfig coreResponse=%s",
                    coreResponse != null ? coreResponse.toJsonObject() : null);
            if (coreResponse == null) {
                callback.onError("responseApiResponse == null");
                return;
            }
            // A response with no data, or with an empty or missing app list, wipes the product's
            // records and resource folders before the error is reported.
            if (coreResponse.data == null) {
                clearProductRes(productCode);
                callback.onError("response.data == null");
                return;
            }
            if (coreResponse.data.apps == null || coreResponse.data.apps.isEmpty()) {
                clearProductRes(productCode);
                callback.onError("apps list == null");
                return;
            }
            PreloadOffline offline = coreResponse.data;

            List<DownloadBean> downloadBeans = buildDownloadBeans(productCode, offline.apps);
            callback.onSuccess(downloadBeans);
        } catch (Exception e) {
            callback.onError(e.getMessage());
        }
    }

    /**
     * Walks the server list in order and returns the beans to download; an empty result means
     * every app was inactive or already current. It stops at the first app that lacks disk space
     * and returns the beans gathered so far plus one bean with code 60009, so later apps are not
     * examined.
     */
    @NonNull
    private List<DownloadBean> buildDownloadBeans(String productCode,
                                                  List<PreloadOffline.PreloadOfflineData> statusArray) {
        List<DownloadBean> result = new ArrayList<>();
        for (PreloadOffline.PreloadOfflineData item : statusArray) {
            final int appId = item.appId;
            final int status = item.status;
            // Any non-zero status removes the local record for that app; its resource folder on
            // disk is not touched here.
            if (status != 0) {
                Logger2.infof("PreloadResRepository",
                        "saveH5OfflineRecord invalid res, productCode=%s, appId=%s, status=%s", productCode, appId,
                        status);
                offlineRecordDao.deleteRecord(productCode, appId);
                continue;
            }

            H5OfflineRecord localRecord = offlineRecordDao.queryRecord(productCode, appId);
            if (isLocalVersionSame(appId, item.version, localRecord)) {
                Logger2.info("PreloadResRepository", "local version is same to remote version");
                continue;
            }
            if (!hasEnoughSpace(item.size)) {
                DownloadBean downloadBean = new DownloadBean();
                downloadBean.msg = "not size appId: " + appId + " productCode: " + productCode;
                downloadBean.code = 60009;
                result.add(downloadBean);
                Logger2.infof("PreloadResRepository", "saveH5OfflineRecord status=%s, msg=%s", status,
                        downloadBean.msg);
                return result;
            }
            DownloadBean downloadBean = buildDownloadBean(productCode, appId, item, localRecord);
            Logger2.debugf("PreloadResRepository", "saveH5OfflineRecord add bean! msg=%s", downloadBean.msg);
            result.add(downloadBean);
        }
        return result;
    }

    /**
     * A size of 0 skips the disk check and counts as enough, so entries without a size are never
     * blocked here.
     */
    private boolean hasEnoughSpace(long needDiskSpace) {
        if (needDiskSpace != 0 && !PathUtils.hasEnoughSpace(
                AppContextProvider.getContext(), needDiskSpace)) {
            Logger2.info("PreloadResRepository", "have no enough size, need size is  " + needDiskSpace);
            return false;
        }
        return true;
    }

    /**
     * True only when a local record exists for the same app id, its group version equals the
     * remote one (TextUtils.equals, so two nulls also match) and the root path plus the app id
     * exists. A matching version whose files are gone returns false, so the app is downloaded
     * again.
     */
    private static boolean isLocalVersionSame(int appId, String remoteVersion,
                                              H5OfflineRecord localRecord) {
        if (localRecord == null) {
            return false;
        }
        String localVersion = localRecord.getGroupVersion();
        if (appId == localRecord.getAppIdInt() && TextUtils.equals(remoteVersion, localVersion)) {
            if (!PathUtils.exists(PathUtils.getRootPath() + appId)) {
                Logger2.warn("PreloadResRepository", "same version, but file not exists");
                return false;
            } else {
                return true;
            }
        }
        Logger2.warn("PreloadResRepository", "version is not same");
        return false;
    }

    /**
     * Prefers a patch from the local version to the target version and falls back to a full
     * download; code 2000 doubles as the marker that one of the two branches filled in the bean.
     */
    @NonNull
    private DownloadBean buildDownloadBean(String productCode, int appId, PreloadOffline.PreloadOfflineData item,
                                           H5OfflineRecord localRecord) {
        DownloadBean downloadBean = new DownloadBean();
        String targetVersion = item.version;
        String baseVersion = item.baseVersion;
        String localVersion = localRecord == null ? null : localRecord.getGroupVersion();
        // The server's baseVersion goes in as the new version and the local version as the old
        // one, so a patch is tried only when the local copy is at or above the base version.
        if (isPatchUpdateSupported(productCode, appId, baseVersion, localVersion)) {
            try {
                URI httpUri = new URI(item.url);
                String patchUri = String.format("/preload/%s/%s_%s.patch", appId, localVersion, targetVersion);
                // The patch path starts with a slash, so resolve keeps the scheme and host of
                // item.url and replaces its whole path; appId 7, local 1.0 and target 1.1 give
                // /preload/7/1.0_1.1.patch on that host.
                String patchUrl = httpUri.resolve(patchUri).toString();
                Logger2.debugf("PreloadResRepository", "saveH5OfflineRecord patchUrl=%s", patchUrl);
                downloadBean.mParam = DownloadParam.from(item, localVersion, patchUrl);
                downloadBean.msg = "download patch res";
                downloadBean.code = 2000;
            } catch (Throwable e) {
                // A malformed item.url or any other failure here leaves code unset, which sends
                // control into the full-download branch below.
                Logger2.error("PreloadResRepository", "saveH5OfflineRecord patch error, do full download!", e);
            }
        }
        if (downloadBean.code != 2000) {
            // The local record is removed before a full download is set up.
            offlineRecordDao.deleteRecord(productCode, appId);
            downloadBean.mParam = DownloadParam.from(item, localVersion);
            downloadBean.msg = "download full res";
            downloadBean.code = 2000;
        }
        return downloadBean;
    }

    /**
     * Expects dot-separated integers; parts that differ as text but not as numbers, such as 02 and
     * 2, count as equal. Old 1.2.10 against new 1.2.9 differs at the third part and 10 > 9 gives
     * true. Old 1.2 against new 1.2.0 matches on the shared parts, and the length test 2 >= 3
     * gives false. A non-numeric differing part throws NumberFormatException.
     */
    private boolean isPatchUpdateSupported(String productCode, int appId, String newVersion,
                                           String oldVersion) {
        Logger2.debugf("PreloadResRepository", "isSupportPatchUpdate oldVersion=%s, newVersion=%s",
                oldVersion, newVersion);
        if (TextUtils.isEmpty(oldVersion) || TextUtils.isEmpty(newVersion)) {
            Logger2.debug("PreloadResRepository", "isSupportPatchUpdate version is empty!");
            return false;
        }
        // Patching is offered only when the folder for the old version exists locally.
        File folder = PathUtils.getResFolder(productCode, appId, oldVersion);
        if (!folder.exists()) {
            Logger2.debug("PreloadResRepository", "isSupportPatchUpdate local res not exists!");
            return false;
        }
        // Supported when the local version is not lower than the base version, compared part by part
        String[] dotOld = oldVersion.split("\\.");
        String[] dotNew = newVersion.split("\\.");
        int min = Math.min(dotOld.length, dotNew.length);
        for (int i = 0; i < min; i++) {
            String oldPart = dotOld[i];
            String newPart = dotNew[i];
            if (!TextUtils.equals(oldPart, newPart)) {
                int oldNumber = Integer.parseInt(oldPart);
                int newNumber = Integer.parseInt(newPart);
                if (oldNumber == newNumber) {
                    continue;
                }
                return oldNumber > newNumber;
            }
        }
        return dotOld.length >= dotNew.length;
    }

    private void publishOfflineRecords(String productCode) {
        // All records of the product are reloaded from the DAO and passed to CacheManager.update.
        List<H5OfflineRecord> list = offlineRecordDao.queryByProductCode(productCode);
        CacheManager.getInstance().update(productCode, list);
    }

    /**
     * Records go by product code, and the file delete targets only the resource folders named by
     * this product's records.
     */
    private void clearProductRes(String productCode) {
        CacheManager.getInstance().remove(productCode);
        // Records are read before the delete so their app ids and versions are still available to
        // build the folder paths removed below.
        List<H5OfflineRecord> records = offlineRecordDao.queryByProductCode(productCode);
        offlineRecordDao.deleteByProductCode(productCode);
        for (H5OfflineRecord record : records) {
            String resPath = PathUtils.getResFolder(productCode, record.getAppIdInt(),
                    record.getGroupVersion()).getPath();
            // A failed delete is only logged; the records are already gone at this point.
            boolean delete = FileUtils.delete(resPath);
            Logger2.warnf("PreloadResRepository", "deleteAll isDelete：%s, productCode: %s, path: %s",
                    delete, productCode, resPath);
        }
    }

    /**
     * Result sink for requestPreloadConfig; onSuccess may receive an empty list when nothing needs
     * downloading.
     */
    public interface Callback {
        void onSuccess(@NonNull List<DownloadBean> infoList);

        void onError(String msg);
    }
}
