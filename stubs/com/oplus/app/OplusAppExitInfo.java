package com.oplus.app;

/** Stand-in for the vendor system API's app-switch event: the activity or package that left the front. */
public class OplusAppExitInfo {
    public String targetName;

    public OplusAppExitInfo(String targetName) {
        this.targetName = targetName;
    }
}
