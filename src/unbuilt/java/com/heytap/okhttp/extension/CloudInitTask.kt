/*
 * Runs the setup steps that depend on cloud config as one Runnable. It first gets a cloud config
 * controller from ExtensionInitializer. Then, depending on HeyConfig flags, it passes that
 * controller to the IP switcher, app tracer, network detector, config component and config module,
 * and finally starts exception collection. Components that other code looks up are registered on
 * the shared HeyCenter under their interface class, and every step reads the same cloudConfig, so
 * getting it must come first.
 */
package com.heytap.okhttp.extension

import com.heytap.common.Logger2
import com.heytap.ipswitcher.IpSwitchModule
import com.heytap.nearx.http.detector.DetectListener
import com.heytap.nearx.http.detector.NetworkDetectorManager
import com.heytap.nearx.okhttp.extension.HeyConfig
import com.heytap.nearx.tap.AppTracerFactory
import com.heytap.nearx.tap.ConfigComponent
import com.heytap.nearx.tap.ConfigComponentFactory
import com.heytap.nearx.tap.ConfigModuleFactory
import com.heytap.nearx.tap.NetworkDetectorFactory
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.TrackException

internal class CloudInitTask(
    private val heyConfig: HeyConfig,
    private val heyCenter: HeyCenter,
    private val ipSwitcher: IpSwitchModule,
    private val logger: Logger2
) : Runnable {

    override fun run() {
        // 初始化cloudControl
        val cloudConfig = ExtensionInitializer.initCloudConfig(ExtensionInitializer.instance, heyCenter, heyConfig)
        // 开启 Ipv6
        if (heyConfig.iPv6Config.useIpv6Switcher) {
            // Like each later enabled branch, this needs initCloudConfig to have returned a
            // non-null controller, because the !! throws otherwise.
            ipSwitcher.setup(cloudConfig!!, heyCenter, heyConfig.cloudProductId)
        }
        // 开启链路跟踪
        if (heyConfig.appTraceConfig.isEnabled()) {
            AppTracerFactory.create(heyConfig.cloudProductId, logger).attach(cloudConfig!!)
        }

        // 开启cloud network
        if (heyConfig.enableNetDetect) {
            // Only this block catches Throwable, so a failed detector setup is logged and the
            // config steps below still run.
            try {
                val networkDetector = NetworkDetectorFactory.create(heyConfig.context, heyConfig.cloudProductId, cloudConfig!!)
                heyCenter.regComponent(NetworkDetectorManager::class.java, networkDetector)
                if (heyConfig.detectListener != null) {
                    heyCenter.regComponent(DetectListener::class.java, heyConfig.detectListener!!)
                }
            } catch (t: Throwable) {
                logger.e("CloudInitTask", "network detector setup failed", t)
            }

        }
        if (heyConfig.cloudProductId.isNotBlank()) {
            ConfigComponentFactory.create(heyConfig.cloudProductId).also {
                // Registration happens before attach, so the component stays registered even if
                // attach throws.
                heyCenter.regComponent(ConfigComponent::class.java, it)
                it.attach(cloudConfig!!)
            }
        }
        if (heyConfig.cloudProductId.isNotBlank()) {
            ConfigModuleFactory.create(heyConfig.cloudProductId).also {
                it.attach(cloudConfig!!, heyCenter)
            }
        }

        if (heyConfig.enableCollector) {
            TrackException.initExceptionProcess(heyConfig.context, HttpStatHelper.APP_CODE)
        }
    }
}
