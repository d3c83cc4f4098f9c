/*
 * Applies an external caller's string request that turns the pendant, the caller-show video, the
 * desktop wallpaper and the lock-screen wallpaper on (1), off (-1) or leaves them unchanged (0)
 * for a role, and also answers status, app-switch and pendant-animation requests. setFeature first
 * normalizes the request. It then stops a running wallpaper when the wallpaper or pendant is being
 * enabled, copies and unzips role resources from a content URI when needed, stores and test-checks
 * the role secret, and saves the user. Only after that does it apply the four features one by one,
 * restore the wallpaper and build the response. Failures surface as coded exceptions such as
 * ReqRejectErr, CodedException and AppInternalErr. The two static fields remember the last applied
 * role and version, so a repeat of the same request gets no success toast. setFeature,
 * getAppStatus and perform are synchronized on the single INSTANCE, so they run one at a time;
 * onAppSwitch is not synchronized.
 */
package com.wx.service;

import android.app.KeyguardManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.common.log.api.LogUtil;
import account.role.RoleVersions;
import account.data.files.RoleFiles;
import account.data.repository.AppStateLoader;
import account.data.repository.RoleRepository;
import account.data.repository.RoleVersionStore;
import account.data.repository.UserRepository;
import account.data.ipc.IpcEvent;
import desktop.base.common.track.EventTracker;
import desktop.base.common.utils.AppSettings;
import desktop.base.common.utils.CallShowManager;
import desktop.base.common.utils.PendantUtils;
import desktop.base.core.pendant.PendantApi;
import com.wx.desktop.core.app.IApp;
import desktop.base.core.app.IpcService;
import desktop.base.core.crypto.video.VideoDecryptor;
import com.wx.desktop.core.utils.PreferenceUtil;
import desktop.base.pendant.impl.PendantApiImpl;
import desktop.base.wallpaper.role.WallpaperRoleHolder;
import desktop.state.PreState;

import com.google.gson.Gson;
import com.oplus.ipspace.ipc.ProcessDataService;
import com.wx.desktop.common.bean.PendingSetWallpaper;
import com.wx.desktop.core.app.data.model.AppState;
import com.wx.desktop.core.app.data.model.RoleInfo;
import com.wx.desktop.core.app.data.model.UserInfo;
import com.wx.desktop.core.app.exception.AppInternalErr;
import com.wx.desktop.core.app.exception.CodedException;
import com.wx.desktop.core.app.exception.IllgalStateErr;
import com.wx.desktop.core.app.exception.NoPermissionException;
import com.wx.desktop.core.app.exception.ReqRejectErr;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.service.request.OnAppSwitchReq;
import com.wx.service.request.SetFeatureRequest;
import com.wx.service.results.AppStateResponse;
import com.wx.service.results.SdkResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.List;

public final class ServiceApi {

    /**
     * Role id and version of the last request treated as successful, written by updateLastReq.
     * Both 0 means nothing recorded yet. Being static, they are shared by every call in the
     * process and start again from 0 only when the process restarts.
     */
    private static int lastSuccessRoleId;
    private static int lastSuccessRoleVersion;

    /**
     * Single shared instance; the constructor is private, so all callers go through this object
     * and share its monitor.
     */
    public static final ServiceApi INSTANCE = new ServiceApi();

    private ServiceApi() {

    }

    /**
     * The steps run in a fixed order. The request must be normalized before any step reads its
     * flags. PreState, holding the role current before this call and whether the wallpaper was
     * stopped, is captured before resources or the user's role are touched. saveSecret
     * test-decrypts a video that the copy step may have just unpacked. Any exception from a step
     * before handleFeatureSetRequest goes straight to the caller, and no feature is toggled.
     */
    public final synchronized SdkResponse setFeature(String args) {
        // 事件跟踪
        EventTracker.getInstance().track("EVENT_SET_FEATURE", args);

        // 检查并更新请求参数
        SetFeatureRequest req = checkAndUpdateRequest(args);

        // 执行预处理操作
        PreState preState = killProcessForRequest(req);

        // 检查是否需要拷贝资源文件
        copyResourceIfFoundPathInReq(req);

        // 保存密钥
        saveSecret(req);

        // 更新用户信息
        saveOrUpdateUserInfo(req);

        // 处理设置特征请求
        return handleFeatureSetRequest(req, preState);
    }

    /**
     * SDK_INT below 30 means API 29 (Android 10) and lower. On these versions the first feature
     * failure is rethrown, and the desktop wallpaper is queued as a preference instead of being
     * started.
     */
    private final boolean isAndroid10OrOlder() {
        return Build.VERSION.SDK_INT < 30;
    }

    /**
     * Called on every path of handleFeatureSetRequest that returns normally, including partial
     * success, but not when all four requested features fail.
     */
    private final void updateLastReq(SetFeatureRequest req) {
        lastSuccessRoleId = req.getRoleID();
        lastSuccessRoleVersion = req.getRoleVersion();
    }

    /**
     * True when nothing is recorded yet, or when the role id or version differs from the last
     * success. Example: with last 5/2, a request for 5/3 is new, while 5/2 again is not, so no
     * toast is scheduled for it.
     */
    private final boolean isNewRequest(SetFeatureRequest req) {
        if (lastSuccessRoleId == 0 && lastSuccessRoleVersion == 0) {
            return true;
        }

        if (req.getRoleID() != lastSuccessRoleId) {
            return true;
        }

        if (req.getRoleVersion() != lastSuccessRoleVersion) {
            return true;
        }
        return false;
    }

