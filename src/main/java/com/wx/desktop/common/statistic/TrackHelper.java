/*
 * Singleton that routes tracking events, each a JSON string, to a TrackSink that init creates
 * asynchronously. Until that sink exists, trackRecord parks up to 100 events in pendingRecords,
 * and initInternal replays them once the sink is set; both sides lock on the TAG string. The
 * track* helpers build their JSON through TrackParamUtil or inline. Some of them choose by
 * process: the package process records locally, bathmos and pendant send over IPC, and any other
 * process also records locally.
 */
package com.wx.desktop.common.statistic;

import android.app.Application;
import android.text.TextUtils;

import common.core.log.util.LogUtil2;
import com.wx.desktop.common.roletryout.RoleTryoutData;
import com.wx.desktop.common.roletryout.RoleTryoutParamUtil;
import com.wx.desktop.core.app.AppProvider;
import com.wx.desktop.core.ipc.IpcActors;
import com.wx.desktop.core.ipc.api.TrackApiActor;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.ProcessUtil2;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

public class TrackHelper {

    private static final String TAG = "TrackHelper";
    private static boolean initializing;
    private static TrackHelper instance;
    /**
     * Events received before the sink exists, kept in arrival order and guarded by the TAG lock.
     */
    private final LinkedList<String> pendingRecords = new LinkedList<>();
    private TrackSink recorder = null;

    private TrackHelper() {
    }

    public static synchronized TrackHelper getInstance() {
        if (instance == null) {
            instance = new TrackHelper();
        }
        return instance;
    }

    private void initInternal(Application app, boolean isTestMode, boolean overseas) {
        LogUtil2.debug(TAG, "initInternal() called with: app = [" + app + "]" + ", inCurrentProcess = [" + isTestMode + "]");
        // The sink is assigned before the flush below, so each replayed trackRecord call goes
        // straight to it instead of re-adding to the list being iterated.
        recorder = new StatisticTracker(app, isTestMode, overseas);

        synchronized (TAG) {
            if (pendingRecords.isEmpty() == false) {
                for (String record : pendingRecords) {
                    trackRecord(record);
                }
                pendingRecords.clear();
            }
        }


        LogUtil2.info(TAG, "-------------------init ");
    }

    private void initGuarded(Application app, boolean isTestMode, boolean overseas) {
        // init has already set initializing. Clearing it here after the sink is built means later
        // init calls stop at the recorder check instead.
        initializing = true;
        initInternal(app, isTestMode, overseas);
        initializing = false;
    }

