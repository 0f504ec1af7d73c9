package unnamed;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import java.util.ArrayList;

/**
 * A spring-driven animation of one float property of target, stepped by AnimationFrameCallback:
 * current value and velocity, the spring, the [minValue, maxValue] clamp, a pending retarget
 * (Float.MAX_VALUE when none), an end request, and the end listeners (StateHolder2).
 */
public final class SpringAnimator {
    public final Object target;
    public final FloatPropertyCompat property;
    public final d85 spring;
    public float value;
    public float velocity;
    public float pendingPosition = Float.MAX_VALUE;
    public float minValue = -Float.MAX_VALUE;
    public float maxValue = Float.MAX_VALUE;
    public long lastFrameTime;
    public boolean endRequested;
    public boolean running;
    public boolean started;
    public final ArrayList<Object> endListeners = new ArrayList<>();

    public SpringAnimator(Object target, FloatPropertyCompat property, d85 spring) {
        this.target = target;
        this.property = property;
        this.spring = spring;
    }

    /** Writes value to the animated property. */
    @SuppressWarnings("unchecked")
    public void setValue(float value) {
        this.property.setValue(this.target, value);
    }
}