    /**
     * Each toggle runs in its own try block, so on API 30+ one failing feature does not stop the
     * others; the caught exceptions pick the toast text and the outcome. There are three outcomes:
     * everything applied gives ok, possibly with the role name toast; all four features requested
     * and all four failed gives error 30009; any other mix is logged as partial and still returns
     * ok. A flag of 0 skips its toggle entirely.
     */
    private final SdkResponse handleFeatureSetRequest(SetFeatureRequest req, PreState preState) {
        LogUtil.debug("SdkApi", Intrinsics.stringPlus("handleFeatureSetRequest: ", req));
        KeyguardManager km;
        Exception callshowEx = null, pendantEx = null, deskEx = null, lockEx = null;

        try {
            if (req.getCallShow() != 0) {
                toggleCallShow(req);
            }
        } catch (Exception ex) {
            callshowEx = ex;
            LogUtil.error("SdkApi", "handleFeatureSetRequest: toggleCallShow ", callshowEx);
            // On API 29 and lower the first failure ends the whole method, so later toggles,
            // saveOrUpdateRoleInfoIfExist and restorePreviousState do not run.
            if (isAndroid10OrOlder()) {
                throw ex;
            }
        }

        try {
            if (req.getPendant() != 0) {
                togglePendant(req, preState);
            }
        } catch (Exception ex) {
            pendantEx = ex;
            LogUtil.error("SdkApi", "handleFeatureSetRequest: togglePendant ", pendantEx);
            if (isAndroid10OrOlder()) {
                throw ex;
            }
        }

        try {
            if (req.getDesktopWallpaper() != 0) {
                toggleDeskWallpaper(req);
            }
        } catch (Exception ex) {
            deskEx = ex;
            LogUtil.error("SdkApi", "handleFeatureSetRequest: toggleDeskWallpaper ", deskEx);
            if (isAndroid10OrOlder()) {
                throw ex;
            }
        }

        try {
            if (req.getLockWallpaper() != 0) {
                toggleLockWallpaper(req);
            }
        } catch (Exception ex) {
            lockEx = ex;
            LogUtil.error("SdkApi", "handleFeatureSetRequest: toggleLockWallpaper ", lockEx);
            if (isAndroid10OrOlder()) {
                throw ex;
            }
        }

        // On API 30+ this runs even when some toggles failed, so the user's role and the role
        // version are still stored.
        saveOrUpdateRoleInfoIfExist(req);

        restorePreviousState(req, preState);

        // Whether the keyguard is showing decides how a toast reaches the user: returned inside
        // the response when locked, shown directly otherwise.
        km = ContextUtil.getContext().getSystemService(KeyguardManager.class);

        LogUtil.info("SdkApi", Intrinsics.stringPlus("handleFeatureSetRequest: 锁屏=", km.isKeyguardLocked()));

        if (callshowEx == null && pendantEx == null && deskEx == null && lockEx == null) {
            EventTracker eventTracker = EventTracker.getInstance();

            eventTracker.track("EVENT_SET_FEATURE_SUCCESS", req.toString());

            // A repeated request (same role id and version as the last success) and any request on
            // API 29 and lower return plain ok without a toast, but still update the remembered
            // role.
            if (isAndroid10OrOlder() || !isNewRequest(req)) {
                updateLastReq(req);
                LogUtil.debug("SdkApi", "handleFeatureSetRequest: isAndroid10OrOlder or not new request，稍后显示 toast.");
                return SdkResponse.Companion.ok();
            }

            updateLastReq(req);
            LogUtil.debug("SdkApi", "handleFeatureSetRequest: schedule show toast..");

            RoleRepository roleRepository = new RoleRepository();
            // The success text is built from the role's name, looked up by the request's role id.
            String toast = ContextUtil.getContext().getString(R.string.notification_set_success,
                    roleRepository.getNameById(req.getRoleID()));

            SdkResponse response;
            // When locked, the caller receives the text to show itself. When unlocked, the Toast
            // is posted to the main thread, because Toast needs a thread with a Looper and this
            // method may run on any thread.
            if (km.isKeyguardLocked()) {
                response = SdkResponse.Companion.okWithToast(toast);
            } else {
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    LogUtil.debug("SdkApi", "handleFeatureSetRequest: show toast.. main thread");
                    Toast.makeText(ContextUtil.getContext(), toast, Toast.LENGTH_SHORT).show();
                });
                response = SdkResponse.Companion.ok();
            }
            return response;
        }

        LogUtil.info("SdkApi", "handleFeatureSetRequest: not fully success");

        // At least one exception is set in this branch, and getToastAsPmDefined covers every
        // single failure and every pair, so the text is normally non-empty here.
        String toast = getToastAsPmDefined(callshowEx, pendantEx, deskEx, lockEx);

        if (toast.length() > 0 && !km.isKeyguardLocked()) {
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                Toast.makeText(ContextUtil.getContext(), toast, Toast.LENGTH_SHORT).show();
            });
        }

        // Requires every feature to be both requested (non-zero) and failed. Example: if only
        // three features were requested and all three failed, this branch is not taken, and the
        // method falls through to return ok with a failure toast.
        if (req.getCallShow() != 0 && callshowEx != null
                && req.getPendant() != 0 && pendantEx != null
                && req.getDesktopWallpaper() != 0 && deskEx != null
                && req.getLockWallpaper() != 0 && lockEx != null) {
            // 只有 4个地方同时出错才会走这里。
            EventTracker.getInstance().track("EVENT_SET_FEATURE_FAILED", "BATCH_OP_FAILED");

            // When unlocked, the failure toast has already been scheduled above and the caller
            // gets an exception; when locked, the toast text travels back in an error response
            // instead.
            if (!km.isKeyguardLocked()) {
                throw new ReqRejectErr(30009, "set failed.");
            }

            return SdkResponse.Companion.errorWithToast(30009, toast);
        }

        // Partial success counts as success: it is remembered in the static fields and tracked as
        // a success event.
        updateLastReq(req);
        LogUtil.info("SdkApi", "handleFeatureSetRequest: not all success but return ok. see logs.");
        EventTracker.getInstance().track("EVENT_SET_FEATURE_SUCCESS", req.toString());

        return km.isKeyguardLocked() ? SdkResponse.Companion.okWithToast(toast) : SdkResponse.Companion.ok();
    }

    /**
     * For 1, this only checks and logs whether a lock wallpaper is set; the lock flag also reaches
     * startWallpaper and stopWallpaper through toggleDeskWallpaper. For -1 it disables the lock
     * wallpaper; any other value leaves it alone.
     */
    private final void toggleLockWallpaper(SetFeatureRequest req) {
        Context ctx = ContextUtil.getContext();
        LogUtil.debug("SdkApi", "toggleLockWallpaper: enabled=" + AppSettings.enabled());
        if (req.getLockWallpaper() == 1) {
            LogUtil.info("SdkApi", "toggleLockWallpaper: ON");
            boolean isSuccess = PendantUtils.isLockWallpaperSet(ctx);
            LogUtil.debug("SdkApi", Intrinsics.stringPlus("toggleLockWallpaper: isSuccess = ", Boolean.valueOf(isSuccess)));
        } else if (req.getLockWallpaper() == -1) {
            LogUtil.info("SdkApi", "toggleLockWallpaper: OFF");
            PendantUtils.disableLockWallpaper();
        } else {
            LogUtil.debug("SdkApi", "toggleLockWallpaper: lock screen's wallpaper state not changed.");
        }

    }

    /**
     * The order of the checks sets priority: all four failed gives the generic retry text, then
     * the six pairs in a fixed order, then single failures. Three failures take the first matching
     * pair: with desktop, lock and pendant failing, the first two pairs need callshowEx, so
     * desk+lock matches and the wallpaper text is used. Returns an empty string when all four are
     * null.
     */
    private final String getToastAsPmDefined(Exception callshowEx, Exception pendantEx, Exception deskEx, Exception lockEx) {
        String toast = "";
        Context ctx = ContextUtil.getContext();

        if (callshowEx != null && pendantEx != null && deskEx != null && lockEx != null) {
            toast = ctx.getString(R.string.set_feature_failed_try_again);
            return toast;
        }

        if (lockEx != null && callshowEx != null) {
            toast = ctx.getString(R.string.lock_wp_and_callshow_failed);
            return toast;
        }

        if (deskEx != null && callshowEx != null) {
            toast = ctx.getString(R.string.desk_wp_and_callshow_failed);
            return toast;
        }

        if (deskEx != null && lockEx != null) {
            toast = ctx.getString(R.string.set_wallpaper_failed);
            return toast;
        }

        if (lockEx != null && pendantEx != null) {
            toast = ctx.getString(R.string.lock_wp_and_pendant_failed);
            return toast;
        }

        if (deskEx != null && pendantEx != null) {
            toast = ctx.getString(R.string.desk_wp_and_pendant_failed);
            return toast;
        }

        if (callshowEx != null && pendantEx != null) {
            toast = ctx.getString(R.string.callshow_and_pendant_failed);
            return toast;
        }

        // 单独处理
        if (pendantEx != null) {
            // All six pairs are checked above, so from here at most one exception is non-null.
            toast = ctx.getString(R.string.set_pendant_failed);
            return toast;
        }

        if (callshowEx != null) {
            toast = ctx.getString(R.string.set_callshow_failed);
            return toast;
        }

        if (deskEx != null) {
            toast = ctx.getString(R.string.set_desk_wallpaper_failed);
            return toast;
        }

        if (lockEx != null) {
            toast = ctx.getString(R.string.set_lock_wallpaper_failed);
            return toast;
        }

        return toast;
    }

    /**
     * For -1, the pendant is killed only if it is running. For 1, the role's Pendant folder must
     * hold files: a running pendant whose role differs from the pre-request role is switched, and
     * otherwise the pendant is started, which needs overlay permission (10010 without it). That
     * includes a pendant already running the same role. Any other non-zero value does nothing.
     */
    private final void togglePendant(SetFeatureRequest req, PreState preState) {
        LogUtil.debug("SdkApi", Intrinsics.stringPlus("togglePendant() called with: req = ", Integer.valueOf(req.getPendant())));
        PendantApi pendantApi = ContextUtil.getApp().getPendantApi();
        Context ctx = ContextUtil.getContext();
        if (req.getPendant() == -1) {
            if (PendantUtils.isPendantRunning(ctx)) {
                LogUtil.debug("SdkApi", "togglePendant: kill pendant");

                // These preferences are set before the kill and flipped back by launchPendant;
                // they record that the pendant was turned off on purpose.
                PreferenceUtil.putBoolean("is_pendant_show", false);
                PreferenceUtil.putBoolean("pendant_kill", true);

                ((PendantApiImpl) pendantApi).killPendant(ctx);
            }

            return;
        }
        if (req.getPendant() == 1) {
            checkResourceFolder(req.getRoleID(), "Pendant");
            // preState.roleId is the role captured before this request, so a role change is
            // detected even though saveOrUpdateUserInfo has already written the new role id to the
            // user.
            if (PendantUtils.isPendantRunning(ctx) && newRoleIdInRequest(req, preState.roleId)) {
                LogUtil.debug("SdkApi", Intrinsics.stringPlus("togglePendant: change role=", Integer.valueOf(req.getRoleID())));
                int roleId = req.getRoleID();
                ((PendantApiImpl) pendantApi).changeRole(ctx, roleId, "SdkApitogglePendant");
            } else {
                LogUtil.debug("SdkApi", Intrinsics.stringPlus("togglePendant: launch pendant service role=", Integer.valueOf(req.getRoleID())));

                boolean canDrawOverlays = Settings.canDrawOverlays(ctx);
                if (!canDrawOverlays) {
                    throw new ReqRejectErr(10010, "无悬浮窗权限");
                }

                launchPendant(pendantApi, ctx, req.getRoleID());
            }
        }
    }

    /**
     * Runs only when at least one feature is being turned on. An error reading the stored user is
     * swallowed and treated as no user. A stored user with the same account id only gets its role
     * updated. Otherwise a new user is saved when the request's account id is 0 or more; a
     * negative id with no matching user is rejected with 10004 before any feature is toggled.
     */
    private final void saveOrUpdateUserInfo(SetFeatureRequest req) {
        if (!(req.getPendant() == 1 || req.getCallShow() == 1 || req.getLockWallpaper() == 1 || req.getDesktopWallpaper() == 1)) {
            return;
        }

        UserRepository userRepository = new UserRepository();
        UserInfo db = null;
        try {
            db = userRepository.getCurrentUser();
        } catch (Throwable th) {
        }
        if (db != null && Intrinsics.areEqual(db.getAccountID(), req.getAccountID())) {
            db.setRoleID(req.getRoleID());
            userRepository.saveUser(db);
            return;
        }

        if (req.getAccountID() >= 0) {
            UserInfo userInfo = new UserInfo(req.getAccountID());
            userInfo.setOpenID(req.openId);
            userInfo.setRoleID(req.getRoleID());

            userRepository.saveUser(userInfo);
            return;
        }

        throw new ReqRejectErr(10004, "no accountId and no user info");
    }

    /**
     * Runs after the toggles and never throws for storage errors: negative ids, a missing user or
     * a missing account id are only logged. The user save and the role version save sit in
     * separate try blocks, so a failing user save does not stop the version from being recorded.
     */
    private final void saveOrUpdateRoleInfoIfExist(SetFeatureRequest req) {
        if (req.getPendant() == 1 || req.getCallShow() == 1 || req.getLockWallpaper() == 1 || req.getDesktopWallpaper() == 1) {
            if (req.getRoleVersion() < 0 || req.getRoleID() < 0) {
                LogUtil.error("SdkApi", "saveOrUpdateRoleInfoIfExist: LOGIC ERROR invalid param " + req.getRoleVersion() + ' ' + req.getRoleID());
                return;
            }

            UserRepository userRepository = new UserRepository();

            UserInfo currentUser = null;
            try {
                currentUser = userRepository.getCurrentUser();
            } catch (Throwable th) {
            }
            if (currentUser == null) {
                LogUtil.error("SdkApi", "saveOrUpdateRoleInfoIfExist: LOGIC ERROR currentUser not exist?");
                return;
            }
            if (currentUser.getAccountID() == null) {
                LogUtil.error("SdkApi", "saveOrUpdateRoleInfoIfExist: ILLEGAL STATE ERROR currentUser.accountID not exist?");
                return;
            }

            try {
                currentUser.setRoleID(req.getRoleID());
                userRepository.saveUser(currentUser);
                LogUtil.info("SdkApi", Intrinsics.stringPlus("saveOrUpdateRoleInfoIfExist: update user current role=", Integer.valueOf(req.getRoleID())));
            } catch (Throwable th) {
                LogUtil.error("SdkApi", "saveOrUpdateRoleInfoIfExist: ", th);
            }

            try {
                RoleVersionStore roleVersionStore = new RoleVersionStore();
                Long accountID = currentUser.getAccountID();
                Intrinsics.checkNotNull(accountID);
                roleVersionStore.saveRole(accountID, new RoleInfo(req.getRoleID(), req.getRoleVersion()));
            } catch (Throwable th) {
                LogUtil.error("SdkApi", "saveRoleVersionsIfExist: ", th);
            }

            return;
        }
        LogUtil.debug("SdkApi", "saveOrUpdateRoleInfoIfExist: return directly.");
    }

    /**
     * A null or blank secret skips both saving and validation. checkAndUpdateRequest already
     * rejects a source path that arrives without a secret. A failed save becomes AppInternalErr,
     * and the freshly stored value is then read back and test-decrypted.
     */
    private final void saveSecret(SetFeatureRequest req) throws CodedException {
        String secret = req.getSct();
        if (!(secret == null || StringsKt.isBlank(secret))) {
            try {
                LogUtil.debug("SdkApi", "saveSecret..");
                PendantUtils.saveSecret(ContextUtil.getContext(), req.getRoleID(), secret);
            } catch (Throwable th) {
                throw new AppInternalErr("setFeature save secret error", th);
            }
            validateSecretOfRole(req.getRoleID());
        }
    }

    /**
     * Reads back the role's stored video info and splits it on commas; the first part is the key
     * and the second the iv, and any further parts are ignored. Example: "k,i" gives key "k" and
     * iv "i", while a value with no comma fails with 30006. The video directory is <external files
     * dir>/<roleId>/wallpaper/video.
     */
    private final void validateSecretOfRole(int roleId) {
        Context ctx = ContextUtil.getContext();
        List<String> params = StringsKt.split(PendantUtils.getVideoInfo(ctx, roleId), new String[]{","}, false, 0);
        if (params.size() < 2) {
            throw new CodedException(30006, "密钥数据格式错误，必须是key,iv");
        }
        String secret = params.get(0);
        String iv = params.get(1);

        File roleVideoDir = new File(ctx.getExternalFilesDir(null) + "/" + roleId + "/wallpaper/video");
        if (!roleVideoDir.exists() || !roleVideoDir.isDirectory()) {
            // sneakyThrow lets the checked FileNotFoundException leave this undeclared method
            // unchanged, so the caller sees the raw exception and not a coded error.
            throw sneakyThrow(new FileNotFoundException("roleVideoDir not exist?? " + roleVideoDir.getAbsolutePath()));
        }

        File[] files = roleVideoDir.listFiles();
        if (files == null || files.length == 0) {
            throw sneakyThrow(new FileNotFoundException("roleVideoDir is empty?? " + roleVideoDir.getAbsolutePath()));
        }

        // the last .mp4 file in the listing is used for the test decryption
        File file = null;
        for (int index = files.length - 1; index >= 0; index--) {
            // The match is case-sensitive, so a file ending in ".MP4" is not chosen.
            // File.listFiles gives no ordering guarantee, so which .mp4 counts as last depends on
            // the listing.
            if (StringsKt.endsWith(files[index].getName(), ".mp4", false)) {
                file = files[index];
                break;
            }
        }

        // Only a decrypt failure is turned into ReqRejectErr 10006. Finding no usable .mp4 falls
        // through to the FileNotFoundException below.
        if (file != null && file.exists() && !file.isDirectory()) {
            try {
                VideoDecryptor.decrypt(file, secret, iv);
                return;
            } catch (Exception e) {
                LogUtil.error("SdkApi", "validateSecret: ", e);
                throw new ReqRejectErr(10006, Intrinsics.stringPlus("test decrypt video file err ", e.getMessage()));
            }
        }

        throw sneakyThrow(new FileNotFoundException("no video file found in roleVideoDir ?? " + roleVideoDir.getAbsolutePath()));
    }

    /**
     * Applies three guards before sending anything: a one-second limit against the timestamp in
     * LAST_PENDANT_PERFORM_TS, a running pendant, and a started IPC service. Example: a call 400
     * ms after that stored time is rejected with 10002. This method only reads the timestamp. It
     * then emits a PENDANT_SHOW event on the ProcessDataService subject.
     */
    private final SdkResponse showPendantNextAnim(IApp app) {
        LogUtil.debug("SdkApi", "showPendantNextAnim");

        long lastUse = PreferenceUtil.getLong("LAST_PENDANT_PERFORM_TS", 0L);
        if (System.currentTimeMillis() - lastUse < 1000) {
            LogUtil.debug("SdkApi", "showPendantNextAnim: HIGH_FREQUENCY_REQ");
            throw new ReqRejectErr(10002, "1s后才能再次使用");
        }

        if (!PendantUtils.isPendantRunning(ContextUtil.getContext())) {
            throw new IllgalStateErr("挂件服务未运行，请先开启挂件");
        }

        if (app.getIpcService() == null) {
            LogUtil.warning("SdkApi", "WARN showPendantNextAnim: ipc service is not started...");
            throw new AppInternalErr("ipc service not started. may be restarting");
        }

        IpcService ipc = app.getIpcService();
        Intrinsics.checkNotNull(ipc);
        Bundle bundle = new Bundle();
        bundle.putString("event_name", "PENDANT_SHOW");
        ((ProcessDataService) ipc).eventSubject.onNext(new IpcEvent("PENDANT_IPC_EVENT", bundle));
        return SdkResponse.Companion.ok();
    }

    /**
     * For -1, disableCallShow returning false gives 90001. For 1, the role must have both an .mp4
     * and a .png, and a negative result from enableCallShow gives 90001. NoPermissionException
     * from either call becomes AppInternalErr. Any other non-zero value, for example 2, is
     * rejected with 10004.
     */
    private final void toggleCallShow(SetFeatureRequest req) {
        if (req.getCallShow() == -1) {
            try {
                LogUtil.debug("SdkApi", "toggleCallShow: OFF");
                if (!CallShowManager.getInstance().disableCallShow(ContextUtil.getContext())) {
                    throw new CodedException(90001, "disableCallShow failed, see logs.");
                }
                return;
            } catch (NoPermissionException e) {
                throw new AppInternalErr("主题商店app未授权或者apk未签名");
            }
        } else if (req.getCallShow() == 1) {
            LogUtil.debug("SdkApi", "toggleCallShow: ON");
            Context ctx = ContextUtil.getContext();

            KeyguardManager keyguardManager = ctx.getSystemService(KeyguardManager.class);
            boolean isLocked = keyguardManager.isKeyguardLocked();
            // When the keyguard is showing, a package name is stored under
            // PENDANT_LOCKSCR_WHITE_PKG before the caller show is enabled.
            if (isLocked) {
                PreferenceUtil.putString("PENDANT_LOCKSCR_WHITE_PKG", "com.heytap.pictorial");
            }

            // Both files are looked up by extension among the role's files; either one missing
            // stops the request before CallShowManager is called.
            String fullVideoFilePath = RoleFiles.findFile(req.getRoleID(), ".mp4");
            String fullImgFilePath = RoleFiles.findFile(req.getRoleID(), ".png");

            LogUtil.info("SdkApi", "toggleCallShow: video=" + fullVideoFilePath + ",img=" + fullImgFilePath);

            if (fullVideoFilePath == null || fullImgFilePath == null) {
                throw new AppInternalErr("来电秀视频或图片文件不存在");
            }

            try {
                int ret = CallShowManager.getInstance().enableCallShow(ctx, String.valueOf(req.getRoleID()),
                        ctx.getString(R.string.app_name), fullVideoFilePath, fullImgFilePath, true);
                if (ret < 0) {
                    throw new CodedException(90001, "enableCallShow failed=" + ret + ", see logs.");
                }
                return;
            } catch (NoPermissionException e2) {
                throw new AppInternalErr("主题商店app未授权或者apk未签名");
            }
        } else {
            LogUtil.warning("SdkApi", Intrinsics.stringPlus("toggleCallShow: ", Integer.valueOf(req.getCallShow())));
            throw new ReqRejectErr(10004, "only accept 1 or -1 for callShow option");
        }
    }

    /**
     * For -1, the wallpaper is stopped, and the lock wallpaper goes with it only when the lock
     * flag is also -1. For 1, the role's wallpaper folder must hold files. On API 29 and lower the
     * request is saved as PendingSetWallpaper JSON for later handling, and a save error is only
     * logged. On API 30+ the role is switched on a wallpaper that is still running, or the
     * wallpaper is started with the lock flag. Other values do nothing.
     */
    private final void toggleDeskWallpaper(SetFeatureRequest req) {
        Context ctx = ContextUtil.getContext();
        int testFlag = req.getDesktopWallpaper();
        if (testFlag == -1) {
            try {
                PendantUtils.stopWallpaper(ctx, req.getLockWallpaper() == -1);
                return;
            } catch (Exception e) {
                LogUtil.error("SdkApi", "setFeature: toggleWallpaper", e);
                throw e;
            }
        } else if (testFlag != 1) {
            return;
        } else {
            checkResourceFolder(req.getRoleID(), "wallpaper");
            if (Build.VERSION.SDK_INT < 30) {
                LogUtil.info("SdkApi", "toggleDeskWallpaper: ON, save reqRoleId = " + req.getRoleID()
                        + ",  enable lock = " + req.getLockWallpaper());
                int roleId = req.getRoleID();
                boolean enableLock = req.getLockWallpaper() == 1;
                try {
                    PreferenceUtil.putString("PENDING_WALLPAPER_SET_REQ", new Gson().toJson(new PendingSetWallpaper(roleId, enableLock)));
                } catch (Exception e) {
                    LogUtil.error("SpUtils", "SdkApi savePendingWallpaperSetRequest: ", e);
                }
                return;
            }

            try {
                int roleId = req.getRoleID();
                // The preview role id is stored before either branch, so it is set whether the
                // role is switched or the wallpaper is started.
                PreferenceUtil.putString("wallpaper_preview_role_id", String.valueOf(roleId));

                // killProcessForRequest stops a running wallpaper before this point, so the switch
                // branch is taken only if the wallpaper is still reported running afterwards.
                if (isWallpaperRunning()) {
                    LogUtil.info("SdkApi", Intrinsics.stringPlus("toggleDeskWallpaper: 壁纸存在，切换角色:", Integer.valueOf(roleId)));
                    // The holder is reset before the new role id is set, so state from the
                    // previous role is not carried into the switch; the pendant is then moved to
                    // the same role.
                    WallpaperRoleHolder.reset();
                    WallpaperRoleHolder.currentRoleId = roleId;

                    EventActionBaen changePendant = new EventActionBaen();
                    changePendant.eventName = "wallpaperChangeRole";
                    changePendant.eventFlag = roleId;
                    changePendant.eventData = String.valueOf(roleId);
                    PendantUtils.notifyRoleChange(ctx, changePendant);
                    PendantUtils.refreshWallpaper(ctx);

                    ((PendantApiImpl) ContextUtil.getApp().getPendantApi()).changeRole(ContextUtil.getContext(), req.getRoleID(), "SdkApitoggleDeskWallpaper");
                } else {
                    PendantUtils.startWallpaper(ctx, req.getLockWallpaper() == 1);
                }
            } catch (Exception e2) {
                LogUtil.error("SdkApi", "setFeature: toggleWallpaper", e2);
                throw e2;
            }
        }
    }

    private static final void showDeskWallpaperSetToast(Context ctx) {
        Toast.makeText(ctx.getApplicationContext(), R.string.notification_desk_set_success, Toast.LENGTH_SHORT).show();
    }

    /**
     * True when any of the four features is set to 1. This decides whether resources are copied
     * and whether the role id must be valid.
     */
    private final boolean hasOnOptionInReq(SetFeatureRequest req) {
        if (req.getPendant() == 1) {
            return true;
        }
        if (req.getLockWallpaper() == 1) {
            return true;
        }
        if (req.getCallShow() == 1) {
            return true;
        }
        if (req.getDesktopWallpaper() == 1) {
            return true;
        }
        return false;
    }

    /**
     * True when any of caller show, desktop wallpaper or lock wallpaper is 1; the pendant flag is
     * not considered.
     */
    private final boolean hasEnableOtherFeature(SetFeatureRequest req) {
        if (req.getCallShow() != 1) {
            if (req.getDesktopWallpaper() != 1) {
                if (req.getLockWallpaper() != 1) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Decides both whether a running wallpaper is stopped before the request and whether it is
     * restored afterwards.
     */
    private final boolean hasEnableWallpaperOrPendant(SetFeatureRequest req) {
        return req.getDesktopWallpaper() == 1 || req.getPendant() == 1;
    }

    private final boolean hasEnableWpFeature(SetFeatureRequest req) {
        return req.getDesktopWallpaper() == 1 || req.getLockWallpaper() == 1;
    }

    /**
     * A null app is logged and reported as not running, instead of failing on getWallpaperApi.
     */
    private final boolean isWallpaperRunning() {
        IApp app = ContextUtil.getApp();
        boolean isWallpaperRunning = app != null ? app.getWallpaperApi().isRunning() : false;
        if (app == null) {
            LogUtil.warning("SdkApi", "WARNING isWallpaperRunning: app is null??");
        }

        return isWallpaperRunning;
    }

    /**
     * Initializes PendantUtils and records the current role on every setFeature call. The
     * wallpaper is stopped only when the desktop wallpaper or pendant is being enabled and the
     * wallpaper is running. In that case wallpaperStopped is set so restorePreviousState can start
     * it again later. The lock wallpaper is stopped too only when the lock flag is -1.
     */
    private final PreState killProcessForRequest(SetFeatureRequest req) {
        LogUtil.debug("SdkApi", "killProcessForRequest()");

        PreState preState = new PreState();
        Context ctx = ContextUtil.getContext();
        PendantUtils.init(ctx);

        preState.roleId = AppSettings.currentRoleId();

        if (hasEnableWallpaperOrPendant(req)) {
            if (isWallpaperRunning()) {
                preState.wallpaperStopped = true;
                LogUtil.debug("SdkApi", "killProcessForRequest: stopWallpaper");
                PendantUtils.stopWallpaper(ctx, req.getLockWallpaper() == -1);
                LogUtil.debug("SdkApi", "killProcessForRequest: stopWallpaper done");
            }
        }

        return preState;
    }

    /**
     * Restarts the wallpaper only if this request stopped it, the desktop wallpaper flag is not -1,
     * and it is not running again already; toggleDeskWallpaper may have restarted it. On API 29
     * and lower nothing is started here.
     */
    private final void restorePreviousState(SetFeatureRequest req, PreState preState) {
        LogUtil.debug("SdkApi", Intrinsics.stringPlus("restorePreviousState() called with preState = ", preState));
        if (!hasEnableWallpaperOrPendant(req)) {
            LogUtil.info("SdkApi", "restorePreviousState: 请求参数中关闭了壁纸和挂件,无需恢复");
            return;
        }

        LogUtil.debug("SdkApi", "restorePreviousState: do recover");
        Context ctx = ContextUtil.getContext();
        if (preState.wallpaperStopped && req.getDesktopWallpaper() != -1) {
            IApp app = ContextUtil.getApp();
            if (!app.getWallpaperApi().isRunning()) {
                LogUtil.debug("SdkApi", "restorePreviousState: 还原壁纸运行状态 turn on wallpaper");
                if (!isAndroid10OrOlder()) {
                    PendantUtils.startWallpaper(ctx, req.getLockWallpaper() == 1);
                }
                return;
            }
        }
    }

    /**
     * A role id of 0 counts as no role given. Example: request 3 with current 5 is new; request 0
     * is not, whatever the current role is.
     */
    private final boolean newRoleIdInRequest(SetFeatureRequest req, int curRoleId) {
        LogUtil.debug("SdkApi", "newRoleIdInRequest ? req.roleID=" + req.getRoleID() + ", currentRoleId=" + curRoleId);
        if (req.getRoleID() != 0 && req.getRoleID() != curRoleId) {
            return true;
        }
        return false;
    }

    /**
     * A version of 0 counts as no version given. Example: a stored version of 2 and a request for
     * 3 is new, so resources are copied again even though the folder already exists.
     */
    private final boolean newRoleVersionInRequest(SetFeatureRequest req) {
        int currentRoleVersion = RoleVersions.getVersion(req.getRoleID());
        LogUtil.debug("SdkApi", "newRoleVersionInRequest: " + req.getRoleVersion() + "!=" + currentRoleVersion + " ??");
        if (req.getRoleVersion() != 0 && req.getRoleVersion() != currentRoleVersion) {
            return true;
        }

        return false;
    }

    /**
     * Copies only when the role id is non-zero, some feature is being turned on, and either the
     * role folder is missing or empty or the version differs. Example: an existing folder and a
     * matching version mean nothing is copied, even if a source path was sent. When a copy is
     * needed but no path was sent, copyResourceFromRemoteUri rejects with 10001.
     */
    private final void copyResourceIfFoundPathInReq(SetFeatureRequest req) {
        if (req.getRoleID() != 0 && hasOnOptionInReq(req) && (resourceNotFoundOf(req.getRoleID()) || newRoleVersionInRequest(req))) {
            LogUtil.info("SdkApi", "copyResourceIfFoundPathInReq: copy files roleId=" + req.getRoleID() + " from path=" + req.getSourcePath());
            copyResourceFromRemoteUri(req.getSourcePath(), req.getRoleID());
            return;
        }
        LogUtil.info("SdkApi", "copyResourceIfFoundPathInReq: no resource copied.");
    }

    /**
     * listFiles returns null when the path is missing or not a directory, so a plain file with the
     * role's name also counts as not found.
     */
    private final boolean resourceNotFoundOf(int roleId) {
        File resDir = new File(ContextUtil.getContext().getExternalFilesDir(null), String.valueOf(roleId));
        File[] files = resDir.listFiles();

        LogUtil.debug("SdkApi", "resourceNotFoundOf: " + resDir.getAbsolutePath() + ", exist=" + resDir.exists() + ", no files=" + (files == null || files.length == 0));

        return !resDir.exists() || files == null || files.length == 0;
    }

    /**
     * Requires <external files dir>/<roleID>/<resFolder> to be a non-empty directory, otherwise
     * the request is rejected with 10001. It is called with "Pendant" by togglePendant and
     * "wallpaper" by toggleDeskWallpaper.
     */
    private final void checkResourceFolder(int roleID, String resFolder) {
        LogUtil.debug("SdkApi", "checkResourceFolder() called with: roleID = " + roleID + ", resFolder = " + resFolder);
        File folder = new File(ContextUtil.getContext().getExternalFilesDir(null) + "/" + roleID + "/" + resFolder);

        LogUtil.debug("SdkApi", Intrinsics.stringPlus("checkResourceFolder: folder=", folder.getAbsolutePath()));

        File[] files = folder.listFiles();

        if (!folder.isDirectory() || !folder.exists() || files == null || files.length == 0) {
            String toast = "folder " + resFolder + " is not exist or empty.";
            LogUtil.error("SdkApi", toast);
            throw new ReqRejectErr(10001, toast);
        }
    }

    /**
     * The zip's file name comes from the content resolver's display name when a cursor is
     * returned. Otherwise it is the first "/" segment of src, not the last. The stream is copied
     * into that file inside destDir in 4 KB chunks, flushed, then unzipped into destDir, and the
     * zip file is left there. Any exception inside is reported as ReqRejectErr 10004, and every
     * stream and the cursor are closed separately in finally.
     */
    private final void copyFilesFromUriPathAndUnzip(String src, String destAbs) {
        File destDir = new File(destAbs);
        if (destDir.exists() || destDir.mkdirs()) {
            InputStream input = null;
            BufferedInputStream in = null;
            BufferedOutputStream out = null;
            Cursor cursor = null;

            try {
                cursor = ContextUtil.getContext().getContentResolver().query(Uri.parse(src), null, null, null);

                String zipFile = null;
                if (cursor != null) {
                    int nameIndex = cursor.getColumnIndex("_display_name");
                    cursor.moveToFirst();
                    zipFile = cursor.getString(nameIndex);
                    LogUtil.debug("SdkApi", Intrinsics.stringPlus("copyFiles: ", zipFile));
                } else {
                    zipFile = (String) CollectionsKt.first(StringsKt.split(src, new String[]{"/"}, false, 0));
                    LogUtil.debug("SdkApi", Intrinsics.stringPlus("copyFiles: uri name ", zipFile));
                }

                input = ContextUtil.getContext().getContentResolver().openInputStream(Uri.parse(src));
                File zipFileT = new File(destDir, zipFile);
                // The name comes from outside, so it is checked to resolve inside destDir.
                // Example: "../x.zip" resolves outside destDir and is rejected before anything is
                // written.
                if (!isInsideDir(destDir, zipFileT)) {
                    throw new InvalidParameterException("invalid file name " + zipFile);
                }
                LogUtil.debug("SdkApi", Intrinsics.stringPlus("copyFilesFromUriPath: copy to ", zipFileT));

                in = new BufferedInputStream(input);
                out = new BufferedOutputStream(new FileOutputStream(zipFileT));
                byte[] buffer = new byte[4096];
                while (true) {
                    int count = in.read(buffer);
                    if (count == -1) {
                        break;
                    }
                    out.write(buffer, 0, count);
                }
                out.flush();
                LogUtil.debug("SdkApi", "copyFilesFromUriPath: copy done");
                PendantUtils.unzip(zipFileT, destDir.getAbsolutePath());
                LogUtil.debug("SdkApi", "copyFilesFromUriPath: zip done");
            } catch (Exception e2) {
                LogUtil.error("SdkApi", "copyFiles: ", e2);
                throw new ReqRejectErr(10004, "资源zip文件不存在？");
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception e3) {
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e4) {
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e5) {
                    }
                }
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e6) {
                    }
                }
            }
        } else {
            throw new AppInternalErr(Intrinsics.stringPlus("create dir error ", destAbs));
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. Appending the separator
     * keeps a sibling with the same prefix out. Example: for dir "/a/10", "/a/100/x" fails because
     * it does not start with "/a/10/".
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
    }

    /**
     * Resources always land in <external files dir>/<roleId>. Exceptions map to codes:
     * FileNotFoundException 10005, other IOException 30002, SecurityException 10008,
     * InvalidParameterException 10004. ReqRejectErr passes through unchanged, and anything else
     * becomes AppInternalErr. A null external files dir fails the null check and ends in that last
     * branch.
     */
    private final void copyResourceFromRemoteUri(String sourcePath, int roleId) {
        if (sourcePath == null || StringsKt.isBlank(sourcePath)) {
            throw new ReqRejectErr(10001, "app本地不存在指定role ID的资源，请在请求中传递已授权的资源路径。");
        }

        try {
            File dest = ContextUtil.getContext().getExternalFilesDir(null);
            Intrinsics.checkNotNull(dest);

            String destUri = dest.getAbsolutePath() + "/" + roleId;
            LogUtil.info("SdkApi", "copyResourceFromRemoteUri: from=" + sourcePath + "\n to " + destUri);

            copyFilesFromUriPathAndUnzip(sourcePath, destUri);

            LogUtil.info("SdkApi", "copyResourceFromRemoteUri: done");
        } catch (Exception e) {
            LogUtil.error("SdkApi", "copyResourceFromRemoteUri: ", e);
            if (e instanceof FileNotFoundException) {
                throw new ReqRejectErr(10005, "指定路径的文件不存在？？");
            } else if (e instanceof IOException) {
                throw new CodedException(30002, "指定路径的文件不存在？？");
            } else if (e instanceof SecurityException) {
                throw new ReqRejectErr(10008, "指定文件夹未授权？");
            } else if (e instanceof InvalidParameterException) {
                throw new ReqRejectErr(10004, "指定路径的不是zip文件?");
            } else if (e instanceof ReqRejectErr) {
                throw e;
            } else {
                throw new AppInternalErr(Intrinsics.stringPlus("有点不对劲:", e.getMessage()));
            }
        }
    }

    /**
     * Only a null argument gets its own message. Every failure inside, from parsing or from the
     * missing-secret and role-id checks, becomes the same ReqRejectErr 10004. The wallpaper flags
     * are normalized first, then the pendant rule, then the role id is validated when anything is
     * turned on.
     */
    private final SetFeatureRequest checkAndUpdateRequest(String args) {
        if (args == null) {
            throw new ReqRejectErr(10004, "args is null");
        }

        try {
            SetFeatureRequest req = SetFeatureRequest.Companion.parse(args);

            String sourcePath = req.getSourcePath();
            boolean hasSourcePath = !(sourcePath == null || StringsKt.isBlank(sourcePath));
            String secret = req.getSct();
            boolean hasSecret = !(secret == null || StringsKt.isBlank(secret));

            // a resource path must come with its secret
            if (hasSourcePath && !hasSecret) {
                throw new InvalidParameterException("missing secret");
            }

            // allFeature turns on the pendant, caller show and desktop wallpaper. The lock
            // wallpaper stays off if it was -1 and is turned on otherwise, so 0 becomes 1.
            if (req.getAllFeature()) {
                req.setPendant(1);
                req.setCallShow(1);
                req.setDesktopWallpaper(1);
                if (req.getLockWallpaper() == -1) {
                    req.setLockWallpaper(-1);
                } else {
                    req.setLockWallpaper(1);
                }
            } else if (req.getWallpaper() == 1) {
                LogUtil.debug("SdkApi", "checkSetFeatureRequest:  wallpaper 1 desktopWallpaper -1/1/0 桌面壁纸开，锁屏壁纸开");
                req.setDesktopWallpaper(1);
                req.setLockWallpaper(1);
            } else if ((req.getWallpaper() == -1 || req.getWallpaper() == 0) && req.getDesktopWallpaper() == 1) {
                LogUtil.debug("SdkApi", "checkSetFeatureRequest:   wallpaper -1 desktopWallpaper 1 桌面壁纸开，锁屏壁纸不开");
                req.setDesktopWallpaper(1);
                req.setLockWallpaper(-1);
            } else if ((req.getWallpaper() != -1 && req.getWallpaper() != 0) || req.getDesktopWallpaper() != -1) {
                LogUtil.debug("SdkApi", "checkSetFeatureRequest:   其他情况, 桌面和锁屏都置为0");
                req.setDesktopWallpaper(0);
                req.setLockWallpaper(0);
            } else {
                // Reached only with wallpaper -1 or 0 and desktop -1, which turns both wallpapers
                // off.
                LogUtil.debug("SdkApi", "checkSetFeatureRequest:    wallpaper 0或者-1 desktopWallpaper -1 关闭桌面壁纸和锁屏壁纸");
                req.setDesktopWallpaper(-1);
                req.setLockWallpaper(-1);
            }

            // Turning the desktop wallpaper on turns the pendant on too; otherwise the pendant
            // keeps the value the request asked for.
            if (req.getDesktopWallpaper() == 1) {
                req.setPendant(1);
            }

            // The role id is checked only when some feature is turned on, so a request that only
            // turns features off may carry any role id.
            if (hasOnOptionInReq(req)) {
                if (!UserInfo.Companion.isValidRoleId(req.getRoleID())) {
                    throw new InvalidParameterException("invalid role id");
                }
            }
            return req;
        } catch (Throwable th) {
            LogUtil.error("SdkApi", "checkSetFeatureRequest err", th);
            throw new ReqRejectErr(10004, "invalid request data format or missing secret");
        }
    }

    /**
     * The three preference flags are written before the pendant is started and undo the flags
     * written when it was killed in togglePendant.
     */
    private final void launchPendant(PendantApi pendantApi, Context context, int roleId) {
        PreferenceUtil.putBoolean("is_pendant_show", true);
        PreferenceUtil.putBoolean("pendant_kill", false);
        PreferenceUtil.putBoolean("wallpaper_is_can_open_pendant", true);

        ((PendantApiImpl) pendantApi).startPendant(context, roleId);
    }

    /**
     * Builds the state through AppStateLoader and wraps it with code 0. Errors are logged and
     * rethrown unchanged. Being synchronized, it waits for any setFeature in progress.
     */
    public final synchronized SdkResponse getAppStatus(String args) {
        try {
            Context context = ContextUtil.getContext();

            IApp app = ContextUtil.getApp();

            AppState appState = new AppStateLoader(context, app).load();
            AppStateResponse res = new AppStateResponse(0, appState);
            LogUtil.debug("SdkApi", Intrinsics.stringPlus("getAppState: ", res));

            return res;
        } catch (Throwable th) {
            LogUtil.error("SdkApi", "getAppState: ", th);
            throw th;
        }
    }

    /**
     * Not synchronized, so it can run during a setFeature call. Parse errors become 10004 with the
     * parser's message. If the IPC service is not started, the ON_APP_SWITCH event is dropped, but
     * the call still returns ok.
     */
    public final SdkResponse onAppSwitch(String args) {
        LogUtil.debug("SdkApi", Intrinsics.stringPlus("onAppSwitch: ", args));

        if (args == null) {
            throw new ReqRejectErr(10004, "args is null");
        }

        OnAppSwitchReq req;
        try {
            req = OnAppSwitchReq.Companion.parse(args);
        } catch (Throwable th) {
            throw new ReqRejectErr(10004, Intrinsics.stringPlus("parse args as json failed ", th.getMessage()));
        }

        IApp app = ContextUtil.getApp();
        Bundle bundle = new Bundle();
        bundle.putString("event_name", "ON_APP_SWITCH");
        bundle.putBoolean("show", req.getShow());
        bundle.putString("pkg", req.pkg);
        LogUtil.debug("SdkApi", Intrinsics.stringPlus("onAppSwitch: notifyProcessEvent ", Boolean.valueOf(req.getShow())));

        if (app.getIpcService() == null) {
            LogUtil.warning("SdkApi", "onAppSwitch: app ipc service not started yet.........}");
        }

        IpcService ipc = app.getIpcService();
        if (ipc != null) {
            ((ProcessDataService) ipc).eventSubject.onNext(new IpcEvent("PENDANT_IPC_EVENT", bundle));
        }
        return SdkResponse.Companion.ok();
    }

    /**
     * Synchronized with setFeature, so an animation request waits until a feature change in
     * progress has finished.
     */
    public final synchronized SdkResponse perform(String args) {
        IApp app = ContextUtil.getApp();
        return showPendantNextAnim(app);
    }

    // throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original exception object is thrown as it is. The
        // declared return type only lets callers write "throw sneakyThrow(...)" so that the
        // statement ends the path; this method never returns.
        throw (T) thrown;
    }
}