    public void trackCommonTech(Map<String, String> eventMap) {
        try {
            JSONObject event = new JSONObject();
            JSONObject logMap = new JSONObject();
            Iterator<Map.Entry<String, String>> it =  eventMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey();
                // Only log_tag and event_id stay top-level and every other key is nested, e.g.
                // {event_id=a, k=1} becomes {"event_id":"a","log_map":{"k":"1"}}.
                if ("log_tag".equals(key) || "event_id".equals(key)) {
                    event.put(key, entry.getValue());
                } else {
                    logMap.put(key, entry.getValue());
                }
            }
            event.put("log_map", logMap);

            // The package process records locally; other processes go through trackWithIpc.
            if (ProcessUtil2.isPackageProcess(ContextUtil.getContext())) {
                trackRecord(event.toString());
            } else {
                trackWithIpc(event.toString());
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, "commonTechRecord error is = " + e.getMessage());
        }
    }
    public void trackUnexpectedError(String tag, String msg) {
        // The event content becomes "msg=<tag>,trace=<msg>". An empty result, which the builder
        // returns on failure, is skipped.
        String param = TrackParamUtil.getPageParamWithContent("EVENT_UNEXPECTED_ERROR", "msg=" + tag + ",trace="+msg);
        if (TextUtils.isEmpty(param)) {
            return;
        }
        trackRecord(param);
    }

    public void init(Application app, boolean isTestMode, boolean overseas) {
        if (recorder != null) {
            return;
        }

        // The flag check under the lock lets only one caller schedule initialization while the
        // first attempt is still running.
        synchronized (TAG) {
            if (initializing) {
                return;
            }
            initializing = true;
        }

        // 异步初始化
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> initGuarded(app, isTestMode, overseas));
    }


    public void trackBean(RoleTryoutData bean) {
        String param = RoleTryoutParamUtil.buildParam(bean);
        if (ProcessUtil2.isPackageProcess(ContextUtil.getContext())) {
            trackRecord(param);
            return;
        }
        trackWithIpc(param);
    }

    public void trackEventParam(String eventId) {
        String param = TrackParamUtil.getPageParam(eventId);
        if (TextUtils.isEmpty(param)) {
            return;
        }
        trackRecord(param);
    }

    public void trackEventContent(String eventId, String content) {
        String param = TrackParamUtil.getPageParamWithContent(eventId, content);
        if (TextUtils.isEmpty(param)) {
            return;
        }
        trackRecord(param);
    }

    public void trackRemote(final String info) {
        // Goes over IPC with ACTION_TRACK_BATH_ERROR whatever the current process is, unlike
        // trackWithIpc.
        ContextUtil.getApp().getIpcClient().requestAsync(IpcActors.ACTOR_ID_TRACK_API, TrackApiActor.ACTION_TRACK_BATH_ERROR, info);
    }
    public void trackDevEvent(String source, String logMap) {
        try {
            JSONObject json = new JSONObject();
            json.put("log_tag", "interact_app_dev");
            json.put("event_id", source);
            // logMap must be JSON object text. Otherwise the parse throws, the error is logged and
            // nothing is recorded.
            json.put("log_map", new JSONObject(logMap));
            trackRecord(json.toString());
        } catch (Exception e) {
            LogUtil2.error(TAG, "trackDevEvent: ", e);
        }
    }
    public void trackRecord(String data) {

        if (data == null) {
            return;
        }
        // Reads the field into a local, re-read under the lock, so the null check and the record call use the same sink.
        TrackSink sink = recorder;
        if (sink == null) {
            synchronized (TAG) {
                sink = recorder;
                // Caps the cache at 100: the 101st and later events that arrive before init
                // finishes are dropped with an error log.
                if (sink == null && pendingRecords.size() < 100) {
                    LogUtil2.info(TAG, "trackRecord: add to cache list.");
                    pendingRecords.add(data);
                } else if (sink == null) {
                    LogUtil2.error(TAG, "trackRecord: 错误！！埋点缓存超出最大条数限制，丢弃！");
                }
            }
        }
        if (sink != null) {
            sink.record(data);
        }
    }

    //bathmos_error 单独上报
    public void trackBathmosError(String errorInfo) {
        // Uses trackErrorEvent, which sets log_tag 911 and appends the network state, rather than
        // the page builders.
        String param = TrackParamUtil.trackErrorEvent("bathmos_error", errorInfo);
        trackRecord(param);
    }

    /**
     * 当前进程是bathmos或者pendant进程时，通过ipc调用上报
     */
    public void trackWithIpc(final String info) {

        LogUtil2.info(TAG, "trackWithIpc() called with: param = [" + info + "]" + ", process:" + ContextUtil.getApp().getProcessName());

        AppProvider appLike = ContextUtil.getApp();
        // Only the bathmos and pendant processes go over IPC; any other process records directly.
        if (!"bathmos".equals(ContextUtil.getApp().getProcessName()) &&
                !"pendant".equals(ContextUtil.getApp().getProcessName())
        ) {
            trackRecord(info);
            return;
        }

        // Without an IPC client the event is dropped, not cached.
        if (appLike.getIpcClient() == null) {
            LogUtil2.error(TAG, "trackWithIpc: ipc delegate is null??? app not inited?");
            return;
        }
        appLike.getIpcClient().requestAsync(IpcActors.ACTOR_ID_TRACK_API, TrackApiActor.ACTION_TRACK_RECORD, info);
    }

}
