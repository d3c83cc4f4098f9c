package com.ixtavio.cmn.an.io;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131886151;

        private string() {
        }
    }
}
