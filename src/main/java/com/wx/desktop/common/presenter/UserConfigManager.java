/*
 * Singleton that holds the global RespConfig in memory and keeps its JSON, plus a date stamp, per
 * env in SpUtils. init stores env and the application context, then reloads the saved JSON on an
 * io thread. checkUpdate asks for a fresh config over IPC at most once per calendar day by
 * comparing date stamps, and passes the result to updateConfig. updateConfig sets memory at once
 * and persists on io. getWebConfig falls back from memory to the stored JSON, then to the env's
 * default H5 URL. env and context are read by every later call, so init must come first.
 */
package com.wx.desktop.common.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.DeviceInfoUtil;
import com.misadex.androidutils.GsonUtil;
import com.misadex.androidutils.StringUtils;
import com.google.gson.Gson;
import com.wx.desktop.api.IEnvConfigProvider;
import com.wx.desktop.api.account.AccountProvider;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.api.UserConfigApi;
import com.wx.desktop.core.httpapi.model.config.RespConfig;
import com.wx.desktop.core.httpapi.request.GetUserConfigReq;
import com.wx.desktop.core.ipc.IpcActors;
import com.wx.desktop.core.util.ContextUtil;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 用户配置模块
 */
public class UserConfigManager implements UserConfigApi {

    private static final String TAG = "UserConfigProvider";
    /**
     * Created lazily in getInstance, with no locking.
     */
    private static UserConfigManager userConfigManager;

    private Context context;
    private String env;
    /**
     * Set by loadConfig in the background or by updateConfig. It stays null until one of them
     * supplies a config, and getAppConfig then returns null.
     */
    private RespConfig appAllConfig;

    private UserConfigManager() {
    }

    public static UserConfigManager getInstance() {
        if (userConfigManager == null) {
            userConfigManager = new UserConfigManager();
        }
        return userConfigManager;
    }

    @Override
    public void init(String env, Context context) {

        Alog.i(TAG, "init env : " + env);
        this.env = env;
        // Keeps the application context, which lives as long as the process, rather than the
        // caller's context.
        this.context = context.getApplicationContext();
        loadConfig();
    }

    private void loadConfig() {
        //加载本地的全局配置数据
        Schedulers.io().scheduleDirect(() -> {
            String appConfigData = SpUtils.getAppConfigData(env);
            if (!TextUtils.isEmpty(appConfigData)) {
                appAllConfig = GsonUtil.StringToObject(appConfigData, RespConfig.class);
            }
            Alog.i(TAG, "loadConfig 加载全局配置数据 env : " + env + " ,完成 : " + appConfigData);
        });
    }

    @Override
    public void updateConfig(RespConfig appAllConfig, String configJson) {
        // Memory is replaced synchronously so the getters see the new config right away.
        // Persisting happens afterwards on io.
        this.appAllConfig = appAllConfig;
        Schedulers.io().scheduleDirect(() -> {
            //得保存每天只更新的标示
            String nowDate = StringUtils.getFormatDateYMD(System.currentTimeMillis());
            SpUtils.setAppConfigDataTime(env, nowDate);

            if (appAllConfig != null && appAllConfig.webConfig != null) {
                updateWebLoadConfig(appAllConfig.webConfig.load);
            }

            Alog.i(TAG, "updateConfig 更新全局配置数据 env : " + env + " ,config : " + configJson);
            SpUtils.setAppConfigData(env, configJson);
        });

    }

