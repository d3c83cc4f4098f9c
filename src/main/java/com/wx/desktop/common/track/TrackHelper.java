/*
 * Routes tracking records to one TrackPointApi held by a lazily created singleton. init schedules
 * building a TrackPointImp on the RxJava IO scheduler; until it exists, trackRecord buffers up to
 * 100 records, which initInternal replays in order once the api is set. The buffer and the init
 * flag are guarded by locking on the TAG string. In the bathmos and pendant processes trackWithIpc
 * hands records to the IPC client instead of recording them locally. The other methods build param
 * strings or JSON and pass them to trackRecord or trackWithIpc.
 */
package com.wx.desktop.common.track;

import android.app.Application;
import android.text.TextUtils;
import android.util.Pair;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.ProcessUtil;
import com.wx.desktop.common.track.tryout.RoleTryOutBean;
import com.wx.desktop.common.track.tryout.RoleTryoutParamUtil;
import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.ipc.IpcActors;
import com.wx.desktop.core.ipc.api.TrackApiActor;
import com.wx.desktop.core.util.ContextUtil;

import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

public class TrackHelper {

    public static final String TAG = "TrackHelper";

    private static TrackHelper trackHelper;

    /**
     * Null until initInternal assigns it; nothing here resets it, so once set every record goes
     * straight to it.
     */
    private TrackPointApi trackPointApi = null;

    private static final int MAX_TEMP_SIZE = 100;
    // 初始化完成前的埋点缓存
    private final LinkedList<String> records = new LinkedList<>();

    /**
     * Static and true from the moment init claims the job until the IO task ends, so at most one
     * init task is pending.
     */
    private static boolean delayIniting = false;

    private TrackHelper() {

    }

    public static synchronized TrackHelper getInstance() {
        if (trackHelper == null) {
            trackHelper = new TrackHelper();
        }
        return trackHelper;
    }

    /**
     * 在IO线程中初始化，初始化完成后上报之前缓存的埋点。
     *
     * @param app              appCtx
     * @param inCurrentProcess 是否在当前进程
     * @param debug            传给TrackPointImp的第三个参数
     */
    public void init(Application app, boolean inCurrentProcess, boolean debug) {

        if (trackPointApi != null) {
            return;
        }

        // The flag is set before the IO task is scheduled, so it also turns away calls made before
        // the task starts.
        synchronized (TAG) {
            if (delayIniting) {
                return;
            }
            delayIniting = true;
        }

        Schedulers.io().scheduleDirect(() -> {
            initInternal(app, inCurrentProcess, debug);
            // Cleared only after initInternal returns, so init calls arriving while the task runs
            // are still turned away.
            delayIniting = false;
        });
    }

    private void initInternal(Application app, boolean inCurrentProcess, boolean debug) {
        Alog.d(TAG, "initInternal() called with: app = [" + app + "], inCurrentProcess = [" + inCurrentProcess + "]");
        trackPointApi = new TrackPointImp(app, inCurrentProcess, debug);
        synchronized (TAG) {
            if (!records.isEmpty()) {
                // Each buffered record goes back through trackRecord, which now finds the api set
                // and forwards it, so nothing is buffered again; holding the lock makes
                // trackRecord calls that found the api null wait until the replay is done.
                for (String record : records) {
                    trackRecord(record);
                }
                records.clear();
            }
        }

        Alog.i(TAG, "-------------------init ");
    }

    /**
     * 在bathmos和pendant进程中通过IPC发送埋点，其他进程直接记录。
     *
     * @param trackParam 埋点参数
     */
    public void trackWithIpc(String trackParam) {
        Alog.i(TAG, "trackWithIpc() called with: param = [" + trackParam + "]" + ", process:" + ContextUtil.getApp().getProcessName());
        IApp app = ContextUtil.getApp();
        // The process name decides the route: only the bathmos and pendant processes use IPC, all
        // others record in place.
        if ("bathmos".equals(ContextUtil.getApp().getProcessName())
                || "pendant".equals(ContextUtil.getApp().getProcessName())) {
            // Without an IPC client the record is dropped after the error log.
            if (app.getIpcClient() == null) {
                // 如果出现了这种问题，则需要排查一下，为什么在子进程使用Track点，或者检查在子进程中的
                // Application构造方法中是不是某种顺序不对（例如在TrackHelper.init之后，其他类里面采了点）。
                Alog.e(TAG, "trackWithIpc: ipc delegate is null??? app not inited?");
                return;
            }
            app.getIpcClient().requestAsync(IpcActors.ACTOR_ID_TRACK_API, TrackApiActor.ACTION_TRACK_RECORD, trackParam);
        } else {
            trackRecord(trackParam);
        }
    }

    /**
     * 上报数据
     *
     * @param action --xwxw
     */
    public void track(String action) {
        // A null or empty param string from TrackParamUtil means nothing is recorded.
        String param = TrackParamUtil.getParam(action);
        if (!TextUtils.isEmpty(param)) {
            trackRecord(param);
        }
    }

    /**
     * 上报数据
     *
     * @param action --xwxw
     * @param result --{"xwxw":"xwxw"}
     */
    public void track(String action, String result) {
        String param = TrackParamUtil.getParam(action, result);
        if (!TextUtils.isEmpty(param)) {
            trackRecord(param);
        }
    }

