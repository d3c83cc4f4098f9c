package com.heytap.webpro.preload.res.entity;

import java.util.List;

/**
 * The server's list of a product's offline packages ({@code <baseUrl>/preload/<product>.json}).
 */
public class PreloadOffline {
    public List<PreloadOfflineData> apps;

    public static class PreloadOfflineData {
        public int appId;
        /** 0 is a valid package; any other value withdraws it. */
        public int status;
        public String version;
        /** The oldest version a patch can be applied to. */
        public String baseVersion;
        public long size;
        /** The full package (zip). */
        public String url;
        /** MD5 of the full package. */
        public String md5;
    }
}
