package com.oplus.tblplayer.misc;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Stand-in for the vendor video player's media item: a uri plus an optional cipher (transformation,
 * key and iv as given by the caller). An empty key means the file is not encrypted.
 */
public final class MediaUrl {
    private final Uri uri;
    private final String transformation;
    private final String key;
    private final String iv;

    private MediaUrl(Builder builder) {
        this.uri = builder.uri;
        this.transformation = builder.transformation;
        this.key = builder.key;
        this.iv = builder.iv;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isEncrypted() {
        return !TextUtils.isEmpty(key);
    }

    public String getTransformation() {
        return transformation;
    }

    public String getKey() {
        return key;
    }

    public String getIv() {
        return iv;
    }

    public static final class Builder {
        private final Uri uri;
        private String transformation;
        private String key;
        private String iv;

        public Builder(String uri) {
            this.uri = Uri.parse(uri);
        }

        public Builder setCipherConfiguration(String transformation, String key, String iv) {
            this.transformation = transformation;
            this.key = key;
            this.iv = iv;
            return this;
        }

        public MediaUrl build() {
            return new MediaUrl(this);
        }
    }
}
