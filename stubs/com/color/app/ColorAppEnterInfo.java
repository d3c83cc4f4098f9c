package com.color.app;

/** Stand-in for the older (ColorOS) name of the vendor app-switch event. */
public class ColorAppEnterInfo {
    public String targetName;

    public ColorAppEnterInfo(String targetName) {
        this.targetName = targetName;
    }
}
