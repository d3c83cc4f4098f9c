/*
 * Gson model for a web resource version: JSON keys "protoVersion" and "resUrl" fill version and
 * resUrl, and toString prints both for logging.
 */
package com.wx.desktop.core.httpapi.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class WebVersion {

    @SerializedName("protoVersion")
    public String version;

    @SerializedName("resUrl")
    public String resUrl;

    @NonNull
    @Override
    public String toString() {
        return "WebVersion{" + "version='" + version + '\'' + ", resUrl='" + resUrl + '\'' + '}';
    }
}
