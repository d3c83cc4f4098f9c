/*
 * A builder collects the request, but of its setters only package name and token keep their
 * argument; the rest drop theirs.
 */
package com.fenrenia.oaps.api.download;

/**
 * Stand-in for the app-market (OAPS) SDK's download request: which app, with the token the page
 * got for it.
 */
public class DownloadRequest {
    final String pkgName;
    final String token;

    private DownloadRequest(Builder builder) {
        pkgName = builder.pkgName;
        token = builder.token;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String pkgName;
        private String token;

        public Builder setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public Builder setModule(String module) {
            return this;
        }

        public Builder setTraceId(String traceId) {
            return this;
        }

        public Builder setAutoDelete(boolean autoDelete) {
            return this;
        }

        public Builder setChannel(String channel) {
            return this;
        }

        public Builder setExtra(String extra) {
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
