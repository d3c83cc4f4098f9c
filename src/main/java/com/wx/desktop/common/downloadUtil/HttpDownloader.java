/*
 * Runs one resumable HTTP download on an AsyncTask background thread, writing into a file at a
 * given path and reporting progress and state through two observables. doInBackground first calls
 * initData to reconcile its byte counts with the downloader database and the file on disk. It then
 * requests the rest of the file with a Range header, writes the body at the current offset, and
 * ends as COMPLETED or FAILED depending on an exact size match. State changes go through setState,
 * nodifyState or setWaitTaskState, and each of these writes the state to the database and notifies
 * state observers. pause and resume toggle a flag that the worker thread polls, and restarts are
 * handed to DownloadManager by id.
 */
package com.wx.desktop.common.downloadUtil;

import android.database.Cursor;
import android.os.AsyncTask;

import com.arover.app.logger.Alog;
import com.wx.desktop.common.download.DownloadFailType;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Observer;

public class HttpDownloader extends AsyncTask<Integer, Integer, Boolean> {
    public static final String TAG = "HttpDownloader";

    /**
     * Used only as the size of the read buffer in doInBackground, so each running task allocates a
     * 10 MiB array.
     */
    public static final int DOWNLOADER_CHUNK_SIZE = 10 * 1024 * 1024; //分片下载文件大小

    public static final int DOWNLOADER_RETRY_TIMES = 3;                //下载失败后,重下载次数

    /**
     * In milliseconds, and applied to both the connect timeout and the read timeout.
     */
    public static final int DOWNLOADER_TIMEOUT_TIME = 60 * 1000;    //连接超时时间

    /**
     * These codes are saved to the database and passed to state observers; pause, resume and
     * startWaitTask each act only from one particular code.
     */
    public static final int DOWNLOADER_STATE_INITIAL = -1;            //初始化
    public static final int DOWNLOADER_STATE_WAIT = 0;                //等待中
    public static final int DOWNLOADER_STATE_DOWNLOADING = 1;        //下载中
    public static final int DOWNLOADER_STATE_PAUSE = 2;                //暂停中
    public static final int DOWNLOADER_STATE_CANCEL = 3;            //取消下载
    public static final int DOWNLOADER_STATE_COMPLETED = 4;            //完成下载
    public static final int DOWNLOADER_STATE_RETRY = 5;                //网络等原因失败,等待重下载
    public static final int DOWNLOADER_STATE_FAILED = 6;            //下载失败

    public static final int DOWNLOADER_STATE_INSTALL = 7;            //开始安装
    public static final int DOWNLOADER_STATE_UNINSTALL = 8;            //开始卸载
    public static final int DOWNLOADER_STATE_INSTALL_ING = 9;        //安装中
    public static final int DOWNLOADER_STATE_UNINSTALL_ING = 10;    //卸载中
    public static final int DOWNLOADER_STATE_UNINSTALL_FINISH = 12; //卸载完成
    public static final int DOWNLOADER_STATE_INSTALL_OK = 13; //安装完成

    public static final String DOWNLOADER_KEY_STATE = "downloader_state";
    public static final String DOWNLOADER_KEY_PROGRESS = "downloader_progress";

    /**
     * Set only when a run fails, and initData does not clear it, so a later run keeps the earlier
     * value unless it fails again.
     */
    private DownloadFailType downloadFailType;
    /**
     * The total size in bytes, where 0 means unknown. It comes from the constructor, the database,
     * a 200 Content-Length, a Content-Range total, or the byte count at the end of the stream.
     */
    private long mDwonloadFileSize = 0;
    /**
     * The number of bytes already in the file, which is also the offset used for the Range header
     * and for seek.
     */
    private long mCompleteSize = 0;
    /**
     * Polled by the worker thread before connecting and after each read. pause sets it; resume,
     * startWaitTask and initData clear it.
     */
    private boolean mPaused;//是否暂停下载
    @SuppressWarnings("unused")
    private boolean mStop;
    /**
     * Decides both the value returned by doInBackground and whether the final state is COMPLETED
     * or FAILED.
     */
    private boolean mDownloadCompleted = false;
    /**
     * A percentage from 0 to 100 holding the last published value; progress is published only when
     * this value changes.
     */
    private int mLastProgress = 0;
    private int isVisible = 0;

