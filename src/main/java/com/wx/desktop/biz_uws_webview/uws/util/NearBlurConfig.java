/*
 * Immutable blur settings: radius, downscale factor, overlay colour and a saturation value, each
 * read through an accessor. Because the constructor is private, instances come only from
 * DEFAULT_CONFIG or from the Builder.
 */
package com.wx.desktop.biz_uws_webview.uws.util;

import android.graphics.Color;

public class NearBlurConfig {
    public static final int DEFAULT_RADIUS = 10;
    public static final int DEFAULT_COLOR_SATURATION = 1;
    public static final int DEFAULT_DOWN_SCALE_FACTOR = 10;
    public static final int DEFAULT_OVERLAY_COLOR = Color.TRANSPARENT;
    /**
     * Shared default: radius 10, downscale factor 10, transparent overlay and saturation 1.
     */
    public static final NearBlurConfig DEFAULT_CONFIG = new NearBlurConfig(DEFAULT_RADIUS, DEFAULT_DOWN_SCALE_FACTOR, DEFAULT_OVERLAY_COLOR, DEFAULT_COLOR_SATURATION);
    private final int mRadius;
    private final int mNearSatuation;
    private final int mDownScaleFactor;
    private final int mOverlayColor;

    /**
     * Parameters run radius, downscale factor, overlay colour, saturation, which differs from the
     * field order. Both DEFAULT_CONFIG and build() pass arguments in this order.
     */
    private NearBlurConfig(int radius, int downScaleFactor, int overlayColor, int nearSatuation) {
        mRadius = radius;
        mDownScaleFactor = downScaleFactor;
        mOverlayColor = overlayColor;
        mNearSatuation = nearSatuation;
    }

    public int radius() {
        return mRadius;
    }

    public int downScaleFactor() {
        return mDownScaleFactor;
    }

    public int overlayColor() {
        return mOverlayColor;
    }

    public int nearSatuation() {
        return mNearSatuation;
    }

    public static class Builder {
        private int mRadius = DEFAULT_RADIUS;
        /**
         * Unlike the other builder fields, this one has no initializer. A builder that never calls
         * nearSaturation therefore builds with saturation 0, not DEFAULT_COLOR_SATURATION.
         */
        private int mNearSatuation;
        private int mDownScaleFactor = DEFAULT_DOWN_SCALE_FACTOR;
        private int mOverlayColor = DEFAULT_OVERLAY_COLOR;

        public Builder radius(int radius) {
            mRadius = radius;
            return this;
        }

        public Builder downScaleFactor(int downScaleFactor) {
            checkDownScaleFactor(downScaleFactor);
            mDownScaleFactor = downScaleFactor;
            return this;
        }

        public Builder overlayColor(int overlayColor) {
            mOverlayColor = overlayColor;
            return this;
        }

        public Builder nearSaturation(int nearSatuation) {
            mNearSatuation = nearSatuation;
            return this;
        }

        /**
         * Each call creates a new config from copied ints, so later setter calls on the same
         * builder don't change configs already built.
         */
        public NearBlurConfig build() {
            return new NearBlurConfig(mRadius, mDownScaleFactor, mOverlayColor, mNearSatuation);
        }
    }

    /**
     * Has an empty body, so the builder stores every factor unchanged, including zero or negative
     * values.
     */
    public static void checkDownScaleFactor(int downScaleFactor) {

    }
}
