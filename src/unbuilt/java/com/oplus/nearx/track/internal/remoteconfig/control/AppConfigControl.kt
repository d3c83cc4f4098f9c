/*
 * Binds the app config product, chosen by appId and isTest, to a cloud-config controller and
 * streams each parsed AppConfigEntity to a callback on the io scheduler. Nothing is streamed until
 * subscribe is called. destroy tears down the controller first and then disposes the stored
 * handle.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.heytap.nearx.cloudconfig.observable.Disposable
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.track.internal.remoteconfig.ProductInfoFactory
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity
import com.oplus.nearx.track.internal.utils.LogContext

// ==============================================================================
// 配置项控制器 (Control Layer)
// ==============================================================================

/**
 * App 配置
 */
internal class AppConfigControl(appId: Long, isTest: Boolean) :
    BaseControl<AppConfigEntity>(ProductInfoFactory.appConfigProduct(appId, isTest)) {

    companion object {
        const val TAG = "AppConfigControl"
    }

    private var subscription: Disposable? = null

    override fun getEntityClass(): Class<*> = AppConfigEntity::class.java

    override fun destroy() {
        super.destroy()
        // Disposal is wrapped so that a throwing dispose is swallowed, while super.destroy runs
        // outside that wrapper.
        runCatching {
            subscription?.dispose()
            subscription = null
        }
    }

    /**
     * Each call overwrites the stored handle, so destroy disposes only the latest subscription. A
     * fresh AppConfigEntity serves as the default value, and errors are only logged by their
     * message.
     */
    fun subscribe(subscriber: (AppConfigEntity) -> Unit) {
        subscription = control.from(productInfo.configCode)
            .defaultValue(AppConfigEntity())
            .observable(AppConfigEntity::class.java)
            .subscribeOn(Scheduler.io())
            .subscribe(subscriber, { e -> LogContext.getLogger().log(TAG, "subscribe error: ${e.message}") })
    }
}
