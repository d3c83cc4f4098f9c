/*
 * Keeps one process-wide map of HttpDownloader tasks keyed by appId, seeded from
 * DownloaderDatabase when the singleton is built. download and restartDownload create or reuse
 * tasks, execute starts them on a background executor, and pause, resume and remove change their
 * state. The manager registers itself as a state observer on each task, and in update it passes
 * each state change on to its own observers as ManagerObservableData, next to its own add, remove,
 * pause, resume and next messages. Concurrency is capped by counting other tasks that are
 * downloading or paused; at MAX_DOWNLOAD_TIMES a new task goes to the wait state, and removing a
 * task can start a waiting one.
 */
package com.wx.desktop.common.downloadUtil;

import android.os.Build;
import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.MemoryUtil;
import com.wx.desktop.common.download.DownloadFailType;
import com.wx.desktop.core.listener.CountProgressFinishListener;
import com.wx.desktop.core.threadPool.ExecutorFactory;
import com.wx.desktop.core.util.ContextUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class DownloadManager extends Observable implements Observer {
    public static final String TAG = "DownloadManager";

    /**
     * These message codes travel in the same ManagerObservableData field that update() fills with
     * raw downloader state codes, so manager listeners receive both kinds of value on one channel.
     */
    public static final int DOWNLOADMANAGER_MSG_ADD_NEW_TASK = 21;
    public static final int DOWNLOADMANAGER_MSG_REMOVE_TASK = 22;
    public static final int DOWNLOADMANAGER_MSG_PAUSE_TASK = 23;
    public static final int DOWNLOADMANAGER_MSG_RESUME_TASK = 24;
    public static final int DOWNLOADMANAGER_MSG_NEXT_TASK = 25;

    /**
     * Live task table. getDownloaders replaces it with the database map only while it is empty,
     * and setAllTaskPause clears it. Apart from removeDownloadTask, nothing here locks around
     * access to it.
     */
    private Map<String, HttpDownloader> mDownloaders = new HashMap<>();

    /**
     * Despite the name, this is the cap on other tasks that are downloading or paused (see
     * getDownloadIngTask), and also the early-exit bound of both counting loops; it is not a retry
     * limit.
     */
    public static final int MAX_DOWNLOAD_TIMES = 10;
    /**
     * Automatic retries per appId. download() resets the entry to 0, and retryDownload acts only
     * while it is 0, so each download() call allows at most one automatic retry.
     */
    private HashMap<String,Integer> reTryTimes = new HashMap<>();

    private DownloadManager() {

        // Loads the persisted tasks as soon as the singleton is created, so lookups work before
        // any download() call.
        getDownloaders();
    }

    /**
     * Holder idiom: the instance is created on the first getInstance() call, and JVM class
     * initialisation makes sure it is built only once.
     */
    private static class SingletonHolder {
        public static final DownloadManager instance = new DownloadManager();
    }

    public static DownloadManager getInstance() {
        return SingletonHolder.instance;
    }

    public Map<String, HttpDownloader> getDownloaders() {
        // A map that already has entries is never refreshed from the database. After
        // setAllTaskPause clears the map, the next call reloads it.
        if (mDownloaders.size() == 0) {
            mDownloaders = DownloaderDatabase.getInstance()
                    .getDownlaoders();
        }
        Alog.i(TAG, "mDownloaders.size():  " + mDownloaders.size());
        return mDownloaders;
    }

    public HttpDownloader getDownloader(String appId) {
        HttpDownloader httpDownloader = null;
        if (mDownloaders.size() > 0) {
            httpDownloader = mDownloaders.get(appId);
        }
        return httpDownloader;
    }

    /**
     * 添加下载任务
     * 下载任务存在则设置进度通知回调,
     * 下载任务不存在则创建任务
     *
     * @param appId                 资源ID等唯一
     * @param url                   下载地址
     * @param fullPath              本地储存路径
     * @param progressCallbackAction 下载进度回调事件定义
     * @param stateObserver         开始通知
     * @param md5
     * @return 1 下载任务，添加成功
     * 0 下载任务，添加失败
     */
    public int download(String appId, String url, String fullPath,
                        Observer progressCallbackAction, Observer stateObserver, String md5, long fileSize) {
        // Returns 0 only for a null or empty url or fullPath. Every other path returns 1,
        // including a task that is queued, already complete or only re-observed. appId is not
        // checked.
        Alog.d(TAG, "download() called with: appId = [" + appId + "], url = [" + url + "], fullPath = [" + fullPath
                + "], progressObserver = [" + progressCallbackAction + "], stateObserver = [" + stateObserver
                + "], md5 = [" + md5 + "], fileSize = [" + fileSize + "]");
        // 参数检测
        if (null == url || null == fullPath) {
            Alog.e(TAG, "下载参数为空");
            return 0;
        }

        if (url.length() <= 0 || fullPath.length() <= 0) {
            Alog.e(TAG, "下载参数无内容");
            return 0;
        }

        Alog.i(TAG, "开始检查 下载任务 " + appId + " |url-------------- ：" + url);
        HttpDownloader httpDownloader = mDownloaders.get(appId);

        // Giving the appId a fresh counter lets every explicit request earn one new automatic
        // retry in retryDownload.
        reTryTimes.put(appId,0);
        // A task is reused only when md5, url and fullPath all match and md5 is non-empty, so an
        // empty md5 always replaces the task. Example: same url and path with a new md5 goes to
        // the else branch, which removes the old task and deletes its file.
        if (httpDownloader != null && !TextUtils.isEmpty(md5) && md5.equals(httpDownloader.getMd5())
                && !TextUtils.isEmpty(url) && url.equals(httpDownloader.getDownloadUrl())
                && !TextUtils.isEmpty(fullPath) && fullPath.equals(httpDownloader.getFullPath())) {
            Alog.i(TAG, "存在任务 状态 ： " + httpDownloader.getState()
                    + " , 下载任务 " + appId);//存在相同下载任务
            // Observers of an earlier caller are dropped so they stop receiving this task's events
            // once the new caller takes over.
            httpDownloader.deleteAllProgressObserver();
            httpDownloader.deleteAllStateObserver();

            httpDownloader.addProgressObserver(progressCallbackAction);
            httpDownloader.addStateObserver(stateObserver);
            // The manager is added again after the clear, so update() keeps relaying this task's
            // state changes.
            httpDownloader.addStateObserver(this);

            // 状态：2 暂停，6 失败，4 完成，1 下载中
            if (httpDownloader.getState() == HttpDownloader.DOWNLOADER_STATE_PAUSE) {
                Alog.i(TAG, "下载任务 " + appId + " | " + url + " | " + fullPath + " 恢复执行");
                resumeDownload(appId);
            } else if(httpDownloader.getState() == HttpDownloader.DOWNLOADER_STATE_FAILED){
                retryStartDownloatryd(appId,progressCallbackAction,stateObserver,md5);
            }else if(httpDownloader.getState() == HttpDownloader.DOWNLOADER_STATE_COMPLETED){

                // A completed task counts as done only while its file still exists. The state is
                // then re-sent so the new observers hear about it. Otherwise progress is reset,
                // the file entry is cleared, and the task is rebuilt through the restart path.
                if(new File(httpDownloader.getFullPath()).exists()){
                    httpDownloader.nodifyState(HttpDownloader.DOWNLOADER_STATE_COMPLETED);
                }else{
                    setMd5FailTaskData(appId,true);
                    retryStartDownloatryd(appId,progressCallbackAction,stateObserver,md5);
                }

            }else if (httpDownloader.getState() == HttpDownloader.DOWNLOADER_STATE_DOWNLOADING) {
                Alog.d(TAG, "DOWNLOADER_STATE_DOWNLOADING 存在任务 状态 ： " + httpDownloader.getState()
                        + " , 下载任务 " + appId +" ,isLiving : "+httpDownloader.isLiving());
                // A task can report downloading while its worker is no longer alive. It is marked
                // -1, the same value getDownloaderState returns for no task, so the downloading
                // checks elsewhere no longer match it before it is resumed.
                if (!httpDownloader.isLiving()) {
                    httpDownloader.setState(-1);
                    mDownloaders.put(httpDownloader.getAppId(), httpDownloader);
                    httpDownloader.resumeByException();
                }
            }

        } else {//不存在相同下载任务
            //移除旧任务
            removeDownloadTask(appId, true);
            Alog.d(TAG, "添加下载任务 " + appId + " | " + url + " | " + fullPath);
            httpDownloader = new HttpDownloader(appId, url, fullPath,
                    progressCallbackAction, stateObserver, md5, fileSize);
            mDownloaders.put(appId, httpDownloader);
            //addStateObserver(this)  添加状态监听
            httpDownloader.addStateObserver(this);
            // Listeners hear about the new task before the wait-or-run decision, so they may see
            // ADD_NEW_TASK for a task that then waits.
            notifyChanges(appId, DOWNLOADMANAGER_MSG_ADD_NEW_TASK);

            // Example: with 10 other tasks downloading or paused the new one waits for
            // setWaitTaskStart; with 9 it executes at once.
            if(getDownloadIngTask(appId)>=MAX_DOWNLOAD_TIMES){
                httpDownloader.setWaitTaskState(HttpDownloader.DOWNLOADER_STATE_WAIT);
                Alog.d(TAG,"下载任务已到达限制任务数 1个，在等待下载队列中 "+appId);
                return 1;
            }else{
                execute(httpDownloader);
            }
        }

        return 1;
    }

    /**
     * 添加下载任务。下载任务正在执行则返回失败，否则重新创建任务
     *
     * @param appId
     * @param url
     * @param fullPath
     * @param progressObserver
     * @param stateObserver
     * @param md5
     * @param fileSize
     * @return 1  下载任务，添加成功
     * 0  下载任务，添加失败
     */
    public int restartDownload(String appId, String url, String fullPath,
                               Observer progressObserver, Observer stateObserver, String md5, long fileSize) {
        // Unlike download(), this never reuses an entry: it builds a fresh HttpDownloader and
        // overwrites the map slot, unless the current one is downloading. The replaced instance is
        // only dropped from the map.
        Alog.d(TAG, "restartDownload() called with: appid = [" + appId + "], url = [" + url + "], fullpath = ["
                + fullPath + "], progressObserver = [" + progressObserver + "], stateObserver = [" + stateObserver
                + "], md5 = [" + md5 + "], fileSize = [" + fileSize + "]");
        // 参数检测
        if (null == url || null == fullPath) {
            Alog.e(TAG, "下载参数为空");
            return 0;
        }

        if (url.length() <= 0 || fullPath.length() <= 0) {
            Alog.e(TAG, "下载参数无内容");
            return 0;
        }

        // 下载任务正在下载则不处理
        HttpDownloader downloader = mDownloaders.get(appId);
        // Only the downloading state blocks the restart; paused, failed, completed and waiting
        // tasks are replaced.
        if (downloader != null) {
            if (downloader.getState() == HttpDownloader.DOWNLOADER_STATE_DOWNLOADING) {
                Alog.e(TAG, "下载任务 " + appId + " | " + url + " | " + fullPath
                        + " 正在执行");
                return 0;
            }
        }

        // 创建任务
        downloader = new HttpDownloader(appId, url, fullPath,
                progressObserver, stateObserver, md5, fileSize);
        mDownloaders.put(appId, downloader);

        //addStateObserver(this)  添加状态监听
        downloader.addStateObserver(this);
        // 执行任务
        Alog.e(TAG, "重试下载任务 " + appId + " | " + url + " | " + fullPath);
        notifyChanges(appId, DOWNLOADMANAGER_MSG_ADD_NEW_TASK);
        if (getDownloadIngTask(appId) >= MAX_DOWNLOAD_TIMES) {
            downloader.setWaitTaskState(HttpDownloader.DOWNLOADER_STATE_WAIT);
            Alog.d(TAG, "下载任务已到达限制任务数 1个，在等待下载队列中 " + appId);
        } else {
            execute(downloader);
        }
        return 1;
    }

    /**
     * 删除下载任务
     *
     * @param appId
     * @param isDeleteFile 是否同时删除本地文件
     * @return
     */
    public boolean removeDownloadTask(String appId, boolean isDeleteFile) {
        // The lock covers only this method's own steps; other methods use mDownloaders without it.
        synchronized (this) {
            Alog.d(TAG, "removeDownloadTask() called with: appid = [" + appId + "], delFile = [" + isDeleteFile + "]");
            HttpDownloader downloader = mDownloaders.get(appId);
            if (downloader == null) {
                Alog.d(TAG, "下载任务 " + appId + " 不在列表中");
                return false;
            }
            downloader.cancel(true);
            downloader.cancelDownload();
            mDownloaders.remove(appId);

            // The entry is removed before the wait scan, so the removed task is not counted and
            // its slot can go to a waiting task.
            notifyChanges(appId, DOWNLOADMANAGER_MSG_REMOVE_TASK);

            //启动等待中的任务
            setWaitTaskStart(appId);
            Alog.i(TAG, "从列表中删除下载任务  : " + appId);
            try {
                if (isDeleteFile) {
                    // The path is read from the database, not from the downloader, so it has to
                    // happen before removeById below deletes the row.
                    String fullPath = DownloaderDatabase.getInstance().getFullpath(appId);
                    if (fullPath != null && !"".equals(fullPath)) {
                        File file = new File(fullPath);
                        if (file.exists() && file.isFile()) {
                            boolean isD = file.delete();
                            Alog.d(TAG, "删除文件 : " + file.getAbsolutePath() + "/" + file.getName()
                                    + " ,isD : " + isD);
                        }
                    }
                }

                // The row is removed even when isDeleteFile is false. Exceptions from file or
                // database work are only logged, and the method still returns true.
                DownloaderDatabase.getInstance().removeById(appId);
            } catch (Exception e) {
                Alog.e(TAG, "removeDownloadTask", e);
            }

        }
        return true;
    }
    /**
     * 重置下载任务的进度，可选删除本地文件
     *
     * @param appId
     * @param isDeleteFile 是否同时删除本地文件
     * @return
     */
    public boolean setMd5FailTaskData(String appId, boolean isDeleteFile) {
            // Keeps the task in the map and the database, and leaves its state unchanged. It
            // resets progress to 0 in memory and in storage, and can delete the file. download()
            // uses it when a completed file has gone missing.
            HttpDownloader downloader = mDownloaders.get(appId);
            if (downloader == null) {
                Alog.e(TAG, "下载任务 " + appId + " 不在列表中");
                return false;
            }

            downloader.setProgress(0);

            // The url and file size are written back unchanged, with the stored progress set to 0.
            DownloaderDatabase.getInstance().updateProgress(appId,downloader.getDownloadUrl(),
                    downloader.getDwonloadFileSize(),0L);
            Alog.e(TAG, "从列表中updata下载任务  state and progress: " + appId);
            try {
                if (isDeleteFile) {
                    String fullPath = DownloaderDatabase.getInstance().getFullpath(appId);
                    if (fullPath != null && !"".equals(fullPath)) {
                        File file = new File(fullPath);
                        if (file.exists() && file.isFile()) {
                            boolean isD = file.delete();
                            Alog.e(TAG, "删除文件 : " + file.getAbsolutePath() + "/" + file.getName()
                                    + " ,isD : " + isD);
                        }
                    }
                }

            } catch (Exception e) {
                Alog.e(TAG, "setMd5FailTaskData", e);
            }

        return true;
    }

    /**
     * 根据本地存储路径删除下载任务
     */
    public String removeDownloadByFullPath(String fullpath) {
        // Cancels and forgets every appId stored with this path, in the map and in the database.
        // Returns the last list element handled, or "" when the list is null or empty. Example:
        // ids [a, b] return "b".
        String appId = "";
        try {
            List<String> appIdList = DownloaderDatabase.getInstance()
                    .getAppIdByFullPath(fullpath);
            if (appIdList != null && appIdList.size() > 0) {
                for (int i = 0; i < appIdList.size(); i++) {
                    appId = appIdList.get(i);
                    if (appId != null && !"".equals(appId)) {
                        HttpDownloader downloader = mDownloaders.get(appId);
                        if (downloader != null) {
                            int state = downloader.getState();

                            downloader.cancel(true);
                            downloader.cancelDownload();
                            mDownloaders.remove(appId);
                            // Only a task that was downloading sends NEXT_TASK. This method does
                            // not call setWaitTaskStart, so that message is the only signal that a
                            // slot has opened.
                            if (state == HttpDownloader.DOWNLOADER_STATE_DOWNLOADING) {
                                //正在下载移除，通知下一个任务
                                DownloadManager.getInstance().notifyChanges(appId, DOWNLOADMANAGER_MSG_NEXT_TASK);
                            }
                            Alog.d(TAG, "removeDownloadByFullPath 从列表中删除下载任务  : " + appId);
                        }

                        DownloaderDatabase.getInstance().removeById(appId);
                    }
                }

            }

        } catch (Exception e) {
            Alog.e(TAG, "removeDownloadByFullPath", e);
        }
        return appId;
    }


    /**
     * 获取 Downloader 状态
     *
     * @param appId
     * @return
     */
    public int getDownloaderState(String appId) {
        // -1 means no task with this appId is in the map.
        HttpDownloader downloader = mDownloaders.get(appId);
        if (downloader != null) {
            return downloader.getState();
        }
        return -1;
    }

    /**
     * A missing task also counts as finished, so an unknown or removed appId reads as done.
     */
    public boolean isDownloadFinish(String appId) {
        HttpDownloader downloader = mDownloaders.get(appId);
        if (downloader == null
                || downloader.getState() == HttpDownloader.DOWNLOADER_STATE_COMPLETED) {
            return true;
        }
        return false;
    }

    /**
     * 获取 Downloader 进度
     *
     * @param appId
     * @return
     */
    public int getDownloaderProgress(String appId) {
        // An unknown appId reads as 0 progress.
        HttpDownloader downloader = mDownloaders.get(appId);
        if (downloader != null) {
            return downloader.getProgress();
        }
        return 0;
    }

    public boolean isDownloading(String appId) {
        //正在下载，必须是存活的，且状态为下载中
        HttpDownloader downloader = mDownloaders.get(appId);
        // isLiving is required as well as the state, because a task can stay marked as downloading
        // after its worker has stopped (the case download() repairs).
        if (downloader != null && downloader.isLiving()
                && downloader.getState() == HttpDownloader.DOWNLOADER_STATE_DOWNLOADING) {
            return true;
        }
        return false;
    }

    public int getDownloaderIsVisible(String appId) {
        HttpDownloader downloader = mDownloaders.get(appId);
        if (downloader != null) {
            // An unknown appId reads as 0.
            return downloader.getIsVisible();
        }
        return 0;
    }

    public void pauseDownload(String appId) {
        HttpDownloader downloader = mDownloaders.get(appId);

        Alog.i(TAG, "pauseDownload 需要暂停的任务 " + appId + " downloader == null :  " + (downloader == null));
        if (downloader != null) {
            // Paused tasks still count toward the cap in getDownloadIngTask, so pausing does not
            // free a slot for a waiting task.
            downloader.pause();
            notifyChanges(appId, DOWNLOADMANAGER_MSG_PAUSE_TASK);
        } else {
            Alog.e(TAG, "需要暂停的任务 " + appId + " 不存在");
        }
    }

    public void resumeDownload(String appId) {
        HttpDownloader downloader = mDownloaders.get(appId);
        if (downloader != null) {
            // At the cap, the task is moved to wait with no manager notification. Otherwise it
            // resumes and RESUME_TASK is sent.
            if (getDownloadIngTask(appId) >= MAX_DOWNLOAD_TIMES) {
                downloader.setState(HttpDownloader.DOWNLOADER_STATE_WAIT);
            } else {
                downloader.resume();
                notifyChanges(appId, DOWNLOADMANAGER_MSG_RESUME_TASK);
            }
        } else {
            Alog.e(TAG, "需要继续的任务 " + appId + " 不存在");
        }
    }

    /**
     * 失败任务重试
     * @param appId
     */
    public void retryStartDownloatryd(String appId,Observer progressObserver, Observer stateObserver, String md5) {
        // Under the cap, this goes through downloaderRestartById, which replaces the downloader
        // with a new one that carries the given observers. At the cap it only marks the existing
        // one as waiting.
        HttpDownloader downloader = mDownloaders.get(appId);
        Alog.e(TAG, " reStartDownload  : " + appId);
        if (downloader != null) {
            if (getDownloadIngTask(appId) >= MAX_DOWNLOAD_TIMES) {
                Alog.e(TAG, " reStartDownload 设置为等待的任务 : " + appId);
                downloader.setState(HttpDownloader.DOWNLOADER_STATE_WAIT);

            } else {
                Alog.e(TAG, "reStartDownload 需要重试的任务: " + appId + " 存在");
                downloaderRestartById(appId,progressObserver,  stateObserver,  md5);
            }
        } else {
            Alog.e(TAG, "reStartDownload 需要重试的任务 " + appId + " 不存在");
        }
    }

    /**
     * 给下载对象添加进度观察者
     */
    public void addProgressObserver(String appId, Observer observer) {
        // A null observer is ignored; for an unknown appId the call only logs.
        if (observer == null) {
            return;
        }
        HttpDownloader downloader = mDownloaders.get(appId);
        if (downloader != null) {
            downloader.addProgressObserver(observer);
            Alog.e(TAG, "addProgressObserver 需要进度监听对象  " + appId + " 添加成功");
        } else {
            Alog.e(TAG, "addProgressObserver 需要进度监听对象  " + appId + " 不存在");
        }
    }

    /**
     * 删除下载对象的进度观察者
     */
    public void deleteProgressObserver(String appId, Observer observer) {
        // Null observers and unknown appIds are ignored silently.
        if (observer == null) {
            return;
        }
        HttpDownloader downloader = mDownloaders.get(appId);
        if (downloader != null) {
            downloader.deleteProgressObserver(observer);
        }
    }

    /**
     * 给下载对象添加状态观察者
     */
    public void addStateObserver(String appId, Observer observer) {
        // Same rules as addProgressObserver, applied to state observers.
        if (observer == null) {
            return;
        }
        HttpDownloader downloader = mDownloaders.get(appId);
        if (downloader != null) {
            downloader.addStateObserver(observer);
            Alog.e(TAG, "addStateObserver 需要状态监听对象  " + appId + " 添加成功");
        } else {
            Alog.e(TAG, "addStateObserver 需要状态监听对象  " + appId + " 不存在");
        }
    }

    /**
     * 删除下载对象的状态观察者
     */
    public void deleteStateObserver(String appId, Observer observer) {
        // Null observers and unknown appIds are ignored silently.
        if (observer == null) {
            return;
        }
        HttpDownloader downloader = mDownloaders.get(appId);
        if (downloader != null) {
            downloader.deleteStateObserver(observer);
        }
    }

    public void notifyChanges(String appId, int msg) {
        ManagerObservableData managerObservableData = new ManagerObservableData(
                appId, msg);
        // Observable.notifyObservers does nothing unless the changed flag is set, so this call
        // must come first. Observers then run synchronously on the calling thread.
        setChanged();
        /*
         * 当 Observable 对象改变了，应该调用该方法，所有的实现了 Observer 接口的类中的 update() 方法都会被调用。
         */
        notifyObservers(managerObservableData);
    }

    /**
     * 管理器对象添观察者
     */
    public void addManagerObserver(Observer observer) {
        // Observable.addObserver throws on null, hence the guard; adding the same observer twice
        // has no effect.
        if (observer != null) {
            addObserver(observer);
        }
    }

    /**
     * 分发下载对象变化数据
     */
    @Override
    public void update(Observable observable, Object data) {
        // Only events from a StateObservable are relayed, and their payload is expected to be
        // StateObservableData. The state code becomes the message code seen by manager observers.
        if (observable instanceof StateObservable) {
            StateObservableData stateObservableData = (StateObservableData) data;
            String appId = stateObservableData.getAppid();
            stateObservableData.getFullpath();
            int state = stateObservableData.getState();
            notifyChanges(appId, state);
        }

    }

    /**
     * 设置下载状态码，并通知观察者
     *
     * @param appId
     * @param stateCode
     */
    public void setDownloaderState(String appId, int stateCode) {
        // Sets the state and notifies manager observers with the state code. An unknown appId is
        // only logged.
        HttpDownloader downloader = mDownloaders.get(appId);
        Alog.i(TAG, appId + " | setDownloaderState 设置状态 对象 downloader = null :" + (downloader == null) + " | code " + stateCode);
        if (downloader != null) {
            downloader.setState(stateCode);
            notifyChanges(appId, stateCode);
        }
    }

    /**
     * 根据ID删除HttpDownloader对象，而不是移除下载任务
     *
     * @param appId
     */
    public void deletDownloaderById(String appId) {
        // Drops the map entry and the database row without cancelling the downloader or notifying
        // observers.
        mDownloaders.remove(appId);
        DownloaderDatabase.getInstance().removeById(appId);
    }

    /**
     * 执行HttpDownloader
     *
     * @param appId
     */
    public void downloaderExecuteById(String appId) {
        // Re-registers the manager and starts the task without the concurrency-cap check.
        HttpDownloader downloader = mDownloaders.get(appId);
        if (downloader != null) {
            //addStateObserver(this)  添加状态监听
            downloader.addStateObserver(this);
            execute(downloader);
        }
    }

    /**
     * 根据ID重新下载
     *
     * @param appId
     */
    public void downloaderRestartById(String appId, String md5) {
        // Restarts with null caller observers, so the new downloader has only the manager as its
        // state observer.
        HttpDownloader downloader = mDownloaders.get(appId);
        if (downloader == null) {
            return;
        }

        DownloadManager
                .getInstance()
                .restartDownload(appId, downloader.getDownloadUrl(),
                        downloader.getFullPath(), null, null,
                        md5, downloader.getDwonloadFileSize());
    }

    /**
     * 根据ID重新下载
     */
    public void downloaderRestartById(String appId, Observer progressCallbackAction, Observer stateObserver, String md5) {
        // Same as the overload above, but the new downloader keeps the given progress and state
        // observers. A missing appId is ignored.
        Alog.e(TAG + " ", "downloaderRestartById appId : " + appId);
        HttpDownloader downloader = mDownloaders.get(appId);

        if (downloader != null) {
            DownloadManager
                    .getInstance()
                    .restartDownload(appId, downloader.getDownloadUrl(),
                            downloader.getFullPath(), progressCallbackAction, stateObserver,
                            md5, downloader.getDwonloadFileSize());
        }
    }

    /**
     * 获取正在下载任务数量（暂停数也算，不含自己）
     *
     * @return count: 下载任务个数
     */
    public int getDownloadIngTask(String appId) {

        // Counts entries other than appId that are downloading or paused, and stops at
        // MAX_DOWNLOAD_TIMES. Example: 12 such tasks give 10, which the callers' ">=" checks treat
        // the same way. Empty keys are skipped.
        int count = 0;
        if (mDownloaders == null || mDownloaders.size()<=0) {
            Alog.i(TAG, "getDownloadIngTask 正在下载任务 count " + count);
            return count;
        }

        Iterator iter = mDownloaders.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();

            if (key == null || "".equals(key)) {
                continue;
            }
            int stateCode = getDownloaderState(key.toString());
            //下载任务，排除自己，统计下载中（1）和暂停（2）的任务
            if ((!appId.equals(key) && stateCode == HttpDownloader.DOWNLOADER_STATE_DOWNLOADING)
                    || (!appId.equals(key) && stateCode == HttpDownloader.DOWNLOADER_STATE_PAUSE)) {
                count++;
                Alog.i(TAG, "getDownloadIngTask " + stateCode + " ,当前列的  appId:  " + appId + " , 正在下载任务 key : " + key+",count : "+count);

                if (count == MAX_DOWNLOAD_TIMES) {
                    return count;
                }
            }

        }
        Alog.i(TAG, "getDownloadIngTask 正在下载任务 count "+count);
        return count;
    }

    /**
     * 取消下载任务后，把等待任务开始
     */
    private void setWaitTaskStart(String appId) {

        // Counts every downloading or paused task, with no exclusion, and remembers the first
        // waiting entry in HashMap iteration order, which is not insertion order. At most one
        // waiting task starts per call.
        if (mDownloaders == null || mDownloaders.size()<=0) {
            return ;
        }

        int count = 0;
        Iterator iter = mDownloaders.entrySet().iterator();
        String waitAppId = null;
        HttpDownloader waitDownloader = null;
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            Object val = entry.getValue();

            if (key == null || "".equals(key)) {
                continue;
            }
            int stateCode = ((HttpDownloader) val).getState();

            // 1 下载中，2 暂停，0 等待
            if (stateCode == HttpDownloader.DOWNLOADER_STATE_DOWNLOADING ||
                    stateCode == HttpDownloader.DOWNLOADER_STATE_PAUSE) {
                count++;
                // Breaking at the cap is enough, because a waiting task is started only when the
                // count is below it.
                if (count == MAX_DOWNLOAD_TIMES) {
                    break;
                }
            } else if (stateCode == HttpDownloader.DOWNLOADER_STATE_WAIT) {
                if (waitAppId == null) {
                    waitAppId = key.toString();
                    waitDownloader = (HttpDownloader) val;
                }
            }

        }

        //当前下载任务数小于 MAX_DOWNLOAD_TIMES个 ，表明此时可以开始等待中任务起来
        if (waitAppId != null && count < MAX_DOWNLOAD_TIMES) {
            waitDownloader.startWaitTask(waitAppId);
            notifyChanges(waitAppId, DOWNLOADMANAGER_MSG_RESUME_TASK);
        }

    }

    /**
     * HttpDownloader 执行任务
     *
     * @param httpDownloader
     */
    private void execute(HttpDownloader httpDownloader) {
        // Any exception thrown while starting the task is logged and swallowed, so callers get no
        // signal that it did not start.
        try {
            if (Integer.valueOf(Build.VERSION.SDK) <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                /* 当手机系统为2.3.3(含)以下使用 AsyncTask.execute()执行下载*/
                httpDownloader.execute(new Integer[0]);
            } else {
                /*
                 * 当手机系统高于2.3.3时使用 AsyncTask.executeOnExecutor()执行下载
                 */
                httpDownloader.executeOnExecutor(ExecutorFactory.background(), new Integer[0]);
            }
        } catch (Exception e) {
            Alog.e(TAG, "execute", e);
        }
    }

    /**
     * 将正在下载数据的任务，设置为暂停
     */
    public void setAllTaskPause() {
        // Pauses only the downloading tasks, then clears the whole map, paused, waiting and failed
        // entries included. Manager observers are not told; the next getDownloaders call reloads
        // the map from the database.
        Iterator iter = mDownloaders.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object val = entry.getValue();
            HttpDownloader downloader = (HttpDownloader) val;
            if (downloader.getState() == HttpDownloader.DOWNLOADER_STATE_DOWNLOADING) {
                Alog.i("setAllTaskPause", "pause : " + downloader.getAppId());
                downloader.pause();
            }
        }
        mDownloaders.clear();
    }

    /**
     * Joins with commas and no trailing comma: ["en", "zh"] gives "en,zh", and an empty list gives
     * "".
     */
    public String setListLangToStr(List<String> langs) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < langs.size(); i++) {
            if (i == langs.size() - 1) {
                buffer.append(langs.get(i));
            } else {
                buffer.append(langs.get(i));
                buffer.append(",");
            }
        }
        return buffer.toString();
    }

    /**
     * 网络可用时重新执行下载任务
     */
    public void downloaderExecuteByIdException(String appId) {
        // With no network, nothing runs; otherwise the task starts without the concurrency-cap
        // check.
        boolean isNet = ContextUtil.getApp().getNetworkMonitor().isAvailable();
        if (!isNet) {
            return;
        }

        HttpDownloader downloader = mDownloaders.get(appId);
        if (downloader != null) {
            Alog.i(TAG, "downloaderExecuteByIdException ------------------- " + appId);
            //addStateObserver(this)  添加状态监听
            downloader.addStateObserver(this);
            execute(downloader);
        }
    }

    /**
     * 获取失败类型
     *
     * @param appId
     * @return
     */
    public DownloadFailType getDownloadFailType(String appId) {
        // null means the appId is unknown, not that there was no failure.
        HttpDownloader downloader = mDownloaders.get(appId);
        if (downloader != null) {
            Alog.i(TAG, "getDownloadFailType ------------------- " + appId + " , getFailType : " + downloader.getFailType());
            return downloader.getFailType();
        }

        return null;
    }

    public void countProgress(final int roleId, final CountProgressFinishListener countProgressFinishListener) {
        ExecutorFactory.background().execute(new Runnable() {
            @Override
            public void run() {
                // The query and the listener callback both run on the background executor thread,
                // not on the caller's thread.
                int count = DownloaderDatabase.getInstance().getAllProgress(roleId);
                countProgressFinishListener.onFinish(count);
            }
        });
    }

    /**
     * Compares 95% of the available space with the file size in whole megabytes. Integer
     * division truncates: 1,572,864 bytes gives 1, and 100 available gives 95.
     */
    public boolean checkMemory(long fileSize) {
        //可用空间 * 0.95 与文件大小（MB）比较
        if (MemoryUtil.getSDAvailableSize(ContextUtil.getContext()) * 0.95 > fileSize / 1024 / 1024) {

            // The comparison is strict, so equal values fail. Example: if the left side is 19.0
            // and the file is 19 MB, the result is false.
            Alog.i(TAG, "checkMemory ------------- isHas : " + true);
            return true;
        }

        Alog.i(TAG, "checkMemory ------------- isHas : " + false);
        return false;
    }

    public boolean retryDownload(String appId) {
        boolean isTry = false;
        HttpDownloader downloader = mDownloaders.get(appId);
        if (downloader == null) {
            return isTry;
        }
        // Only failed tasks whose failure is not an MD5 mismatch qualify. Too little space records
        // MEMORY_NOT_ENOUGH_FAIL and returns false.
        if (downloader.getState() == HttpDownloader.DOWNLOADER_STATE_FAILED
                && downloader.getFailType() != DownloadFailType.MD5_FAIL) {
            String appIdCurr = downloader.getAppId();

            if (checkMemory(downloader.getDwonloadFileSize())) {
                // A missing counter counts as 0. Only that value retries, and it is bumped to 1,
                // so a second failure returns false until download() resets it.
                Integer failedTimes = reTryTimes.containsKey(appIdCurr) ? reTryTimes.get(appIdCurr) : Integer.valueOf(0);
                //只自动重试一次
                if (failedTimes == 0) {
                    Alog.e(TAG + " ", appIdCurr + " : StateObservable failedTimes : " + failedTimes);
                    failedTimes++;
                    reTryTimes.put(appIdCurr,failedTimes);
                    // The same downloader object is restarted in place, whereas
                    // retryStartDownloatryd builds a new one.
                    downloader.reStart2();
                    isTry = true;
                }
            } else {
                downloader.setDownloadFailType(DownloadFailType.MEMORY_NOT_ENOUGH_FAIL);
            }

        }
        Alog.i(TAG + " ", appId + " retryDownload ------- isTry: " + isTry);

        return isTry;
    }

    /**
     * 下载列表中，处于失败状态且下载对象存活的任务重新开始下载
     */
    public void restartDownloadAll() {
        Iterator iter = mDownloaders.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object val = entry.getValue();
            HttpDownloader downloader = (HttpDownloader) val;
            // Restarts every failed task that is still alive, without the concurrency cap, the
            // retry counter or the space check.
            if (downloader.getState() == HttpDownloader.DOWNLOADER_STATE_FAILED && downloader.isLiving()) {
                Alog.d("DownloadManager", "restartDownloadAll : " + downloader.getAppId());
                downloader.reStart2();
            }
        }
    }
}
