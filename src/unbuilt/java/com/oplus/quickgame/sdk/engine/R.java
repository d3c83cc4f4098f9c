package com.oplus.quickgame.sdk.engine;

public final class R {
    public static final class string {
        public static final int app_name = 2131886151;

        private string() {}
    }

    private R() {}
}
