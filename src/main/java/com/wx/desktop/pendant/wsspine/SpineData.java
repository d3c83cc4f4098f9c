/*
 * Pairs one loaded skeleton with the animation state that poses it; both fields are nullable and
 * read directly by the models.
 */
package com.wx.desktop.pendant.wsspine;

import androidx.annotation.Nullable;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;

public class SpineData {
    @Nullable
    public AnimationState animationState;
    @Nullable
    public Skeleton skeleton;

    public SpineData(AnimationState animationState, Skeleton skeleton) {
        this.animationState = animationState;
        this.skeleton = skeleton;
    }
}
