package com.heytap.webpro.preload.res.entity;

import java.util.Map;

/**
 * A cached file answering one url: its path, mime type and response headers.
 */
public class ResourceCache {
    private final String mPath;
    private final String mType;
    private final Map<String, String> mHeaders;

    public ResourceCache(String path, String type, Map<String, String> headers) {
        mPath = path;
        mType = type;
        mHeaders = headers;
    }

    public String getPath() {
        return mPath;
    }

    public String getType() {
        return mType;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
