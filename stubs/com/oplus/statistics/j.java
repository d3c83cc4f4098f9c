package com.oplus.statistics;

/**
 * Stand-in for the vendor statistics (DCS) SDK's configuration {@code com.oplus.statistics.j} and its builder, under
 * the SDK's own names, with only the members the app calls (com.platform.usercenter.provider.UcDcsApi).
 */
public final class j {
    private final int env;
    private final String packageName;
    private final String versionName;
    private final String versionCode;

    private j(b_2 builder) {
        env = builder.env;
        packageName = builder.packageName;
        versionName = builder.versionName;
        versionCode = builder.versionCode;
    }

    @Override
    public String toString() {
        return "env=" + env + " package=" + packageName + " version=" + versionName + "(" + versionCode + ")";
    }

    public static final class b_2 {
        private int env;
        private String packageName;
        private String versionName;
        private String versionCode;

        /** 1 for the test environment, 0 for release. */
        public b_2 h(int env) {
            this.env = env;
            return this;
        }

        public b_2 j(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public b_2 g(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public b_2 i(String versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public j f() {
            return new j(this);
        }
    }
}
