package com.wx.desktop.pendant.wsspine;

import androidx.annotation.NonNull;

/**
 * The two files of one Spine skin set: the texture atlas and the skeleton json. A pair is a key of
 * the model's caches, so it compares by identity.
 */
public class SpineFilePair {
    public final String atlasPath;
    public final String skeletonPath;

    public SpineFilePair(String atlasPath, String skeletonPath) {
        this.atlasPath = atlasPath;
        this.skeletonPath = skeletonPath;
    }

    @NonNull
    @Override
    public String toString() {
        return "SpineFilePair{atlasPath=" + atlasPath + ", skeletonPath=" + skeletonPath + "}";
    }
}
