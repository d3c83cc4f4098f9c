/*
 * Collects the string paths that name each externally reachable module service in one place. Each
 * path is a slash-led group segment, usually followed by a provider name. Only static members
 * exist, so the class serves as a shared namespace rather than an object.
 */
package com.wx.desktop.api;

/**
 * 所有对外模块的入口
 */
public final class Router {

    /**
     * The private constructor blocks instantiation, since the class only carries static path
     * constants.
     */
    private Router() {
    }

    /**
     * 账号服务
     */
    public final static String ACCOUNT = "/third/account_provider";

    /**
     * pictorial 服务
     */
    public final static String PICTORIAL = "/third/pictorial";

    /**
     * 广告播放
     */
    public final static String ADPLAY = "/third/adplay";

    /**
     * 支持服务
     */
    public final static String SUPPORT = "/support/support_provider";
    /**
     * 开放接口服务
     */
    public final static String OPEN_PROVIDER = "/open/open_provider";

    /**
     * 挂件服务
     */
    public final static String SERVICE_PENDANT = "/pendant/pendant_provider";
    /**
     * 统计服务
     */
    public final static String ANALYZER = "/analyzer";

    /**
     * 支付service
     */
    public final static String OPPO_PAYSDK = "/third/paysdk";
    /**
     * web service
     */
    public final static String WEB = "/web/web_provider";
    /**
     * api service
     */
    public final static String SYSTEM_PRIVATE_API = "/api/api_adapter";
    /**
     * Wallpaper provider path, following the same group/provider layout as the other module
     * services.
     */
    public static final String SERVICE_WALLPAPER = "/wallpaper/wallpaper_provider";

    /**
     * Unlike the other paths this field is not final, so it can be reassigned at runtime, and
     * readers see whatever value was last stored.
     */
    public static String ENV = "/env/envConfigModule";
    /**
     * log相关
     */
    public final static String LOG = "/third/log_upload";
    /**
     * it did相关
     */
    public final static String STDID = "/third/itdid";

    /**
     * Ad provider path under its own group segment, distinct from the ADPLAY path above.
     */
    public final static String AD_PROVIDER = "/third_sdk/ad";

    // debug build
    public static final String DEBUG_ENV = "/debugenv/envConfigModule";
    // google pay
    public static final String GOOGLE_PAY = "/google/pay";
    /**
     * bath mos相关
     */
    public static final String SERVICE_BATHMOS = "/bathmos/bathmos_provider";
    /**
     * 其他进程调用Oaps
     */
    public static final String OAPS_DOWNLOAD = "/oaps/download";
    /**
     * ipc
     */
    public static final String IPC_CLIENT = "/ipc_client/ipc_client_provider";

    /**
     * Server-side counterpart of IPC_CLIENT; the two use distinct group segments.
     */
    public static final String IPC_SERVER = "/ipc_server/ipc_server_provider";

    /**
     * Path for the public statistics provider.
     */
    public static final String PUBLIC_STATISTIC_PROVIDER_PATH = "/statics/statics_provider";
}
