/*
 * Steps a damped spring toward finalPosition with the closed-form solution for over-, critically
 * or under-damped motion. The choice depends on dampingRatio. Constants that depend on the ratio
 * and the frequency are computed lazily on the first update and cached until setStiffness resets
 * initialized. Each update returns the same ScalePair, so callers must read it before the next
 * call.
 */
package unnamed;

public final class SpringAnimation {
    /**
     * Set only when dampingRatio is between 0 and 1 (exclusive).
     */
    public double dampedFrequency;
    public double finalPosition;
    public double initialPosition;
    public double initialVelocity;
    public boolean initialized;
    public double naturalFrequency;
    /**
     * The two real, negative roots of the overdamped characteristic equation; set only when
     * dampingRatio is above 1.
     */
    public double overdampedRoot1;
    public double overdampedRoot2;
    /**
     * Reused across calls: scaleX holds the position and scaleY the velocity.
     */
    public final ScalePair outputValues;
    /**
     * The default of 0.5 selects the underdamped branch. Assigning this field directly does not
     * reset initialized, so the cached constants are recomputed only after setStiffness.
     */
    public double dampingRatio = 0.5d;

    public SpringAnimation() {
        // The default stiffness is 1500, giving a natural frequency of about 38.73 rad/s.
        this.naturalFrequency = Math.sqrt(1500.0f);
        this.initialized = false;
        // Double.MAX_VALUE marks that no final position has been set yet; update rejects it.
        this.finalPosition = Double.MAX_VALUE;
        this.outputValues = new ScalePair(0);
    }

    public SpringAnimation(float finalPosition) {
        this.naturalFrequency = Math.sqrt(1500.0f);
        this.initialized = false;
        this.finalPosition = Double.MAX_VALUE;
        this.outputValues = new ScalePair(0);
        this.finalPosition = finalPosition;
    }

    public final void setStiffness(float stiffness) {
        // A non-positive stiffness is passed to KeyParameterParser.throwIllegal, and the method
        // returns without changing state if that call returns.
        if (stiffness <= 0.0f) {
            KeyParameterParser.throwIllegal("Spring stiffness constant must be positive.");
            return;
        }
        // The natural frequency is the square root of stiffness, with unit mass assumed; clearing
        // initialized forces the roots or the damped frequency to be recomputed.
        this.naturalFrequency = Math.sqrt(stiffness);
        this.initialized = false;
    }

    // Returns the spring's position and velocity after deltaTime milliseconds.
    public final ScalePair update(double position, double velocity, long deltaTime) {
        if (!this.initialized) {
            if (this.finalPosition == Double.MAX_VALUE) {
                KeyParameterParser.throwIllegalState("Error: Final position of the spring must be set before the animation starts");
                return null;
            }
            double d = this.dampingRatio;
            if (d > 1.0d) {
                double d2 = this.naturalFrequency;
                // The roots are -ζω ± ω√(ζ²−1); with ζ = 2 and ω = 10 they are about -2.68 and
                // -37.32.
                this.overdampedRoot1 = ((-d) * d2) + (Math.sqrt((d * d) - 1.0d) * d2);
                double d3 = this.dampingRatio;
                double d4 = this.naturalFrequency;
                this.overdampedRoot2 = ((-d3) * d4) - (Math.sqrt((d3 * d3) - 1.0d) * d4);
            } else if (d >= 0.0d && d < 1.0d) {
                double d5 = this.naturalFrequency;
                // With the default ζ = 0.5 and ω ≈ 38.73, this gives about 33.54 rad/s. A ratio of
                // exactly 1 needs no cached value.
                this.dampedFrequency = Math.sqrt(1.0d - (d * d)) * d5;
            }
            this.initialized = true;
        }
        // Milliseconds become seconds, for example 16 ms becomes 0.016 s. The maths is done on the
        // displacement from the target.
        double deltaSeconds = deltaTime / 1000.0d;
        double displacement = position - this.finalPosition;
        double ratio = this.dampingRatio;
        double newPosition;
        double newVelocity;
        if (ratio > 1.0d) {
            double d9 = this.overdampedRoot2;
            // x(t) = c1·e^(r1·t) + c2·e^(r2·t), where c1 = (r2·x0 − v0)/(r2 − r1) and c2 = x0 −
            // c1; these values satisfy x(0) = x0 and x′(0) = v0.
            double d10 = ((d9 * displacement) - velocity) / (d9 - this.overdampedRoot1);
            double d11 = displacement - d10;
            newPosition = (Math.pow(Math.E, this.overdampedRoot1 * deltaSeconds) * d10) + (Math.pow(Math.E, this.overdampedRoot2 * deltaSeconds) * d11);
            double d12 = this.overdampedRoot2;
            double dPow = Math.pow(Math.E, d12 * deltaSeconds) * (d11 * d12);
            double d13 = this.overdampedRoot1;
            newVelocity = (Math.pow(Math.E, d13 * deltaSeconds) * (d10 * d13)) + dPow;
        } else if (ratio == 1.0d) {
            double d14 = this.naturalFrequency;
            // Critical damping: x(t) = (x0 + (ω·x0 + v0)·t)·e^(−ωt), and the velocity is its
            // derivative.
            double d15 = (d14 * displacement) + velocity;
            double d16 = (d15 * deltaSeconds) + displacement;
            newPosition = Math.pow(Math.E, (-d14) * deltaSeconds) * d16;
            double dPow2 = Math.pow(Math.E, (-this.naturalFrequency) * deltaSeconds) * d16;
            double d17 = -this.naturalFrequency;
            newVelocity = (Math.pow(Math.E, d17 * deltaSeconds) * d15) + (d17 * dPow2);
        } else {
            double d18 = 1.0d / this.dampedFrequency;
            double d19 = this.naturalFrequency;
            // Underdamped: x(t) = e^(−ζωt)·(x0·cos(ωd·t) + ((ζω·x0 + v0)/ωd)·sin(ωd·t)).
            double d20 = ((ratio * d19 * displacement) + velocity) * d18;
            double dPow3 = Math.pow(Math.E, (-ratio) * d19 * deltaSeconds);
            newPosition = ((Math.sin(this.dampedFrequency * deltaSeconds) * d20) + (Math.cos(this.dampedFrequency * deltaSeconds) * displacement)) * dPow3;
            double d21 = this.naturalFrequency;
            double d22 = this.dampingRatio;
            double dPow4 = Math.pow(Math.E, (-d22) * d21 * deltaSeconds);
            double d23 = this.dampedFrequency;
            double dSin = Math.sin(d23 * deltaSeconds) * ((-d23) * displacement);
            double d24 = this.dampedFrequency;
            newVelocity = (((Math.cos(d24 * deltaSeconds) * (d20 * d24)) + dSin) * dPow4) + ((-d21) * newPosition * d22);
        }
        ScalePair scalePair = this.outputValues;
        // The target is added back so that scaleX is an absolute position; both values are
        // narrowed to float.
        scalePair.scaleX = (float) (newPosition + this.finalPosition);
        scalePair.scaleY = (float) newVelocity;
        return scalePair;
    }
}