    private String mDownloaderId = "";
    private String mDownloadUrl = null;                //下载地址
    private String mFullPath = null;                //文件保存路径
    /**
     * initData sets this to true, and resumeByException does nothing while it is true.
     */
    private boolean isLiving = false;                //下载任务是否正在进行

    /**
     * Opened in doInBackground, then disconnected and set back to null in its finally block.
     */
    private HttpURLConnection mConnection = null;

    public boolean isLiving() {
        return isLiving;
    }

    private String md5;

    //查看下载文件是否存在，如果存在，删除
    public void assertFileNotExist(String full_path) {

        // Called from initData when the database has no row for this id, so that leftover bytes
        // are not taken as resumable data.
        Alog.d(TAG, "assertFileNotExist() called with: fullPath = [" + full_path + "]");

        File file = new File(full_path);
        if (file.exists()) {
            Alog.e(TAG + mDownloaderId, full_path + "exist, delete it");
            file.delete();
        }
    }

    private int mDownloaderState = DOWNLOADER_STATE_WAIT;
    /**
     * The previous state, recorded by setState and nodifyState but not by setWaitTaskState.
     * startWaitTask reads it to decide whether to restart.
     */
    private int moldDownloaderState = DOWNLOADER_STATE_WAIT;

    /**
     * Kept so that reStart2 and the getters can pass the same observers on to a new task.
     */
    private Observer progressObserver; //下载进度观察者
    private Observer stateObserver;    //下载状态观察者
    private ProgressObservable mDownloaderProgressObservable = new ProgressObservable();//创建 ProgressObservable 被观察者，用来被 ProgressObserver 观察
    private StateObservable mDownloaderStateObservable = new StateObservable();//创建 StateObservable 被观察者，用来被 StateObserver 观察

    /**
     * Restores a downloader from saved values with no observers attached. When the task runs,
     * initData re-reads the sizes and replaces the given state with WAIT and then DOWNLOADING.
     */
    public HttpDownloader(String downloader_id, String download_url, String full_path,
                          long completeSzie, long dwonload_file_size, int progress, int downloader_state, String md5) {
        mDownloaderId = downloader_id;
        mDownloadUrl = download_url;
        mFullPath = full_path;
        mDwonloadFileSize = dwonload_file_size;
        mCompleteSize = completeSzie;
        mLastProgress = progress;
        mDownloaderState = downloader_state;
        this.md5 = md5;
    }

