/*
 * Downloads a preload resource package, either a full zip or a bsdiff patch, and turns it into
 * stored offline records. download picks the URL from DownloadParam, prepares a cache file and
 * passes itself to the inherited download as the callback. onDownloadSuccess then either merges a
 * patch against the old package or moves the full file into place, checks its MD5, unzips it, and
 * writes the manifest's records to the database and the in-memory cache. A failed patch download,
 * merge or install is reported to the caller's callback and then retried as a full download by
 * rewriting the shared DownloadParam; results travel as TraceBean codes, where 10000 means
 * success.
 */
package com.heytap.webpro.preload.res;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.basic.bsdiff.BsDiffUtils;
import com.heytap.basic.utils.log.Logger;
import com.heytap.webpro.preload.network.download.DownloadRepository;
import com.heytap.webpro.preload.network.download.IDownloadCallback;
import com.heytap.webpro.preload.network.utils.FileUtils;
import com.heytap.webpro.preload.res.db.PreloadResBase;
import com.heytap.webpro.preload.res.db.entity.H5OfflineRecord;
import com.heytap.webpro.preload.res.entity.DownloadParam;
import com.heytap.webpro.preload.res.entity.ManifestEntity;
import com.heytap.webpro.preload.res.entity.TraceBean;
import com.heytap.webpro.preload.res.utils.PreloadResUtils;

import java.io.File;
import java.io.IOException;

/**
 * 预加载资源下载器
 *
 */
public class PreloadResDownloader extends DownloadRepository implements IDownloadCallback {

    private static final String TAG = "PreloadResDownloader";

    private final String mProductCode;
    private final IDownloadCallback mCallback;
    /**
     * This object is mutable: downloadFullRes clears its patch fields, so the retry reads this
     * same object.
     */
    private final DownloadParam mDownloadParam;
    private final int mAppId;

    public PreloadResDownloader(String productCode, DownloadParam param, IDownloadCallback callback) {
        mProductCode = productCode;
        mDownloadParam = param;
        mCallback = callback;
        mAppId = param.appId;
    }

    /**
     * Builds the file path as package cache dir plus the last URL segment plus ".cache". For
     * example, a URL ending in /abc.zip gives abc.zip.cache. It creates the directory if needed
     * and deletes any old file of that name, and it returns null when the directory can't be
     * created.
     */
    private String getSavePath(String urlStr) {
        File rootPath = PreloadResUtils.getPackageCacheDir(mProductCode, mAppId);
        if (!rootPath.exists() && !rootPath.mkdirs()) {
            Logger.w(TAG, "create rootPath failed, rootPath:  " + rootPath);
            return null;
        }
        // With no '/' in the URL, lastIndexOf returns -1, so the whole URL becomes the file name.
        String cacheFileName = String.format("%s.cache", urlStr.substring(urlStr.lastIndexOf('/') + 1));
        Logger.d(TAG, "getSavePath cacheFileName=" + cacheFileName);
        File saveFile = new File(rootPath, cacheFileName);
        FileUtils.deleteFile(saveFile);
        return saveFile.getAbsolutePath();
    }

    /**
     * Checks the MD5 first, so a bad file is never unpacked. It then clears the unpack directory
     * so files from an earlier version don't mix in, unzips, and records the manifest. Codes are
     * 60005 for an MD5 mismatch, 60006 for an unzip failure, and otherwise whatever save2Db
     * returns.
     */
    private static TraceBean upZip(String productCode, int appId, String md5, String srcPath) {
        boolean isCheckSuccess = checkMd5(srcPath, md5);
        if (!isCheckSuccess) {
            return TraceBean.create(60005, "MD5 check failed");
        }
        // The appId is appended straight onto the cache path; no separator is added here.
        String destPath = PreloadResUtils.getCachePath() + appId;
        FileUtils.deleteDir(new File(destPath));
        TraceBean data;
        try {
            boolean isUpZipSuccess = PreloadResUtils.upZip2Dir(srcPath, destPath);
            Logger.d(TAG, "upZip isUpZipSuccess=%s", isUpZipSuccess);
            if (isUpZipSuccess) {
                data = save2Db(productCode, destPath);
            } else {
                data = TraceBean.create(60006, "unzip failed! ");
            }
        } catch (IOException e) {
            data = TraceBean.create(60006, "unzip failed! " + e.getMessage());
        }
        Logger.i(TAG, "unzip finished! result=%s, appId=%s, path=%s", data, appId, srcPath);
        return data;
    }

