/*
 * Holds the string and int constants shared by the JS bridge executors: argument and result keys,
 * the method names that the @JsApi annotations and the registry join with the "vip" product, and
 * the values each method accepts or returns. The nested classes only group constants, so nothing
 * here has state or a call order.
 */
package com.wx.desktop.web.webext.constant;

public class WebConstants {

    public static final String KEY_RESULT = "result";
    public static final String KEY_TYPE = "type";
    public static final String KEY_PACKAGE = "pkgName";
    public static final String KEY_PLAY_AD = "videoAdPosId";
    public static final String KEY_TOKEN = "token";

    /**
     * These codes go into the "result" field. SUCCESS_CODE and FAIL_CODE are used by the deeplink
     * check, and FAIL_CODE is also the failure code for invokeFailed. IS_SUPPROT and
     * IS_NOT_SUPPROT are used by the store check.
     */
    public class ResultCode {
        public static final int SUCCESS_CODE = 0;
        public static final int FAIL_CODE = -1;

        public static final int IS_SUPPROT = 1;
        public static final int IS_NOT_SUPPROT = -1;
    }

    /**
     * Each name is registered as "vip." plus the name, so OPERATE_APP becomes "vip.operateApp".
     */
    public class JSApiMethod {
        public static final String ASSISTANT_SCREEN = "assistantScreen";
        public static final String PLAY_ADVERTISEMENT = "playAdvertisement";
        public static final String CHECK_STORE_SUPPORT = "checkStoreSupport";
        public static final String CALL_APP_WEBVIEW = "postWebviewMessage";
        public static final String OPERATE_APP = "operateApp";
        public static final String OPEN_PENDANT = "openPendant";
        public static final String OPERATE_SHORTCUT = "operateShortcut";
    }

    public class NativeCallJsMethod {
        public static final String ON_WEBVIEW_MESSAGE = "onWebviewMessage";
        public static final String NOTICE_DOWNLOAD_PROGRESS = "noticeDownloadProgress";
    }

    public class AssistantScreenType {
        public static final String IS_SUPPORT_DEEPLINK = "isSupportDeeplink";
        public static final String IS_SUBSCRIBE = "isSubscribe";
        public static final String SUBSCRIBE = "subscribe";
        public static final String UNSUBSCRIBE = "unSubscribe";
    }

    public class PlayAdStatusCode {
        public static final String REWARDED_PLAYED = "0";
        public static final String AD_CLOSED = "1";
        public static final String LOAD_ERROR = "2";
        public static final String PLAY_ERROR = "3";
    }

    public class ShortcutStatusCode {
        public static final String NO_SHORTCUT = "1";
    }

    /**
     * These are the values operateApp accepts in "type". Any other value is answered with an
     * "error type" failure.
     */
    public class OperateType {
        public static final String DOWNLOAD = "download";
        public static final String PAUSE = "pause";
        public static final String CANCEL = "cancel";
    }
}
