package com.color.app;

/** Stand-in for the older (ColorOS) name of the vendor app-switch event. */
public class ColorAppExitInfo {
    public String targetName;

    public ColorAppExitInfo(String targetName) {
        this.targetName = targetName;
    }
}
