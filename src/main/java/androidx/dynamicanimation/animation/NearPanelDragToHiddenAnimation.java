package androidx.dynamicanimation.animation;

import androidx.annotation.FloatRange;

public class NearPanelDragToHiddenAnimation extends DynamicAnimation<NearPanelDragToHiddenAnimation> {
    private final DragForce dragForce = new DragForce();
    private float startVelocity = 0.0f;
    /**
     * A negative value selects exponential decay. setEndVelocity accepts only positive values, so
     * once it is called the linear mode stays on.
     */
    private float endVelocity = -1.0f;
    private long startTime = 0;
    private long duration = 120;

    public NearPanelDragToHiddenAnimation(FloatValueHolder floatValueHolder) {
        super(floatValueHolder);
        // The threshold is seeded at construction, so equilibrium checks work before any threshold
        // change.
        this.dragForce.setEquilibriumThreshold(getValueThreshold());
    }

    @Override
    void setValueThreshold(float f) {
        this.dragForce.setEquilibriumThreshold(f);
    }

    public float getFriction() {
        return this.dragForce.getFrictionScale();
    }

    @Override
    boolean updateValueAndVelocity(long j) {
        long currentTimeMillis = System.currentTimeMillis();
        // The decay branch uses only the frame delta j; the linear branch uses this wall-clock
        // time against the start and end times set in start().
        MassState updateState = this.dragForce.updateState(this.mValue, this.mVelocity, currentTimeMillis, j);
        this.mValue = updateState.mValue;
        this.mVelocity = updateState.mVelocity;
        float f = this.endVelocity;
        // With an end velocity set, finish at the max value once slow enough or out of time
        if (f >= 0.0f && (this.mVelocity <= f || currentTimeMillis >= this.startTime + this.duration)) {
            this.mValue = this.mMaxValue;
            return true;
        } else if (this.mValue < this.mMinValue) {
            this.mValue = this.mMinValue;
            return true;
        } else if (this.mValue > this.mMaxValue) {
            this.mValue = this.mMaxValue;
            return true;
        } else if (isAtTargetOrEquilibrium(this.mValue, this.mVelocity)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    float getAcceleration(float f, float f2) {
        return this.dragForce.getAcceleration(f, f2);
    }

    @Override
    boolean isAtEquilibrium(float f, float f2) {
        return this.dragForce.isAtEquilibrium(f, f2);
    }

    boolean isAtTargetOrEquilibrium(float f, float f2) {
        return f >= this.mMaxValue || f <= this.mMinValue || this.dragForce.isAtEquilibrium(f, f2);
    }

    public NearPanelDragToHiddenAnimation setDuration(long j) {
        // Zero is rejected, which also keeps the interpolation divisor from being zero.
        if (j > 0) {
            this.duration = j;
            return this;
        }
        throw new IllegalArgumentException("Duration must be positive");
    }

    public NearPanelDragToHiddenAnimation setEndVelocity(float f) {
        if (f <= 0.0f) {
            throw new IllegalArgumentException("Velocity must be positive");
        }
        this.endVelocity = f;
        return this;
    }

    public NearPanelDragToHiddenAnimation setFriction(@FloatRange(from = 0, fromInclusive = false) float f) {
        if (f <= 0.0f) {
            throw new IllegalArgumentException("Friction must be positive");
        }
        this.dragForce.setFrictionScale(f);
        return this;
    }

    @Override
    public void start() {
        this.startTime = System.currentTimeMillis();
        this.dragForce.startTime = this.startTime;
        // The interpolation window is fixed here, so setDuration after start() does not change the
        // end time. A later setDuration still changes the time limit checked in
        // updateValueAndVelocity.
        this.dragForce.endTime = this.startTime + this.duration;
        this.dragForce.startVelocity = this.startVelocity;
        this.dragForce.endVelocity = this.endVelocity;
        // Interpolation always begins at 0 and ends at the max value, whatever the current value
        // is.
        this.dragForce.startValue = 0.0f;
        this.dragForce.endValue = this.mMaxValue;
        // The force fields must be filled before super.start() so the first frame reads this run's
        // values.
        super.start();
    }

    @Override // androidx.dynamicanimation.animation.DynamicAnimation
    public NearPanelDragToHiddenAnimation setMaxValue(float f) {
        super.setMaxValue(f);
        return this;
    }

    @Override // androidx.dynamicanimation.animation.DynamicAnimation
    public NearPanelDragToHiddenAnimation setMinValue(float f) {
        super.setMinValue(f);
        return this;
    }

    @Override // androidx.dynamicanimation.animation.DynamicAnimation
    public NearPanelDragToHiddenAnimation setStartVelocity(float f) {
        super.setStartVelocity(f);
        // This is kept separately because start() passes it to the force as the start of the
        // interpolation.
        this.startVelocity = f;
        return this;
    }

    static final class DragForce implements Force {
        private float equilibriumThreshold;
        private float friction = -4.2f;
        private long startTime = 0;
        private long endTime = 0;
        private float startVelocity = 0.0f;
        private float endVelocity = 0.0f;
        private float startValue = 0.0f;
        private float endValue = 0.0f;
        private final MassState state = new MassState();

        DragForce() {
        }

        @Override // androidx.dynamicanimation.animation.Force
        public float getAcceleration(float f, float f2) {
            return this.state.mVelocity;
        }

        float getFrictionScale() {
            // This undoes setFrictionScale. A scale of 2 stores -8.4 and reads back as 2.
            return this.friction / -4.2f;
        }

        @Override // androidx.dynamicanimation.animation.Force
        public boolean isAtEquilibrium(float f, float f2) {
            return Math.abs(f2) < this.equilibriumThreshold;
        }

        void setFrictionScale(float f) {
            this.friction = -4.2f * f;
        }

        void setEquilibriumThreshold(float f) {
            // The threshold is scaled by 62.5. For example, 0.1 gives 6.25.
            this.equilibriumThreshold = 62.5f * f;
        }

        MassState updateState(float f, float f2, long j, long j2) {
            // Without an end velocity, decay exponentially; otherwise interpolate linearly over the duration
            if (this.endVelocity < 0.0f) {
                // With friction -4.2 and a 16 ms frame, the factor is exp(-0.0672), about 0.935,
                // so 1000 becomes about 935.
                this.state.mVelocity = (float) (((double) f2) * Math.exp((double) ((((float) j2) / 1000.0f) * this.friction)));
                this.state.mValue = (float) (((double) (f - (f2 / this.friction))) + (((double) (f2 / this.friction)) * Math.exp((double) ((this.friction * ((float) j2)) / 1000.0f))));
            } else {
                this.state.mVelocity = interpolateVelocity(j);
                this.state.mValue = interpolatePosition(j);
            }
            if (isAtEquilibrium(this.state.mValue, this.state.mVelocity)) {
                this.state.mVelocity = 0.0f;
            }
            return this.state;
        }

        private float interpolateVelocity(long j) {
            if (j >= this.endTime) {
                return this.endVelocity;
            }
            // With start 1000 ms, end 1120 ms and time 1060 ms, the fraction is 0.5. Velocities
            // 2000 to 500 then give 1250.
            return this.startVelocity + ((this.endVelocity - this.startVelocity) * (((float) (j - this.startTime)) / ((float) (this.endTime - this.startTime))));
        }

        private float interpolatePosition(long j) {
            if (j >= this.endTime) {
                return this.endValue;
            }
            return this.startValue + ((this.endValue - this.startValue) * (((float) (j - this.startTime)) / ((float) (this.endTime - this.startTime))));
        }
    }

    public <K> NearPanelDragToHiddenAnimation(K obj, FloatPropertyCompat<K> floatPropertyCompat) {
        super(obj, floatPropertyCompat);
        this.dragForce.setEquilibriumThreshold(getValueThreshold());
    }
}
