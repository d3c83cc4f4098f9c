/*
 * A Callback that ignores every response; RouterCallback puts it in place of a null delegate.
 */
package com.oplus.quickgame.sdk.engine.callback;

public class EmptyCallback extends Callback {
    @Override
    public void onResponse(Response response) {
        // do nothing
    }
}
