/*
 * Gson model of a configuration reply with two sections. The app section holds theme and
 * color-engine switches, a monitor rate and a white-device flag. The web section holds a package
 * and domain whitelist, plus load settings with day and night images, times and a list of timed
 * background images.
 */
package com.wx.desktop.core.httpapi.model.config;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RespConfig {
    public AppConfig appConfig;

    public WebConfig webConfig;

    public static class AppConfig {

        /**
         * Gson fills this object through the implicit no-arg constructor, so when a key is missing
         * isAllowTheme stays true and isColorEngine stays false.
         */
        @SerializedName("is_allow_theme")
        public boolean isAllowTheme = true;
        @SerializedName("is_color_engine")
        public boolean isColorEngine = false;
        public AppMonitor appMonitor;

        /**
         * Boxed so that an absent key leaves null, which differs from an explicit false.
         */
        public Boolean isWhiteDevice;
    }

    public static class AppMonitor {
        public float rate;
    }

    public static class WebConfig {
        public WebWhiteConfig white;
        public WebLoadConfig load;

    }

    public static class WebWhiteConfig {
        public String pkg;
        public String domain;
    }

    public static class WebLoadConfig {
        public String protoVersion;
        public String webUrl;
        public String dyaImg;
        public String nightImg;
        public String dyaTime;
        public String nightTime;
        public List<WebBackImg> webBackImg;


        /**
         * The webBackImg list is left out of this string.
         */
        @NonNull
        @Override
        public String toString() {
            return "WebLoadConfig{"
                    + "webUrl='"
                    + webUrl
                    + '\''
                    + ", protoVersion='"
                    + protoVersion
                    + '\''
                    + ", dyaImg='"
                    + dyaImg
                    + '\''
                    + ", nightImg='"
                    + nightImg
                    + '\''
                    + ", dyaTime='"
                    + dyaTime
                    + '\''
                    + ", nightTime='"
                    + nightTime
                    + '\''
                    + '}';
        }

        public static class WebBackImg {
            public String dayImg;
            public String nightImg;
            public String startTime;
            public String endTime;
        }
    }
}
