/*
 * Downloads one offline resource package, either full or as a binary patch, and turns it into a
 * verified, unpacked package recorded in the database and the in-memory cache. startDownload picks
 * the URL from downloadParam.isPatch, downloads into a .cache file under the product's root
 * directory, and passes this object to the base Downloader as its callback. Success goes to the
 * patch or full finisher; both produce the versioned package file, check its MD5, unzip it into a
 * release directory keyed by appId and parse manifest.json into records. Each failure path reports
 * to the caller's callback, and patch failures then retry as a full download by changing the
 * shared downloadParam.
 */
package com.heytap.webpro.preload.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.heytap.basic.bsdiff.BsDiffUtils;
import com.heytap.base.util.log.Logger;
import com.heytap.webpro.preload.common.download.Downloader;
import com.heytap.webpro.preload.common.download.DownloadCallback;
import com.heytap.webpro.preload.common.file.FileUtils;
import com.heytap.webpro.preload.res.db.PreloadResBase;
import com.heytap.webpro.preload.res.db.entity.H5OfflineRecord;
import com.heytap.webpro.preload.res.entity.DownloadParam;
import com.heytap.webpro.preload.res.entity.ManifestEntity;
import com.heytap.webpro.preload.res.entity.TraceBean;
import com.heytap.webpro.preload.res.utils.PathUtils;

import java.io.File;
import java.io.IOException;

/**
 * 离线资源包的下载
 */
public class ResDownloader extends Downloader implements DownloadCallback {

    private static final String TAG = "PreloadResDownloader";
    private final String productCode;
    private final DownloadParam downloadParam;
    private final DownloadCallback callback;
    private final int appId;

    public ResDownloader(@NonNull String productCode, @NonNull DownloadParam downloadParam, @NonNull DownloadCallback callback) {
        this.productCode = productCode;
        this.downloadParam = downloadParam;
        this.callback = callback;
        // Read once here; the full-download fallback changes other DownloadParam fields but never
        // appId, so paths and records keep the same key.
        this.appId = downloadParam.appId;
    }

    /**
     * 校验MD5值是否一致
     */
    private static boolean checkMd5(String packagePath, String md5) {
        // TextUtils.equals also returns true when both values are null.
        String fileMd5 = FileUtils.getFileMd5(new File(packagePath));
        Logger.debug(TAG, "checkMd5 path:  " + packagePath + "  md5:  " + md5 + "  fileMd5:  " + fileMd5);
        return (TextUtils.equals(fileMd5, md5));
    }

    private void clearRecord() {
        // Removes the stored records for this product and appId, so stale entries do not point at
        // a package that failed.
        PreloadResBase.getInstance().getOfflineRecordDao().deleteRecords(productCode, appId);
    }

    private void fallbackToFullDownload() {
        Logger.warn(TAG, "download patch failed, try to download full res!");
        // Records are cleared before the retry because the old package they describe may already
        // be gone or replaced.
        clearRecord();
        // Mutates the caller's DownloadParam: the next startDownload uses downloadParam.url,
        // onDownloadSuccess routes to the full finisher, and ResourceManager's callback now
        // reports "full_download". A failed full download only clears records, so this retry
        // happens at most once per chain.
        downloadParam.isPatch = false;
        downloadParam.patchUrl = null;
        downloadParam.oldVersion = null;
        startDownload();
    }

    /**
     * 获取保存路径
     *
     * @return 保存路径
     */
    private String getSavePath(String url) {
        // Per-product, per-appId directory; if it can neither be found nor created, null is
        // returned and startDownload reports 60000.
        final File rootPath = PathUtils.getResRootDir(productCode, appId);
        if (!rootPath.exists() && !rootPath.mkdirs()) {
            Logger.warn(TAG, "create rootPath failed, rootPath:  " + rootPath);
            return null;
        }

        // Uses the last URL segment: a URL ending in /res/pkg.zip gives "pkg.zip" and a cache file
        // "pkg.zip.cache". With no '/', index is -1 and the whole URL is used.
        int index = url.lastIndexOf('/');
        String filename = url.substring(index + 1);
        String cacheFileName = String.format("%s.cache", filename);
        Logger.debug(TAG, "getSavePath cacheFileName=" + cacheFileName);
        final File finalPatchFile = new File(rootPath, cacheFileName);
        // Removes any leftover cache file from an earlier attempt so the download starts from an
        // empty file.
        FileUtils.deleteFile(finalPatchFile);

        return finalPatchFile.getAbsolutePath();
    }

