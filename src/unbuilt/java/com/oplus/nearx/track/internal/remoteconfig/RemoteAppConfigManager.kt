/*
 * Keeps the remote configuration for one appId. init builds four control objects: global domain,
 * app config, event rules and black list. Each control's subscribe callback writes its result into
 * one shared RemoteConfigStore, and the getters read back from that store. checkUpdate,
 * notifyUpdate and release first call RemoteGlobalConfigManager and then reach each control that
 * exists, so before init only the global manager is affected. hashUploadTime is drawn at
 * construction from the store's hash time range and drawn again whenever a new app config arrives.
 * Outside test mode, an app config result also runs the test device check, which can restart the
 * manager in test mode.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.remoteconfig.control.AppConfigControl
import com.oplus.nearx.track.internal.remoteconfig.control.BlackListControl
import com.oplus.nearx.track.internal.remoteconfig.control.EventRuleControl
import com.oplus.nearx.track.internal.remoteconfig.control.GlobalDomainControl
import com.oplus.nearx.track.internal.remoteconfig.f.RemoteConfigStore
import com.oplus.nearx.track.internal.utils.LogContext
import kotlin.random.Random

internal class RemoteAppConfigManager(val appId: Long) : RemoteConfigManager {
    //GlobalDomain配置
    private var globalDomainControl: GlobalDomainControl? = null
    //AppConfig配置
    private var appConfigControl: AppConfigControl? = null
    //EventRule配置
    private var eventRuleControl: EventRuleControl? = null
    //BlackList配置
    private var blackListControl: BlackListControl? = null

    /**
     *RemoteConfig 联网管控配置中心
     */
    private val configStore: RemoteConfigStore = RemoteConfigStore()

    /**
     *hash上传时间
     */
    private var hashUploadTime = generateHashUploadTime()

    /**
     * Picks a random time in the store's hashTimeFrom..hashTimeUntil range. Random.nextLong
     * excludes its upper bound, so the +1 makes an ordered range inclusive: from=10, until=20
     * gives 10..20, and from=until=5 gives 5. When the ends are reversed, e.g. from=20, until=10,
     * the draw covers 10..19, so the larger end is never chosen.
     */
    private fun generateHashUploadTime(): Long {
        val hashTimeFrom = configStore.config().hashTimeFrom
        val hashTimeUntil = configStore.config().hashTimeUntil
        return if (hashTimeFrom <= hashTimeUntil) {
            Random.nextLong(hashTimeFrom, hashTimeUntil + 1L)
        } else {
            Random.nextLong(hashTimeUntil, hashTimeFrom)
        }
    }


    private fun setHashUploadTime(hashTime: Long) {
        hashUploadTime = hashTime
    }

    /**
     * Draws again from whatever range the store holds at call time, so it must run after the new
     * app config has been stored.
     */
    private fun randomHashUploadTime(): Long {
        return generateHashUploadTime()
    }

    /**
     * Each call assigns fresh control objects to all four fields. isTest is passed to every
     * control and also decides whether the app config callback runs the test device check.
     * TestDeviceChecker calls release before calling this again with true.
     */
    override fun init(isTest: Boolean) {
        LogContext.getLogger().debug(logTag, "appId=[$appId] init appConfig starting... isTestDevice=[${isTest}]")
        globalDomainControl = GlobalDomainControl(appId, isTest).apply {
            subscribe { globalResult ->
                LogContext.getLogger().debug(
                    logTag,
                    "appId=[$appId] isTestDevice=[${isTest}] " +
                            "query appConfig success... globalDomain result: $globalResult"
                )
                configStore.setAreaHosts(globalResult)
            }
        }
        appConfigControl = AppConfigControl(appId, isTest).apply {
            subscribe { appConfigResult ->
                LogContext.getLogger().debug(
                    logTag,
                    "appId=[$appId] isTestDevice=[${isTest}] " +
                            "query appConfig success... appConfig result: $appConfigResult"
                )
                // The config has to be stored before the hash upload time is redrawn, because the
                // redraw reads hashTimeFrom and hashTimeUntil from the store.
                configStore.setAppConfig(appConfigResult)
                //随机获取区间内的哈希上传时间并赋值
                setHashUploadTime(randomHashUploadTime())
                LogContext.getLogger().debug(
                    logTag,
                    "appId=[$appId] isTestDevice=[${isTest}] " +
                            "query appConfig success update hashUploadTime:$hashUploadTime"
                )
                //如果是release环境，则检测测试机列表
                if (!isTest) {
                    LogContext.getLogger().debug(
                        logTag,
                        "appId=[$appId] isTestDevice=[${isTest}] " +
                                "environment is release, check current device is in the testDeviceList..."
                    )
                    // testDeviceList is the JSON string that TestDeviceChecker parses. On a match
                    // it releases the manager and calls init(true), so the new app config callback
                    // skips this branch and the check does not repeat.
                    TestDeviceChecker.checkTestDevice(appId, appConfigResult.testDeviceList)
                }
            }
        }
        eventRuleControl = EventRuleControl(appId, isTest).apply {
            subscribe { eventRuleResult ->
                configStore.setEventRules(eventRuleResult)
                LogContext.getLogger().debug(
                    logTag,
                    "appId=[$appId] isTestDevice=[${isTest}] " +
                            "query appConfig success... eventRule result: $eventRuleResult"
                )
            }
        }
        blackListControl = BlackListControl(appId, isTest).apply {
            subscribe { blackRuleResult ->
                configStore.setBlackEventRules(blackRuleResult)
                LogContext.getLogger().debug(
                    logTag,
                    "appId=[$appId] isTestDevice=[${isTest}] " +
                            "query appConfig success... blackEventRule result: $blackRuleResult"
                )
            }
        }
    }


    override fun getProductId(): String {
        return configStore.productId()
    }

    /**
     * Returns whatever the event rule subscriber last stored, keyed by string.
     */
    override fun getEventRules(): Map<String, EventRuleEntity> {
        return configStore.eventRules()
    }

    /**
     * The global manager is checked first, then each per-app control. The safe calls skip controls
     * that are still null because init has not run.
     */
    override fun checkUpdate() {
        LogContext.getLogger().debug(logTag, "appId=[$appId] ===checkUpdate===")
        RemoteGlobalConfigManager.checkUpdate()

        globalDomainControl?.checkUpdate()
        appConfigControl?.checkUpdate()
        eventRuleControl?.checkUpdate()
        blackListControl?.checkUpdate()
    }

    /**
     * Collects (productId, version) pairs in a fixed order: the SDK version from the global
     * manager first, then global domain, app config, event rule and black list. Null versions and
     * missing controls are left out, so before init the list may hold only the SDK entry or
     * nothing at all.
     */
    override fun getProductVersions(): List<Pair<String, Int>> {
        LogContext.getLogger().debug(logTag, "appId=[$appId] ===getProductVersion===")
        val list = mutableListOf<Pair<String, Int>>()
        RemoteGlobalConfigManager.getSDKVersion()?.let { list.add(it) }
        globalDomainControl?.getProductVersion()?.let { list.add(it) }
        appConfigControl?.getProductVersion()?.let { list.add(it) }
        eventRuleControl?.getProductVersion()?.let { list.add(it) }
        blackListControl?.getProductVersion()?.let { list.add(it) }
        return list
    }

    override fun isDisableNetConnectedFlush(): Boolean {
        LogContext.getLogger().debug(
            logTag,
            "appId=[$appId] getDisableNetConnectedFlush: ${configStore.config().disableNetConnectedFlush}"
        )
        return configStore.config().disableNetConnectedFlush
    }

    override fun isBalanceSwitch(): Boolean {
        LogContext.getLogger().debug(
            logTag,
            "appId=[$appId] getBalanceSwitch: ${configStore.config().balanceSwitch}"
        )
        return configStore.config().balanceSwitch
    }

    /**
     * Returns the cached draw rather than reading the store. It only changes at construction or
     * when an app config result arrives, not on every call.
     */
    override fun getHashUploadIntervalTime(): Long {
        LogContext.getLogger().debug(logTag, "appId=[$appId] getHashUploadIntervalTime: $hashUploadTime")
        return hashUploadTime
    }

    override fun isEnableFlush(): Boolean {
        LogContext.getLogger().debug(
            logTag,
            "appId=[$appId] getEnableFlush: ${configStore.config().enableFlush}"
        )
        return configStore.config().enableFlush
    }

    override fun getUploadUrl(): String {
        return configStore.uploadUrl()
    }

    override fun getUploadIntervalCount(): Int {
        LogContext.getLogger().debug(
            logTag,
            "appId=[$appId] getUploadIntervalCount: ${configStore.config().uploadIntervalCount}"
        )
        return configStore.config().uploadIntervalCount
    }

    override fun getHashUploadIntervalCount(): Int {
        LogContext.getLogger().debug(
            logTag,
            "appId=[$appId] getHashUploadIntervalCount: ${configStore.config().hashUploadIntervalCount}"
        )
        return configStore.config().hashUploadIntervalCount
    }

    override fun getUploadIntervalTime(): Long {
        LogContext.getLogger().debug(
            logTag,
            "appId=[$appId] getUploadIntervalTime: ${configStore.config().uploadIntervalTime}"
        )
        return configStore.config().uploadIntervalTime
    }

    /**
     * Returns the stored balanceHeadSwitch as a Long, not a Boolean.
     */
    override fun isBalanceHeadSwitch(): Long {
        LogContext.getLogger().debug(
            logTag,
            "appId=[$appId] getBalanceHeaderSwitch: ${configStore.config().balanceHeadSwitch}"
        )
        return configStore.config().balanceHeadSwitch
    }

    /**
     * This is the same pair that getProductVersions adds for the app config control, and it is
     * null before init.
     */
    override fun getAppVersion(): Pair<String, Int>? {
        return appConfigControl?.getProductVersion()
    }

    /**
     * The same productId and version go unfiltered to the global manager and to every control that
     * exists.
     */
    override fun notifyUpdate(productId: String, version: Int) {
        LogContext.getLogger().debug(logTag, "appId=[$appId] ===notifyUpdate===")
        RemoteGlobalConfigManager.onProductUpdate(productId, version)
        globalDomainControl?.onProductUpdate(productId, version)
        appConfigControl?.onProductUpdate(productId, version)
        eventRuleControl?.onProductUpdate(productId, version)
        blackListControl?.onProductUpdate(productId, version)
    }

    override fun getBlackEventRules(): Map<String, EventBlackEntity> {
        return configStore.blackEventRules()
    }

    /**
     * The global manager is released along with the controls. TestDeviceChecker therefore sets
     * debug on it after release and before init.
     */
    override fun release() {
        LogContext.getLogger().debug(logTag, "appId=[$appId] ===release===")

        RemoteGlobalConfigManager.release()
        globalDomainControl?.destroy()
        appConfigControl?.destroy()
        eventRuleControl?.destroy()
        blackListControl?.destroy()
    }

    companion object {
        private const val logTag = "RemoteConfigManager"
    }
}
