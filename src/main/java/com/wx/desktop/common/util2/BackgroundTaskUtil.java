/*
 * Builds and caches a common request-parameter JSON object. It combines a persisted machine ID,
 * fixed device and app details, and live process, pendant, wallpaper, push and permission state. A
 * single lazily created instance registers for push when it is constructed. initMachineId fills
 * the ID from a local cache or the standard-ID provider, and getCommonParamJson runs the same
 * lookup when the ID is still empty. The fixed part of the JSON is created once and the live
 * fields are rewritten in place on each call, so every caller receives the same mutable
 * JSONObject.
 */
package com.wx.desktop.common.util2;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import common.core.log.util.LogUtil2;

import com.heytap.widget.desktop.diff.api.push.IPushProvider;
import com.wx.desktop.api.pendant.IPendantApiProvider;
import com.wx.desktop.api.stdid.IStdIDProvider;
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider;
import com.wx.desktop.core.ipc.IpcActors;
import com.wx.desktop.core.ipc.api.AppApiActor;
import com.wx.desktop.core.threadPool.ThreadPools;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.DeviceInfoUtil;
import com.wx.desktop.core.utils.ProcessUtil2;

import org.json.JSONObject;

public class BackgroundTaskUtil {

    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from
     * building two instances and registering push twice.
     */
    private static BackgroundTaskUtil instance;
    /**
     * Stays null until the first successful creation in initCommonParamJson; after that the same
     * object is updated and never replaced.
     */
    private JSONObject commonParamJson = null;
    /**
     * Holds the last push token read; it keeps its previous value, initially empty, when no push
     * provider was found.
     */
    private String registerId = "";
    private String machineId;
    private IPushProvider pushProvider;

    /**
     * Recomputed on every parameter refresh; the field only holds the latest value.
     */
    private boolean bathVisible ;

    /**
     * Any exception from the provider lookup or push registration is logged and swallowed, so
     * construction never fails.
     */
    public BackgroundTaskUtil() {
        try {
            pushProvider = ARouter.getInstance().navigation(IPushProvider.class);
            if (pushProvider != null) {
                pushProvider.registerPush();
            }
        } catch (Exception e) {
            LogUtil2.error("CommonParam", "CommonParamUtil", e);
        }
    }

    public static synchronized BackgroundTaskUtil getInstance() {
        if (instance == null) {
            instance = new BackgroundTaskUtil();
        }
        return instance;
    }

    public void initMachineId() {
        // Must be called off the main thread, which ThreadPools.assertNotMainThread checks.
        ThreadPools.assertNotMainThread();
        initMachineIdInternal();
        LogUtil2.info("CommonParam", " ---------- mMachineID : " + machineId);
    }

    /**
     * Tries the cached value, then DUID, then OUID. A non-empty result is written back to the
     * cache, so later calls stop at the first step. If both IDs are empty, machineId stays empty
     * and nothing is stored or sent.
     */
    private void initMachineIdInternal() {
        // 先读本地缓存的机器id
        machineId = SpUtils.getMachineId();
        if (!TextUtils.isEmpty(machineId)) {
            return;
        }
        // 缓存为空时先取DUID，再退回OUID
        IStdIDProvider stdIDService = ARouter.getInstance().navigation(IStdIDProvider.class);
        machineId = stdIDService.getDUID();
        LogUtil2.debug("CommonParam", "initMachineIdInternal: getDUID mMachineID=" + machineId);
        if (TextUtils.isEmpty(machineId)) {
            machineId = stdIDService.getOUID();
            LogUtil2.debug("CommonParam", "initMachineIdInternal: getOUID mMachineID=" + machineId);
        }
        if (!TextUtils.isEmpty(machineId)) {
            SpUtils.setMachineId(machineId);
            // Only in the process named "bathmos" is the new ID also sent asynchronously over IPC
            // to the app API actor.
            if ("bathmos".equals(ContextUtil.getApp().getProcessName())) {
                ContextUtil.getApp().getIpcClient().requestAsync(IpcActors.ACTOR_ID_APP_API, AppApiActor.ACTION_UPDATE_MACHINE_ID, machineId);
            }
        }
    }

