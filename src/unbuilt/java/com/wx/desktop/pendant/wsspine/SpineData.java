package com.wx.desktop.pendant.wsspine;

import androidx.annotation.Nullable;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.i;

/**
 * Pairs one animation state with its skeleton. Either field may be null, so callers check both.
 */
public class SpineData {
    @Nullable
    public AnimationState animationState;
    @Nullable
    public i skeleton;

    public SpineData(AnimationState animationState, i skeleton) {
        this.animationState = animationState;
        this.skeleton = skeleton;
    }
}
