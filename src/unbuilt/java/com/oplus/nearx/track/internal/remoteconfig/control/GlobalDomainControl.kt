/*
 * Streams the regional host list for this product by creating an AreaHostService proxy from the
 * shared controller and observing its hosts on the io scheduler. Unlike the list-based controls,
 * no default value is supplied here. destroy tears down the controller, then disposes the stored
 * handle.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.heytap.nearx.cloudconfig.AreaHostEntity
import com.heytap.nearx.cloudconfig.AreaHostService
import com.heytap.nearx.cloudconfig.observable.Disposable
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.track.internal.remoteconfig.ProductInfoFactory
import com.oplus.nearx.track.internal.utils.LogContext

/**
 * 区域域名配置
 */
internal class GlobalDomainControl(appId: Long, isTest: Boolean) :
    BaseControl<List<AreaHostEntity>>(ProductInfoFactory.globalDomainProduct(appId, isTest)) {

    companion object {
        const val TAG = "GlobalDomainControl"
    }

    private var subscription: Disposable? = null

    /**
     * Returns the service interface rather than the AreaHostEntity element type, so defaultConfigs
     * registers AreaHostService.
     */
    override fun getEntityClass(): Class<*> = AreaHostService::class.java

    override fun destroy() {
        super.destroy()
        runCatching {
            subscription?.dispose()
            subscription = null
        }
    }

    fun subscribe(subscriber: (List<AreaHostEntity>) -> Unit) {
        // The proxy is bound to this product's configCode with version 1, matching what the base
        // parser reports.
        subscription = control.create(AreaHostService::class.java, productInfo.configCode, 1)
            .observeHosts()
            .subscribeOn(Scheduler.io())
            .subscribe(subscriber, { e -> LogContext.getLogger().log(TAG, "subscribe error: ${e.message}") })
    }

}
