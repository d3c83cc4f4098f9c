/*
 * Downloads one URL into one file on an AsyncTask worker, resuming from bytes already on disk with
 * an HTTP Range request. prepareDownloadRecord first reconciles sizes, URL and path with the
 * task's DownloaderDatabase row and with the file itself. doInBackground then requests the rest,
 * writes it at the saved offset and reports percent through publishProgress, which
 * onProgressUpdate turns into DownloadProgressEvents. State codes go through setState, notifyState
 * or setWaitState, each of which stores the code and publishes a TaskMessage. pause and resume
 * flip pauseRequested, which the worker polls, while the other restart paths hand the task to
 * DownloadManager2.
 */
package com.wx.desktop.common.download2;

import android.database.Cursor;
import android.os.AsyncTask;

import com.wx.desktop.common.download.DownloadFailType;

import common.core.log.util.LogUtil2;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Observer;

/**
 * 文件下载器
 */
public class Downloader extends AsyncTask<Integer, Integer, Boolean> {


    /**
     * Key of the task's database row and the id carried by every event and message.
     */
    private String taskId;

    private String url;
    private String savePath;
    private String tag;
    /**
     * Full file length in bytes. 0 means not yet known, and it is then filled from the database
     * row or the HTTP reply.
     */
    private long totalSize = 0;
    /**
     * Bytes already in the file, which is also where the Range request and the write position
     * start.
     */
    private long completeSize = 0;
    /**
     * Outcome of the current run; decides whether doInBackground ends in state 4 or 6.
     */
    private boolean finished = false;
    private int progressPercent = 0;

    private int priority = 0;
    /**
     * Set by prepareDownloadRecord and never cleared in this class; once true, resumeByException
     * does nothing.
     */
    private boolean started = false;
    /**
     * Polled by the worker before connecting and after each read; while true the worker sleeps
     * instead of writing.
     */
    private boolean pauseRequested;

    private HttpURLConnection connection = null;
    // 任务状态: 1 下载中, 2 暂停, 3 停止, 4 完成, 6 失败
    private int state = 0;
    /**
     * The state before the last setState or notifyState change; resumeTask reads it to pick a
     * restart path.
     */
    private int previousState = 0;

    private Observer progressListener;
    private Observer stateListener;

    /**
     * Each Downloader owns its own observables, so observers added here hear only this task.
     */
    private DownloadProgressObservable progressObservable = new DownloadProgressObservable();
    private TaskStateSource stateObservable = new TaskStateSource();
    /**
     * Set by doInBackground when a request fails, as SERVER_FAIL, CONN_TIME_OUT_FAIL or
     * NET_WORK_FAIL.
     */
    private DownloadFailType failType;

    /**
     * Registers both listeners at once, skipping a null one. fileSize is used as totalSize unless
     * prepareDownloadRecord finds a database row that replaces it.
     */
    public Downloader(String id, String url, String path, Observer progressListener, Observer stateListener, String tag, long fileSize) {
        taskId = id;
        this.url = url;
        savePath = path;
        totalSize = fileSize;
        this.progressListener = progressListener;
        this.stateListener = stateListener;
        this.tag = tag;
        addProgressObserver(progressListener);
        addStateObserver(stateListener);
        state = 0;
    }

