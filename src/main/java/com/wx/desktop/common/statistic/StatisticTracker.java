/*
 * Turns JSON event strings into calls on one of two statistic back ends obtained through ARouter.
 * record hands each event to a background executor, which first runs initStatistic to pick a back
 * end and then buildParamAndTrack to parse the event and send it. initStatistic sets up the
 * options-based tracker once the policy check in SpUtils passes, and the config-based common
 * listener otherwise. trackType records which back end was chosen and selects the matching common
 * parameters. buildDefParam merges account fields, those common parameters and the event's own map
 * into the final string map.
 */
package com.wx.desktop.common.statistic;

import android.app.Application;
import android.os.PowerManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wx.desktop.api.account.AccountProvider;
import com.wx.desktop.api.account.AccountResponse;
import com.wx.desktop.api.statistic.IPublicStatisticProvider;
import com.wx.desktop.api.statistic.StatisticConfig;
import com.wx.desktop.api.statistic.StatisticOptions;
import com.wx.desktop.common.util2.BackgroundTaskUtil;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.common.util2.UserApp;
import com.wx.desktop.core.threadPool.ThreadPools;
import com.wx.desktop.core.utils.ContextUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import common.core.log.util.LogUtil2;

/**
 * 埋点
 */
public class StatisticTracker implements TrackSink {

    private final Application app;

    private final boolean logEnabled;
    private final boolean overseas;
    /**
     * Cached once a non-empty value is read from UserApp, whereas reqPkg and source below are
     * reread from SpUtils on every event.
     */
    private String openId = "";
    private String zmAccountId = "";
    private String reqPkg = "";
    private String source = "";
    /**
     * Set by initStatistic to "obus" or "dcs" and empty until a back end is set up; it is the key
     * passed to getCommonParamJson.
     */
    private String trackType = "";

    /**
     * When set, it takes precedence over commonTracker in buildParamAndTrack and makes
     * initStatistic return at once.
     */
    private IPublicStatisticProvider.TrackerListener bizTracker; //obus
    private IPublicStatisticProvider.CommonListener commonTracker; //dcs

    /**
     * May be null; a null PowerManager is treated everywhere as an interactive screen.
     */
    PowerManager powerManager;

    public StatisticTracker(Application app, boolean logEnabled, boolean overseas) {
        this.app = app;
        this.logEnabled = logEnabled;
        this.overseas = overseas;
        powerManager = app.getSystemService(PowerManager.class);
    }

    /**
     * 构建默认参数
     *
     * @param props appConfig中的参数
     * @param logMap 日志参数
     * @return 全部参数
     */
    private synchronized Map<String, String> buildDefParam(JSONObject props, JSONObject logMap) {
        Map<String, String> result = new HashMap<>();
        try {
            // Login status is false when no account provider is registered, as well as when the
            // account lookup returns empty.
            AccountProvider loginService = (AccountProvider) ARouter.getInstance().build("/third/account_provider").navigation();
            // No signed-in account (an empty answer) counts as logged out.
            boolean loginStatus = loginService != null && loginService.getSignInAccountMaybe().map(AccountResponse::isLogin).blockingGet(false);
            if (TextUtils.isEmpty(openId)) {
                openId = UserApp.getOpenId();
            }
            if (TextUtils.isEmpty(zmAccountId)) {
                zmAccountId = UserApp.getZmAccountId();
            }
            reqPkg = SpUtils.getReferPkg();
            source = SpUtils.getSource();

            result.put("openid", openId);
            result.put("ZmAccountID", zmAccountId);
            result.put("login_status", String.valueOf(loginStatus));
            result.put("reqpkg", reqPkg);
            result.put("source", source);

            // Later puts win: fixed defaults first, then props, then logMap. For example, props
            // {"source":"a"} with log_map {"source":"b"} yields source "b".
            Iterator<String> outerIterator = props.keys();
            while (outerIterator.hasNext()) {
                String key = outerIterator.next();
                result.put(key, props.getString(key));
            }
            // 覆盖默认参数
            Iterator<String> innerIterator = logMap.keys();
            while (innerIterator.hasNext()) {
                String key = innerIterator.next();
                result.put(key, logMap.getString(key));
            }
        } catch (Exception e) {
            // An exception part-way through still returns the keys added so far, so the event goes
            // out with a partial map.
            LogUtil2.error("TrackPoint", "buildDefParam", e);
        }
        return result;
    }