    /**
     * Reads manifest.json from the unpacked directory and stamps every record with productCode and
     * the manifest's id, appId and version. It inserts the records into the DAO before adding them
     * to PreloadResCacheManager. An empty manifest gives 60007, and any Throwable, including a
     * JSON parse error, gives 60008.
     */
    private static TraceBean save2Db(String productCode, String parentPath) {
        try {
            String manifestPath = parentPath + "/manifest.json";
            String manifestJson = FileUtils.readStringFromFile(manifestPath);
            if (TextUtils.isEmpty(manifestJson)) {
                return TraceBean.create(60007, "manifest is null, parentPath:  " + parentPath);
            }
            ManifestEntity manifestEntity = new Gson().fromJson(manifestJson, ManifestEntity.class);
            // A manifest that parses but has no contents counts as a failure, and only in this
            // case is the unpacked directory deleted.
            if (manifestEntity != null && manifestEntity.contents != null && manifestEntity.contents.size() > 0) {
                for (H5OfflineRecord record : manifestEntity.contents) {
                    record.setProductCode(productCode);
                    record.setId(manifestEntity.id);
                    record.setAppId(manifestEntity.appId);
                    record.setGroupVersion(manifestEntity.version);
                }
                PreloadResBase.getInstance().getH5OfflineRecordDao()
                        .insertAllOfflineRecord(productCode, manifestEntity.appId, manifestEntity.contents);
                PreloadResCacheManager.getInstance().addH5OfflineRecordListCache(productCode, manifestEntity.contents);
                return TraceBean.create(10000, "success to save db!");
            }
            FileUtils.deleteDir(parentPath);
            return TraceBean.create(60007, "manifest is parse json, entity is null");
        } catch (Throwable e) {
            return TraceBean.create(60008, "save2Db failed! " + e.getMessage());
        }
    }

    /**
     * TextUtils.equals needs an exact, case-sensitive string match between the computed and
     * expected MD5.
     */
    private static boolean checkMd5(String path, String md5) {
        String fileMd5 = FileUtils.getFileMD5(new File(path));
        Logger.d(TAG, "checkMd5 path:  " + path + "  md5:  " + md5 + "  fileMd5:  " + fileMd5);
        return TextUtils.equals(fileMd5, md5);
    }

    @Override
    public void onDownloadSuccess(File downloadFile) {
        Logger.d(TAG, "onDownloadSuccess downloadFile=%s", downloadFile);
        // isPatch decides how the downloaded file is read: as a diff against the old package, or
        // as the complete zip.
        if (mDownloadParam.isPatch) {
            onPatchDownloadFinished(downloadFile);
        } else {
            onFullDownloadFinished(downloadFile);
        }
    }

    /**
     * Applies the downloaded diff to the package saved for oldVersion, producing the package file
     * for version, which is then verified and unpacked. The diff file is deleted whatever the
     * result. On success the old package is removed, so only the new version's zip stays. On
     * failure the merged file is removed, the failure is reported, and a full download starts.
     */
    private void onPatchDownloadFinished(File downloadFile) {
        TraceBean data;
        File oldZipFile = PreloadResUtils.getPackageCacheFile(mProductCode, mAppId, mDownloadParam.oldVersion);
        if (oldZipFile.exists()) {
            File targetZipFile = PreloadResUtils.getPackageCacheFile(mProductCode, mAppId, mDownloadParam.version);
            boolean patchSuccess = BsDiffUtils.patch(oldZipFile, downloadFile, targetZipFile);
            if (patchSuccess) {
                Logger.i(TAG, "onPatchDownloadFinished merge patch success!");
                data = upZip(
                    mProductCode,
                    mAppId,
                    mDownloadParam.md5,
                    targetZipFile.getAbsolutePath()
                );
            } else {
                data = TraceBean.create(60011, "res patch failed!");
            }
            FileUtils.deleteFile(downloadFile);
            if (data.code == 10000) {
                FileUtils.deleteFile(oldZipFile);
                Logger.i(TAG, "onPatchDownloadFinished download patch success");
                // The callback receives the merged full zip, not the diff.
                mCallback.onDownloadSuccess(targetZipFile);
            } else {
                FileUtils.deleteFile(targetZipFile);
                Logger.w(TAG, "onPatchDownloadFinished patch update failed! %s", data.msg);
                mCallback.onDownloadFail(data.code, data.msg, null);
                // The callback can get a failure and later a success for the same request, because
                // the full retry reports again.
                downloadFullRes();
            }
        } else {
            Logger.w(TAG,
                    "onPatchDownloadFinished old res package is not exists! " + oldZipFile.getAbsolutePath());
            // With no old package to patch against, the diff is useless, so the code falls back to
            // a full download.
            mCallback.onDownloadFail(60013, "old res package is not exists!", null);
            downloadFullRes();
        }
    }