    /**
     * Runs at the start of doInBackground. It resets the run flags, then loads the row whose id
     * matches taskId. With a row it resumes from the stored sizes, correcting them against the new
     * URL, the new path and the file on disk. With no row, or no cursor, it deletes any file at
     * savePath and writes a fresh row with completeSize 0. It ends by moving to state 1.
     */
    private void prepareDownloadRecord() {
        started = true;
        finished = false;
        completeSize = 0;
        pauseRequested = false;
        state = 0;
        DownloaderDatabase database = DownloaderDatabase.getInstance();
        Cursor cursor = database.queryCursor("id=\"" + taskId + "\"");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int totalSizeColumnIndex = cursor.getColumnIndex("file_size");
                int fileSizeColumnIndex = cursor.getColumnIndex("complete_size");
                int urlColumnIndex = cursor.getColumnIndex("download_url");
                int pathColumnIndex = cursor.getColumnIndex("full_path");

                totalSize = cursor.getInt(totalSizeColumnIndex);
                completeSize = cursor.getInt(fileSizeColumnIndex);
                String url = cursor.getString(urlColumnIndex);
                String path = cursor.getString(pathColumnIndex);
                // A changed URL only updates the row; the bytes already written are still resumed.
                if (!url.equals(this.url)) {
                    database.updateDownloadUrl(taskId, this.url);
                }
                if (!path.equals(this.savePath)) {
                    // 如果新的下载路径跟旧的不一致，则强制重新下载，并更新原来的数据库记录
                    totalSize = 0;
                    completeSize = 0;
                    database.updateFullPath(taskId, this.savePath);
                } else {
                    // 如果新旧两次任务，文件路径都相同，但是完成的文件大小不相同
                    File file = new File(path);
                    // The file length wins over the stored count. For example, a row saying 3000
                    // with a 2048-byte file resumes at byte 2048.
                    if (file.exists()) {
                        long realCompleteSize = file.length();
                        if (completeSize != realCompleteSize) {
                            completeSize = realCompleteSize;
                        }
                    } else {
                        // With the file gone both sizes reset, so the request starts at byte 0 and
                        // the total is learned again.
                        totalSize = 0;
                        completeSize = 0;
                    }
                }
            } else {
                // Deleting a leftover file keeps it in line with completeSize 0, since writing
                // seeks to that offset without truncating.
                assertFileNotExist(savePath);
                database.update(taskId, this.url, this.savePath, totalSize, completeSize, tag);
            }
            cursor.close();
        } else {
            assertFileNotExist(savePath);
            database.update(taskId, this.url, this.savePath, totalSize, completeSize, tag);
        }
        // Moving to state 1 here also stores the state and notifies state observers before any
        // network work.
        setState(1);
        LogUtil2.debug("HttpDownloader" + taskId, "从 " + this.url + " 下载文件\n保存到 " + this.savePath);
    }


    public void setPriority(int priority_) {
        priority = priority_;
    }


    public synchronized void setProgressPercent(int percent) {
        progressPercent = percent;
    }


    /**
     * Acts only on a real change, so repeating the current state neither writes the database nor
     * notifies observers. Otherwise it saves the old value in previousState, persists the new one
     * and publishes a TaskMessage.
     */
    public synchronized void setState(int state) {
        if (this.state != state) {
            LogUtil2.info("HttpDownloader " + taskId, "setState -> " + state + " ,null != mDownloaderStateObservable : "
                    + (stateObservable != null));
            previousState = this.state;
            this.state = state;
            DownloaderDatabase.getInstance().updateState(taskId, this.state);

            if (stateObservable != null) {
                stateObservable.publish(new TaskMessage(taskId, url, savePath, this.state));
            }
        }
    }

    /**
     * Unlike setState, it always writes and publishes, even for the current state, and leaves
     * previousState alone. Setting 0 also rewrites the whole row with the current URL, path, sizes
     * and tag.
     */
    public synchronized void setWaitState(int state) {
        LogUtil2.debug("HttpDownloader" + taskId, "setWaitTaskState setState -> " + state);
        this.state = state;
        DownloaderDatabase.getInstance().updateState(taskId, this.state);
        if (this.stateObservable != null) {
            this.stateObservable.publish(new TaskMessage(taskId, url, savePath, this.state));
        }
        if (state == 0) {
            DownloaderDatabase.getInstance().update(taskId, this.url, this.savePath, totalSize, completeSize, tag);
        }
    }

    /**
     * Acts only in state 0. A pending pause is cleared and the task goes to state 1, so a worker
     * sleeping on the flag resumes writing. Otherwise a previous state of 5 or 6 restarts through
     * startDownload, and any other previous state hands the given taskId to
     * DownloadManager2.runTask.
     */
    public synchronized void resumeTask(String taskId) {
        int state = getState();
        if (state != 0) {
            return;
        }
        if (pauseRequested) {
            pauseRequested = false;
            setState(1);
        } else {
            // 从网络错误重启而来的状态
            if (previousState == 5
                    || previousState == 6) {
                startDownload();
            } else {
                DownloadManager2.getInstance().runTask(taskId);
            }
        }
    }

    public synchronized void addProgressObserver(Observer obs) {
        if (progressObservable != null && obs != null) {
            progressObservable.addObserver(obs);
        }

    }

    public synchronized void addStateObserver(Observer obs) {
        if (stateObservable != null && obs != null) {
            stateObservable.addObserver(obs);
        }
    }

    /**
     * Removes any file at path so a new record starts from an empty file.
     */
    public void assertFileNotExist(String path) {
        LogUtil2.debug("HttpDownloader", "assertFileNotExist() called with: fullPath = [" + path + "]");
        File file = new File(path);
        if (file.exists()) {
            LogUtil2.error("HttpDownloader" + taskId, path + "exist, delete it");
            file.delete();
        }
    }


    /**
     * Only records state 3; the read loop watches pauseRequested and isCancelled, not state.
     */
    public synchronized void stop() {
        setState(3);
    }


    public synchronized void clearProgressObservers() {
        if (progressObservable != null) {
            progressObservable.deleteObservers();
        }
    }

    public synchronized void clearStateObservers() {
        if (stateObservable != null) {
            stateObservable.deleteObservers();
        }
    }


    //在doInBackground中执行下载任务
    @Override
    protected Boolean doInBackground(Integer... params) {
        /*如果已下载部分等于总部分，直接返回下载完成**/
        prepareDownloadRecord();
        // A zero completeSize is excluded, so an empty or unknown size is never taken as done.
        // This path sets state 4 and returns without any request.
        if (completeSize != 0 && completeSize == totalSize) {
            LogUtil2.debug("HttpDownloader" + taskId, "文件已完成下载");
            finished = true;
            setState(4);
            return true;
        }
        finished = false;

        try {
            // Waits in 500 ms steps while a pause is pending, before opening any connection.
            while (pauseRequested) {
                Thread.sleep(500);
            }
            URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // Connect and read each give up after 60 seconds, which surfaces as
            // SocketTimeoutException below.
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);

            // Asks for everything from completeSize on. For example, 2048 bytes on disk gives
            // "bytes=2048-", and 0 asks for the whole file.
            String rangeStr = "bytes=" + completeSize + "-";
            connection.setRequestProperty("Range", rangeStr);
            // This call sends the request; network errors from here on go to the catches below.
            int responseCode = connection.getResponseCode();
            // For a 206 reply this is the remaining length, not the file size, for a 416 its error
            // body's, and -1 when unknown (a chunked reply). Only a 200 reply sets totalSize here;
            // Content-Range below gives it otherwise, and an unknown size stays 0 until the stream ends.
            int length = connection.getContentLength();

            if (totalSize == 0 && length > 0 && responseCode == 200) {
                totalSize = length;
            }


            Map<String, List<String>> map = connection.getHeaderFields();
            if (map != null) {
                for (String s : map.keySet()) {
                }
            }
            // The number after the slash is the full file size, so "bytes 2048-4095/4096" gives
            // 4096. A "*" total makes parseInt throw, which ends the run in state 6.
            String rangeStr2 = connection.getHeaderField("Content-Range");
            if (rangeStr2 != null) {
                LogUtil2.debug("HttpDownloader" + taskId, rangeStr2);
                int index = rangeStr2.indexOf("/");
                if (index > 0) {
                    String lengthStr = rangeStr2.substring(index + 1, rangeStr2.length());
                    if (lengthStr != null && lengthStr.length() > 0) {
                        int rangeLen = Integer.parseInt(lengthStr);
                        if (rangeLen != totalSize) {
                            // With no total known, a 416 whose total equals what is already
                            // written means the file is complete.
                            finished = responseCode == 416 && totalSize == 0 && completeSize == rangeLen;
                            totalSize = rangeLen;
                            // Otherwise, when the server total equals what is already written, the
                            // local copy is discarded and writing restarts at 0.
                            if (completeSize == rangeLen && !finished) {
                                completeSize = 0;
                                File destFile = new File(savePath);
                                destFile.delete();
                            }
                        }
                    }
                }
            }
            // Only 200 and 206 carry data to write; any other code fails unless the Content-Range
            // check marked the file complete.
            if (responseCode == 200 || responseCode == 206) {
                File file = new File(savePath);
                // Creates missing parent directories before the file is opened.
                if (!file.getParentFile().isDirectory()) {
                    file.getParentFile().mkdirs();
                }
                try (RandomAccessFile random = new RandomAccessFile(file, "rw")) {
                    // A 200 reply is the whole file from byte 0, so what was kept is dropped.
                    if (responseCode == 200 && completeSize > 0) {
                        completeSize = 0;
                        random.setLength(0);
                    }
                    // Writes continue right after the kept bytes, for example at offset 2048 for a
                    // 206 reply to "bytes=2048-".
                    random.seek(completeSize);
                    int hasReadCount = 0;
                    // One 10 MiB buffer is reused for every read.
                    byte[] data = new byte[10 * 1024 * 1024];
                    try (InputStream inputStream = connection.getInputStream()) {
                        while ((hasReadCount = inputStream.read(data)) > 0) {
                            // Pausing keeps the stream open and sleeps in 1-second steps between
                            // chunks.
                            while (pauseRequested) {
                                Thread.sleep(1000);
                            }
                            if (this.isCancelled()) {
                                LogUtil2.error("HttpDownloader" + taskId, "下载任务已取消");
                                // Thrown here and caught just below, so finished stays false and
                                // the task ends in state 6.
                                throw new Exception();
                            }
                            random.write(data, 0, hasReadCount);
                            completeSize += hasReadCount;

                            // This is long division, so rint changes nothing. 2500 * 100 / 5000
                            // gives 50. An unknown (zero) totalSize gives 0.
                            int percent = totalSize > 0 ? (int) Math.rint(completeSize * 100 / totalSize) : 0;
                            // Publishing only on change limits updates to at most one per percent
                            // step.
                            if (progressPercent != percent) {
                                progressPercent = percent;
                                //返回当前的下载进度百分比
                                publishProgress(progressPercent);
                            }
                        }

                        // Success requires the byte count to match totalSize exactly. A short
                        // stream ends in state 6. With no size given, the file is what the
                        // stream held.
                        if (totalSize <= 0) {
                            totalSize = completeSize;
                        }
                        if (completeSize == totalSize) {
                            finished = true;
                        }

                        String readHeaderField = connection.getHeaderField("Content-Type");
                        if (readHeaderField != null) {
                            boolean isApplication = readHeaderField.contains("application");
                        }
                    } catch (Exception e2) {
                        LogUtil2.error("HttpDownloader", "exception " + e2.getMessage());
                    }
                } catch (Exception e1) {
                    LogUtil2.error("HttpDownloader", "exception " + e1.getMessage());
                }
            } else if (!finished) {
                failType = DownloadFailType.SERVER_FAIL;
                finished = false;
            }
        } catch (SocketTimeoutException e3) {
            e3.printStackTrace();
            failType = DownloadFailType.CONN_TIME_OUT_FAIL;
            finished = false;
            LogUtil2.error("HttpDownloader", taskId + " , e3: " + e3.getMessage());
        } catch (Exception e4) {
            e4.printStackTrace();
            finished = false;
            failType = DownloadFailType.NET_WORK_FAIL;
            LogUtil2.error("HttpDownloader", taskId + " , e4: " + e4.getMessage());
        } finally {
            LogUtil2.error("HttpDownloader", "释放下载器网络资源 : " + taskId);
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
        // The last state change runs on the worker thread after the connection is closed; the
        // boolean becomes the AsyncTask result.
        if (finished) {
            setState(4);

        } else {
            setState(6);

        }
        return finished;


    }

    //前面的AsyncTask方法完成任务后执行
    @Override
    protected void onPostExecute(Boolean result) {
        // Runs on the main thread after a run that was not cancelled. It recomputes the percent
        // from the final sizes (4096 of 4096 gives 100) and keeps it only when it is at most 100;
        // it publishes nothing.
        super.onPostExecute(result);
        if (totalSize != 0) {
            int percent = (int) Math.rint(completeSize * 100 / totalSize);
            if (progressPercent != percent) {
                if (percent <= 100) {
                    progressPercent = percent;
                }
            }
        }
    }


    public synchronized String getTaskId() {
        return taskId;
    }


    //在 doInBackground中通过publishProgress()调用
    //onProgressUpdate()方法汇报当前任务的执行进度
    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Runs on the main thread for each publishProgress call and wraps progress[0] with the
        // current sizes into an event, which the observable stores and then forwards.
        super.onProgressUpdate(progress);

        if (progressObservable != null) {
            LogUtil2.info("HttpDownloader", taskId + " 下载进度 " + progress[0] + "%");
            //进度变化
            progressObservable.publish(new DownloadProgressEvent(taskId, progress[0], completeSize, totalSize));
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * 暂停下载
     */
    public synchronized void pause() {
        // Acts only in state 1 and only once: it sets the flag the worker polls, then moves to
        // state 2.
        int state = getState();
        if (state != 1) {
            return;
        }
        if (pauseRequested == false) {
            pauseRequested = true;
            setState(2);
        }
    }


    /**
     * 启动下载
     */
    public synchronized void startDownload() {
        // Hands the restart to DownloadManager2.restartWithMd5 with this task's id and tag.
        DownloadManager2.getInstance().restartWithMd5(taskId, tag);
    }

    public synchronized String getUrl() {
        return url;
    }

    public synchronized long getTotalSize() {
        return totalSize;
    }

    public DownloadFailType getFailType() {
        return failType;
    }

    public void setFailType(DownloadFailType failType) {
        this.failType = failType;
    }

    public synchronized String getSavePath() {
        return savePath;
    }

    public String getTag() {
        return tag;
    }

    public synchronized int getProgressPercent() {
        return progressPercent;
    }

    public synchronized int getState() {
        return state;
    }


    public synchronized void registerTask() {
        // Asks DownloadManager2 to restart this id with the stored listeners and tag; a Downloader
        // built with the second constructor passes null listeners.
        DownloadManager2.getInstance().restartById(taskId, progressListener, stateListener, tag);

    }


    public boolean isStarted() {
        return started;
    }


    /**
     * Acts only in state 2. With a pause pending it clears the flag and returns to state 1, waking
     * the worker; otherwise it asks DownloadManager2.runTask to run the task.
     */
    public synchronized void resume() {
        int state = getState();
        if (state != 2) {
            return;
        }
        if (pauseRequested) {
            pauseRequested = false;
            setState(1);
        } else {
            DownloadManager2.getInstance().runTask(taskId);
        }
    }

    /**
     * 设置任务状态
     */
    public synchronized void notifyState(int state) {
        // Like setState but without the change check, so the same state is stored and published
        // again and previousState becomes equal to it.
        LogUtil2.error("HttpDownloader " + taskId, "setState -> " + state);
        previousState = this.state;
        this.state = state;
        DownloaderDatabase.getInstance().updateState(taskId, this.state);

        if (stateObservable != null) {
            stateObservable.publish(new TaskMessage(taskId, url, savePath, this.state));
        }
    }

    /**
     * Acts only before any run has prepared this task, then asks
     * DownloadManager2.runTaskAfterError to run it.
     */
    public synchronized void resumeByException() {
        if (started) {
            return;
        }
        LogUtil2.info("HttpDownloader", "resumeByException ---------- mDownloaderId " + taskId);
        DownloadManager2.getInstance().runTaskAfterError(taskId);
    }


    /**
     * Rebuilds a task from stored values without registering observers or listeners, so it
     * notifies no one until observers are added.
     */
    public Downloader(String id, String url, String savePath, long totalsize, long completesize, int progressPercent, int status, String tag) {
        this.taskId = id;
        this.url = url;
        this.savePath = savePath;
        this.totalSize = totalsize;
        this.completeSize = completesize;
        this.progressPercent = progressPercent;
        this.state = status;
        this.tag = tag;
    }

}
