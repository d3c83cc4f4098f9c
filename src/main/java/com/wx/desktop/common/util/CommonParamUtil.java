/*
 * Builds and caches one JSON object of common request parameters about the device, the app and the
 * current display state. initCommonParamJson first resolves the machine ID. It fills the fixed
 * device fields only while no cached object exists, then overwrites the changing fields (channel,
 * pendant and wallpaper state, visibility, role, overlay permission, push token, duid) on each
 * call. getCommonParamJson returns that same object, so each call changes what earlier callers
 * hold. The machine ID comes from preferences first, then from the standard ID provider's DUID,
 * then its OUID, and is saved once found.
 */
package com.wx.desktop.common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.DeviceInfoUtil;
import com.misadex.androidutils.ProcessUtil;
import com.heytap.widget.desktop.diff.api.push.IPushProvider;
import com.wx.desktop.api.pendant.IPendantApiProvider;
import com.wx.desktop.api.stdid.IStdIDProvider;
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider;
import com.wx.desktop.core.ipc.IpcActors;
import com.wx.desktop.core.ipc.api.AppApiActor;
import com.wx.desktop.core.threadPool.ExecutorFactory;
import com.wx.desktop.core.util.ContextUtil;

import org.json.JSONObject;

public class CommonParamUtil {
    private static final String TAG = "CommonParam";
    /**
     * getInstance creates this lazily. The constructor is public, so separately built instances
     * keep caches of their own.
     */
    private static CommonParamUtil commonParamUtil;
    /**
     * Built once, then updated in place on each later call.
     */
    private JSONObject jsonObject = null;
    private boolean isBathmosVisible;
    private String mMachineID;
    /**
     * Holds the last push token and stays empty when no push provider was found.
     */
    private String registerId = "";
    private IPushProvider mPushProvider;