    /**
     * 完整包下载完成
     *
     * @param downloadFile 本地文件
     */
    private void onFullDownloadFinished(@NonNull File downloadFile) {
        // Target path for this version's package; it is deleted first so the move does not collide
        // with an older copy.
        final File finalPatchFile = PathUtils.getResPackageFile(productCode, appId, downloadParam.version);

        FileUtils.deleteFile(finalPatchFile);
        TraceBean traceBean;
        if (FileUtils.moveFile(downloadFile, finalPatchFile)) {
            traceBean = verifyAndUnzip(productCode, appId, downloadParam.md5, finalPatchFile.getAbsolutePath());
        } else {
            traceBean = TraceBean.create(60012, "res file move failed! src: " + downloadFile + ", dest: " + finalPatchFile);
        }
        Logger.infoFormat(TAG, "onFullDownloadFinished res download finished! result=%s", traceBean);

        // 10000 is the success code, produced only when MD5, unzip and the manifest save all
        // passed.
        if (traceBean.code == 10000) {
            Logger.info(TAG, "onFullDownloadFinished full res download success!");
            callback.onDownloadSuccess(finalPatchFile);
        } else {
            //失败清理各种缓存
            FileUtils.deleteFile(finalPatchFile);
            // After a successful move this source path may no longer exist; deleting it covers the
            // case where the move failed.
            FileUtils.deleteFile(downloadFile);
            Logger.warnFormat(TAG, "onFullDownloadFinished full update failed! %s", traceBean.msg);
            callback.onDownloadFail(traceBean.code, traceBean.msg, null);
        }
    }

    /**
     * 补丁包下载完成
     *
     * @param patchFile 本地补丁文件
     */
    private void onPatchDownloadFinished(@NonNull File patchFile) {
        // old res, for patch
        File oldFile = PathUtils.getResPackageFile(productCode, appId, downloadParam.oldVersion);
        // The patch is applied on top of the old version's package, so without it the patch is
        // useless: failure 60013 is reported, then a full download starts.
        if (!oldFile.exists()) {
            Logger.warn(TAG, "onPatchDownloadFinished old res package is not exists! " + oldFile.getAbsolutePath());

            callback.onDownloadFail(60013, "old res package is not exists!", null);
            fallbackToFullDownload();
            return;
        }

        final File finalPatchFile = PathUtils.getResPackageFile(productCode, appId, downloadParam.version);
        TraceBean traceBean;
        // Builds the new version's package from the old package plus the downloaded patch.
        if (BsDiffUtils.patch(oldFile, patchFile, finalPatchFile)) {
            Logger.info(TAG, "onPatchDownloadFinished merge patch success!");
            traceBean = verifyAndUnzip(productCode, appId, downloadParam.md5, finalPatchFile.getAbsolutePath());
        } else {
            traceBean = TraceBean.create(60011, "res patch failed!");
        }
        // The patch file is removed whether or not the merge succeeded.
        FileUtils.deleteFile(patchFile);

        if (traceBean.code == 10000) {
            // The old package is removed only after the new one has been verified and imported.
            FileUtils.deleteFile(oldFile);

            Logger.info(TAG, "onPatchDownloadFinished download patch success");
            callback.onDownloadSuccess(finalPatchFile);
        } else {
            //失败清理各种缓存
            FileUtils.deleteFile(finalPatchFile);
            Logger.warnFormat(TAG, "onPatchDownloadFinished patch update failed! %s", traceBean.msg);
            callback.onDownloadFail(traceBean.code, traceBean.msg, null);

            // The caller first receives this failure and may later receive a success from the full
            // retry for the same DownloadParam.
            fallbackToFullDownload();
        }

    }