    /**
     * Deletes any existing target first so the move lands on a free path. On failure both the
     * target and the downloaded file are deleted and only the failure is reported. A full download
     * has no further fallback.
     */
    private void onFullDownloadFinished(File downloadFile) {
        File targetZipFile = PreloadResUtils.getPackageCacheFile(mProductCode, mAppId, mDownloadParam.version);
        FileUtils.deleteFile(targetZipFile);
        TraceBean data;
        boolean isSuccess = FileUtils.moveFile(downloadFile, targetZipFile);
        if (isSuccess) {
            data = upZip(
                mProductCode,
                mAppId,
                mDownloadParam.md5,
                targetZipFile.getAbsolutePath()
            );
        } else {
            data = TraceBean.create(60012, "res file move failed! src: " + downloadFile + ", dest: " + targetZipFile);
        }
        Logger.i(TAG, "onFullDownloadFinished res download finished! result=%s", data);
        if (data.code == 10000) {
            Logger.i(TAG, "onFullDownloadFinished full res download success!");
            mCallback.onDownloadSuccess(targetZipFile);
        } else {
            FileUtils.deleteFile(targetZipFile);
            FileUtils.deleteFile(downloadFile);
            Logger.w(TAG, "onFullDownloadFinished full update failed! %s", data.msg);
            mCallback.onDownloadFail(data.code, data.msg, null);
        }
    }

    @Override
    public void onDownloadFail(int errorCode, String errorMsg, Exception e) {
        Logger.e(TAG, "onDownloadFail isPatch=%s, errorCode=%s, errorMsg=%s, e=%s",
                mDownloadParam.isPatch, errorCode, errorMsg, e);
        mCallback.onDownloadFail(errorCode, errorMsg, e);
        if (mDownloadParam.isPatch) {
            downloadFullRes();
        } else {
            clearCache();
        }
    }

    /**
     * An empty URL or save path reports 60000 and stops, without the full-download fallback, even
     * in patch mode.
     */
    public void download() {
        Logger.d(TAG, "start download! params=%s", mDownloadParam);
        String url;
        if (mDownloadParam.isPatch) {
            url = mDownloadParam.patchUrl;
        } else {
            url = mDownloadParam.url;
        }
        if (TextUtils.isEmpty(url)) {
            mCallback.onDownloadFail(60000, "download url is null", null);
            return;
        }
        String savePath = getSavePath(url);
        if (TextUtils.isEmpty(savePath)) {
            mCallback.onDownloadFail(60000, "get save path is null", null);
            return;
        }
        // Passing this as the callback routes the transfer result into onDownloadSuccess or
        // onDownloadFail above.
        download(url, savePath, this);
    }

    /**
     * Setting isPatch to false makes download use url and onDownloadSuccess take the full path. A
     * second failure therefore clears the cache instead of retrying again.
     */
    private void downloadFullRes() {
        Logger.w(TAG, "download patch failed, try to download full res!");
        clearCache();
        mDownloadParam.isPatch = false;
        mDownloadParam.patchUrl = null;
        mDownloadParam.oldVersion = null;
        download();
    }

    private void clearCache() {
        PreloadResBase.getInstance().getH5OfflineRecordDao().clearCache(mProductCode, mAppId);
    }

}
