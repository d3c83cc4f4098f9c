/*
 * Sends tracking events to a statistics provider found through ARouter. initTrack chooses the
 * backend from the stored consent flag: the full tracker when consent was given, otherwise the DCS
 * common listener. It records the choice in channel. trackRecord runs initTrack and then
 * buildParamAndTrack, which parses a JSON string in the shape built by TrackParamUtil. That method
 * merges identity fields, common parameters and the event's log_map into one string map and hands
 * it to whichever backend exists, preferring the full tracker.
 */
package com.wx.desktop.common.track;

import android.app.Application;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Pair;

import com.arover.app.logger.Alog;
import com.wx.desktop.api.statistic.IPublicStatisticProvider;
import com.wx.desktop.api.statistic.StatisticConfig;
import com.wx.desktop.api.statistic.StatisticOptions;
import com.wx.desktop.common.util.CommonParamUtil;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.common.util.UserAppInfoUtil;
import com.wx.desktop.core.util.ContextUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class TrackPointImp implements TrackPointApi {
    public static final String TAG = "TrackPoint";
    private final Application mApplication;
    private final boolean mIncurrentProcess;
    private final boolean mIsDebug;
    /**
     * Set only after consent. While it is non-null, initTrack returns at once and every event goes
     * through it.
     */
    private IPublicStatisticProvider.TrackerListener ucTrackApi;
    /**
     * Receives events only while ucTrackApi is still null.
     */
    private IPublicStatisticProvider.CommonListener dcsTrackApi;
    /**
     * openid and ZmAccountID are cached after the first non-empty read in buildDefParam; reqpkg
     * and source are re-read for every event.
     */
    private String openid = "";
    private String ZmAccountID = "";
    private String reqpkg = "";
    private String source = "";
    /**
     * Holds "obus" or "dcs" after initialisation and "" before it. It is passed as the log tag
     * when fetching the common parameters.
     */
    private String channel = "";
    /**
     * Fixed default that getCurrentEnterTrackInfo returns; no method here reassigns it.
     */
    private Pair<String,String> enterTrackInfo = new Pair<>("1","desktop_icon");

    // appkey
    public static final int NO_ID = 0;
    // Production ID
    public static final String NO_KEY = "YOUR_PRODUCT_ID";
    // Authorization Code
    public static final String NO_A_S = "YOUR_APP_SECRET";
    // Number of bytes
    public static final long MAX_CAHCE_SIZE = 64L * 1024 * 1024;


    /**
     * Decides whether network uploads are enabled; a null value counts as interactive.
     */
    PowerManager powerManager;

    public TrackPointImp(Application application, boolean incurrentProcess, boolean isDebug) {
        this.mApplication = application;
        this.mIncurrentProcess = incurrentProcess;
        this.mIsDebug = isDebug;
        powerManager = application.getSystemService(PowerManager.class);
    }
    @Override
    public Pair<String, String> getCurrentEnterTrackInfo() {
        return this.enterTrackInfo;
    }

    /**
     * Resolved through ARouter on every call rather than cached; returns null when no provider is
     * registered.
     */
    private IPublicStatisticProvider getStatisticProvider() {
        return com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IPublicStatisticProvider.class);
    }

    @Override
    public void initTrack() {
        // Once the full tracker exists, further calls do nothing. While only DCS is set up, the
        // consent flag is re-read on each call, so consent given later switches events to the full
        // tracker and channel to "obus".
        if (ucTrackApi != null) {
            return;
        }

        final IPublicStatisticProvider iPublicStatisticProvider = getStatisticProvider();
        // Without a provider, nothing is set up and channel keeps its previous value, "" on the
        // first run.
        if (iPublicStatisticProvider == null) {
            return;
        }
        // Determine whether to initialize the reporting SDK according to the user's authorization
        boolean isAuthorized = SpUtils.getCheckPlocy();
        Alog.i(TAG, "cta pss " + isAuthorized);
        if (isAuthorized) {

            if (ucTrackApi == null) {
                // UC埋点服务版本
                StatisticOptions ucTrackConfig = new StatisticOptions.Builder(mApplication, "CN", NO_ID,
                        NO_KEY, NO_A_S)
                        .setDebugEnabled(mIsDebug)
                        .setNetEnabled(true)
                        .setReportEnabled(true)
                        .setCacheEnabled(true)
                        .setCacheSize(MAX_CAHCE_SIZE)
                        .build();
                // The cache limit passed in the builder is 64 × 1024 × 1024 = 67,108,864 bytes.
                iPublicStatisticProvider.initStatistic(ucTrackConfig);
                ucTrackApi = iPublicStatisticProvider.getTracker(NO_ID);
                channel = "obus";
            }
        } else {
            if (dcsTrackApi == null) {
                // DCS 埋点服务版本
                StatisticConfig ucDcsConfig = new StatisticConfig.Builder(mApplication, NO_ID)
                        .setDebugEnabled(mIsDebug)
                        .build();
                iPublicStatisticProvider.startWithConfig(ucDcsConfig);
                dcsTrackApi = iPublicStatisticProvider.getCommonListener(NO_ID);
                channel = "dcs";
            }

        }
    }

    /**
     * Synchronized on this instance together with buildDefParam, so concurrent events do not
     * interleave updates to the cached identity fields. From the JSON it reads only log_tag,
     * event_id, log_map and a top-level source.
     */
    private synchronized void buildParamAndTrack(String jsonParam, final String logTag) {
        JSONObject props = CommonParamUtil.getInstance().getCommonParamJson(ContextUtil.getContext(), logTag);
        // An empty string from a TrackParamUtil builder stops here, as does a missing
        // common-parameter object.
        if (props == null || TextUtils.isEmpty(jsonParam)) {
            Alog.i(TAG, " buildParamAndTrack : props == null || jsonParam == null cancel track");
            return;
        }
        IPublicStatisticProvider publicStatisticProvider = getStatisticProvider();
        if(publicStatisticProvider == null){
            Alog.e(TAG,  " getStatisticProvider() == null");
            return;
        }
        String logTagTemp = "";
        String eventIdTemp = "";
        Map<String, String> logMapTemp = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonParam);
            // getString throws when log_tag or event_id is absent. The catch only logs this, so
            // tracking below still runs with whatever was parsed: possibly empty strings, and a
            // null map that is sent as an empty map.
            logTagTemp = jsonObject.getString("log_tag");
            eventIdTemp = jsonObject.getString("event_id");
            JSONObject originalLogMap =  jsonObject.optJSONObject("log_map");
            if (originalLogMap != null){
                logMapTemp = buildDefParam(props,originalLogMap);
                // A non-empty top-level source overrides the one buildDefParam stored, but only
                // when log_map was present.
                String src =  jsonObject.optString("source");
                if (!TextUtils.isEmpty(src))
                    logMapTemp.put("source", src);
            }
            Alog.i(TAG, " buildParamAndTrack : logTag : " + logTagTemp + " eventId : " + eventIdTemp+
                    ",logMap: "+logMapTemp+",isInteractive: "+(powerManager == null ||powerManager.isInteractive()));
        } catch (Exception e) {
            Alog.e(TAG, "buildParamAndTrack", e);
        }

        if(ucTrackApi != null){
            // Network requests are enabled only while the screen is interactive, or when no
            // PowerManager was obtained.
            ucTrackApi.enableNetRequest(powerManager == null ||powerManager.isInteractive());
            ucTrackApi.track(logTagTemp, eventIdTemp,
                    logMapTemp == null ? Collections.emptyMap() : logMapTemp);
        }else if(dcsTrackApi != null){
            dcsTrackApi.onCommon(logTagTemp, eventIdTemp,
                    logMapTemp == null ? Collections.emptyMap() : logMapTemp);
        }else {
            Alog.e(TAG, "statistic init fail");
        }
    }

    /**
     * 组装上报参数
     */
    private synchronized Map<String, String> buildDefParam(JSONObject props, JSONObject originalLogMap) {
        Map<String, String> logMap = new HashMap<>();
        try {
            if (TextUtils.isEmpty(openid)) {
                openid = UserAppInfoUtil.getOpenId();
            }
            if (TextUtils.isEmpty(ZmAccountID)) {
                ZmAccountID = UserAppInfoUtil.getZmAccountID();
            }

            reqpkg = SpUtils.getReferpkg();

            source = SpUtils.getSource();
            // Later puts replace earlier ones: identity fields first, then common parameters, then
            // the event's own log_map. The event therefore wins on a shared key such as source.
            logMap.put("openid", openid);
            logMap.put("ZmAccountID", ZmAccountID);
            logMap.put("reqpkg", reqpkg);
            logMap.put("source", source);

            for (Iterator<String> it = props.keys(); it.hasNext();) {
                String strKey = it.next();
                // getString turns non-string values into text, so a boolean isKeyguardLocked of
                // true is reported as "true".
                String strValue = props.getString(strKey);
                logMap.put(strKey,strValue);
            }
            for (Iterator<String> itOriginal = originalLogMap.keys(); itOriginal.hasNext();) {
                String strKey1 = itOriginal.next();
                String strValue1 = originalLogMap.getString(strKey1);
                logMap.put(strKey1,strValue1);
            }
        } catch (Exception e) {
            // On an exception, the map built so far is returned, so a partial map can still be
            // reported.
            Alog.e(TAG, "buildDefParam", e);
        }
        return logMap;
    }

    @Override
    public void trackRecord(String logParamJson) {
        // initTrack runs first so that channel is set before it is passed on. Once the full
        // tracker exists, this call returns immediately.
        initTrack();
        buildParamAndTrack(logParamJson, channel);
    }

}
