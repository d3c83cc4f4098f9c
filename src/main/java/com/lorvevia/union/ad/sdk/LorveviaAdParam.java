/*
 * Per-request options for loading a reward video: a Context and a volume flag, collected by
 * Builder and copied once into an object with getters only.
 */
package com.lorvevia.union.ad.sdk;

import android.content.Context;

public class LorveviaAdParam {

    public static final int SCREEN_ORIENTATION_PORTRAIT = 1;
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 2;
    /**
     * volumeOn is false and context is null unless the Builder setters were called.
     */
    private boolean volumeOn;
    private Context context;

    private LorveviaAdParam(Builder builder) {
        this.volumeOn = builder.volumeOn;
        this.context = builder.context;
    }

    public Context getContext() {
        return context;
    }

    public boolean getVolumeOn() {
        return volumeOn;
    }

    static public final class Builder {

        private Context context;
        private boolean volumeOn;

        public Builder() {

        }

        public LorveviaAdParam build() {
            return new LorveviaAdParam(this);
        }

        /**
         * The Context is kept by reference in every param built afterwards, not copied.
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setVolumeOn(boolean volumeOn) {
            this.volumeOn = volumeOn;
            return this;
        }
    }

}
