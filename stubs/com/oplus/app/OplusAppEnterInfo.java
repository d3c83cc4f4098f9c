package com.oplus.app;

/** Stand-in for the vendor system API's app-switch event: the activity or package that came to the front. */
public class OplusAppEnterInfo {
    public String targetName;

    public OplusAppEnterInfo(String targetName) {
        this.targetName = targetName;
    }
}