    /**
     * 解析并保存到数据库
     *
     * @param parentPath   离线包的解压路径
     */
    private static TraceBean saveToDb(String id, String parentPath) {
        try {
            // The manifest is expected at the root of the unpacked directory.
            String manifest = FileUtils.readFile(parentPath + "/manifest.json");

            // An empty manifest returns 60007 without deleting the unpacked files, unlike the
            // parse failure below.
            if (TextUtils.isEmpty(manifest)) {
                return TraceBean.create(60007, "manifest is null, parentPath:  " + parentPath);
            }

            Gson gson = new Gson();
            ManifestEntity entity = gson.fromJson(manifest, ManifestEntity.class);
            if (entity == null || entity.contents == null || entity.contents.size() <= 0) {
                FileUtils.deletePath(parentPath);
                return TraceBean.create(60007, "manifest is parse json, entity is null");
            }

            // Stamps every record with the product code and the manifest's id, appId and version
            // before saving. The DAO and cache receive the manifest's appId, not the downloader's.
            for (H5OfflineRecord offlineRecordEntity : entity.contents) {
                offlineRecordEntity.setProductCode(id);
                offlineRecordEntity.setId(entity.id);
                offlineRecordEntity.setAppId(entity.appId);
                offlineRecordEntity.setGroupVersion(entity.version);
            }

            //保存到数据库
            PreloadResBase.getInstance().getOfflineRecordDao().saveRecords(id, entity.appId, entity.contents);
            //保存到内存
            CacheManager.getInstance().putRecords(id, entity.contents);

            return TraceBean.create(10000, "success to save db!");
        } catch (Throwable throwable) {
            // Any Throwable, including a Gson parse error or a database failure, becomes 60008
            // instead of propagating.
            return TraceBean.create(60008, "save2Db failed! " + throwable.getMessage());
        }
    }

    /**
     * Returns 60005 on MD5 mismatch, 60006 on unzip failure, otherwise whatever saveToDb returns.
     */
    private static TraceBean verifyAndUnzip(String id, int appId, String md5, String path) {
        if (!checkMd5(path, md5)) {
            return TraceBean.create(60005, "MD5 check failed");
        }

        // release new file
        String releasePath = PathUtils.getReleaseRootPath() + appId;
        // The appId is appended directly to the release root. Any earlier extraction for that
        // appId is wiped first so files from two versions never mix.
        FileUtils.deleteDirectory(new File(releasePath));

        TraceBean traceBean;

        try {
            boolean isUpZipSuccess = PathUtils.unzip(path, releasePath);
            Logger.debugFormat(TAG, "upZip isUpZipSuccess=%s", isUpZipSuccess);
            if (isUpZipSuccess) {
                traceBean = saveToDb(id, releasePath);
            } else {
                traceBean = TraceBean.create(60006, "unzip failed! ");
            }
        } catch (IOException e) {
            traceBean = TraceBean.create(60006, "unzip failed! " + e.getMessage());
        }
        Logger.infoFormat(TAG, "unzip finished! result=%s, appId=%s, path=%s", traceBean, appId, path);
        return traceBean;
    }

    @Override
    public void onDownloadSuccess(@NonNull File downloadFile) {
        Logger.debugFormat(TAG, "onDownloadSuccess downloadFile=%s", downloadFile);
        if (downloadParam.isPatch) {
            onPatchDownloadFinished(downloadFile);
        } else {
            onFullDownloadFinished(downloadFile);
        }
    }

    @Override
    public void onDownloadFail(int errorCode, String message, Exception e) {
        // Errors reach the caller first; then a patch failure retries as a full download, while a
        // full failure only clears the records.
        Logger.errorFormat(TAG, "onDownloadFail isPatch=%s, errorCode=%s, errorMsg=%s, e=%s", downloadParam.isPatch, errorCode, message, e);
        callback.onDownloadFail(errorCode, message, e);

        if (downloadParam.isPatch) {
            fallbackToFullDownload();
        } else {
            clearRecord();
        }
    }

    /**
     * Public entry point, also re-entered by fallbackToFullDownload after it resets the
     * parameters.
     */
    public void startDownload() {
        Logger.debugFormat(TAG, "start download! params=%s", downloadParam);
        String url = downloadParam.isPatch ? downloadParam.patchUrl : downloadParam.url;
        if (TextUtils.isEmpty(url)) {
            callback.onDownloadFail(60000, "download url is null", null);
            return;
        }

        // initialize save path
        String parentPath = getSavePath(url);
        if (TextUtils.isEmpty(parentPath)) {
            callback.onDownloadFail(60000, "get save path is null", null);
            return;
        }

        // Passes this object, not the caller's callback, so every result goes through the
        // finishers above.
        download(url, parentPath, this);
    }
}
