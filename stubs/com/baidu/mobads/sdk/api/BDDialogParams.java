package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu SDK's download dialog options (not used by the stand-in).
 */
public class BDDialogParams {
    public static class Builder {
        public Builder setDlDialogType(int type) {
            return this;
        }

        public Builder setDlDialogAnimStyle(int style) {
            return this;
        }

        public BDDialogParams build() {
            return new BDDialogParams();
        }
    }
}
