package app.jsapi.vip.executors;

import common.core.log.util.LogUtil2;

import com.heytap.webpro.jsbridge.toast.j;

public class LogExecutor extends j {

    @Override
    public void k(String msg) {
        LogUtil2.debug("bizuws", msg);
    }
}
