package lib.web.core.ext.agent.builder;

import android.content.Context;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The in-app pages' user agent: the base agent followed by space-separated "key/value" tokens
 * (the main page's UaCommonBuilder uses the same form). A key put again replaces its value.
 */
public final class RewardListenerHolder {

    private RewardListenerHolder() {
    }

    public static Builder newBuilder(Context context, String baseUserAgent) {
        return new Builder(context, baseUserAgent);
    }

    public static final class Builder {
        private final Context context;
        private final String base;
        private final Map<String, String> params = new LinkedHashMap<>();

        Builder(Context context, String base) {
            this.context = context;
            this.base = base == null ? "" : base;
        }

        /** The device tokens every page gets: model, Android version and language. */
        public Builder withDefaults() {
            return put("model", Build.MODEL).put("osVersion", String.valueOf(Build.VERSION.SDK_INT))
                    .put("language", Locale.getDefault().toLanguageTag());
        }

        public Builder put(String key, String value) {
            params.put(key, value == null ? "" : value);
            return this;
        }

        /** The JS web-ext version the pages can rely on. */
        public Builder setVersion(String version) {
            return put("jsExtVersion", version);
        }

        public Builder setBusinessSystem(String system) {
            return put("brand", system);
        }

        public Builder setFlag(String flag) {
            return put("encrypt", flag);
        }

        public Builder setAppName(String appName) {
            return put("clientType", appName);
        }

        public String build() {
            StringBuilder sb = new StringBuilder(base);
            for (Map.Entry<String, String> e : params.entrySet()) {
                sb.append(' ').append(e.getKey()).append('/').append(e.getValue());
            }
            return sb.toString();
        }
    }
}
