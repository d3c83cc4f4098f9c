package com.oplus.tblplayer.config;

import android.content.Context;

import com.oplus.tblplayer.logger.ILoggerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the vendor video player's global settings; it only carries the log adapters.
 */
public final class GlobalsConfig {
    private final List<ILoggerAdapter> loggerAdapters;

    private GlobalsConfig(List<ILoggerAdapter> loggerAdapters) {
        this.loggerAdapters = Collections.unmodifiableList(new ArrayList<>(loggerAdapters));
    }

    public List<ILoggerAdapter> getLoggerAdapters() {
        return loggerAdapters;
    }

    public static final class Builder {
        private final List<ILoggerAdapter> loggerAdapters = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addLoggerAdapter(ILoggerAdapter adapter) {
            loggerAdapters.add(adapter);
            return this;
        }

        public GlobalsConfig build() {
            return new GlobalsConfig(loggerAdapters);
        }
    }
}