    public void trackDevEvent(String result, String eventContent) {

        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put(TrackConstant.LOG_TAG_KEY, TrackConstant.INTERACT_APP_DEV);
            jsonParam.put(TrackConstant.EVENT_ID_KEY, result);

            // eventContent must be JSON object text; a parse error lands in the catch below and
            // nothing is recorded. Example: result "e1" and eventContent {"a":1} give
            // {"log_tag":"interact_app_dev","event_id":"e1","log_map":{"a":1}}.
            JSONObject json = new JSONObject(eventContent);
            jsonParam.put(TrackConstant.LOG_MAP_KEY, json);
            trackRecord(jsonParam.toString());
        } catch (Exception e) {
            Alog.e(TAG, "trackDevEvent: ", e);
        }
    }

    /**
     * 错误事件采点
     *
     * @param applicationTag --phone
     * @param errorInfo      --asset is empty.
     */
    public void error(String applicationTag, String errorInfo) {
        // For tag "phone" and info "asset is empty." the result string passed on is
        // msg=phone,trace=asset is empty.; null arguments become the text null.
        String param = TrackParamUtil.getParam(TrackEvent.EVENT_APP_EXCEPTION
                , "msg=" + applicationTag + "," + "trace=" + errorInfo);
        if (!TextUtils.isEmpty(param)) {
            trackRecord(param);
        }
    }

    /**
     * 未初始化时先缓存，最多缓存MAX_TEMP_SIZE条。
     *
     * @param trackRecord xxxxxx
     */
    public void trackRecord(String trackRecord) {
        if (trackRecord == null) {
            return;
        }

        // First check without the lock; initInternal may set the api before this thread takes the
        // lock, hence the second check inside.
        if (this.trackPointApi == null) {
            synchronized (TAG) {
                if (this.trackPointApi != null) {
                    this.trackPointApi.trackRecord(trackRecord);
                    return;
                }

                // With 100 records already buffered, each further record is dropped and logged
                // until init finishes.
                if (records.size() < MAX_TEMP_SIZE) {
                    Alog.i(TAG, "trackRecord: add to cache list.");
                    records.add(trackRecord);
                } else {
                    Alog.e(TAG, "trackRecord: 错误！！埋点缓存超出最大条数限制，丢弃！");
                }
            }
        } else {
            this.trackPointApi.trackRecord(trackRecord);
        }
    }

    public void trackRecordBathmosError(String result) {
        trackRecord(TrackParamUtil.trackErrorEvent(TrackConstant.BATHMOS_ERROR, result));
    }

    /**
     * Sends the raw result over IPC under the bath-error action instead of building the error
     * param here as trackRecordBathmosError does.
     */
    public void trackBathmosErrorIpc(String result) {
        ContextUtil.getApp()
                .getIpcClient()
                .requestAsync(IpcActors.ACTOR_ID_TRACK_API, TrackApiActor.ACTION_TRACK_BATH_ERROR, result);
    }

    public void trackRecordWallpaperError(String result) {
        trackRecord(TrackParamUtil.trackErrorEvent(TrackConstant.WALLPAPER_ERROR, result));
    }

    public void roleTryOutTrackRecord(RoleTryOutBean bean) {
        String param = RoleTryoutParamUtil.buildRoleTroutParam(bean);
        // Outside the main process the param goes through trackWithIpc, which still records
        // locally unless the process is bathmos or pendant.
        if (ProcessUtil.isMainProcessByName()) {
            trackRecord(param);
        } else {
            trackWithIpc(param);
        }
    }

    public void commonTechRecord(String type, int code, String msg) {
        // The type argument is stored twice, under method_id and type; log tag 110 and event id
        // 11000001 are fixed.
        HashMap<String, String> paramsMap = new HashMap<>(6);
        paramsMap.put("method_id", type);
        paramsMap.put(TrackConstant.LOG_TAG_KEY, "110");
        paramsMap.put(TrackConstant.EVENT_ID_KEY, "11000001");
        paramsMap.put("type", type);
        paramsMap.put("code", String.valueOf(code));
        paramsMap.put("msg", msg);
        Map<String, String> stringMap = Collections.unmodifiableMap(paramsMap);
        commonTechRecord(stringMap);
    }

    public void commonTechRecord(Map<String, String> paramsMap) {
        try {
            JSONObject paramsJson = new JSONObject();
            JSONObject logJson = new JSONObject();
            // Only log_tag and event_id stay at the top level; every other entry moves into the
            // log_map object. Example: commonTechRecord("x", 3, "m") yields top-level log_tag 110
            // and event_id 11000001, with log_map holding method_id x, type x, code 3 and msg m.
            // JSONObject.put drops a key whose value is null.
            Iterator<Entry<String, String>> it = paramsMap.entrySet().iterator();
            while (it.hasNext()) {
                Entry<String, String> entry = it.next();
                String k = entry.getKey();
                if (TrackConstant.LOG_TAG_KEY.equals(k) || TrackConstant.EVENT_ID_KEY.equals(k)) {
                    paramsJson.put(k, entry.getValue());
                } else {
                    logJson.put(k, entry.getValue());
                }
            }
            paramsJson.put(TrackConstant.LOG_MAP_KEY, logJson);

            if(ProcessUtil.isMainProcessByName()) {
                trackRecord(paramsJson.toString());
            }else{
                trackWithIpc(paramsJson.toString());
            }

        } catch (Exception e) {
            // Any failure, a null map included, is only logged and nothing is recorded.
            Alog.e(TAG, "commonTechRecord error is = " + e.getMessage());
        }
    }

    public Pair<String, String> getCurrentEnterTrackInfo() {
        // Before init completes, enter id 1 and the desktop icon source are returned; afterwards
        // the api decides.
        if (this.trackPointApi == null) {
            // 尚未完成TrackHelper.init()时返回默认值
            Alog.i(TAG, "getEnterId: default");
            return new Pair<>(TrackConstant.ENTER_VALUE_1, TrackConstantNew.LAUNCH_SOURCE_DESKTOP_ICON);
        } else {
            return this.trackPointApi.getCurrentEnterTrackInfo();
        }
    }
}