    /**
     * Attaches both observers right away and starts in WAIT with no bytes counted and progress at
     * 0.
     */
    public HttpDownloader(String downloader_id, String download_url, String full_path, Observer obs_progress, Observer obs_state, String md5, long dwonload_file_size) {
        mDownloaderId = downloader_id;
        mDownloadUrl = download_url;
        mFullPath = full_path;
        mDwonloadFileSize = dwonload_file_size;
        progressObserver = obs_progress;
        stateObserver = obs_state;
        this.md5 = md5;
        addProgressObserver(obs_progress);
        addStateObserver(obs_state);
        mDownloaderState = DOWNLOADER_STATE_WAIT;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        // Must run first, because it loads the sizes from the database and the file, marks the
        // task as living, and moves the state to DOWNLOADING.
        initData();

        //下载前判断是否已下载完成了文件
        if (mCompleteSize != 0 && mCompleteSize == mDwonloadFileSize) {
            // The nonzero test stops an empty file with an unknown total (both 0) from counting as
            // done. For example, if initData finds 5000 of 5000 bytes, the task returns here
            // without sending a request.
            Alog.d(TAG + mDownloaderId, "文件已完成下载");
            mDownloadCompleted = true;
            setState(HttpDownloader.DOWNLOADER_STATE_COMPLETED);
            return true;
        }

        mDownloadCompleted = false;

        try {

            // 程序挂起
            while (mPaused) {
                // Waits in 500 ms steps until resume or startWaitTask clears the flag;
                // cancellation is not checked during this wait.
                Thread.sleep(500);
            }
            URL mURL = new URL(mDownloadUrl);
            mConnection = (HttpURLConnection) mURL.openConnection();
            mConnection.setRequestMethod("GET");
            mConnection.setConnectTimeout(DOWNLOADER_TIMEOUT_TIME);
            mConnection.setReadTimeout(DOWNLOADER_TIMEOUT_TIME);
            // Asks for everything from the held offset onward; for example, 1048576 bytes held
            // gives "bytes=1048576-". With 0 held, the whole file is requested, and the server may
            // reply with either 200 or 206.
            String value = "bytes=" + mCompleteSize + "-";
            mConnection.setRequestProperty("Range", value);
            int response = mConnection.getResponseCode();
            // Returns -1 when the length is unknown (a chunked reply), and the total then stays 0
            // until the stream ends. Only a 200 reply gives the full size here: for a 206 this is
            // the remaining length and for a 416 its error body's, and Content-Range gives the total.
            int length = mConnection.getContentLength();

            // The length is taken only when no total is known yet.
            if (mDwonloadFileSize == 0 && length > 0 && response == 200) {
                mDwonloadFileSize = length;
            }

            Map<String, List<String>> head = mConnection.getHeaderFields();
            if (head != null) {
                for (String key : head.keySet()) {
                }
            }

            // The total follows the slash, so "bytes 100-199/200" gives 200. If the new total
            // equals the bytes already held, the local file is dropped and the download starts
            // again from zero, unless no total was known and the server answered 416: the bytes
            // held are then the whole file. A non-numeric total such as "*" makes parseInt throw,
            // and that is reported as NET_WORK_FAIL.
            String strContentRange = mConnection.getHeaderField("Content-Range");
            if (strContentRange != null) {
                Alog.d(TAG + mDownloaderId, strContentRange);
                int nIdx = strContentRange.indexOf("/");
                if (nIdx > 0) {
                    String strTotalSzie = strContentRange.substring(nIdx + 1, strContentRange.length());
                    if (strTotalSzie != null && strTotalSzie.length() > 0) {
                        // A total larger than Integer.MAX_VALUE also makes parseInt throw, and the
                        // run ends as NET_WORK_FAIL.
                        int nTotalSize = Integer.parseInt(strTotalSzie);
                        if (nTotalSize != mDwonloadFileSize) {
                            mDownloadCompleted = response == 416 && mDwonloadFileSize == 0 && mCompleteSize == nTotalSize;
                            mDwonloadFileSize = nTotalSize;
                            if (mCompleteSize == mDwonloadFileSize && !mDownloadCompleted) {
                                mCompleteSize = 0;
                                File mFile = new File(mFullPath);
                                mFile.delete();
                            }
                        }
                    }
                }
            }
            // Any status other than 200 or 206 is a server failure, unless the 416 above found the
            // file complete. Nothing is written.
            if (response == 200 || response == 206) {

                File mFile = new File(mFullPath);
                // A path with no parent directory makes getParentFile return null; the resulting
                // exception reaches the outer catch and is reported as NET_WORK_FAIL.
                if (!mFile.getParentFile().isDirectory()) {
                    mFile.getParentFile().mkdirs();
                }

                try (RandomAccessFile fos = new RandomAccessFile(mFile, "rw")) {
                    // A 200 reply means the server ignored the Range header and is sending the
                    // whole body. The held bytes are therefore dropped and the file is truncated,
                    // so that the new body is not written after the old data.
                    if (response == 200 && mCompleteSize > 0) {
                        mCompleteSize = 0;
                        fos.setLength(0);
                    }
                    // For a 206 reply this places the write position just after the bytes already
                    // held.
                    fos.seek(mCompleteSize);
                    byte[] buf = new byte[DOWNLOADER_CHUNK_SIZE];
                    int read_num = 0;
                    try (InputStream mInputStream = mConnection.getInputStream()) {
                        while ((read_num = mInputStream.read(buf)) > 0) {
                            // 程序挂起
                            while (mPaused) {
                                // The connection stays open while the task is paused, and the
                                // bytes from the last read are written only after the pause ends.
                                Thread.sleep(1000);
                            }

                            // isCancelled reflects AsyncTask.cancel, not cancelDownload. The throw
                            // skips the write, lands in the catch below, and the task then ends as
                            // FAILED.
                            if (isCancelled()) {
                                // 下载被取消
                                Alog.e(TAG + mDownloaderId, "下载任务已取消");
                                throw new Exception();
                            }
                            fos.write(buf, 0, read_num);
                            mCompleteSize += read_num;
                            // This is long integer division, so rint has nothing to round. For
                            // example, 512 of 1024 bytes gives 50. An unknown total gives 0.
                            int progress = mDwonloadFileSize > 0 ? (int) Math.rint(100 * mCompleteSize / mDwonloadFileSize) : 0;
                            // Publishing only on change limits the updates to at most one per
                            // percentage point.
                            if (mLastProgress != progress) {
                                mLastProgress = progress;
                                publishProgress(progress);
                            }
                        }
                        // Completion needs an exact byte match. A stream that ends early leaves
                        // the flag false, and the task ends as FAILED. With no total given, the
                        // file is what the stream held.
                        if (mDwonloadFileSize <= 0) {
                            mDwonloadFileSize = mCompleteSize;
                        }
                        if (mCompleteSize == mDwonloadFileSize) {
                            mDownloadCompleted = true;
                        }

                        String contentType = mConnection.getHeaderField("Content-Type");
                        if (contentType != null) {
                            if (contentType.contains("application")) {

                            }
                        }
                    } catch (Exception e) {
                        // These exceptions are logged and, unless the task was cancelled, set the
                        // fail type. The result comes from mDownloadCompleted alone.
                        Alog.e(TAG, "exception " + e.getMessage());
                        if (!isCancelled()) {
                            downloadFailType = (e instanceof SocketTimeoutException)
                                    ? DownloadFailType.CONN_TIME_OUT_FAIL : DownloadFailType.NET_WORK_FAIL;
                        }
                    }
                } catch (Exception e1) {
                    // Failures in opening, truncating or seeking the file, or in closing the
                    // stream or the file, are only logged. The fail type is not set, and the task
                    // ends as FAILED.
                    Alog.e(TAG, "exception " + e1.getMessage());
                }
            } else if (!mDownloadCompleted) {
                downloadFailType = DownloadFailType.SERVER_FAIL;
                mDownloadCompleted = false;
            }
        } catch (SocketTimeoutException e3) {
            e3.printStackTrace();
            // Raised when connecting or reading the response code takes longer than the timeout.
            downloadFailType = DownloadFailType.CONN_TIME_OUT_FAIL;
            mDownloadCompleted = false;
            Alog.e(TAG, mDownloaderId + " , e3: " + e3.getMessage());
        } catch (Exception e4) {
            // Also catches a malformed URL, a non-numeric Content-Range total, and an
            // InterruptedException from the pause wait.
            e4.printStackTrace();
            mDownloadCompleted = false;
            downloadFailType = DownloadFailType.NET_WORK_FAIL;
            Alog.e(TAG, mDownloaderId + " , e4: " + e4.getMessage());
        } finally {
            Alog.d(TAG, "释放下载器网络资源 : " + mDownloaderId);
            // The connection is released on every path, including success and each failure.
            if (mConnection != null) {
                mConnection.disconnect();
                mConnection = null;
            }
        }

        // This runs on the background thread, so state observers are notified there rather than on
        // the main thread.
        if (mDownloadCompleted) {
            setState(HttpDownloader.DOWNLOADER_STATE_COMPLETED);
        } else {
            setState(HttpDownloader.DOWNLOADER_STATE_FAILED);
        }

        return mDownloadCompleted;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Runs on the main thread and sends the sizes together with the percentage.
        if (mDownloaderProgressObservable != null) {
            Alog.i(TAG, mDownloaderId + " 下载进度 " + values[0] + "%");
            mDownloaderProgressObservable.updateProgress(new ProgressObservableData(mDownloaderId, values[0], mCompleteSize, mDwonloadFileSize));
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Recomputes the percentage from the final counts and stores it when it changed and is at
        // most 100; for example, 999 of 1000 bytes gives 99. No observer is notified here.
        int progress = 0;
        if (mDwonloadFileSize != 0) {
            progress = (int) Math.rint(100 * mCompleteSize / mDwonloadFileSize);
            if (mLastProgress != progress && progress <= 100) {
                mLastProgress = progress;
            }
        }
    }

    /**
     * 添加下载进度的观察者
     */
    public synchronized void addProgressObserver(Observer observer) {
        if (null != mDownloaderProgressObservable && null != observer) {
            mDownloaderProgressObservable.addObserver(observer);
        }
    }

    /**
     * After removing the given observer, this also removes all the others, so every progress
     * observer is detached.
     */
    public synchronized void deleteProgressObserver(Observer observer) {
        if (null != mDownloaderProgressObservable && null != observer) {
            mDownloaderProgressObservable.deleteObserver(observer);
            mDownloaderProgressObservable.deleteObservers();
        }
    }

    public synchronized void deleteAllProgressObserver() {
        if (null != mDownloaderProgressObservable) {
            mDownloaderProgressObservable.deleteObservers();
        }
    }

    /**
     * 添加下载状态的观察者
     */
    public synchronized void addStateObserver(Observer observer) {
        if (null != mDownloaderStateObservable && null != observer) {
            mDownloaderStateObservable.addObserver(observer);
        }
    }

    public synchronized void deleteStateObserver(Observer observer) {
        if (null != mDownloaderStateObservable && null != observer) {
            mDownloaderStateObservable.deleteObserver(observer);
        }
    }

    public synchronized void deleteAllStateObserver() {
        if (null != mDownloaderStateObservable) {
            mDownloaderStateObservable.deleteObservers();
        }
    }

    /**
     * getDownloaderState
     * 获取下载状态
     */
    public synchronized int getState() {
        return mDownloaderState;
    }

    /**
     * getLastProgress
     * 获取下载进度
     */
    public synchronized int getProgress() {
        return mLastProgress;
    }

    /**
     * Stores the value without notifying any observer.
     */
    public synchronized void setProgress(int lastProgress) {
        this.mLastProgress = lastProgress;
    }

    /**
     * getDwonloadFileSize
     *
     * @return 下载文件大小
     */
    public synchronized long getDwonloadFileSize() {
        return mDwonloadFileSize;
    }

    /**
     * getCompleteSize
     *
     * @return 已完成下载文件大小
     */
    public synchronized long getCompleteSize() {
        return mCompleteSize;
    }

    public synchronized String getDownloadUrl() {
        return mDownloadUrl;
    }

    public synchronized String getFullPath() {
        return mFullPath;
    }

    public synchronized void setFullPath(String full_path) {
        mFullPath = full_path;
    }

    /**
     * getDownloaderId
     *
     * @return DownloaderId
     */
    public synchronized String getAppId() {
        return mDownloaderId;
    }


    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * setState
     * <p>
     * 设置下载状态
     */
    public synchronized void setState(int downloader_status) {
        // Setting the same state twice does nothing, so the database is not written and no
        // observer is notified.
        if (mDownloaderState != downloader_status) {
            Alog.i(TAG + " " + mDownloaderId, "setState -> " + downloader_status + " ,null != mDownloaderStateObservable : " + (null != mDownloaderStateObservable));
            moldDownloaderState = mDownloaderState;
            mDownloaderState = downloader_status;
            // The database is updated before observers are told, so an observer that reads the
            // database sees the new state.
            DownloaderDatabase.getInstance().updateState(mDownloaderId, mDownloaderState);
            if (null != mDownloaderStateObservable) {
                mDownloaderStateObservable.updateState(new StateObservableData(mDownloaderId, mDownloadUrl, mFullPath, mDownloaderState));
            }
        }
    }

    /**
     * Unlike setState, this writes and notifies even when the state has not changed.
     */
    public synchronized void nodifyState(int downloader_status) {
        Alog.e(TAG + " " + mDownloaderId, "setState -> " + downloader_status);
        moldDownloaderState = mDownloaderState;
        mDownloaderState = downloader_status;
        DownloaderDatabase.getInstance().updateState(mDownloaderId, mDownloaderState);
        if (null != mDownloaderStateObservable) {
            mDownloaderStateObservable.updateState(new StateObservableData(mDownloaderId, mDownloadUrl, mFullPath, mDownloaderState));
        }
    }

    /**
     * Neither compares with the current state nor records the previous one. Entering WAIT also
     * saves the whole row with the current sizes and md5.
     */
    public synchronized void setWaitTaskState(int downloader_status) {
        Alog.d(TAG + mDownloaderId, "setWaitTaskState setState -> " + downloader_status);
        mDownloaderState = downloader_status;
        DownloaderDatabase.getInstance().updateState(mDownloaderId, mDownloaderState);
        if (null != mDownloaderStateObservable) {
            mDownloaderStateObservable.updateState(new StateObservableData(mDownloaderId, mDownloadUrl, mFullPath, mDownloaderState));
        }

        if (downloader_status == DOWNLOADER_STATE_WAIT) {
            DownloaderDatabase.getInstance().update(mDownloaderId, mDownloadUrl, mFullPath, mDwonloadFileSize, mCompleteSize, md5);
        }
    }


    /**
     * pause
     * <p>
     * 暂停下载
     */
    public synchronized void pause() {
        // Acts only while DOWNLOADING, and a second call while already paused changes nothing.
        if (DOWNLOADER_STATE_DOWNLOADING != getState()) {
            return;
        }
        // 如果还没有暂停
        if (!mPaused) {
            mPaused = true;
            setState(DOWNLOADER_STATE_PAUSE);
        }
    }

    /**
     * resume
     * <p>
     * 继续下载
     */
    public synchronized void resume() {
        // Acts only from PAUSE. If the flag is set, the worker thread simply continues. If not,
        // for example because the first constructor restored a PAUSE state, DownloadManager is
        // asked to run the id again.
        if (DOWNLOADER_STATE_PAUSE != getState()) {
            return;
        }
        // 如果当前已经暂停
        if (mPaused) {
            mPaused = false;
            setState(DOWNLOADER_STATE_DOWNLOADING);
        } else {
            DownloadManager.getInstance().downloaderExecuteById(mDownloaderId);
        }
    }


    public synchronized void resumeByException() {
        // Does nothing while a run is marked as living.
        if (isLiving) {
            return;
        } else {
            Alog.i(TAG, "resumeByException ---------- mDownloaderId " + mDownloaderId);
        }
        DownloadManager.getInstance().downloaderExecuteByIdException(mDownloaderId);
    }

    /**
     * resume
     * <p>
     * 开始线程池任务
     */
    public synchronized void startWaitTask(String downLoaderId) {
        // Acts only from WAIT. It either un-pauses a running worker, restarts after a RETRY or
        // FAILED state, or asks DownloadManager to run the given id.
        if (DOWNLOADER_STATE_WAIT != getState()) {
            return;
        }

        // 开始任务
        // 如果当前已经暂停
        if (mPaused) {
            mPaused = false;
            setState(DOWNLOADER_STATE_DOWNLOADING);
        } else {
            if (moldDownloaderState == DOWNLOADER_STATE_RETRY || moldDownloaderState == DOWNLOADER_STATE_FAILED) {
                reStart();
            } else {
                // Uses the id passed in, not mDownloaderId.
                DownloadManager.getInstance().downloaderExecuteById(downLoaderId);
            }
        }
    }

    public synchronized void reStart() {
        DownloadManager.getInstance().downloaderRestartById(mDownloaderId,md5);
    }

    public synchronized void reStart2() {
        // Unlike reStart, this passes the saved observers so that the new task reports to them.
        DownloadManager.getInstance().downloaderRestartById(mDownloaderId, progressObserver, stateObserver,md5);
    }

    /**
     * cancel
     * <p>
     * 取消下载
     */
    public synchronized void cancelDownload() {
        // The worker loop checks isCancelled(), not this state, so this call only records and
        // announces CANCEL.
        setState(DOWNLOADER_STATE_CANCEL);
    }

    /**
     * stop
     * <p>
     * 停止下载
     */
    public synchronized void stop(boolean remove_local_file) {
        if (DOWNLOADER_STATE_DOWNLOADING != getState()) {
            return;
        }
        mStop = true;
    }


    public int getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }


