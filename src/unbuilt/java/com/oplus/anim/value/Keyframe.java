/*
 * Describes one animation segment: a value going from startValue to endValue between startFrame
 * and endFrame, with an optional interpolator. Frame bounds are turned into 0-to-1 progress
 * against the owning composition, and numeric values are unboxed, each on first call and then
 * cached in fields.
 */
package com.oplus.anim.value;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.oplus.anim.LottieComposition;

public class Keyframe<T> {
    @Nullable
    private final LottieComposition composition;
    @Nullable
    public final T startValue;
    @Nullable
    public T endValue;
    @Nullable
    public final Interpolator interpolator;
    public final float startFrame;
    @Nullable
    public Float endFrame;

    /**
     * Float.MIN_VALUE marks progress not yet computed; the progress getters fill these on first
     * use.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    public PointF pathCp1 = null;
    public PointF pathCp2 = null;
    // Sentinel values mark the cached unboxed values as not yet computed
    private float startValueFloat = -3987645.8f;
    private float endValueFloat = -3987645.8f;
    private int startValueInt = 784923401;
    private int endValueInt = 784923401;

    public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                    @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }


    /**
     * Builds a constant keyframe with no composition or interpolator, so it reports progress 0 to
     * 1, counts as static, and holds the same value at both ends.
     */
    public Keyframe(T startValue) {
        this.composition = null;
        this.startValue = startValue;
        this.endValue = startValue;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * A keyframe counts as static exactly when it has no interpolator, as the single-value
     * constructor produces.
     */
    public boolean isStatic() {
        return interpolator == null;
    }

    /**
     * Half-open range: a progress equal to the end progress falls outside. Example: with start 0.5
     * and end 0.75, 0.75 is not contained but 0.7499 is.
     */
    public boolean containsProgress(@FloatRange(from = 0f, to = 1f) float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // Example: startFrame 30, composition start 0, duration 60 frames gives (30 - 0) / 60 =
            // 0.5.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            // A missing end frame stretches the keyframe to the end of the composition, progress
            // 1.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // Example: start progress 0.5, startFrame 30, endFrame 45, duration 60 frames gives
                // 0.5 + 15 / 60 = 0.75.
                endProgress = getStartProgress() + (endFrame - startFrame) / composition.getDurationFrames();
            }
        }
        return endProgress;
    }

    /**
     * Unboxes startValue on first call and caches it; T must hold a Float here, or the cast throws
     * ClassCastException.
     */
    public float getStartValueFloat() {
        if (startValueFloat == -3987645.8f) {
            startValueFloat = (float) startValue;
        }
        return startValueFloat;
    }

    public float getEndValueFloat() {
        if (endValueFloat == -3987645.8f) {
            endValueFloat = (float) endValue;
        }
        return endValueFloat;
    }

    /**
     * Same lazy unboxing for ints; T must hold an Integer here.
     */
    public int getStartValueInt() {
        if (startValueInt == 784923401) {
            startValueInt = (int) startValue;
        }
        return startValueInt;
    }

    public int getEndValueInt() {
        if (endValueInt == 784923401) {
            endValueInt = (int) endValue;
        }
        return endValueInt;
    }

    @Override
    public String toString() {
        return "Keyframe{" +
                "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }
}
