/*
 * Subscribes to the event blacklist product and hands each parsed List<EventBlackEntity> to a
 * callback on the io scheduler, with an empty list as the default value. The handle kept in
 * subscription is disposed by destroy after the base controller is destroyed.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.heytap.nearx.cloudconfig.observable.Disposable
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.track.internal.remoteconfig.ProductInfoFactory
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.utils.LogContext

/**
 * 黑名单配置
 */
internal class BlackListControl(appId: Long, isTest: Boolean) :
    BaseControl<List<EventBlackEntity>>(ProductInfoFactory.blackListProduct(appId, isTest)) {

    companion object {
        const val TAG = "BlackListControl"
    }

    private var subscription: Disposable? = null

    override fun getEntityClass(): Class<*> = EventBlackEntity::class.java

    override fun destroy() {
        super.destroy()
        runCatching {
            subscription?.dispose()
            subscription = null
        }
    }

    /**
     * observableList parses the elements as EventBlackEntity, and failures are only logged by
     * message. A repeated call replaces the stored handle.
     */
    fun subscribe(subscriber: (List<EventBlackEntity>) -> Unit) {
        subscription = control.from(productInfo.configCode)
            .defaultValue(listOf())
            .observableList(EventBlackEntity::class.java)
            .subscribeOn(Scheduler.io())
            .subscribe(subscriber, { e -> LogContext.getLogger().log(TAG, "subscribe error: ${e.message}") })
    }
}
