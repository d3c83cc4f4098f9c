/*
 * Subscribes to the event rule product and delivers each parsed List<EventRuleEntity> to a
 * callback on the io scheduler, defaulting to an empty list. destroy first destroys the shared
 * controller, then disposes the saved subscription.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.heytap.nearx.cloudconfig.observable.Disposable
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.track.internal.remoteconfig.ProductInfoFactory
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.utils.LogContext

/**
 * 事件规则配置
 */
internal class EventRuleControl(appId: Long, isTest: Boolean) :
    BaseControl<List<EventRuleEntity>>(ProductInfoFactory.eventRuleProduct(appId, isTest)) {

    companion object {
        const val TAG = "EventRuleControl"
    }

    private var subscription: Disposable? = null

    override fun getEntityClass(): Class<*> = EventRuleEntity::class.java

    override fun destroy() {
        super.destroy()
        runCatching {
            subscription?.dispose()
            subscription = null
        }
    }

    /**
     * Elements are parsed as EventRuleEntity through observableList, and errors go only to the log
     * as their message. Calling again overwrites the stored handle.
     */
    fun subscribe(subscriber: (List<EventRuleEntity>) -> Unit) {
        subscription = control.from(productInfo.configCode)
            .defaultValue(listOf())
            .observableList(EventRuleEntity::class.java)
            .subscribeOn(Scheduler.io())
            .subscribe(subscriber, { e -> LogContext.getLogger().log(TAG, "subscribe error: ${e.message}") })
    }
}
