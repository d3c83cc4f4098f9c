/*
 * Per-app contract for remote configuration. init picks the test or production environment,
 * notifyUpdate and checkUpdate trigger refreshes, and release ends its use. The getters expose
 * upload hosts, event rule and blacklist maps, product versions and upload tuning values.
 * CloudCtrlUpdateInterceptor sends getProductVersion's pairs in a request header and passes the
 * gateway's reply back through notifyUpdate.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity

interface IRemoteConfig {

    /**
     * 初始化远程配置
     * @param isTest 是否为测试环境
     */
    fun init(isTest: Boolean = false)

    /**
     * gateway通知更新
     * @param productId 产品id
     * @param version 版本号
     */
    fun notifyUpdate(productId: String, version: Int)

    /**
     * 主动触发更新检测
     */
    fun checkUpdate()

    /**
     * 释放资源
     */
    fun release()

    /**
     * 上传接口域名
     */
    fun getBziUploadHost(): String

    /**
     * 技术接口域名
     */
    fun getTechUploadHost(): String

    /**
     * 获取event的触发入库的规则
     */
    fun getEventRuleConfig(): Map<String, EventRuleEntity>

    /**
     * 获取event的入库黑名单
     */
    fun getBlackEventRuleConfig(): Map<String, EventBlackEntity>

    /**
     * 返回产品Id及对应版本
     */
    fun getProductVersion(): List<Pair<String, Int>>
    
    /**
     * 获取AppConfig版本信息, 返回pair<productId, version>
     */
    fun getAppProductVersion(): Pair<String, Int>

    /**
     * 获取上传平衡开关
     */
    fun getBalanceSwitch(): Boolean

    fun getBalanceHeadSwitch(): Long

    fun getUploadIntervalCount(): Int

    fun getUploadIntervalTime(): Long

    fun getHashUploadIntervalCount(): Int

    fun getHashUploadIntervalTime(): Long

    fun getEnableFlush(): Boolean

    fun getDisableNetConnectedFlush(): Boolean

    fun getEnableCloudConfigGatewayUpdate(): Boolean
}