    public DownloadFailType getFailType() {
        return downloadFailType;
    }

    public void setDownloadFailType(DownloadFailType type) {
        downloadFailType = type;
    }

    public Observer getStateObserver() {
        return stateObserver;
    }

    public Observer getProgressObserver() {
        return progressObserver;
    }


    private void initData() {

        // Setting this flag makes resumeByException do nothing for this downloader.
        isLiving = true;

        mDownloadCompleted = false;
        // These are reset before reading the database, so a missing row starts from zero. The
        // state is set to WAIT directly, which means the later setState(DOWNLOADING) always counts
        // as a change and always notifies.
        mCompleteSize = 0;
        mPaused = false;
        mDownloaderState = DOWNLOADER_STATE_WAIT;
        Cursor db_cursor = DownloaderDatabase.getInstance().getCursorByKey("id=\"" + mDownloaderId + "\"");

        if (db_cursor != null) {
            if (db_cursor.getCount() > 0) {
                db_cursor.moveToFirst();
                int file_size_column_id = db_cursor.getColumnIndex("file_size");
                int complete_size_column_id = db_cursor.getColumnIndex("complete_size");
                int download_url_column_id = db_cursor.getColumnIndex("download_url");
                int full_path_column_id = db_cursor.getColumnIndex("full_path");

                // Sizes are read with getInt, so the stored values are taken as 32-bit.
                mDwonloadFileSize = db_cursor.getInt(file_size_column_id);
                mCompleteSize = db_cursor.getInt(complete_size_column_id);
                String download_url = db_cursor.getString(download_url_column_id);
                String full_path = db_cursor.getString(full_path_column_id);

                // A changed URL is saved while the counts are kept, so the new URL resumes from
                // the bytes already in the file.
                if (!download_url.equals(mDownloadUrl)) {
                    DownloaderDatabase.getInstance().updateDownloadUrl(mDownloaderId, mDownloadUrl);
                }

                // A different path means the counts start from zero, and the new path is saved.
                if (!full_path.equals(mFullPath)) {
                    mDwonloadFileSize = 0;
                    mCompleteSize = 0;
                    DownloaderDatabase.getInstance().updateFullPath(mDownloaderId, mFullPath);
                } else {
                    // The file length takes precedence over the stored count; for example, if the
                    // database says 2000 bytes and the file holds 1500, the download resumes from
                    // 1500.
                    File temp_file = new File(full_path);
                    if (temp_file.exists()) {
                        long temp_complete_size = temp_file.length();
                        if (mCompleteSize != temp_complete_size) {
                            mCompleteSize = temp_complete_size;
                        }
                    } else {
                        // If the file is missing, the download starts over from zero.
                        mDwonloadFileSize = 0;
                        mCompleteSize = 0;
                    }
                }
            } else {
                // When there is no row, any leftover file is deleted and a row is saved using the
                // constructor values.
                assertFileNotExist(mFullPath);
                DownloaderDatabase.getInstance().update(mDownloaderId, mDownloadUrl, mFullPath, mDwonloadFileSize, mCompleteSize, md5);
            }

            db_cursor.close();
        } else {
            assertFileNotExist(mFullPath);
            DownloaderDatabase.getInstance().update(mDownloaderId, mDownloadUrl, mFullPath, mDwonloadFileSize, mCompleteSize, md5);
        }

        setState(DOWNLOADER_STATE_DOWNLOADING);
        Alog.d(TAG + mDownloaderId, "从 " + mDownloadUrl + " 下载文件\n保存到 " + mFullPath);

    }
}
