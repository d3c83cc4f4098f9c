/*
 * Serves support operations to other modules behind an ARouter route. Most calls are delegated to
 * the app object from ContextUtil, to the user and role repositories, or to helper classes. The
 * user methods read the stored current user, change its role id or replace it, then save it back.
 * saveOrUpdateUserInfo also passes the new role to the role change repository. Wallpaper events go
 * to the pendant listener and the app's actors. setWallpaperRunning either applies the flag in
 * this process or sends it over IPC, depending on which process is running.
 */
package com.wx.support

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.wx.desktop.api.app.IAppLaunchStatsFixer
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.ipc.IpcApiActor
import com.wx.desktop.api.pendant.IPendantApiProvider
import com.wx.desktop.api.pendant.PendantListener
import com.wx.desktop.common.helper.PingHelper
import com.wx.desktop.core.app.data.model.RoleInfo
import com.wx.desktop.core.app.data.model.UserInfo
import com.wx.desktop.core.api.WallpaperApiActor
import com.wx.desktop.core.app.exception.ReqRejectErr
import com.wx.desktop.core.ipc.IpcActors
import com.wx.desktop.core.utils.ContextUtil
import com.misadex.androidutils.GsonUtil
import com.wx.desktop.core.utils.ProcessUtil2
import com.wx.support.actor.RoleResManager
import com.wx.support.data.StateRepoKvImpl
import com.wx.support.data.RoleRepoMmkv
import com.wx.desktop.common.data.UserRepoMmkv
import com.wx.support.utils.MainProcessUtil
import com.wx.support.utils.RequestHelper
import com.alibaba.android.arouter.launcher.ARouter
import common.core.log.util.LogUtil2
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

@Route(path = "/support/support_provider", name = "support api")
public class SupportProvider : ISupportProvider {
    private val TAG: String = "SupportProvider"

    /**
     * Notifies the pendant listener and the role manager right away, then starts the IPC service
     * on the Android main thread three seconds later.
     */
    public override fun onWallpaperLaunch() {
        getPendantApi()?.onEvent("onWallpaperLaunch")
        ContextUtil.getApp().getRoleManager().onWallpaperOrPendantLaunch()
        AndroidSchedulers.mainThread().scheduleDirect({ this.startIpcServiceIfNotRunning() }, 3L, TimeUnit.SECONDS)
    }

    public override fun initMainProcess() {
        MainProcessUtil.getInstance().initMainProcess()
    }

    public override fun getVideoPath(roleId: Int) : String? {
        return RoleResManager.findVideoPathByRoleId(roleId)
    }

    public override fun getImagePath(roleId: Int) : String? {
        return RoleResManager.findImagePathByRoleId(roleId)
    }

    //更新用户和当前role：
    public override fun updateCurrentRole(roleId: Int): Long? {
        val userRepository = UserRepoMmkv()
        val userInfo = userRepository.currentUserOrNull()
        if (userInfo == null) {
            LogUtil2.e(TAG, "saveOrUpdateRoleInfoIfExist: LOGIC ERROR currentUser not exist?")
            return null
        }
        if (userInfo.accountID == null) {
            LogUtil2.e(
                TAG,
                "saveOrUpdateRoleInfoIfExist: ILLEGAL STATE ERROR currentUser.accountID not exist?"
            )
            return null
        }
        try {
            userInfo.roleID = roleId
            userRepository.saveOrUpdateCurrentUser(userInfo)
            LogUtil2.i(TAG, "saveOrUpdateRoleInfoIfExist: update user current role=$roleId")
        } catch (throwable: Throwable) {
            LogUtil2.e(TAG, "saveOrUpdateRoleInfoIfExist: ", throwable)
        }
        return userInfo.accountID
    }

    //保存用户和当前角色
    public override fun saveOrUpdateUserInfo(accountID: Long, openID: String?, roleId: Int, roleVersion: Int) {
        LogUtil2.i(TAG, "saveOrUpdateUserInfo ")
        //save or update current user
        val userRepository = UserRepoMmkv()
        var userInfo = userRepository.currentUserOrNull()
        // The stored user is replaced when it is missing, has no account id, or belongs to another
        // account. For example, stored account 5 and call with 7 gives a new UserInfo(7) with the
        // given openID. When the accounts match, the openID argument is ignored and the existing
        // user is kept.
        if (userInfo == null || userInfo.accountID == null || userInfo.accountID != accountID) {
            // 如果不存在就新建用户,如果不存在id为空过滤
            if (accountID < 0) {
                throw ReqRejectErr(10004, "no accountId and no user info")
            }
            userInfo = UserInfo(accountID)
            userInfo.openID = openID
        }
        //修改更新当前角色和用户
        userInfo.roleID = roleId
        // The user is saved before the role change repository is told about roleId and
        // roleVersion, so a failure in the save skips that notification.
        userRepository.saveOrUpdateCurrentUser(userInfo)
        LogUtil2.i(TAG, "保存成功 当前角色id：" + userInfo.roleID)
        ContextUtil.getApp().getRoleChangeRepository().updateCurrentRoleBySdk(roleId, roleVersion)
    }

