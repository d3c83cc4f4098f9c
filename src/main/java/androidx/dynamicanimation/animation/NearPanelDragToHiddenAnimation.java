/*
 * Animates a float value in one of two modes: exponential friction decay, or, once an end velocity
 * is set, a straight line from 0 to the max value over a fixed duration. start() copies the
 * timing, velocities and max value into the inner force. On each frame, updateValueAndVelocity
 * asks the force for a new state and then ends the run in one of three cases: the end velocity is
 * reached or time runs out, the value leaves the min–max range, or the value settles at a bound or
 * at equilibrium. The force reuses a single MassState for every frame.
 */
package androidx.dynamicanimation.animation;

import androidx.annotation.FloatRange;

public class NearPanelDragToHiddenAnimation extends DynamicAnimation<NearPanelDragToHiddenAnimation> {
    private final DragForce dragForce = new DragForce();
    /**
     * Kept here as well as in the base class because start() hands it to the force for linear
     * interpolation.
     */
    private float startVelocity = 0.0f;
    /**
     * A negative value selects decay mode. setEndVelocity accepts only positive values, so once it
     * is called the animation stays in linear mode.
     */
    private float endVelocity = -1.0f;
    private long startTime = 0;
    /**
     * Duration in milliseconds. It sets the end of the interpolation window and the timeout
     * checked on each frame.
     */
    private long duration = 120;

    /**
     * The force's equilibrium threshold comes from the base class value threshold, so rest
     * detection follows the property's precision.
     */
    public NearPanelDragToHiddenAnimation(FloatValueHolder floatValueHolder) {
        super(floatValueHolder);
        this.dragForce.setEquilibriumThreshold(getValueThreshold());
    }

    @Override
    void setValueThreshold(float threshold) {
        this.dragForce.setEquilibriumThreshold(threshold);
    }

    public float getFriction() {
        return this.dragForce.getFrictionScale();
    }

