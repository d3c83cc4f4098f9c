/*
 * Builds the CloudProductInfo (app id, product id, config code) that names each kind of
 * cloud-control configuration the tracker fetches for an app. Most identifiers are format
 * templates whose single %s is filled with the app id, and isTest picks the test or production
 * template. The global-domain and global-config lookups use fixed product ids instead, and the
 * global config's codes do not contain the app id at all.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.CloudProductInfo

object CloudProductInfoHelper {
    /**
     * Compile-time prefix shared by PRODUCT_ID and PRODUCT_ID_TEST; the concatenations below keep
     * both of them const.
     */
    const val PRODUCT_ID_PREFIX = "compass_"

    /**
     * 云控ProductID
     */
    const val PRODUCT_ID = PRODUCT_ID_PREFIX + "%s"

    /**
     * 云控测试环境ProductID
     */
    const val PRODUCT_ID_TEST = PRODUCT_ID_PREFIX + "%s_test"

    /**
     * 多域名部署ConfigCode
     */
    const val GLOBAL_MULTI_DOMAIN_TEST = "BUSINESS_%s_DOMAIN_TEST"

    /**
     * 多域名部署ConfigCode
     */
    const val GLOBAL_MULTI_DOMAIN = "BUSINESS_%s_DOMAIN"

    /**
     * 全局配置ConfigCode
     */
    const val APP_CONFIG_ID = "BUSINESS_%s_CONFIG"

    /**
     * 事件规则ConfigCode
     */
    const val RULE_MODULE_ID = "BUSINESS_%s_EventRule_V3"

    /**
     * 黑名单事件ConfigCode
     */
    const val BLACK_MODULE_ID = "BUSINESS_%s_BanList_V3"

    /**
     * 多域名查询ProductId
     */
    const val GLOBAL_DOMAIN_PRODUCT = "global-domain_1281"

    /**
     * @param isTest 是否为测试环境，true 表示为测试环境，false表示为正式环境。
     */
    fun getGlobalDomainProductInfo(appId: Long, isTest: Boolean = false): CloudProductInfo {
        // Only the config code follows isTest; the product stays GLOBAL_DOMAIN_PRODUCT. For
        // example, appId 123 with isTest true gives "BUSINESS_123_DOMAIN_TEST".
        val configCode = String.format(if (isTest) GLOBAL_MULTI_DOMAIN_TEST else GLOBAL_MULTI_DOMAIN, appId)
        return CloudProductInfo(appId, GLOBAL_DOMAIN_PRODUCT, configCode)
    }

    /**
     * @param isTest 是否为测试环境，true 表示为测试环境，false表示为正式环境。
     */
    fun getAppConfigProductInfo(appId: Long, isTest: Boolean = false): CloudProductInfo {
        // For appId 123 the product id is "compass_123", or "compass_123_test" when testing, while
        // the config code "BUSINESS_123_CONFIG" is the same in both environments.
        val productId = String.format(if (isTest) PRODUCT_ID_TEST else PRODUCT_ID, appId)
        val configCode = String.format(APP_CONFIG_ID, appId)
        return CloudProductInfo(appId, productId, configCode)
    }

    /**
     * @param isTest 是否为测试环境，true 表示为测试环境，false表示为正式环境。
     */
    fun getGlobalConfigProductInfo(appId: Long, isTest: Boolean = false): CloudProductInfo {
        // The product id "50351" is fixed, and appId is passed through but appears in neither
        // string.
        val configCode = if (isTest) "TrackGlobalConfig3_test" else "TrackGlobalConfig3"
        return CloudProductInfo(appId, "50351", configCode)
    }

    /**
     * @param isTest 是否为测试环境，true 表示为测试环境，false表示为正式环境。
     */
    fun getEventRuleProductInfo(appId: Long, isTest: Boolean = false): CloudProductInfo {
        val productId = String.format(if (isTest) PRODUCT_ID_TEST else PRODUCT_ID, appId)
        // Same product id as the app config; only the config code template differs.
        val configCode = String.format(RULE_MODULE_ID, appId)
        return CloudProductInfo(appId, productId, configCode)
    }

    /**
     * @param isTest 是否为测试环境，true 表示为测试环境，false表示为正式环境。
     */
    fun getBlackEventProductInfo(appId: Long, isTest: Boolean = false): CloudProductInfo {
        val productId = String.format(if (isTest) PRODUCT_ID_TEST else PRODUCT_ID, appId)
        // Shares the product id with the app config and event rules, and is told apart by the
        // BanList config code.
        val configCode = String.format(BLACK_MODULE_ID, appId)
        return CloudProductInfo(appId, productId, configCode)
    }

}
