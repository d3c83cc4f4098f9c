/*
 * Holds a mutable pair of horizontal and vertical scale factors that callers read, overwrite in
 * place with set, or compare exactly with matches.
 */
package com.oplus.anim.value;

public class ScaleXY {
    private float scaleX;
    private float scaleY;

    public ScaleXY() {
        // With no arguments both axes start at 1, the identity scale.
        this(1f, 1f);
    }

    public ScaleXY(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public boolean matches(float scaleX, float scaleY) {
        // Plain float equality, so values that differ only by rounding do not match.
        return this.scaleX == scaleX && this.scaleY == scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void set(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public String toString() {
        return getScaleX() + "x" + getScaleY();
    }
}
