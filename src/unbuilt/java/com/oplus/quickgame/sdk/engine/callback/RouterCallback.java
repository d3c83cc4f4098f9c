/*
 * Forwards a response to a delegate callback at most once. Before forwarding, any response whose
 * code is not 1 has its message reported to the stats listener, and every response is logged. The
 * delegate is cleared after use, so setDelegate must run again before a later response can be
 * forwarded.
 */
package com.oplus.quickgame.sdk.engine.callback;

import com.oplus.quickgame.sdk.engine.stat.StatsHub;
import com.oplus.quickgame.sdk.engine.utils.Logger2;

import java.util.HashMap;

public class RouterCallback extends Callback {
    private Callback delegate;

    public void setDelegate(Callback delegate) {
        // A null argument becomes an EmptyCallback, so a delegate set here is never null.
        this.delegate = delegate != null ? delegate : new EmptyCallback();
    }

    @Override
    public void onResponse(Response response) {
        final int code = 1;
        if (code != response.getCode()) {
            // report the failure message
            final HashMap<String, String> map = new HashMap<>();
            map.put("failMsg", response.getMsg());
            StatsHub.getInstance().getStatListener().onStat(map);
        }
        Logger2.log("router_response", response.toString());
        final Callback callback = delegate;
        if (callback != null) {
            callback.onResponse(response);
            // Cleared after one dispatch, so a second onResponse only reports and logs.
            delegate = null;
        }
    }
}
