/*
 * Keeps the app's global configuration in memory and caches its JSON in preferences, keyed by the
 * environment passed to init. init stores that environment and the application context, then loads
 * the cached JSON on an io thread. checkUpdate asks the HTTP API actor over IPC for a fresh
 * config, at most once per calendar day. On a reply, setConfig replaces the in-memory copy and
 * persists the JSON, the date stamp and the protocol version on an io thread. init has to run
 * first, because checkUpdate reads the stored context and every cache lookup uses the stored
 * environment.
 */
package com.wx.desktop.common.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import common.core.log.util.LogUtil2;

import com.google.gson.Gson;
import com.wx.desktop.api.Router;
import com.wx.desktop.api.IEnvConfigProvider;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.httpapi.model.config.RespConfig;
import com.wx.desktop.core.httpapi.request.GetUserConfigReq;
import com.wx.desktop.core.ipc.IpcActors;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.DateTimeUtils;
import com.wx.desktop.core.utils.DeviceInfoUtil;
import com.wx.desktop.core.utils.GsonUtil2;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserConfigProvider {

    private static final String TAG = "UserConfigProvider";

    @SuppressLint("StaticFieldLeak")
    private static UserConfigProvider instance;

    /**
     * Stays null until the cached load or a server reply arrives. It is written from io threads
     * and read by the getters without locking.
     */
    private RespConfig config;
    /**
     * Passed to every config-data and date-stamp preference call, so each environment keeps its
     * own cache and its own daily limit.
     */
    private String env;
    private Context context;

    private UserConfigProvider() {
    }

    /**
     * Creates the singleton lazily on the first call.
     */
    public static UserConfigProvider getInstance() {
        if (instance == null) {
            instance = new UserConfigProvider();
        }
        return instance;
    }


    /**
     * Passes both the parsed object and the original string, so the cached text is exactly what
     * the server sent. A parse error throws before setConfig is reached, so nothing is stored.
     */
    private void handleConfigResponse(String respJson) throws Exception {
        LogUtil2.info(TAG, "APP_LAUNCH 获取全全局配置数据成功返回 json ：" + respJson);
        RespConfig respConfig = new Gson().fromJson(respJson,
                RespConfig.class);
        setConfig(respConfig, respJson);
    }

    private void onUpdateFailed(Throwable throwable) throws Exception {
        LogUtil2.error(TAG, "updateConfigFailed 更新全局配置数据失败 环境：" + env
                + " ,异常信息 ：" + throwable.getMessage());
    }

    /**
     * Missing or empty cached data leaves config unchanged, which means it stays null on a first
     * run.
     */
    private void loadLocalConfig() {
        String data = SpUtils.getAppConfigData(env);
        if (!TextUtils.isEmpty(data)) {
            config = GsonUtil2.fromJson(data, RespConfig.class);
        }
        LogUtil2.info(TAG, "loadConfig 加载全局配置数据 env : " + env + " ,完成 : " + data);
    }

    /**
     * The date stamp written here is what canUpdateToday compares against. It is written even when
     * config is null.
     */
    private void saveConfig(final RespConfig config, final String configStr) {
        String nowDate = DateTimeUtils.formatDate(System.currentTimeMillis());
        SpUtils.setAppConfigDataTime(env, nowDate);

        if (config != null && config.webConfig != null) {
            checkProtoVersion(config.webConfig.load);
        }

        LogUtil2.info(TAG, "updateConfig 更新全局配置数据 env : " + env + " ,config : " + configStr);
        SpUtils.setAppConfigData(env, configStr);
    }

    /**
     * Raises the policy-update flag only when a previous version was stored and differs from the
     * new one. For example, old "1" and new "2" sets the flag, while an empty old value and new
     * "2" only records "2".
     */
    private void checkProtoVersion(RespConfig.WebLoadConfig webLoadConfig) {

        if (webLoadConfig == null) {
            return;
        }
        String oldVersion = SpUtils.getProtoVersion();
        String newVersion = webLoadConfig.protoVersion;
        if (!TextUtils.isEmpty(oldVersion) && !TextUtils.equals(oldVersion, newVersion)) {
            //协议版本有更新
            SpUtils.setCheckPolicyUpdate(true);
        }
        SpUtils.setProtoVersion(newVersion);

    }

    /**
     * Returns null when either the config or its appConfig part is missing.
     */
    public RespConfig.AppConfig getAppConfig() {
        if (config != null && config.appConfig != null) {
            return config.appConfig;
        }
        return null;
    }

    /**
     * Resolves the web load config in three steps: the in-memory config, then the cached JSON,
     * then the H5 URL from the environment provider.
     */
    public RespConfig.WebLoadConfig getWebConfig() {
        LogUtil2.info(TAG, "getWebConfig env : " + env);
        RespConfig.WebLoadConfig load = null;
        if (config != null && config.webConfig != null && config.webConfig.load != null) {
            load = config.webConfig.load;
            LogUtil2.info(TAG, "getWebConfig 有内存数据 webUrl : " + load.webUrl);
            return load;
        }

        // A memory miss re-parses the cached JSON on every call, because the result is never
        // assigned back to config.
        String data = SpUtils.getAppConfigData(env);
        if (!TextUtils.isEmpty(data)) {
            RespConfig cfg = new Gson().fromJson(data, RespConfig.class);
            if (cfg != null && cfg.webConfig != null && cfg.webConfig.load != null) {
                load = cfg.webConfig.load;
                LogUtil2.info(TAG, "getWebConfig 有SP数据 webUrl : " + load.webUrl);
            }
        }
        // A cached load that exists but has an empty webUrl keeps its other fields and only gets
        // the H5 URL filled in.
        if (load == null || TextUtils.isEmpty(load.webUrl)) {
            IEnvConfigProvider iEnvConfigProvider =
                    (IEnvConfigProvider) ARouter.getInstance().build(Router.ENV).navigation();
            String h5Url = iEnvConfigProvider.getH5Url();
            if (load == null) {
                load = new RespConfig.WebLoadConfig();
            }
            load.webUrl = h5Url;
            LogUtil2.info(TAG, "getWebConfig 创建窝默认 webUrl ：" + load.webUrl);
        }
        LogUtil2.info(TAG, "getWebConfig load ：" + load);
        return load;
    }

    /**
     * Keeps the application context, so the static singleton does not hold an Activity. Loading is
     * asynchronous, so the getters may still see null right after this returns.
     */
    public void init(String env, Context context) {
        LogUtil2.info(TAG, "init env : " + env);
        this.env = env;
        this.context = context.getApplicationContext();
        loadConfigAsync();
    }

    /**
     * Compares formatted date strings. The result is true when no stamp exists yet or when the
     * stamp is from an earlier day, for example yesterday's date against today's.
     */
    public boolean canUpdateToday() {
        String oldTime = SpUtils.getAppConfigDataTime(env);
        String nowDate = DateTimeUtils.formatDate(System.currentTimeMillis());
        boolean canUpdate = !TextUtils.equals(oldTime, nowDate);

        LogUtil2.info(TAG, "每天只更新一次判断 oldUpdateTime : " + oldTime
                + " ,nowDate : " + nowDate + " , canUpdate : " + canUpdate);
        return canUpdate;
    }

    @SuppressLint("CheckResult")
    public void checkUpdate() {
        if (!canUpdateToday()) {
            LogUtil2.warn(TAG, "checkUpdate 当天已更新，不再更新");
            return;
        }
        // Uses the context stored by init.
        int versionCode = DeviceInfoUtil.getVersionCode(context);
        final String paramJson = new Gson().toJson(
                new GetUserConfigReq(0,
                        versionCode));
        LogUtil2.debug(TAG, "checkUpdate: paramJson=" + paramJson);

        // Times out after 15 seconds and runs both callbacks on an io thread. A failure only logs
        // and writes no date stamp, so a later call on the same day tries again.
        ContextUtil.getApp().getIpcClient().requestReactive(IpcActors.ACTOR_ID_HTTP_API, -1, paramJson).timeout(15, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(respBody -> {
            handleConfigResponse(respBody);
        }, throwable -> {
            onUpdateFailed(throwable);
        });
    }

    public void loadConfigAsync() {
        Schedulers.io().scheduleDirect(this::loadLocalConfig);
    }

    /**
     * The memory copy is updated immediately, while persistence happens later on an io thread.
     */
    public void setConfig(final RespConfig config, final String configStr) {
        this.config = config;
        Schedulers.io().scheduleDirect(() -> {
            saveConfig(config, configStr);
        });
    }
}
