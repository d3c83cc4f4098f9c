/*
 * Downloads every split file of one upgrade at the same time on a shared executor, with one
 * FutureTask per split, and reports to the listeners through callbackExecutor. Each split callback
 * turns its cumulative byte count into a delta and adds it to shared atomic counters, which give
 * one overall percentage against the summed declared sizes. A failed split is retried up to five
 * times with a per-split counter. After that, errors 20003 and 20004 switch to
 * downloadUniversalApk and any other error is reported as a failure. Callers build the task with
 * create and then call startDownload. stopDownload sets the stopped flag that silences every post
 * method and cancels every running task.
 */
package com.heytap.upgrade.download;

import android.os.AsyncTask;

import com.heytap.upgrade.DownloadListener;
import com.heytap.upgrade.UpgradeParams;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.callback.DownloadCallback;
import com.heytap.upgrade.log.LogManager;
import com.heytap.upgrade.model.SplitFileInfoDto;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.DownloadHooker;
import com.common.log.api.LogUtil;
import com.heytap.upgrade.util.NetManager;
import com.heytap.upgrade.util.PathUtil;
import com.heytap.upgrade.util.Util;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadTask {
    private String packageName;
    private List<DownloadListener> listeners;
    private List<SplitFileInfoDto> splitFiles;
    private UpgradeInfo upgradeInfo;
    private UpgradeParams params;
    private Executor callbackExecutor;
    private ExecutorService executor;
    private File downloadDir;
    /**
     * Holds the last cumulative byte count reported for each split, keyed by the absolute path of
     * its output file, so that repeated reports add only their difference to downloadedBytes.
     */
    private volatile ConcurrentHashMap<String, Long> downloadProgress;
    /**
     * Retry count per split name, seeded with 0 for every split in the constructor. Unboxing it in
     * buildDownloadUrl and onDownloadFail needs an entry to be present. Splits that share a name
     * share one counter.
     */
    private ConcurrentHashMap<String, Integer> retryCounts;

    /**
     * warning:多线程共享这些变量
     */
    private volatile AtomicInteger completedCount;
    /**
     * Sum of the per-report deltas over all splits; it is the numerator of the overall percentage.
     */
    private volatile AtomicLong downloadedBytes;
    /**
     * Highest overall percentage posted so far. A report at or below it is posted only when its
     * delta reaches the progress threshold.
     */
    private volatile AtomicInteger lastProgress;
    /**
     * Sum of the declared split sizes, used as the denominator of the overall percentage.
     */
    private long totalSize = 0L;
    /**
     * 标记整个下载过程是否被取消
     */
    private AtomicBoolean cancelled;
    /**
     * Set by stopDownload; while it is set the post methods drop their events.
     */
    private volatile boolean stopped;
    /**
     * Set only by downloadUniversalApk and cancelled in cancelAllTasks.
     */
    private DownloadAsyncTask asyncTask = null;
    /**
     * A copy-on-write list, so that cancelAllTasks can iterate it while startDownload is still
     * adding tasks.
     */
    private List<FutureTask<Void>> tasks;

    private void downloadFile(String packageName, SplitFileInfoDto split, File outputFile, DownloadCallback callback) {
        // The URL depends on how many retries this split has already used.
        String downloadUrl = buildDownloadUrl(split);
        LogUtil.debugMsg("package=" + packageName + ", file=" + outputFile.getName() + ",url=" + downloadUrl);
        new NetManager().download(packageName, downloadUrl, outputFile, split.getMd5(), split.getSize(), callback);
    }

    private void downloadUniversalApk() {
        // 最后兜底策略：尝试下载全量包
        if (asyncTask == null || asyncTask.getStatus() != AsyncTask.Status.PENDING) {
            asyncTask = new DownloadAsyncTask(params, listeners);
        }
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }

    private String buildDownloadUrl(SplitFileInfoDto split) {
        // Unboxes the counter, so the split name must have been seeded in the constructor.
        int retryTimes = retryCounts.get(split.getSplitName());
        return split.getDownUrl(retryTimes);
    }

    /**
     * 下载取消时的回调
     */
    private void notifyDownloadCancel(UpgradeInfo upgradeInfo) {
        // Runs on callbackExecutor through postDownloadCancel. A null list and null entries are
        // skipped, as in every notify method.
        LogUtil.keyMsg("upgrade_download", "onsDownloadCancel");
        if (listeners != null) {
            for (DownloadListener downloadListener : listeners) {
                if (downloadListener != null) {
                    downloadListener.onDownloadCancel(upgradeInfo);
                }
            }
        }
    }


    private void notifyDownloadFailed(int downloadFailReason) {
        if (listeners != null) {
            for (DownloadListener downloadListener : listeners) {
                if (downloadListener != null) {
                    downloadListener.onDownloadFailed(downloadFailReason);
                }
            }
        }
    }

    private void notifyDownloadSuccess(File apkFile) {
        if (listeners != null) {
            for (DownloadListener downloadListener : listeners) {
                if (downloadListener != null) {
                    downloadListener.onDownloadSuccess(apkFile);
                }
            }
        }
    }

    private void notifyDownloadPause() {
        if (listeners != null) {
            LogUtil.keyMsg("upgrade_download", "onsPauseDownload");
            for (DownloadListener downloadListener : listeners) {
                if (downloadListener != null) {
                    downloadListener.onPauseDownload();
                }
            }
        }
    }

    private void notifyDownloadStart() {
        if (listeners != null) {
            LogUtil.keyMsg("upgrade_download", "onsStartDownload");
            for (DownloadListener downloadListener : listeners) {
                if (downloadListener != null) {
                    downloadListener.onStartDownload();
                }
            }
        }
    }

    private void notifyProgress(int percent) {
        if (listeners != null) {
            for (DownloadListener downloadListener : listeners) {
                if (downloadListener != null) {
                    // downloadedBytes is read when the callback runs, so it can be ahead of the
                    // bytes the percent was computed from.
                    downloadListener.onDownloadProgress(percent, downloadedBytes.get());
                }
            }
        }
    }

    /**
     * 实际执行每个split的下载
     */
    private Void doDownload(String packageName, SplitFileInfoDto split, DownloadCallback splitCallback) throws Exception {
        // Builds the same path that startDownload uses as the progress key, from the download
        // directory, the package and the split md5.
        File outputFile = new File(PathUtil.getDownloadApkFilePath(downloadDir.getAbsolutePath(), packageName, split.getMd5()));
        if (!outputFile.exists()) {
            // The parent directories are created only when the file is missing, before any bytes
            // are written.
            outputFile.getParentFile().mkdirs();
        }
        downloadFile(packageName, split, outputFile, splitCallback);
        return null;
    }

    private DownloadTask(UpgradeParams params,
                         List<DownloadListener> listeners) {
        completedCount = new AtomicInteger(0);
        downloadedBytes = new AtomicLong(0L);
        lastProgress = new AtomicInteger(0);
        cancelled = new AtomicBoolean();
        this.params = params;
        this.packageName = params.getPackageName();
        this.upgradeInfo = params.getUpgradeInfo();
        // Must be assigned before computeTotalSize runs, because that method reads this field.
        this.splitFiles = upgradeInfo.getSplitFileList();
        this.listeners = listeners;
        this.executor = ExecutorHolder.getExecutorService();
        this.callbackExecutor = ExecutorHolder.getExecutor();
        this.totalSize = computeTotalSize();
        this.downloadProgress = new ConcurrentHashMap<>(splitFiles.size());
        tasks = new CopyOnWriteArrayList<>();
        retryCounts = new ConcurrentHashMap<>();
        // Reads from the UpgradeSDK singleton, so the SDK must be initialized before create is
        // called.
        downloadDir = UpgradeSDK.instance.getInitParam().getDownloadDir();
        // This task's own flag, so a stop of another task does not silence this one.
        stopped = false;
        if (splitFiles != null) {
            for (SplitFileInfoDto splitFile : splitFiles) {
                // Every split starts with zero retries, so its first URL is built with count 0.
                retryCounts.put(splitFile.getSplitName(), 0);
            }
        }
    }

    public static DownloadTask create(UpgradeParams params,
                                      List<DownloadListener> listener) {
        return new DownloadTask(params, listener);
    }

    private long computeTotalSize() {
        long total = 0L;
        // A null or empty list gives a total of 0.
        if (splitFiles == null || splitFiles.size() == 0) {
            return total;
        }
        for (SplitFileInfoDto splitFile : splitFiles) {
            // For example, splits of 1000, 2000 and 500 bytes give a total of 3500.
            total += splitFile.getSize();
        }
        // The sum is returned as a long.
        return total;
    }

    /**
     * Every post method drops its event while stopped is true, and otherwise hands it to
     * callbackExecutor.
     */
    private void postDownloadCancel(UpgradeInfo upgradeInfo) {
        // stopped is checked on the calling thread, so an event posted just before a stop can
        // still be delivered.
        if (stopped) {
            return;
        }
        callbackExecutor.execute(() -> notifyDownloadCancel(upgradeInfo));
    }

    private void postDownloadFailed(int downloadFailReason) {
        if (stopped) {
            return;
        }
        // The stopped check has already passed, so this failure is still delivered. Setting
        // stopped here, and cancelling the other splits, drops every later event.
        stopDownload();
        LogUtil.keyMsg("upgrade_download", "onDownloadFailed");
        callbackExecutor.execute(() -> notifyDownloadFailed(downloadFailReason));
    }

    private void postDownloadSuccess(File apkFile) {
        if (stopped) {
            return;
        }
        // Both callers pass null as the file.
        LogUtil.keyMsg("upgrade_download", "onsDownloadSuccess");
        callbackExecutor.execute(() -> notifyDownloadSuccess(apkFile));
    }

    private void postDownloadPause() {
        if (stopped) {
            return;
        }
        callbackExecutor.execute(() -> notifyDownloadPause());
    }

    private void postDownloadStart() {
        if (stopped) {
            return;
        }
        callbackExecutor.execute(() -> notifyDownloadStart());
    }

    private void postProgress(int percent) {
        if (stopped) {
            return;
        }
        callbackExecutor.execute(() -> notifyProgress(percent));
    }

    /**
     * 取消本次下载任务下所有可中断的动作，如线程等待、网络IO等
     */
    private void cancelAllTasks(boolean fromUser) {
        // Set first, so that isActive returns false before the cancellations finish.
        cancelled.set(true);
        if (tasks != null) {
            for (FutureTask<Void> task : tasks) {
                // fromUser becomes mayInterruptIfRunning; stopDownload passes true, which
                // interrupts running workers.
                task.cancel(fromUser);
            }
        }
        if (asyncTask != null) {
            // The fallback task is always interrupted, whatever fromUser is.
            asyncTask.cancel(true);
        }
    }

    private FutureTask<Void> createTask(String packageName, SplitFileInfoDto split, DownloadCallback downloadCallback) {
        DownloadWorker downloadWorker = new DownloadWorker(this, packageName, split, downloadCallback);
        return new FutureTask<Void>(downloadWorker);
    }

    /**
     * 任务是否激活
     */
    public boolean isActive() {
        // Inactive once this task is cancelled or stopped.
        return !cancelled.get() && !stopped;
    }

    /**
     * 指定包名下载
     */
    public void startDownload() {
        LogUtil.keyMsg("upgrade_download", " startDownload, packageName=" + packageName);
        // Start is posted before the empty-list check, so listeners receive start followed by
        // failure 20001.
        postDownloadStart();
        if (splitFiles == null || splitFiles.size() == 0) {
            // 没有指定下载文件列表
            postDownloadFailed(20001);
            return;
        }
        // 检测已有下载文件，避免重复下载
        boolean downloadedFileAvail = DownloadHooker.beforeDownload(downloadDir, packageName, upgradeInfo);
        if (downloadedFileAvail) {
            postDownloadSuccess(null);
            return;
        }
        // 对每个feature进行下载
        for (SplitFileInfoDto split : splitFiles) {
            // Must match the path that doDownload writes to, so that progress for this split stays
            // under one key.
            File outputFile = new File(PathUtil.getDownloadApkFilePath(downloadDir.getAbsolutePath(), packageName, split.getMd5()));
            String featureName = split.getSplitName();
            FutureTask<Void> futureTask = createTask(packageName, split, new DownloadCallback() {
                @Override
                public void onDownloadSuccess(File apkFile) {
                    // Success is posted only when the count equals the number of splits; with 3
                    // splits, only the third success posts it.
                    int completed = completedCount.incrementAndGet();
                    LogUtil.keyMsg("upgrade_download", "download success, packageName=" + packageName + ", featureName=" + featureName);
                    if (completed == splitFiles.size()) {
                        LogUtil.keyMsg("upgrade_download", "all bundle apk download success");
                        postDownloadSuccess(null);
                    } else {
                        LogUtil.keyMsg("upgrade_download", "downloading other apks...");
                    }
                }

                @Override
                public void onProgress(int percent, long downloadSize) {
                    // Converts the cumulative size into a delta. If this split last reported 300
                    // bytes and now reports 500, 200 bytes are added.
                    long lastDownloadSize = downloadProgress.get(outputFile.getAbsolutePath()) == null ? 0 : downloadProgress.get(outputFile.getAbsolutePath());
                    long currentDownloadSize = downloadSize - lastDownloadSize;
                    downloadedBytes.addAndGet(currentDownloadSize);
                    downloadProgress.put(outputFile.getAbsolutePath(), downloadSize);
                    // For example, 875 bytes of a 3500-byte total give (100 * 875) / 3500 = 25.
                    int totalPercent = (int) ((100 * downloadedBytes.get()) / totalSize);
                    // 异常判断：总进度不应该大于100%
                    if (totalPercent > 100) {
                        // A total above 100 percent is treated as failure 20005.
                        // postDownloadFailed stops the whole task, and then only this split's file
                        // is deleted.
                        postDownloadFailed(20005);
                        // 删除当前文件
                        outputFile.delete();
                        return;
                    }
                    // 大于最小提示粒度回调, 或者因为单次下载的大小超出了执行回调的阈值，必须回调一次
                    if (totalPercent > lastProgress.get() || params.getProgressThreshold() <= currentDownloadSize) {
                        postProgress(totalPercent);
                        // Adds the difference, which sets lastProgress to totalPercent.
                        lastProgress.addAndGet(totalPercent - lastProgress.get());
                        downloadProgress.put(outputFile.getAbsolutePath(), downloadSize);
                    }
                }


                @Override
                public void onDownloadFail(int errorCode) {
                    int retryTime = retryCounts.get(split.getSplitName());
                    LogUtil.keyMsg("upgrade_download", "onDownloadFail, packageName=" + packageName + ", featureName=" + featureName
                            + ", reason=" + errorCode + ", try time=" + retryTime);
                    // The counter reaches 5 only after five re-downloads, so a split is tried six
                    // times before this branch runs.
                    if (retryTime >= 5) {
                        LogUtil.keyMsg("upgrade_download", "feature package download retry time limit reached, stop retry, packageName=" + packageName + ", featureName=" + featureName);
                        // 这两种错误改为尝试下载通用包
                        if (errorCode == 20003 || errorCode == 20004) {
                            LogManager.warn("upgrade_download", "retry time reach " + splitFiles.size() * 5 + "times, try download universal apk");
                            // 停止重试;
                            stopDownload();
                            downloadUniversalApk();
                        } else {
                            LogManager.warn("upgrade_download", "retry time reach " + splitFiles.size() * 5 + "times, callback onDownloadFailed method");
                            postDownloadFailed(errorCode);
                        }
                        return;
                    }
                    //md5错误不再重试
                    boolean isWrongMd5 = errorCode == 20013;
                    if (isWrongMd5) {
                        LogUtil.keyMsg("upgrade_download", "confirm download failed, reason: wrong md5, packageName=" + packageName + ", featureName=" + featureName);
                        Util.deletePackage(outputFile);
                        retryCounts.put(split.getSplitName(), 0);
                        postDownloadFailed(errorCode);
                        return;
                    }
                    LogUtil.keyMsg("upgrade_download", "retry download, packageName=" + packageName + ", featureName=" + featureName + "retryTime=" + (retryTime + 1));
                    //下载失败，重新设置下载连接
                    retryCounts.put(split.getSplitName(), retryTime + 1);
                    // Retries inside the callback with this same callback, so the next failure
                    // comes back here with the higher count.
                    downloadFile(packageName, split, outputFile, this);
                }

                @Override
                public void onUpgradeCancel() {
                    LogUtil.keyMsg("upgrade_download", "onUpgradeCancel, upgradeInfo=" + upgradeInfo);
                    postDownloadCancel(upgradeInfo);
                }

                @Override
                public void onPauseDownload() {
                    postDownloadPause();
                    LogUtil.keyMsg("upgrade_download", "onPauseDownload, packageName=" + packageName + ", featureName=" + featureName);
                }
            });
            // Added before submit, so that a stop issued meanwhile can still cancel it.
            tasks.add(futureTask);
            executor.submit(futureTask);
        }
    }

    /**
     * 停止指定包下载
     */
    public void stopDownload() {
        LogUtil.keyMsg("upgrade_download", "stopDownload");
        // Set before cancelling, so that events raised by the interrupted downloads are dropped by
        // the post methods.
        stopped = true;
        cancelAllTasks(true);
    }

    /**
     * 执行split下载，受检异常原样抛出
     */
    public Void executeDownload(String packageName, SplitFileInfoDto split, DownloadCallback splitCallback) {
        try {
            // Any Throwable from doDownload, checked or not, leaves this method unchanged and
            // unwrapped.
            doDownload(packageName, split, splitCallback);
            return null;
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally; the throw here only satisfies the compiler's
            // need for a return or throw.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
