/*
 * Drives the in-app upgrade flow through the UpgradeSDK singleton. checkUpgrade sets up the SDK
 * and reads the user's openID on its first call, asks for an update, stores the returned
 * UpgradeInfo and posts a summary as a "testUpdateCheck" event. startDownload then downloads that
 * stored UpgradeInfo and reports progress or a mapped failure state to an UpgradeCallback. When
 * the download succeeds, install() hands the same info to the SDK installer. All state is static
 * and shared, so a check must have stored upgradeInfo before a download or install can use it.
 */
package com.wx.diff.upgrade;

import android.content.Context;
import android.content.Intent;

import common.core.log.util.LogUtil2;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.InitParams;
import com.heytap.upgrade.enums.ServerType;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.InstallParams;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.widget.desktop.diff.api.upgrade.UpgradeCallback;
import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.DateTimeUtils;
import com.wx.desktop.core.utils.SendEventHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeHelper {

    /**
     * Result of the latest check, read by startDownload and install; it is null until onResult has
     * run once, and each later result replaces it.
     */
    private static UpgradeInfo upgradeInfo;

    /**
     * Last callback given to startDownload, kept so restartDownload can reuse it.
     */
    private static UpgradeCallback callback;

    /**
     * Set only by initSdk; it makes SDK setup and the openId read happen on the first checkUpgrade
     * only.
     */
    private static boolean initialized;

    /**
     * User openID sent with every check; it stays empty when the saved user info is blank or
     * cannot be parsed.
     */
    private static String openId = "";


    /**
     * 安装下载包
     */
    static void installDownloaded() {
        install();
    }

    /**
     * Posts one "testUpdateCheck" event per outcome, with tag carried as eventData. isBeta only
     * has an effect on the first call, where it picks the test or normal server.
     */
    public static void checkUpgrade(Boolean isBeta, String tag) {
        if (!initialized) {
            initSdk(isBeta);
            String userAppInfo = SpUtils.getUserAppInfo();
            try {
                if (!DateTimeUtils.isBlank(userAppInfo)) {
                    // getString throws JSONException when "openID" is missing; the catch below
                    // then leaves openId empty.
                    openId = new JSONObject(userAppInfo).getString("openID");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        UpgradeSDK instance = UpgradeSDK.instance;
        com.heytap.upgrade.CheckUpgradeParams.Extra param = new com.heytap.upgrade.CheckUpgradeParams.Extra();
        param.setOpenId(openId);
        instance.checkUpgrade(com.heytap.upgrade.CheckUpgradeParams.create(ContextUtil.getContext().getPackageName(), param, new com.heytap.upgrade.callback.ICheckUpgradeListener() {
            @Override
            public void onResult(UpgradeInfo upgradeInfo) {
                LogUtil2.log("test update=" + upgradeInfo.toString());
                UpgradeHelper.upgradeInfo = upgradeInfo;
                JSONObject object = new JSONObject();
                try {
                    object.put("size", upgradeInfo.apkSize);
                    object.put("verName", upgradeInfo.versionName);
                    object.put("desc", upgradeInfo.upgradeComment);
                    object.put("code", 0);
                    // Map the SDK upgrade flag to the reported update state
                    int updateState = 0;
                    // Flags 0 and 3 both report 1 and flag 2 reports 2; any other flag, such as 1,
                    // leaves updateState at 0.
                    switch (upgradeInfo.upgradeFlag) {
                        case 0:
                            updateState = 1;
                            break;
                        case 2:
                            updateState = 2;
                            break;
                        case 3:
                            updateState = 1;
                            break;
                    }
                    object.put("updateState", updateState);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The event is sent even if building the JSON failed, and then carries only the
                // keys added before the failure.
                final EventActionBaen eventActionBaen = new EventActionBaen();
                eventActionBaen.eventFlag = "testUpdateCheck";
                eventActionBaen.eventData = tag;
                eventActionBaen.jsonData = object.toString();
                SendEventHelper.postEvent(eventActionBaen);
            }

            @Override
            public void onCheckError(UpgradeException e) {
                LogUtil2.log("test update error=" + e.getErrorCode());
                JSONObject object = new JSONObject();
                try {
                    // Unlike the success event, which always sends code 0 with size, version and
                    // description, only the SDK error code is sent here.
                    object.put("code", e.getErrorCode());
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                final EventActionBaen eventActionBaen = new EventActionBaen();
                eventActionBaen.eventFlag = "testUpdateCheck";
                eventActionBaen.eventData = tag;
                eventActionBaen.jsonData = object.toString();
                SendEventHelper.postEvent(eventActionBaen);
                // Failed checks are also tracked remotely, with the SDK error code in the message.
                TrackHelper.getInstance().trackRemote("testupdate check update  fail = " + e.getErrorCode());
            }

            @Override
            public void onStartCheck() {
                LogUtil2.log("test update onStartCheck");
            }
        }));
    }

    /**
     * Downloads the upgradeInfo stored by the last check into the directory set in initSdk. The
     * callback receives the SDK progress values, then 100 on success or a negative state on
     * failure.
     */
    public static void startDownload(UpgradeCallback callback) {
        UpgradeHelper.callback = callback;
        UpgradeSDK instance = UpgradeSDK.instance;
        // 开始下载前还是先取消，避免重复附载
        instance.cancelAllDownload();
        instance.startDownload(com.heytap.upgrade.DownloadParams.create(ContextUtil.getContext().getPackageName(),
                upgradeInfo, new com.heytap.upgrade.callback.IDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        LogUtil2.log("test update download sucess");
                        // The listener uses the callback parameter captured here, not the static
                        // field.
                        if (null != callback) {
                            callback.onProgress("", 100);
                        }
                        // Installation starts at once and uses the static upgradeInfo, not the
                        // file passed to this method.
                        installDownloaded();
                    }

                    @Override
                    public void onUpdateDownloadProgress(int progress, long downloadedBytes) {
                        LogUtil2.log("test update progress:" + progress);
                        if (null != callback) {
                            callback.onProgress("", progress);
                        }
                    }

                    @Override
                    public void onStartDownload() {
                        LogUtil2.log("test update onStartDownload");
                    }

                    @Override
                    public void onDownloadFail(int errorCode) {
                        LogUtil2.log("test update download fail:" + errorCode);
                        // Without a callback a failure is only logged and is not tracked remotely.
                        if (null != callback) {
                            // Map SDK download error codes to the state reported as negative progress
                            if (errorCode == 20006 || errorCode == 20007 || errorCode == 20009) {
                                errorCode = 3;
                            } else if (errorCode == 20013) {
                                errorCode = 1;
                            } else {
                                if (errorCode == 20016) {
                                    errorCode = 6;
                                } else {
                                    errorCode = 4;
                                }
                            }
                            callback.onProgress("", -errorCode);
                            // The tracked message holds the mapped state, not the SDK's original
                            // code.
                            TrackHelper.getInstance().trackRemote("testupdate download fail = " + errorCode);
                        }
                    }

                    @Override
                    public void onDownloadCancel(UpgradeInfo upgradeInfo) {
                        LogUtil2.log("test update download cancel");
                    }

                    @Override
                    public void onPauseDownload() {
                        LogUtil2.log("test update onPauseDownload");
                    }
                }));
    }

    /**
     * Configures the SDK with debug off and null extra headers; beta selects the test server,
     * otherwise the normal one.
     */
    private static void initSdk(boolean isBeta) {
        Context appContext = ContextUtil.getContext();
        // Downloads go to a "testupdate" folder under the app's external files directory.
        File file = new File(appContext.getExternalFilesDir("").getAbsolutePath() + "/testupdate");
        // 初始化下载器
        InitParams initParams = InitParams.create()
                .setDebug(false)
                .setServerType(isBeta ? ServerType.SERVER_TEST : ServerType.SERVER_NORMAL)
                .setDownloadDir(file)
                .setExtraHeaders(null);
        UpgradeSDK.instance.init(appContext, initParams);
        // The flag is set only after init returns, so if init throws, the next check runs setup
        // again.
        initialized = true;
    }


    /**
     * Installs the package described by the stored upgradeInfo. All outcomes are only logged,
     * including the user-confirmation intent, which is not started here.
     */
    private static void install() {
        UpgradeSDK.instance.install(InstallParams.create(ContextUtil.getContext().getPackageName(), upgradeInfo,
                new com.heytap.upgrade.callback.IInstallListener() {
                    @Override
                    public void onNeedUserConfirm(Intent intent) {
                        LogUtil2.log("test update install 需要用户确认");
                    }

                    @Override
                    public void onInstallSuccess() {
                        LogUtil2.log("test update install sucess");
                    }

                    @Override
                    public void onInstallFail(UpgradeException e) {
                        LogUtil2.log("test update install fail=" + e.getErrorCode());
                    }
                }));
    }

    /**
     * Downloads the stored upgradeInfo again with the previous callback; startDownload cancels all
     * downloads first, so any running download is replaced.
     */
    public static void restartDownload() {
        startDownload(callback);
    }
}
