/*
 * Builds a fresh AppState snapshot on every reload by querying device, preference, theme and
 * wallpaper sources; nothing is cached between calls. Each feature status uses 1 for on and -1 for
 * off. reload must fill the wallpaper, pendant and call-show statuses before setRoleId, because
 * setRoleId reports a current role only when at least one of them is on. The role set and the SDK
 * role state are added last.
 */
package com.wx.support.data

import android.content.Context
import android.text.TextUtils
import com.arover.app.logger.Alog
import com.misadex.androidutils.DeviceInfoUtil
import com.misadex.androidutils.ProcessUtil
import com.heytap.widget.desktop.diff.api.datahandle.IMigrateIpspaceDataProvider
import com.wx.desktop.common.data.UserRepoMmkv
import com.wx.desktop.common.resupdate.VersionData
import com.wx.desktop.common.system.oppo.OapsThemeHandler
import com.wx.desktop.common.util.SDKTrasParamsUtil
import com.wx.desktop.common.util.SpUtils
import com.wx.desktop.core.app.IApp
import com.wx.desktop.core.app.data.model.AppState
import com.wx.desktop.core.app.data.repo.StateRepo
import com.wx.desktop.core.app.exception.DataNotFoundException

private const val TAG = "StateRepoKvImpl"

class StateRepoKvImpl(private val ctx: Context, private val app: IApp) : StateRepo {
    override fun reload(): AppState {
        val state = AppState()
        state.appVersion = DeviceInfoUtil.getVersionCode(ctx)
        state.ctaStatus = if (SpUtils.getCheckPlocy()) 1 else -1
        setWallpaperState(app, state)
        // Call-show counts as available whenever the migrate data provider is found. The theme
        // permission is checked only when it is not.
        state.callShowFeatureAvailable = if (IMigrateIpspaceDataProvider.findProvider() != null) {
            1
        } else {
            checkCallShowPermission(ctx)
        }
        val result = if (ProcessUtil.isPendantRunning(ctx, SpUtils.getCheckPlocy())) 1 else -1
        state.pendantStatus = result
        val roleId = SpUtils.getRoleID()
        state.callShowStatus = loadCallShowStatus(roleId)
        setRoleId(state, roleId)
        setRoleSet(state)
        // SDK通过setFeature透传的主角模式参数，格式为"roleId,state"
        val roleState = SDKTrasParamsUtil.getRoleState()
        Alog.i(TAG, "SDK调用setFeature透传参数 roleState:$roleState")
        if (!TextUtils.isEmpty(roleState)) {
            // For example, "10002,3" with roleId 10002 sets roleState to 3. A different id leaves
            // roleState unset, and a value without a comma or with non-numbers throws and is only
            // logged.
            val roleIdAndState = roleState.split(",")
            try {
                if (roleIdAndState[0].toInt() == roleId) {
                    state.roleState = roleIdAndState[1].toInt()
                }
            } catch (e: Exception) {
                Alog.e(TAG, e)
            }
        }
        return state
    }

    private fun loadCallShowStatus(roleId: Int): Int {
        // Role id 0 short-circuits to off without querying the theme service.
        if (roleId == 0) {
            return -1
        }
        val usingId: String?
        try {
            usingId = OapsThemeHandler.getInstance().getUsingId(ctx)
            Alog.d(TAG, "loadCallShowStatus: resId=$usingId")
            // The theme's in-use id is compared as a decimal string, so roleId 10001 matches only
            // "10001". A null usingId counts as off.
            return if (roleId.toString() == usingId) {
                1
            } else {
                -1
            }
        } catch (e: Exception) {
            Alog.e(TAG, "loadCallShowStatus: getUsingId error", e)
            return -1
        }

    }

    private fun setWallpaperState(app: IApp, state: AppState) {
        if (app.wallpaperApiActor == null) {
            Alog.e(TAG, "loadDeskTopWallpaperState: app.wallpaperApiActor is not inited ???")
            state.desktopWallpaper = -1
        } else if (app.wallpaperApiActor.isWallpaperRunning()) {
            state.desktopWallpaper = 1
        } else {
            state.desktopWallpaper = -1
        }
        // The lock-screen wallpaper counts as on only while the desktop wallpaper runs and the
        // stored flag says it exists.
        if (state.desktopWallpaper == 1 && SpUtils.getLockWallpaperIsExits()) {
            state.lockWallpaperStatus = 1
        } else {
            state.lockWallpaperStatus = -1
        }
        // A stopped desktop wallpaper also clears the persisted lock-wallpaper flag, so later
        // reloads report it off until something sets the flag again.
        if (state.desktopWallpaper == -1) {
            if (SpUtils.getLockWallpaperIsExits()) {
                SpUtils.setLockWallpaperIsExits(false)
                state.lockWallpaperStatus = -1
            }
        }
    }

    private fun setRoleSet(state: AppState) {
        try {
            // Without an account id the method returns early, and localSourceSet keeps the value
            // AppState was created with.
            val accountId = UserRepoMmkv().currentUser().accountID ?: return
            Alog.d(TAG, "loadRoleSet: accountId=$accountId")
            state.localSourceSet = RoleRepoMmkv().loadRolesById(accountId).infos
        } catch (e: DataNotFoundException) {
        } catch (e: Exception) {
            Alog.d(TAG, "loadRoleSet: ", e)
        }

    }

    private fun setRoleId(state: AppState, roleId: Int) {
        // curRoleVersion is set only when some feature is on. With all four off, curRoleId becomes
        // 0 and the version is left as it was.
        if (state.callShowStatus != 1 && state.pendantStatus != 1 && state.lockWallpaperStatus != 1 && state.desktopWallpaper != 1) {
            Alog.d(TAG, "loadRoleId: no feature enabled")
            state.curRoleId = 0
        } else {
            Alog.d(TAG, "loadRoleId: $roleId")
            state.curRoleVersion = VersionData.getFirstVersion(roleId)
            state.curRoleId = roleId
        }
    }

    private fun checkCallShowPermission(ctx: Context): Int {
        return try {
            val bean = OapsThemeHandler.getInstance().checkPermission(ctx)
            // A non-ok bean or any exception from the theme handler yields -1.
            if (bean.isOk) {
                1
            } else {
                Alog.i(TAG, "checkPermission: return code = " + bean.code)
                -1
            }
        } catch (e: Exception) {
            Alog.e(TAG, "checkPermission ERROR ", e)
            -1
        }

    }

}