    /*
    获取webConfig配置信息
     */
    @Override
    public RespConfig.WebLoadConfig getWebConfig() {
        Alog.i(TAG, "getWebConfig env : " + env);
        RespConfig.WebLoadConfig webConfig = null;
        //优先获取内存里面的全局数据
        if (appAllConfig != null && appAllConfig.webConfig != null && appAllConfig.webConfig.load != null) {
            webConfig = appAllConfig.webConfig.load;
            Alog.i(TAG, "getWebConfig 有内存数据 webUrl : " + appAllConfig.webConfig.load.webUrl);
            return webConfig;
        }

        //如果内存里面如果没有全局数据，就获取本地sp里面的全局数据
        String appConfigData = SpUtils.getAppConfigData(env);
        if (!TextUtils.isEmpty(appConfigData)) {
            // The stored JSON is parsed again on each call and not cached into appAllConfig.
            RespConfig config = new Gson().fromJson(appConfigData, RespConfig.class);
            if (config != null && config.webConfig != null && config.webConfig.load != null) {
                webConfig = config.webConfig.load;
                Alog.i(TAG, "getWebConfig 有SP数据 webUrl : " + webConfig.webUrl);
            }
        }

        //如果没有webUrl地址就创建配置
        if (webConfig == null || TextUtils.isEmpty(webConfig.webUrl)) {
            String defaultUrl = IEnvConfigProvider.get().getH5Url();
            if (webConfig == null) {
                webConfig = new RespConfig.WebLoadConfig();
            }
            webConfig.webUrl = defaultUrl;
            Alog.i(TAG, "getWebConfig 创窝默认 webUrl ：" + webConfig.webUrl);
        }

        Alog.i(TAG, "getWebConfig load ：" + webConfig);
        return webConfig;
    }


    private void updateWebLoadConfig(RespConfig.WebLoadConfig config) {
        if (config == null) {
            return;
        }

        //更新隐私协议版本，如果版本不一致就设置为更新跟新了
        if (!TextUtils.isEmpty(SpUtils.getProtoVersion()) && !TextUtils.equals(SpUtils.getProtoVersion(), config.protoVersion)) {
            SpUtils.setCheckPlocyUpdate(true);
        }
        SpUtils.setProtoVersion(config.protoVersion);
    }


    @Override
    public boolean isUpdateEnabled() {
        //每天只更新一次
        String oldUpdateTime = SpUtils.getAppConfigDataTime(env);
        String nowDate = StringUtils.getFormatDateYMD(System.currentTimeMillis());

        // A missing stamp (null) never equals today's formatted date, so the first check ever
        // returns true. A stamp from an earlier day also returns true.
        boolean canUpdate = !TextUtils.equals(oldUpdateTime, nowDate);
        Alog.i(TAG, "每天只更新一次判断 oldUpdateTime : " + oldUpdateTime + " ,nowDate : " + nowDate + " , canUpdate : " + canUpdate);
        return canUpdate;
    }

    @Override
    public void checkUpdate() {
        //如果当天 没有更新配置数据，就请求接口。更新数据
        if (!isUpdateEnabled()) {
            Alog.w(TAG, "checkUpdate 当天已更新，不再更新");
            return;
        }

        int appVersionCode = DeviceInfoUtil.getVersionCode(context);
        GetUserConfigReq req = new GetUserConfigReq(AccountProvider.get().getChannelId(), appVersionCode);
        String paramJson = new Gson().toJson(req);
        Alog.d(TAG, "checkUpdate: paramJson=" + paramJson);
        // Failures are only logged. Because the date stamp is written only in updateConfig, a
        // failed or timed-out request, cut off after 15 seconds, lets the next checkUpdate try
        // again the same day.
        ContextUtil.getApp().getIpcClient()
                .requestReactive(IpcActors.ACTOR_ID_HTTP_API,
                        -1,
                        paramJson)
                .timeout(15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(s -> {
                    Alog.i(TAG, "APP_LAUNCH 获取全全局配置数据成功返回 json ：" + s);
                    // The raw reply string is what gets persisted. The parsed object only feeds
                    // memory and the privacy-version check.
                    updateConfig(new Gson().fromJson(s, RespConfig.class), s);
                }, e -> {
                    Alog.e(TAG, "updateConfigFailed 更新全局配置数据失败 环境：" + env + " ,异常信息 ：" + e.getMessage());
                });
    }

    @Override
    public RespConfig.AppConfig getAppConfig() {
        if (appAllConfig != null && appAllConfig.appConfig != null) {
            return appAllConfig.appConfig;
        }
        return null;
    }
}
