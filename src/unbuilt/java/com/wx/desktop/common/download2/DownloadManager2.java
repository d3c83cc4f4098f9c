/*
 * Keeps one in-memory table of Downloader tasks keyed by appId, seeded from DownloaderDatabase on
 * first access, and starts, pauses, resumes, retries, resets and removes them. Tasks in state 1 or
 * 2 count as active, and at most 10 are counted. A task added or resumed beyond that limit is left
 * in state 0, and removeDownloadTask hands the freed slot to the first state-0 task it finds. The
 * manager is both Observable and Observer: it adds itself as a state observer to each Downloader
 * it creates or runs, and update relays that Downloader's messages to its own observers. Alongside
 * those relayed messages it raises its own codes 21, 22, 23 and 24 when a task is added, removed,
 * paused and started.
 */
package com.wx.desktop.common.download2;

import android.os.Build;
import android.text.TextUtils;

import com.wx.desktop.common.download.DownloadFailType;
import com.wx.desktop.common.util2.DeviceUtil;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.callback.IntCallback;
import com.wx.desktop.core.threadPool.ThreadPools;
import common.core.log.util.LogUtil2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class DownloadManager2 extends Observable implements Observer {
    /**
     * Keyed by appId. The constructor fills it through getDownloaders, and every lookup in this
     * class goes through it, so a task absent here is treated as nonexistent even if a database
     * row remains.
     */
    private Map<String, Downloader> downloaders = new HashMap<>();
    /**
     * Automatic retry count per appId. download resets it to 0, so retryDownload allows one retry
     * per download call.
     */
    private HashMap<String, Integer> failedTimes = new HashMap<>();

    /**
     * 启动下一个等待任务
     */
    private void startNextWaitingTask(String appId) {
        // An empty table means there is nothing to start.
        if (this.downloaders == null || this.downloaders.size() <= 0) {
            return;
        }
        // Counts tasks in state 1 or 2 and remembers the first state-0 task met in HashMap
        // iteration order, which is not insertion order.
        int downloadingCount = 0;
        String waitingKey = null;
        Downloader waitingDownloader = null;
        for (Map.Entry<String, Downloader> map : downloaders.entrySet()) {
            String key = map.getKey();
            Downloader dValue = map.getValue();
            if (key == null || "".equals(key)) {
                continue;
            }
            int state = dValue.getState();
            if (state == 1 || state == 2) {
                downloadingCount++;
                // Once 10 active tasks are seen, the loop stops and the final check below fails.
                // With 9 active and one waiting task, the waiting task is started; with 10 active,
                // nothing starts.
                if (downloadingCount == 10) {
                    break;
                }
            } else if (state == 0) {
                // 记录第一个等待中的任务
                if (waitingDownloader == null) {
                    waitingDownloader = dValue;
                    waitingKey = key;
                }
            }
        }
        if (waitingDownloader != null && downloadingCount < 10) {
            // Code 24 is the same event continueTask raises on resume, so observers see the
            // waiting task as started.
            waitingDownloader.startWaiting(waitingKey);
            notifyState(waitingKey, 24);
        }
    }

    /**
     * 执行 downloader.execute
     *
     * @param downloader
     */
    private void executeDownloader(Downloader downloader) {
        try {
            // Build.VERSION.SDK is a string, so it is parsed here. Levels up to 10 use plain
            // execute, and later levels run on the shared background executor.
            if (Integer.valueOf(Build.VERSION.SDK) <= 10) {
                downloader.execute();
            } else {
                downloader.executeOnExecutor(ThreadPools.getBackgroundExecutor());
            }
        } catch (Exception e) {
            // A parse or start failure is only logged. The task keeps whatever state it had and is
            // not retried from here.
            LogUtil2.error("DownloadManager", "execute", e);
        }
    }

    private DownloadManager2() {
        // Loads persisted tasks into the table before any public method can run.
        this.getDownloaders();
    }

    /**
     * The holder class is initialised by the JVM only on the first getInstance call, so the
     * database load in the constructor happens lazily and once.
     */
    private static class SingletonHolder {
        public static final DownloadManager2 INSTANCE = new DownloadManager2();
    }

    public static DownloadManager2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 任务重置
     *
     * @param appId        id
     * @param isDeleteFile 是否删除文件
     * @return boolean
     */
    public boolean resetTask(String appId, boolean isDeleteFile) {
        // Returns true only when appId was in the table; an unknown id changes neither the
        // database nor any file.
        boolean isHad = false;
        Downloader downloader = downloaders.get(appId);
        if (downloader != null) {
            isHad = true;
            //1.重置downloader 任务状态
            downloader.resetState(0);
            //2.更改数据库表中 appId 下载任务的记录，进度置 0
            DownloaderDatabase.getInstance().updateTask(appId, downloader.getUrl(), downloader.getFileSize(), 0L);
            LogUtil2.info("DownloadManager", "从列表中updata下载任务  state and progress: " + appId);
            //3.删除文件
            if (isDeleteFile) {
                try {
                    // The path comes from the database row rather than the Downloader. Directories
                    // and missing files are skipped.
                    String filePath = DownloaderDatabase.getInstance().getFilePath(appId);
                    if (filePath != null && !"".equals(filePath)) {
                        File file = new File(filePath);
                        if (file.exists() && file.isFile()) {
                            boolean isD = file.delete();
                            LogUtil2.info("DownloadManager", "删除文件 : " + file.getAbsolutePath() + "/" + file.getName() + " ,isD : " + isD);
                        }
                    }
                } catch (Exception e) {
                    LogUtil2.error("DownloadManager", "setMd5FailTaskData", e);
                }
            }
        } else {
            LogUtil2.info("DownloadManager", "下载任务 " + appId + " 不在列表中");
        }
        return isHad;
    }

    /**
     * 判断内存是否足够下载资源
     */
    public boolean checkMemory(long size) {
        boolean isHas = false;
        // The file size is turned into megabytes with long division, so the fraction is dropped
        // before the comparison. For example, 5,000,000 bytes gives 4.0. The check then passes
        // only when 95% of maxSize exceeds that value: maxSize 100 accepts 94 but not 95.
        long maxSize = DeviceUtil.getMaxMemory(ContextUtil.getContext());
        double diskSize = size / 1024 / 1024;
        if (maxSize * 0.95 > diskSize) { //有足够的空间
            isHas = true;
        }
        LogUtil2.verbose("DownloadManager", "checkMemory ------------- isHas : " + isHas);
        return isHas;
    }

    public void queryProgress(final int id, final IntCallback callback){
        // The database read runs off the caller's thread, and the callback is invoked on the
        // background thread rather than the thread that asked.
        ThreadPools.getBackgroundExecutor().execute(new Runnable() {
            public void run() {
                int progress = DownloaderDatabase.getInstance().getProgress(id);
                callback.accept(progress);
            }
        });
    }

    /**
     * @param appId            唯一标识
     * @param url              下载地址
     * @param fullPath         存储地址
     * @param progressObserver 进度观察者
     * @param stateObserver    状态观察者
     * @param md5              下载资源MD5
     * @param fileSize         下载资源大小
     * @return int  1：下载启动成功，0：下载失败
     */
    public int download(String appId, String url, String fullPath,
                        Observer progressObserver, Observer stateObserver,
                        String md5, long fileSize) {
        LogUtil2.debug("DownloadManager", "download() called with: appId = [" + appId + "], url = [" + url + "], fullPath = [" + fullPath + "], progressObserver = [" + progressObserver + "], stateObserver = [" + stateObserver + "], md5 = [" + md5 + "], fileSize = [" + fileSize + "]");
        // A null or empty url or fullPath returns 0 before any state changes. Every other path
        // returns 1, whether a task was started, queued or only given new observers.
        if (url == null || fullPath == null) {
            LogUtil2.info("DownloadManager", "下载参数为空");
            return 0;
        }

        if (url.length() <= 0 || fullPath.length() <= 0) {
            LogUtil2.info("DownloadManager", "下载参数无内容");
            return 0;
        }

        LogUtil2.verbose("DownloadManager", "开始检查 " + "下载任务 " + appId + " |url-------------- ：" + url);
        Downloader downloader = downloaders.get(appId);

        //重置失败重试次数
        failedTimes.put(appId, 0);
        // An existing task is reused only when md5, url and fullPath all match and none is empty.
        // An empty md5 therefore always takes the replace branch below.
        if (downloader != null && !TextUtils.isEmpty(md5) && md5.equals(downloader.getMd5())
                && !TextUtils.isEmpty(url) && url.equals(downloader.getUrl())
                && !TextUtils.isEmpty(fullPath) && fullPath.equals(downloader.getFullPath())
        ) {
            LogUtil2.verbose("DownloadManager", "存在任务 " + "状态 ： " + downloader.getState() + " , " + "下载任务 " + appId);
            // The old observers are dropped so only the current caller receives events. The
            // manager re-adds itself so update keeps relaying state changes.
            downloader.removeProgressObservers();
            downloader.removeStateObservers();
            downloader.addProgressObserver(progressObserver);
            downloader.addStateObserver(stateObserver);
            downloader.addStateObserver(this);

            // State 2 is resumed, or left waiting if 10 other tasks are active. State 6 goes
            // through reStartTask, which replaces the Downloader. States 0 and others are left as
            // they are, with only the observers rebound.
            if (2 == downloader.getState()) {
                LogUtil2.verbose("DownloadManager", "下载任务 " + appId + " | " + url + " | " + fullPath + " 恢复执行");
                continueTask(appId);
            } else if (6 == downloader.getState()) {
                reStartTask(appId, progressObserver, stateObserver, md5);
            } else if (4 == downloader.getState()) {
                //已经下载的文件被删除了，需要重新下
                File file = new File(downloader.getFullPath());
                // State 4 with the file still present only repeats the state-4 notification. If
                // the file is gone, the row is reset, the file deleted and the task restarted from
                // scratch.
                if (file.exists()) {
                    downloader.notifyState(4);
                } else {
                    resetTask(appId, true);
                    reStartTask(appId, progressObserver, stateObserver, md5);
                }
            } else if (1 == downloader.getState()) {
                LogUtil2.debug("DownloadManager",
                        "DOWNLOADER_STATE_DOWNLOADING 存在任务 " +
                                "状态 ： " + downloader.getState() + " , " + "下载任务 " +
                                appId + " ,isLiving : " + downloader.isLiving());

                // 任务已不在执行时重新启动
                boolean isLiving = downloader.isLiving();
                // A task in state 1 whose work is no longer alive is set to -1, put back under its
                // own appId, then relaunched.
                if (!isLiving) {
                    downloader.updateState(-1);
                    downloaders.put(downloader.getAppId(), downloader);
                    downloader.relaunch();
                }
            }
        } else {
            //已经存在的任务，如果路径不一致，或者md5不一致，将会先删除已存在的任务
            removeDownloadTask(appId, true);

            LogUtil2.debug("DownloadManager", "添加下载任务 " + appId + " | " + url + " | " + fullPath);
            downloader = new Downloader(appId, url, fullPath, progressObserver, stateObserver, md5, fileSize);
            downloaders.put(appId, downloader);//把下载任务存入内存队列
            downloader.addStateObserver(this);
            // Code 21 is raised before the slot check, so observers learn of the task even when it
            // only waits.
            notifyState(appId, 21);
            // The new task itself is excluded from the count. With 10 others in state 1 or 2, it
            // is set to state 0 and later started by startNextWaitingTask.
            if (getDownloadingCount(appId) >= 10) {
                downloader.setState(0);
                LogUtil2.debug("DownloadManager","下载任务已到达限制任务数 1个，在等待下载队列中 " + appId);
            } else {
                executeDownloader(downloader);
            }
        }
        return 1;
    }

    /**
     * Runs the task at once without consulting getDownloadingCount. An unknown appId does nothing.
     */
    public void runTask(String appId) {
        Downloader downloader = downloaders.get(appId);
        if (downloader != null) {
            downloader.addStateObserver(this);
            //启动下载器下载
            executeDownloader(downloader);
        }
    }

    public void runTaskAfterError(String appId) {
        // Without a network connection the call returns silently, and no state or notification
        // changes.
        if(!ContextUtil.getApp().getNetworkManager().isConnected())
            return;
        Downloader downloader = downloaders.get(appId);
        if (downloader != null) {
            LogUtil2.verbose("DownloadManager", "downloaderExecuteByIdException ------------------- " + appId);
            //启动下载器下载
            downloader.addStateObserver(this);
            executeDownloader(downloader);
        }
    }


    /**
     * The restart goes through restartDownload with null observers. The replacement Downloader
     * therefore reports only to this manager, which restartDownload registers, and keeps the
     * current URL, path and size.
     */
    public void restartWithMd5(String appId, String md5){
        Downloader downloader = downloaders.get(appId);
        long size = downloader.getFileSize();

        //根据md5重新下载
        getInstance().restartDownload(appId,
                downloader.getUrl(),
                downloader.getFullPath(),
                null,
                null,
                md5,
                size
        );
    }

    /**
     * Rebuilds the task from its stored URL, path and size with the given observers and md5. An
     * unknown appId is ignored.
     */
    public void restartById(String appId,
                                  Observer progressObserver,
                                  Observer stateObserver,
                                  String md5) {
        LogUtil2.info("DownloadManager ", "downloaderRestartById appId : " + appId);
        Downloader downloader = downloaders.get(appId);
        if(downloader!=null) {
            getInstance().restartDownload(appId,
                    downloader.getUrl(),
                    downloader.getFullPath(),
                    progressObserver,
                    stateObserver,
                    md5,
                    downloader.getFileSize());
        }
    }

    /**
     * Returns null for an unknown appId, which callers must distinguish from a real failure type.
     */
    public DownloadFailType getDownloadFailType(String appId){
        Downloader downloader = downloaders.get(appId);
        if(downloader != null) {
            LogUtil2.verbose("DownloadManager", "getDownloadFailType ------------------- "+appId+" , getFailType : " + downloader.getFailType());
            return downloader.getFailType();
        }
        return null;
    }

    /**
     * Counts tasks in state 1 or 2 other than dId and returns early at 10, so the result never
     * exceeds 10. Null or empty keys are skipped.
     */
    public int getDownloadingCount(String dId) {
        int count = 0;
        if (downloaders == null || downloaders.size() <= 0) {
            LogUtil2.verbose("DownloadManager", "getDownloadIngTask 正在下载任务 count " + count);
            return count;
        }
        String key = null;
        int state = -1;
        for (Map.Entry<String, Downloader> map : downloaders.entrySet()) {
            Object Obj = map.getKey();
            if (Obj == null || "".equals(Obj)) {
                continue;
            }
            key = Obj.toString();
            // getState looks the key up again and would give -1 for a missing entry, which is
            // never counted.
            state = getState(key);
            if ((!dId.equals(key) && state == 1) ||
                    (!dId.equals(key) && state == 2)) {
                count++;
                LogUtil2.verbose("DownloadManager", "getDownloadIngTask " +
                        "" + state + " ,当前列的  appId:  " + dId +
                        " , 正在下载任务 key : " + key + ",count : " + count);
                if (count == 10) {
                    return count;
                }
            }
        }
        LogUtil2.verbose("DownloadManager", "getDownloadIngTask 正在下载任务 count " + count);
        return count;
    }

    /**
     * Behaves like a plain map lookup: null for an unknown appId or an empty table.
     */
    public Downloader getDownloader(String appId) {
        if (downloaders.size() > 0) {
            return downloaders.get(appId);
        }
        return null;
    }

    /**
     * Unknown tasks report progress 0 here, while the database-backed queryProgress reads the
     * stored value.
     */
    public int getProgress(String appId) {
        Downloader downloader = downloaders.get(appId);
        if (downloader != null) {
            return downloader.getProgress();
        } else {
            return 0;
        }
    }

    /**
     * -1 marks an unknown appId; no Downloader state is compared against it in this class except
     * through this lookup.
     */
    public int getState(String appId) {
        Downloader downloader = downloaders.get(appId);
        if (downloader != null) {
            return downloader.getState();
        }
        return -1;
    }

    public Map<String, Downloader> getDownloaders() {
        // Reloads from the database only while the table is empty, and replaces the field with the
        // map that loadDownloaders returns. Later operations act on that map.
        if (downloaders.size() == 0) {
            downloaders = DownloaderDatabase.getInstance().loadDownloaders();
        }
        LogUtil2.verbose("DownloadManager", "mDownloaders.size(): " + "" + " " + downloaders.size());
        return downloaders;
    }

    public boolean isStopped(String appId) {
        Downloader downloader = downloaders.get(appId);
        // An unknown appId counts as stopped, as does state 4.
        return downloader == null || downloader.getState() == 4;
    }

    public boolean isDownloading(String appId) {
        Downloader downloader = downloaders.get(appId);
        // Requires both state 1 and live work, so a task left in state 1 after its work ended
        // reports false.
        return downloader != null && downloader.isLiving() &&
                downloader.getState() == 1;
    }

    public void notifyState(String appId, int what) {
        TaskStateEvent event = new TaskStateEvent(appId, what);
        // setChanged is required because Observable.notifyObservers does nothing unless the
        // changed flag is set, and the flag is cleared again after notifying.
        setChanged();
        this.notifyObservers(event);
    }

    public void pauseDownload(String appId) {
        Downloader downloader = downloaders.get(appId);
        LogUtil2.verbose("DownloadManager", "pauseDownload 需要暂停的任务 " + appId +" downloader == null :  " + (downloader == null));
        if (downloader != null) {
            // Code 23 is raised only when the task exists. No waiting task is started to take the
            // paused task's place.
            downloader.pause();
            notifyState(appId, 23);
        } else {
            LogUtil2.info("DownloadManager", "需要暂停的任务 " + appId + " 不存在");
        }
    }

    /**
     * The only synchronized method here. Returns true only when appId was in the table.
     */
    public synchronized boolean removeDownloadTask(String appId, boolean isDeleteFile) {
        LogUtil2.debug("DownloadManager", "removeDownloadTask() called with: appid = [" + appId + "], delFile = [" + isDeleteFile + "]");
        boolean isHad = false;
        //1. 列表中 移除下载任务
        Downloader downloader = downloaders.get(appId);
        if (downloader != null) {
            //a.取消正在执行的任务
            downloader.cancel(true);
            //b.清除下载器的数据
            downloader.clearData();
            //c.从列表中去除 appId 关联的整个下载任务的内容
            downloaders.remove(appId);
            // The entry is removed before startNextWaitingTask runs, so the removed task is not
            // counted as active when the next one is chosen.
            isHad = true;
            //d.通知任务已移除
            notifyState(appId, 22);
            //e.启动等待的下载任务
            startNextWaitingTask(appId);
            LogUtil2.verbose("DownloadManager", "从列表中删除下载任务  : " + appId);

            //f.删除已下载的资源文件
            try {
                if (isDeleteFile) {
                    // The file path is read before deleteTask below, because deleteTask removes
                    // the row that holds it.
                    String path = DownloaderDatabase.getInstance().getFilePath(appId);
                    if (path != null && !"".equals(path)) {
                        File file = new File(path);
                        if (file.exists() && file.isFile()) {
                            boolean isD = file.delete();
                            LogUtil2.debug("DownloadManager", "删除文件 : " + file.getAbsolutePath() + "/" + file.getName() + " ,isD : " + isD);
                        }
                    }
                }

                //2. 移除数据
                DownloaderDatabase.getInstance().deleteTask(appId);
            } catch (Exception e) {
                LogUtil2.error("DownloadManager", "removeDownloadTask", e);
            }
        } else {
            LogUtil2.debug("DownloadManager", "下载任务 " + appId + " 不在列表中");
        }
        return isHad;
    }

    public int restartDownload(String appId, String url, String fullPath,
                               Observer progressObserver, Observer stateObserver, String md5, long fileSize) {
        LogUtil2.debug("DownloadManager", "restartDownload() called with: appid = [" + appId + "], url = [" + url + "], fullpath = [" + fullPath + "], progressObserver = [" + progressObserver + "], stateObserver = [" + stateObserver + "], md5 = [" + md5 + "], fileSize = [" + fileSize + "]");
        if (url == null || fullPath == null) {
            LogUtil2.info("DownloadManager", "下载参数为空");
            return 0;
        }

        if (url.length() <= 0 || fullPath.length() <= 0) {
            LogUtil2.info("DownloadManager", "下载参数无内容");
            return 0;
        }

        Downloader downloader = downloaders.get(appId);
        // The request is refused only when the existing task is in state 1. In any other state, or
        // with no task, a fresh Downloader replaces the table entry.
        if (downloader == null || downloader.getState() != 1) {
            downloader = new Downloader(appId, url, fullPath, progressObserver, stateObserver, md5, fileSize);
            downloaders.put(appId, downloader);//把下载任务存入内存队列
            downloader.addStateObserver(this);
            LogUtil2.info("DownloadManager", "重试下载任务 " + appId + " | " + url + " | " + fullPath);
            notifyState(appId, 21);
            // Same 10-task limit as download; the new task waits in state 0 when the limit is
            // reached.
            if (getDownloadingCount(appId) >= 10) {
                downloader.setState(0);
                LogUtil2.debug("DownloadManager","下载任务已到达限制任务数 1个，在等待下载队列中 " + appId);
            } else {
                executeDownloader(downloader);
            }
        } else {
            LogUtil2.info("DownloadManager", "下载任务 " + appId + " | " + url + " | " + fullPath + " 正在执行");
            return 0;
        }
        return 1;
    }

    @Override
    public void update(Observable vservable, Object vobject) {
        // Only messages from a TaskStateSource are relayed; the argument is cast to TaskMessage,
        // and its flag becomes the event code for this manager's observers.
        if (vservable instanceof TaskStateSource) {
            TaskMessage msg = (TaskMessage) vobject;
            String appId = msg.getAppId();
            // The priority is read but takes no part in the relayed event.
            msg.getPriority();
            int flag = msg.getFlag();
            notifyState(appId, flag);
        }
    }

    public void restartAllTasks() {
        for (Map.Entry<String, Downloader> map : downloaders.entrySet()) {
            Downloader downloader = map.getValue();
            // Only tasks in state 6 with live work are retried. The retry budget in failedTimes
            // and the 10-task count are not checked here.
            if (downloader.getState() == 6 &&
                    downloader.isLiving()) {
                LogUtil2.debug("DownloadManager", "restartDownloadAll : " + downloader.getAppId());
                downloader.retry();
            }
        }
    }

    public void continueTask(String appId) {
        Downloader downloader = downloaders.get(appId);
        if (downloader != null) {
            // With 10 other tasks active the task is set to state 0, so a later removal can start
            // it; otherwise it resumes and code 24 is raised.
            if (getDownloadingCount(appId) >= 10) {
                downloader.updateState(0);
            } else {
                downloader.resume();
                notifyState(appId, 24);
            }
        } else {
            LogUtil2.info("DownloadManager", "需要继续的任务 " + appId + " 不存在");
        }
    }

    public boolean retryDownload(String appId) {
        boolean isTry = false;
        Downloader value = downloaders.get(appId);
        if (value == null) {
            return isTry;
        }
        // A state-6 task is retried only when its failure was not an MD5 mismatch and checkMemory
        // passes. A failed memory check marks the task MEMORY_NOT_ENOUGH_FAIL and returns false.
        if (value.getState() == 6 && value.getFailType() != DownloadFailType.MD5_FAIL) {
            String key = value.getAppId();
            if(checkMemory(value.getFileSize())) {
                Integer failedTime = failedTimes.get(key);
                // A missing entry counts as 0, so an appId never passed to download also gets one
                // retry.
                if (failedTime == null) {
                    failedTime = 0;
                }
                // Only the first failure after download triggers a retry; later calls return
                // false.
                if (failedTime.intValue() == 0) {
                    LogUtil2.info("DownloadManager ", key + " : StateObservable failedTimes : " + failedTime);
                    failedTime++;
                    failedTimes.put(key, failedTime);
                    value.retry();
                    isTry = true;
                }
            }else{
                value.setFailType(DownloadFailType.MEMORY_NOT_ENOUGH_FAIL);
            }
        }
        LogUtil2.verbose("DownloadManager ", appId + " retryDownload ------- isTry: " + isTry);
        return isTry;
    }

    public void reStartTask(String appId,
                                  Observer progressObserver,
                                  Observer stateObserver,
                                  String md5) {
        // An unknown appId is only logged.
        Downloader downloader = downloaders.get(appId);
        LogUtil2.info("DownloadManager", " reStartDownload  : " + appId);
        if (downloader != null) {
            // With 10 other tasks active, the task only waits. Otherwise restartById replaces it
            // through restartDownload.
            if (getDownloadingCount(appId) >= 10) {
                LogUtil2.info("DownloadManager", " reStartDownload 设置为等待的任务 : " + appId);
                downloader.updateState(0);
            } else {
                LogUtil2.info("DownloadManager", "reStartDownload 需要重试的任务: " + appId + " 存在");
                restartById(appId,progressObserver,stateObserver, md5);
            }
        } else {
            LogUtil2.info("DownloadManager", "reStartDownload 需要重试的任务 " + appId + " 不存在");
        }
    }

    public void pauseAllTasks() {
        // Pauses every task in state 1 and then empties the table. Afterwards every lookup returns
        // null until getDownloaders reloads the table from the database.
        for (Map.Entry<String, Downloader> map : downloaders.entrySet()) {
            Downloader value = map.getValue();
            if (value.getState() == 1) {
                LogUtil2.verbose("setAllTaskPause", "pause : " + value.getAppId());
                value.pause();
            }
        }
        downloaders.clear();
    }

}
