package com.wx.desktop.core.api;

import android.content.Context;

import com.wx.desktop.core.httpapi.model.config.RespConfig;

/**
 * 负责所有与用户配置相关的业务
 *
 */
public interface UserConfigApi {


    /**
     * @param token 登陆的token编码
     */
    void init(String token, Context context);

    /**
     * @param respConfig 配置结果
     * @param token      用户token
     */
    void updateConfig(RespConfig respConfig, String token);

    /**
     * 获取网络加载配置
     */
    RespConfig.WebLoadConfig getWebConfig();

    /**
     * 获取app展示配置
     */
    RespConfig.AppConfig getAppConfig();


    /**
     * 检查更新，逻辑由实现负责
     */
    void checkUpdate();

    /**
     * 是否启用更新
     */
    boolean isUpdateEnabled();


}