    public override fun saveOrUpdateRole(accountID: Long, roleId: Int, roleVersion: Int) {
        // Writes only the per-account role record; the current user's role id is left unchanged.
        val roleInfo = RoleInfo(roleId, roleVersion)
        val roleRepo = RoleRepoMmkv()
        roleRepo.saveOrUpdateRole(accountID, roleInfo)
    }

    public override fun getCurrentAccountId(): Long {
        val userRepository = UserRepoMmkv()
        // A stored user whose accountID is null also gives 0, so callers cannot tell that case
        // apart from having no user.
        val userInfo = userRepository.currentUserOrNull()
        // 0 when no user is stored.
        return userInfo?.accountID ?: 0L
    }

    public override fun onPrivacyAgreed() {
        // Sensitive main-process APIs are initialised from this callback, separately from
        // initMainProcess.
        MainProcessUtil.getInstance().initMainProcessSensitiveApi()
    }

    public override fun setWallpaperVisible(visible: Boolean) {
        ContextUtil.getApp().getAppApiActor().setWallpaperVisible(visible)

        // Only a change to visible reaches the pendant; hiding the wallpaper is reported to the
        // app actor alone.
        if(visible){
            getPendantApi()?.onEvent("onWallpaperVisible")
        }
    }

    public override fun getApiActor(actorId: Int): IpcApiActor? {
        return ContextUtil.getApp().getApiActor(actorId)
    }

    public override fun getAppStateJson(): String? {
        // The state repository is rebuilt and reloaded on each call, so the JSON reflects the
        // stored state at call time rather than a cached copy.
        val appRepo = StateRepoKvImpl(ContextUtil.getContext(), ContextUtil.getApp())
        val appState = appRepo.reload()
        return GsonUtil.ObjectToString(appState)
    }

    public override fun setWallpaperRunning(isRunning: Boolean) {
        // Outside the main process the running state is sent over IPC as the string "true" or "false"
        // instead of being set locally.
        if (ProcessUtil2.isPackageProcess(ContextUtil.getContext())) {
            ContextUtil.getApp().getWallpaperApiActor().setWallpaperRunning(isRunning)
        } else {
            // not in the main process: forward the running state over IPC
            ContextUtil.getApp().getIpcClient().requestAsync(IpcActors.ACTOR_ID_WALLPAPER_API, WallpaperApiActor.ACTION_SET_WALLPAPER_RUNNING, isRunning.toString())
        }
    }

    /**
     * Runs on the main thread three seconds after onWallpaperLaunch; it is skipped when
     * ContextUtil.getApp() returns null.
     */
    private fun startIpcServiceIfNotRunning() {
        // Starts the service only when no connection exists, so repeated onWallpaperLaunch() calls do not
        // start it twice.
        if (ContextUtil.getApp() != null) {
            LogUtil2.i(TAG, "startIpcServiceIfNotRunning: ")
            ContextUtil.getApp().startIpcService()
        }
    }

    public override fun init(context: Context) {
        LogUtil2.i(TAG, "init " + context)
    }

    public override fun uploadPhoneData(context: Context) {
        RequestHelper().uploadPhoneData(context)
    }

    public override fun ping(pingType: String) {
        PingHelper().ping(pingType)
    }

    public override fun getStatsFixer(): IAppLaunchStatsFixer? {
        // May be null; callers must handle a missing stats fixer.
        return MainProcessUtil.getInstance().statsFixer
    }

    // region consumer api

    private var pendantApi: PendantListener? = null
    private fun getPendantApi(): PendantListener?{
        // While pendantApi is null, the listener is looked up through ARouter on every
        // call.
        return pendantApi ?: ARouter.getInstance().navigation(IPendantApiProvider::class.java).getPendantListener()
    }
    // endregion consumer api

}
