/*
 * Sends the bridge's log lines to the app logger at debug level under the bizuws tag.
 */
package app.jsapi.vip.executors;

import common.core.log.util.LogUtil2;

import com.heytap.webpro.jsbridge.interceptor.impl.LogInterceptor;

public class LogExecutor extends LogInterceptor {

    @Override
    public void printLog(String msg) {
        LogUtil2.debug("bizuws", msg);
    }
}
