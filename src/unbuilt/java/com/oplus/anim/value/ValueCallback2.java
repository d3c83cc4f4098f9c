package com.oplus.anim.value;

import androidx.annotation.Nullable;

import com.oplus.anim.animation.keyframe.BaseKeyframeAnimation;

/**
 * A callback that allows developers to set the value of a property at a given frame.
 */
public class ValueCallback2<T> {
    @Nullable
    protected T value = null;
    @Nullable
    private BaseKeyframeAnimation<?, ?> animation;

    /**
     * One FrameInfo is held per callback and handed to computeFrameInfo on every call, so no new
     * FrameInfo object is created per frame.
     */
    private final FrameInfo<T> frameInfo = new FrameInfo<>();

    public ValueCallback2(@Nullable T value) {
        this.value = value;
    }


    /**
     * Returns the value that should be used for this content at the current frame.
     *
     * @param frameInfo A representation of all of the information about the frame that the value is needed for.
     */
    @Nullable
    public T getValue(FrameInfo<T> frameInfo) {
        // The default ignores frameInfo and always returns the value given to the constructor.
        // Subclasses override this to vary the value per frame.
        return value;
    }

    @Nullable
    public final T getValueInternal(
            float startFrame,
            float endFrame,
            T startValue,
            T endValue,
            float linearKeyframeProgress,
            float interpolatedProgress,
            float overallProgress
    ) {
        // Fills the shared frameInfo from the keyframe arguments, then goes through the
        // overridable getValue.
        return getValue(frameInfo.computeFrameInfo(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedProgress, overallProgress));
    }

    public final void setAnimation(@Nullable BaseKeyframeAnimation<?, ?> animation) {
        this.animation = animation;
    }

}
