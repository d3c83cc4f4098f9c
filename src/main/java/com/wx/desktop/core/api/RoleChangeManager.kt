package com.wx.desktop.core.api

import com.wx.desktop.core.app.data.repo.RoleChangePlanRepo
import com.wx.desktop.core.httpapi.model.PingResponse
import com.wx.desktop.core.httpapi.model.RoleChangePlan

import io.reactivex.Completable

/**
 * Coordinates role change plans, role trial cards and month cards with the wallpaper, pendant and
 * bathmos lifecycle. Plans come from a PingResponse and are kept in RoleChangePlanRepo.
 * isNeedStartTimer decides per plan whether a countdown is needed. notifyBathmosRefresh takes a
 * roleId, a source tag and a message; its now flag defaults to false. startRoleTrail returns a
 * Completable, and quit reports its outcome as a Boolean.
 */
interface RoleChangeManager {
    /**
     * 现在是否有启动器页在前台
     * */
    fun isLauncherShowing(): Boolean

    /**
     * 是否要启动计时器
     * true:需要启动
     * false:不需要启动
     * */
    fun isNeedStartTimer(plan: RoleChangePlan): Boolean

    /**
     * 壁纸设置新角色成功
     * */
    fun onWallpaperChangeRoleSuccess(roleID: Int)

    /**
     * bathmos收到wallpaper变更角色成功的回调
     * */
    fun onBathmosSetNewRole()

    /**
     * 保存或更新每日换装限制数据
     * */
    fun updateDailyRoleChangeInfo(infoJson: String)

    /**
     * 保存或更新角色名称列表数据
     */
    fun saveOrUpdateRoleNamesInfo(info: String)

    /**
     * 保存或更新角色变更计划数据
     * */
    fun saveOrUpdateRolePlan(response: PingResponse)

    /** 获取最新的变装计划*/
    fun getLatestChangePlan(): RoleChangePlan?

    /** 只取变装时间到期的数据 */
    fun getLatestExpireChangePlan(): RoleChangePlan?

    /** 变装计划仓库 */
    fun getRoleChangePlanRepo():RoleChangePlanRepo

    /** 清空变身卡(时长和月卡) */
    fun clearRoleTrial()

    /**清理变身卡时长timer*/
    fun clearRoleTrialTimer()

    /** 变装卡 sdk 时长倒计时结束 */
    fun onRoleTrialTimeout()

    /** 变装卡 sdk 保存SDK给的试用信息并启动timer */
    fun saveSdkTrialInfoAndStartTimer(json: String)

    /** 检查变装卡时长 */
    fun testTrialExpired()

    /** 检查月卡是否到期 */
    fun testMonthExpired()

    /** SDK 是否正在变更角色 */
    fun setSdkChangingRole(changing: Boolean)

    /** 挂件初始化 */
    fun onPendantInit(pendantRoleId:Int)

    /** 开始变装卡试用 */
    fun startRoleTrail(json: String): Completable

    /** 退出程序 */
    fun quit():Boolean

    /**
     * 返回启动器时
     * */
    fun onReturnToLauncher()

    /** 通知 bathmos 刷新 */
    fun notifyBathmosRefresh(roleId:Int,from:String,msg:String,now:Boolean= false)

    /** 亮屏时 */
    fun onScreenOn()

    /** bathmos 不可见时 */
    fun onBathmosNotVisible()

    /** bathmos: 更新每日换装信息 */
    fun onBathmosUpdateDailyRoleChangeInfo()

    /** 启动 worker */
    fun startWorker()

    /** 更新状态改变时间戳 */
    fun updateWallpaperStateChangeTs()

    /** 主进程启动时 */
    fun onMainProcessLaunch()

    /** 壁纸或挂件启动时 */
    fun onWallpaperOrPendantLaunch()

    /** 壁纸运行状态改变 */
    fun onWallpaperRunStateChanged(isRunning:Boolean)

    /** 恢复角色 */
    fun restoreRole()
}
