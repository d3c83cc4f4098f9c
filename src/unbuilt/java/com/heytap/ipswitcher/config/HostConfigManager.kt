/*
 * Supplies per-host strategies and per-address weights. loadConfigs subscribes once to the host
 * list from cloud config and copies each host's strategy into hostStrategies on the io scheduler;
 * getStrategy reads that map and returns "default" on a miss. syncLocalStrategies asks cloud
 * config for an update check only once strategies are present. Otherwise it sets needsSync, and
 * the subscriber retries after the first non-empty list arrives. Connection failures lower an
 * address's penalty, which getWeight exposes as an integer.
 */
package com.heytap.ipswitcher.config

import com.heytap.common.interfaces.IdComponent
import com.misadex.androidutils.StringUtils
import com.heytap.ipswitcher.IpSwitchModule
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.heytap.nearx.taphttp.core.HeyCenter
import java.util.concurrent.ConcurrentHashMap

internal class HostConfigManager constructor(private val heyCenter: HeyCenter, private val cloudConfigCtrl: CloudConfigCtrl) :
    IpSwitchModule.IpStrategyProvider {

    private val tag = "HostConfigManager"
    private val hostStrategies = ConcurrentHashMap<String, String>()
    /**
     * Keys pair an address with the IdComponent id, or "" when there is none, so penalties are
     * kept apart per id.
     */
    private val ipPenalties = mutableMapOf<Pair<String, String>, Float>()

    private val logger by lazy { heyCenter.logger }

    @Volatile
    private var configLoaded = false

    private val hostService by lazy { cloudConfigCtrl.create(HostService::class.java) }

    private fun createKey(ip: String): Pair<String, String> {
        return Pair(
            ip,
            StringUtils.nullToEmpty(heyCenter.getComponent(IdComponent::class.java)?.id())
        )
    }

    /**
     * Penalties drop by 0.3 per failure and are truncated toward zero. After three failures (-0.9)
     * the weight is still 0; after four (about -1.2) it becomes -1.
     */
    override fun getWeight(ip: String): Int {
        val key = createKey(ip)
        val penalty = ipPenalties.getOrDefault(key, 0f)
        return penalty.toInt()
    }

    override fun penalize(ip: String) {
        val key = createKey(ip)
        val penalty = ipPenalties.getOrDefault(key, 0f)
        ipPenalties[key] = penalty - 0.3f
    }

    /**
     * A blank host returns "default" before any sync is attempted.
     */
    override fun getStrategy(host: String, syncLatest: Boolean): String {
        if (host.isBlank()) return "default"
        if (syncLatest) {
            syncLocalStrategies()
        }
        return hostStrategies.getOrDefault(host, "default")
    }

    fun getCloudConfigCtrl(): CloudConfigCtrl {
        return cloudConfigCtrl
    }

    fun getHeyCenter(): HeyCenter {
        return heyCenter
    }


    private var needsSync = false
    fun syncLocalStrategies(): Boolean {
        if (hostStrategies.isNotEmpty()) {
            logger.d(tag, "sync local hosts ip strategy..")
            needsSync = false
            cloudConfigCtrl.checkUpdate()
            return true
        }
        needsSync = true
        return false
    }

    /**
     * The volatile flag plus the synchronized re-check lets only the first caller subscribe. Later
     * calls, even concurrent ones, return at once.
     */
    fun loadConfigs() {
        if (configLoaded) return
        synchronized(this) {
            if (configLoaded) return
            configLoaded = true
        }
        logger.d(tag, "load ip strategy configs from db..")
        hostService.hosts().observeOn(Scheduler.io()).subscribe {
            // An empty emission leaves existing strategies and needsSync untouched. Entries are
            // added or overwritten but never removed.
            if (it.isNotEmpty()) {
                it.forEach { hs ->
                    hostStrategies[hs.host] = hs.strategy
                }
                logger.i(tag, "list of strategy is $hostStrategies")
                if (needsSync) {
                    syncLocalStrategies()
                }
            }
        }
    }

}