    /**
     * 获取公共参数，如果duid为空会自动尝试生成
     */
    public JSONObject getCommonParamJson(Context context, String pendantId) {
        // May return null if an exception occurs before the object is first created, for example
        // during the machine ID lookup, because initCommonParamJson swallows it.
        initCommonParamJson(context, pendantId);
        return commonParamJson;
    }

    public void initCommonParamJson(Context context, String pendantId) {
        try {
            // Covers callers that never ran initMachineId; this path has no thread check and runs
            // on the caller's thread.
            if (TextUtils.isEmpty(machineId)) {
                initMachineIdInternal();
            }
            // The device and app fields below are filled only on first creation; "imei" and
            // "ip_address" are always empty and "region" is always "CN".
            if (commonParamJson == null) {
                String androidVersion = Build.VERSION.RELEASE;
                commonParamJson = new JSONObject();
                commonParamJson.put("duid", machineId);
                commonParamJson.put("imei", "");
                commonParamJson.put("app_package", context.getPackageName());
                commonParamJson.put("app_version", DeviceInfoUtil.getVersionCode(context));
                commonParamJson.put("os_version", PhoneNameUtil.getOplusRomVersion());
                commonParamJson.put("android_version", androidVersion);
                commonParamJson.put("rom_version", PhoneNameUtil.getOplusRomVersion());
                commonParamJson.put("brand", Build.BRAND);
                commonParamJson.put("model", Build.MODEL);
                commonParamJson.put("region", "CN");
                commonParamJson.put("ip_address", "");
                commonParamJson.put("app_ver_name", DeviceInfoUtil.getVersionName(context));
                commonParamJson.put("phoneName",PhoneNameUtil.getMarketName());
                commonParamJson.put("ipspace_sdk", "20350");
            }

            // Live fields are rewritten on every call, so the object reflects the state at the
            // latest call. An exception here stops the remaining puts but keeps the values already
            // written.
            if (commonParamJson != null) {
                commonParamJson.put("channel", pendantId);
                commonParamJson.put("is_pandent_service", ProcessUtil2.isPendantProcess(context, SpUtils.isCheckPolicy()));
                // Stores the negation of SpUtils.isPendantShow().
                commonParamJson.put("is_pandent_open", !SpUtils.isPendantShow());
                IPendantApiProvider pendantService = (IPendantApiProvider) ARouter.getInstance().build("/pendant/pendant_provider").navigation();
                // False when the pendant provider route resolves to nothing.
                commonParamJson.put("pendant_visible", pendantService != null && pendantService.isFloatWindowShowing());
                commonParamJson.put("is_wallpaper_running", IWallpaperApiProvider.ProviderLoader.getProvider().isRunning());
                commonParamJson.put("wallpaper_visible", ContextUtil.getApp().getAppApiActor().isWallpaperVisible());
                // In the package process, visibility comes from the app API actor; elsewhere it is
                // true exactly when the app reports a top activity.
                if(ProcessUtil2.isPackageProcess(context)){
                    bathVisible =  ContextUtil.getApp().getAppApiActor().isBathmosVisible();
                    LogUtil2.debug("CommonParam", "getAppApiActor isBathmosVisible =" + bathVisible);
                }else {
                    bathVisible =  ContextUtil.getApp().getTopActivity() == null? false:true;
                    LogUtil2.debug("CommonParam", "getCurrentShowingActivity isBathmosVisible =" + bathVisible);
                }
                commonParamJson.put("is_bath_visible", bathVisible);
                commonParamJson.put("current_role_id", SpUtils.getRoleId());
                commonParamJson.put("is_system_alert_permissions", Settings.canDrawOverlays(context));

                if (pushProvider != null) {
                    registerId = pushProvider.getPushToken();
                }
                commonParamJson.put("register_id", registerId);

                // Re-put because the object may have been created while machineId was still empty
                // and the ID was found on a later call.
                if (!TextUtils.isEmpty(machineId)) {
                    commonParamJson.put("duid", machineId);
                }
            }
            LogUtil2.info("CommonParam", "initCommonParamJson ----------jsonObject " + commonParamJson);
        } catch (Exception e) {
            LogUtil2.error("CommonParam", "initCommonParamJson", e);
        }

    }
}