    /**
     * Synchronized on the same lock as buildDefParam, so concurrent background events update the
     * cached account fields one at a time.
     */
    private synchronized void buildParamAndTrack(String jsonParam, String track_type) {
        String logTag = "";
        String eventId = "";
        JSONObject props = BackgroundTaskUtil.getInstance().getCommonParamJson(ContextUtil.getContext(),track_type);
        // Events with empty JSON, or with no common parameters for the current trackType, are
        // dropped before any parsing.
        if (props == null || TextUtils.isEmpty(jsonParam)) {
            LogUtil2.info("TrackPoint", " buildParamAndTrack : props == null || jsonParam == null cancel track");
            return;
        }
        IPublicStatisticProvider provider = getStatisticProvider();
        if (provider == null) {
            LogUtil2.warn("TrackPoint", " getStatisticProvider() == null");
            return;
        }
        Map<String, String> logMap = null;
        try {
            // log_tag and event_id must be present. If parsing fails, the event is still sent
            // below with whatever was read, so the tag or id may be empty and the map empty.
            JSONObject jsonObj = new JSONObject(jsonParam);
            logTag = jsonObj.getString("log_tag");
            eventId = jsonObj.getString("event_id");
            JSONObject dataMap = jsonObj.optJSONObject("log_map");
            if (dataMap != null) {
                logMap = buildDefParam(props, dataMap);
                // A non-empty top-level source overrides every earlier source value; for example,
                // top-level "c" beats log_map "b". Without a log_map, the top-level source is
                // ignored.
                String source = jsonObj.optString("source");
                if (!TextUtils.isEmpty(source)) {
                    logMap.put("source", source);
                }
            }
            LogUtil2.info("TrackPoint", " buildParamAndTrack : logTag : " + logTag + " eventId : " + eventId +
                    ",logMap: " + logMap +",isInteractive: " + (powerManager == null || powerManager.isInteractive()));

        } catch (Exception e) {
            LogUtil2.error("TrackPoint", "buildParamAndTrack", e);
        }

        if (bizTracker != null) {
            // Network upload is enabled only while the screen is interactive, and the flag is
            // refreshed before every event.
            bizTracker.enableNetRequest(powerManager == null || powerManager.isInteractive());
            bizTracker.track(logTag, eventId, logMap == null ? Collections.emptyMap() : logMap);
        } else if (commonTracker != null) {
            commonTracker.onCommon(logTag, eventId, logMap == null ? Collections.emptyMap() : logMap);
        } else {
            LogUtil2.warn("TrackPoint", "statistic init fail");
        }
    }

    private IPublicStatisticProvider getStatisticProvider() {
        return (IPublicStatisticProvider) ARouter.getInstance().build("/PublicStatistic/provider").navigation();
    }

    private void trackWithInit(String jsonParam) {
        initStatistic();
        buildParamAndTrack(jsonParam, trackType);
    }

    @Override
    public void record(String jsonParam) {
        ThreadPools.getBackgroundExecutor().execute(() -> trackWithInit(jsonParam));
    }

    /**
     * If the policy check passes after the common listener was set up, bizTracker is still null,
     * so the next call builds the options-based tracker and trackType switches to "obus".
     */
    public void initStatistic() {
        if (bizTracker != null) {
            return;
        }
        if (getStatisticProvider() == null) {
            return;
        }
        // CTA隐私检查
        boolean pss = SpUtils.isCheckPolicy();
        LogUtil2.info("TrackPoint", "cta pss " + pss );
        if (pss && bizTracker == null) {
            StatisticOptions option = new StatisticOptions.Builder(app, "CN", 110500, "YOUR_APP_KEY", "YOUR_APP_SECRET")
                    .setDebugEnabled(overseas)
                    .setCacheEnabled(true)
                    .setReportEnabled(true)
                    .setNetEnabled(logEnabled)
                    .setCacheSize(1024 * 1024 * 64)
                    .build();
            getStatisticProvider().initStatistic(option);
            bizTracker = getStatisticProvider().getTracker(110500);
            trackType = "obus";
        } else if (commonTracker == null) {
            StatisticConfig mStatisticConfig = new StatisticConfig.Builder(app, 110500)
                    .setDebugEnabled(overseas)
                    .build();
            getStatisticProvider().startWithConfig(mStatisticConfig);
            commonTracker = getStatisticProvider().getCommonListener(110500);
            trackType = "dcs";
        }

    }
}