    @Override
    boolean updateValueAndVelocity(long deltaT) {
        long currentTimeMillis = System.currentTimeMillis();
        // The decay branch uses only the frame delta deltaT; the linear branch uses this wall-clock
        // time against the start and end times set in start().
        MassState updateState = this.dragForce.updateState(this.mValue, this.mVelocity, currentTimeMillis, deltaT);
        this.mValue = updateState.mValue;
        this.mVelocity = updateState.mVelocity;
        // With an end velocity set, finish at the max value once slow enough or out of time
        if (this.endVelocity >= 0.0f && (this.mVelocity <= this.endVelocity || currentTimeMillis >= this.startTime + this.duration)) {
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
    float getAcceleration(float value, float velocity) {
        return this.dragForce.getAcceleration(value, velocity);
    }

    @Override
    boolean isAtEquilibrium(float value, float velocity) {
        return this.dragForce.isAtEquilibrium(value, velocity);
    }

    boolean isAtTargetOrEquilibrium(float value, float velocity) {
        // Touching either bound counts as finished, as does a speed below the force's threshold.
        return value >= this.mMaxValue || value <= this.mMinValue || this.dragForce.isAtEquilibrium(value, velocity);
    }

    public NearPanelDragToHiddenAnimation setDuration(long duration) {
        if (duration > 0) {
            this.duration = duration;
            return this;
        }
        throw new IllegalArgumentException("Duration must be positive");
    }

    public NearPanelDragToHiddenAnimation setEndVelocity(float endVelocity) {
        if (endVelocity <= 0.0f) {
            throw new IllegalArgumentException("Velocity must be positive");
        }
        this.endVelocity = endVelocity;
        return this;
    }

    public NearPanelDragToHiddenAnimation setFriction(@FloatRange(from = 0, fromInclusive = false) float friction) {
        if (friction <= 0.0f) {
            throw new IllegalArgumentException("Friction must be positive");
        }
        this.dragForce.setFrictionScale(friction);
        return this;
    }

    @Override
    public void start() {
        this.startTime = System.currentTimeMillis();
        // The window is fixed at start. With the default duration, a run started at time t ends
        // its interpolation at t + 120 ms.
        this.dragForce.startTime = this.startTime;
        this.dragForce.endTime = this.startTime + this.duration;
        this.dragForce.startVelocity = this.startVelocity;
        this.dragForce.endVelocity = this.endVelocity;
        // Interpolation always starts at 0, not at the current value, and ends at the max value.
        this.dragForce.startValue = 0.0f;
        this.dragForce.endValue = this.mMaxValue;
        super.start();
    }

    @Override
    public NearPanelDragToHiddenAnimation setMaxValue(float max) {
        super.setMaxValue(max);
        return this;
    }

    @Override
    public NearPanelDragToHiddenAnimation setMinValue(float min) {
        super.setMinValue(min);
        return this;
    }

    @Override
    public NearPanelDragToHiddenAnimation setStartVelocity(float startVelocity) {
        super.setStartVelocity(startVelocity);
        this.startVelocity = startVelocity;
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

        @Override
        public float getAcceleration(float position, float velocity) {
            return this.state.mVelocity;
        }

        float getFrictionScale() {
            // The raw coefficient is stored, so the scale is recovered by dividing:
            // setFrictionScale(2) stores -8.4, and this returns 2.
            return this.friction / -4.2f;
        }

        @Override
        public boolean isAtEquilibrium(float value, float velocity) {
            return Math.abs(velocity) < this.equilibriumThreshold;
        }

        void setFrictionScale(float frictionScale) {
            this.friction = -4.2f * frictionScale;
        }

        void setEquilibriumThreshold(float threshold) {
            // The value threshold is scaled by 62.5 to give a speed threshold. For example, a
            // threshold of 0.01 gives 0.625.
            this.equilibriumThreshold = 62.5f * threshold;
        }

        MassState updateState(float value, float velocity, long currentTime, long deltaT) {
            // Without an end velocity, decay exponentially; otherwise interpolate linearly over the duration
            if (this.endVelocity < 0.0f) {
                // With velocity 1000, deltaT 16 ms and friction -4.2, the factor exp(-0.0672) is
                // about 0.935, so velocity drops to about 935. The next line advances the position
                // by (v/f)(factor - 1), which is about 15.5.
                this.state.mVelocity = (float) (velocity * Math.exp((deltaT / 1000.0f) * this.friction));
                this.state.mValue = (float) ((value - (velocity / this.friction)) + ((velocity / this.friction) * Math.exp((this.friction * deltaT) / 1000.0f)));
            } else {
                this.state.mVelocity = interpolateVelocity(currentTime);
                this.state.mValue = interpolatePosition(currentTime);
            }
            // Speeds under the threshold are zeroed, so the base class sees the value as settled.
            if (isAtEquilibrium(this.state.mValue, this.state.mVelocity)) {
                this.state.mVelocity = 0.0f;
            }
            return this.state;
        }

        private float interpolateVelocity(long time) {
            if (time >= this.endTime) {
                return this.endVelocity;
            }
            // The fraction of elapsed time scales the velocity change. Halfway through a 120 ms
            // window, going from 2000 to 500 gives 1250.
            return this.startVelocity + ((this.endVelocity - this.startVelocity) * (((float) (time - this.startTime)) / ((float) (this.endTime - this.startTime))));
        }

        private float interpolatePosition(long time) {
            if (time >= this.endTime) {
                // After the window ends the position stays at the end value; before that it scales
                // the same way, so 60 ms into 120 ms with max 1000 gives 500.
                return this.endValue;
            }
            return this.startValue + ((this.endValue - this.startValue) * (((float) (time - this.startTime)) / ((float) (this.endTime - this.startTime))));
        }
    }

    public <K> NearPanelDragToHiddenAnimation(K object, FloatPropertyCompat<K> property) {
        super(object, property);
        // The threshold is set the same way as in the FloatValueHolder constructor, here using the
        // property's value threshold.
        this.dragForce.setEquilibriumThreshold(getValueThreshold());
    }
}