    public CommonParamUtil() {
        try {
            // A failed router lookup is logged and leaves mPushProvider null.
            mPushProvider = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IPushProvider.class);
        } catch (Exception e) {
            Alog.e(TAG, "CommonParamUtil", e);
        }
    }

    public static CommonParamUtil getInstance() {
        if (commonParamUtil == null) {
            commonParamUtil = new CommonParamUtil();
        }
        return commonParamUtil;
    }

    public String getmMachineID() {
        Alog.i(TAG, "getmMachineID ----------mMachineID " + mMachineID);
        return mMachineID;
    }

    public void setmMachineID(String mMachineID) {
        this.mMachineID = mMachineID;
    }

    public void initCommonParamJson(Context context, String channelId) {
        try {
            // Resolves the ID before building, so duid is filled on the first build.
            if (TextUtils.isEmpty(mMachineID)) {
                initMachineIdInternal();
            }
            if (jsonObject == null) {
                String android = Build.VERSION.RELEASE;
                String os = PhonePropertyUtil.getColorOsVersionName();
                // os_version and rom_version both get this same version name.
                String rom = PhonePropertyUtil.getColorOsVersionName();
                jsonObject = new JSONObject();
                jsonObject.put("duid", mMachineID);
                jsonObject.put("imei", "");
                jsonObject.put("app_package", context.getPackageName());
                jsonObject.put("app_version", DeviceInfoUtil.getVersionCode(context));
                jsonObject.put("os_version", os);
                jsonObject.put("android_version", android);
                jsonObject.put("rom_version", rom);
                jsonObject.put("brand", Build.BRAND);
                jsonObject.put("model", Build.MODEL);
                jsonObject.put("region", "CN");
                jsonObject.put("ip_address", "");
                jsonObject.put("app_ver_name", DeviceInfoUtil.getVersionName(context));
                jsonObject.put("phoneName", PhonePropertyUtil.getOppoPhoneName());
                jsonObject.put("ipspace_sdk", "20302");
            }
            // Runs on every call, including the first, so these fields match the state at call
            // time.
            if (jsonObject != null) {
                jsonObject.put("channel", channelId);
                jsonObject.put("is_pandent_service", ProcessUtil.isPendantRunning(context,
                        SpUtils.getCheckPlocy()));
                jsonObject.put("is_pandent_open", !SpUtils.getPendantSwitchState());
                IPendantApiProvider iPendantApiProvider = IPendantApiProvider.PendantProviderLoader.getProvider();
                jsonObject.put("pendant_visible", iPendantApiProvider.isFloatWindowShowing());
                boolean isWallpaperRunning = IWallpaperApiProvider.ProviderLoader.getProvider().isRunning();
                jsonObject.put("is_wallpaper_running", isWallpaperRunning);
                boolean isWallpaperVisible = ContextUtil.getApp().getAppApiActor().isWallpaperVisible();
                jsonObject.put("wallpaper_visible", isWallpaperVisible);
                // In the main process, visibility comes from the app API actor. In any other
                // process it is true when the app has a top activity.
                if (ProcessUtil.isMainProcessByName()) {
                    isBathmosVisible = ContextUtil.getApp().getAppApiActor().isBathmosVisible();
                    Alog.d(TAG, "getAppApiActor isBathmosVisible =" + isBathmosVisible);
                } else {
                    isBathmosVisible = ContextUtil.getApp().getTopActivity() == null ? false : true;
                    Alog.d(TAG, "getCurrentShowingActivity isBathmosVisible =" + isBathmosVisible);
                }
                jsonObject.put("is_bath_visible", isBathmosVisible);
                jsonObject.put("current_role_id", SpUtils.getRoleID());
                jsonObject.put("is_system_alert_permissions", Settings.canDrawOverlays(context));
                if (mPushProvider != null) {
                    registerId = mPushProvider.getPushToken();
                }
                jsonObject.put("register_id", registerId);
                // Rewrites duid when the ID became known after the first build, for example when
                // setmMachineID sets it later.
                if (!TextUtils.isEmpty(mMachineID)) {
                    jsonObject.put("duid", mMachineID);
                }
            }
            Alog.i(TAG, "initCommonParamJson ----------pluginVersion 20302");
        } catch (Exception e) {
            // A failure is only logged, and the object may be left partly updated.
            Alog.e(TAG, "initCommonParamJson", e);
        }
    }

    public JSONObject getCommonParamJson(Context context, String channelId) {
        initCommonParamJson(context, channelId);
        return jsonObject;
    }

    /**
     * Calls ExecutorFactory.checkMainThread and then resolves the ID in the same way
     * initCommonParamJson does on demand.
     */
    public void initMachineID() {
        ExecutorFactory.checkMainThread();
        initMachineIdInternal();
        Alog.i(TAG, " ---------- mMachineID : " + mMachineID);
    }

    private void initMachineIdInternal() {
        // Returns early when preferences already hold an ID, so the providers are asked only when
        // nothing is stored.
        mMachineID = SpUtils.getMachineID();
        if (!TextUtils.isEmpty(mMachineID)) {
            return;
        }
        IStdIDProvider iStdIDProvider = IStdIDProvider.Companion.get();
        mMachineID = iStdIDProvider.getDUID();
        Alog.d(TAG, "initMachineIdInternal: getDUID mMachineID=" + mMachineID);
        // OUID is the fallback, used only when DUID is empty.
        if (TextUtils.isEmpty(mMachineID)) {
            mMachineID = iStdIDProvider.getOUID();
            Alog.d(TAG, "initMachineIdInternal: getOUID mMachineID=" + mMachineID);
        }
        // When both are empty nothing is saved and the next call asks the providers again. A found
        // ID is saved, and the process named bathmos also sends it to the main process by async
        // IPC.
        if (!TextUtils.isEmpty(mMachineID)) {
            SpUtils.setMachineID(mMachineID);
            if ("bathmos".equals(ContextUtil.getApp().getProcessName())) {
                // 通知主进程保存机器ID
                ContextUtil.getApp().getIpcClient().requestAsync(IpcActors.ACTOR_ID_APP_API, AppApiActor.ACTION_UPDATE_MACHINE_ID, mMachineID);
            }
        }
    }
}
