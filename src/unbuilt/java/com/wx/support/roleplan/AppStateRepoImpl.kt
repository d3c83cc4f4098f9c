/*
 * Assembles a fresh AppState snapshot: loadAppState creates it, then fills it in a fixed order
 * from preferences, the wallpaper actor, the theme handler, process checks and the stored role
 * repositories. Most status fields use 1 for on and -1 for off or unknown. The order matters
 * because loadRoleId reads the wallpaper, lock-wallpaper, pendant and call-show statuses that
 * earlier steps wrote. The trial roleState is applied only when its role id matches the stored
 * one. Lookup failures are logged and fall back to -1 or leave the field at its default instead of
 * propagating.
 */
package com.wx.support.roleplan

import android.content.Context
import common.core.log.util.LogUtil2
import com.heytap.widget.desktop.diff.api.datahandle.IMigrateIpspaceDataProvider
import com.wx.desktop.common.resupdate.VersionData2
import com.wx.desktop.common.util2.OapsThemeHandler
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.common.util2.TrialUtil
import com.wx.desktop.core.app.AppProvider
import com.wx.desktop.core.app.data.model.AppState
import com.wx.desktop.core.app.exception.DataNotFoundException
import com.wx.desktop.core.utils.DeviceInfoUtil
import com.wx.desktop.core.utils.ProcessUtil2

/**
 * Builds the initial AppState from stored settings and feature checks.
 */
class AppStateRepoImpl(
    private val ctx: Context,
    private val app: AppProvider
) {

    /**
     * Returns 1 only when the theme handler's permission query reports isOk; a failing code or any
     * exception leaves the result at -1.
     */
    private fun checkPermission(context: Context): Int {
        var hasPermission = -1
        try {
            val result = OapsThemeHandler.getInstance()
                .queryPermission(context)
            if (result.isOk) {
                hasPermission = 1
            } else {
                LogUtil2.i(
                    TAG,
                    "checkPermission: return code = ${result.code}"
                )
            }
        } catch (e: Exception) {
            LogUtil2.e(TAG, "checkPermission ERROR ", e)
        }
        return hasPermission
    }

    private fun loadCallShowStatus(roleId: Int): Int {
        // A role id of 0 means no role is stored, so call show counts as off without querying the
        // theme handler.
        if (roleId == 0) {
            return -1
        }
        return try {
            val usingId =
                OapsThemeHandler.getInstance().getUsingId(ctx)
            LogUtil2.d(TAG, "loadCallShowStatus: resId=$usingId")
            // The handler reports its in-use id as a string, so the int role id is compared as
            // text: roleId 10001 with usingId "10001" gives 1, and anything else gives -1.
            if (roleId.toString() == usingId) 1 else -1
        } catch (e: Exception) {
            LogUtil2.e(TAG, "loadCallShowStatus: getUsingId error", e)
            -1
        }
    }

    /**
     * Must run after the four status fields are set. If any of them is 1, the stored role becomes
     * current along with its first version; otherwise curRoleId is reset to 0 and curRoleVersion
     * is left untouched.
     */
    private fun loadRoleId(
        appState: AppState,
        roleId: Int
    ) {
        // load role Id state
        if (appState.callShowStatus == 1
            || appState.pendantStatus == 1 || appState.lockWallpaperStatus == 1 || appState.desktopWallpaper == 1) {
            LogUtil2.d(TAG, "loadRoleId: $roleId")
            appState.curRoleVersion = VersionData2.getFirstVersion(roleId)
            appState.curRoleId = roleId
        } else {
            LogUtil2.d(TAG, "loadRoleId: no feature enabled")
            appState.curRoleId = 0
        }
    }

    /**
     * Fills localSourceSet with the role list stored for the logged-in account. A null account id
     * leaves it as it was, a missing-data exception is dropped silently, and anything else, such
     * as a non-numeric id failing toLong, is only logged.
     */
    private fun loadRoleSet(appState: AppState) {
        try {
            val value = UserRepository().userInfo.accountID
            if (value != null) {
                val accountId = value.toLong()
                LogUtil2.d(TAG, "loadRoleSet: accountId=$accountId")
                val roleInfoList = RoleRepoImpl().getRoleInfoList(accountId)
                appState.localSourceSet = roleInfoList.infos
            }
        } catch (e: DataNotFoundException) {
            // ignore, 静默忽略
        } catch (e: Exception) {
            LogUtil2.printError(TAG, "loadRoleSet: ", e)
        }
    }

    /**
     * desktopWallpaper is 1 only when the wallpaper actor exists and reports a wallpaper set. The
     * lock wallpaper counts only alongside it, and a lock-wallpaper flag left over while no
     * desktop wallpaper is set is cleared from preferences as a side effect.
     */
    private fun loadDesktopWallpaperState(
        app: AppProvider,
        appState: AppState
    ) {
        if (app.wallPaperApiActor == null) {
            LogUtil2.warn(
                TAG,
                "loadDeskTopWallpaperState: app.wallPaperApiActor is not inited ???"
            )
            appState.desktopWallpaper = -1
        } else {
            if (app.wallPaperApiActor!!.isWallPaperSet) {
                appState.desktopWallpaper = 1
            } else {
                appState.desktopWallpaper = -1
            }
        }

        if (appState.desktopWallpaper == 1 && SpUtils.isLockWallpaperExists()) {
            appState.lockWallpaperStatus = 1
        } else {
            appState.lockWallpaperStatus = -1
        }
        if (appState.desktopWallpaper == -1 && SpUtils.isLockWallpaperExists()) {
            SpUtils.setLockWallpaperExists(false)
            appState.lockWallpaperStatus = -1
        }
    }

    fun loadAppState(): AppState {
        val appState = AppState()
        appState.appVersion = DeviceInfoUtil.getVersionCode(ctx)
        // load cta
        appState.ctaStatus = if (SpUtils.isCheckPolicy()) 1 else -1
        loadDesktopWallpaperState(app, appState)
        val finder = IMigrateIpspaceDataProvider.finder
        // Call show is available outright when the finder supplies a service; otherwise
        // availability falls back to the theme permission check, so it ends up as 1 or -1.
        if (finder.getCallShowService() != null) {
            appState.callShowFeatureAvailable = 1
        } else {
            appState.callShowFeatureAvailable = checkPermission(ctx)
        }
        // support pendant state
        appState.pendantStatus = if (ProcessUtil2.isPendantProcess(
                ctx,
                SpUtils.isCheckPolicy()
            )
        ) 1 else -1
        val roleId = SpUtils.getRoleId()
        // Order matters here: call-show status feeds loadRoleId, which decides curRoleId before
        // the role set and the trial state are read.
        appState.callShowStatus = loadCallShowStatus(roleId)
        loadRoleId(appState, roleId)
        loadRoleSet(appState)
        val roleState = TrialUtil.getRoleState2()
        LogUtil2.i(
            TAG,
            "SDK调用setFeature透传参数 roleState:$roleState"
        )
        // roleState is read as "roleId,state". With stored roleId 10002, "10002,3" sets roleState
        // to 3, while a different id leaves the default. A missing second part or a non-numeric
        // value throws and is only logged.
        if (!roleState.isNullOrEmpty()) {
            val states = roleState.split(",")
            try {
                if (states[0].toInt() == roleId) {
                    appState.roleState = states[1].toInt()
                }
            } catch (e: Exception) {
                LogUtil2.logException(
                    TAG,
                    e
                )
            }
        }
        return appState
    }

    companion object {
        private const val TAG = "StateRepoKvImpl"
    }
}
