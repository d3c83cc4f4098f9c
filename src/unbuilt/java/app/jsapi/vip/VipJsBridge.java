package app.jsapi.vip;

import android.content.Context;

import androidx.annotation.NonNull;

import app.jsapi.vip.executors.HeaderInfoExecutor;
import app.jsapi.vip.executors.LaunchActivityExecutor;
import app.jsapi.vip.executors.LogExecutor;
import app.jsapi.vip.executors.ShowMessageExecutor;
import app.jsapi.vip.executors.SystemInfoExecutor;

public class VipJsBridge {

    static {
        JsApiRegistrar.registerJsApis();
    }

    private static com.heytap.webpro.jsbridge.b_2.b_3 createBuilder(Context context, String str) {
        return com.heytap.webpro.jsbridge.b_2.a(context, str)
                .a(new SystemInfoExecutor())
                .a(new HeaderInfoExecutor())
                .a(new LaunchActivityExecutor())
                .a(new LogExecutor())
                .a(new ShowMessageExecutor());
    }

    public static class Builder {

        private final com.heytap.webpro.jsbridge.b_2.b_3 bridge;

        public Builder(Context context, String str) {
            bridge = createBuilder(context, str);
        }

        public Builder addHandler(@NonNull com.heytap.webpro.jsbridge.d.b_2 handler) {
            bridge.a(handler);
            return this;
        }

        public void start() {
            bridge.b();
        }
    }
}
