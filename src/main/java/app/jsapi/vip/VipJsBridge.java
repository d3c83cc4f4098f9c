/*
 * Builds the JS bridge for a web page. Loading this class first runs the JS API registration, then
 * each Builder wraps a JsBridgeManager initializer that already holds five interceptors. More
 * interceptors can be added through addHandler, and start() initializes the bridge.
 */
package app.jsapi.vip;

import android.content.Context;

import androidx.annotation.NonNull;

import com.heytap.webpro.jsbridge.JsBridgeManager;
import com.heytap.webpro.jsbridge.interceptor.IJsApiInterceptor;

import app.jsapi.vip.executors.HeaderInfoExecutor;
import app.jsapi.vip.executors.LaunchActivityExecutor;
import app.jsapi.vip.executors.LogExecutor;
import app.jsapi.vip.executors.ShowMessageExecutor;
import app.jsapi.vip.executors.SystemInfoExecutor;

public class VipJsBridge {

    static {
        // A static initializer, so registration runs once per class load, before any Builder
        // exists.
        JsApiRegistrar.registerJsApis();
    }

    private static JsBridgeManager.Initializer createBuilder(Context context, String productId) {
        return JsBridgeManager.with(context, productId)
                .addJsApiInterceptor(new SystemInfoExecutor())
                .addJsApiInterceptor(new HeaderInfoExecutor())
                .addJsApiInterceptor(new LaunchActivityExecutor())
                .addJsApiInterceptor(new LogExecutor())
                .addJsApiInterceptor(new ShowMessageExecutor());
    }

    public static class Builder {

        private final JsBridgeManager.Initializer bridge;

        public Builder(Context context, String productId) {
            bridge = createBuilder(context, productId);
        }

        /**
         * Handlers are added after the five default interceptors, and returning this lets calls
         * chain into start().
         */
        public Builder addHandler(@NonNull IJsApiInterceptor handler) {
            bridge.addJsApiInterceptor(handler);
            return this;
        }

        public void start() {
            bridge.init();
        }
    }
}
