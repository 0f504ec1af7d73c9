package unnamed;

public final class SpringAnimation {
    public double dampedFrequency;
    public double finalPosition;
    public double initialPosition;
    public double initialVelocity;
    public boolean initialized;
    public double naturalFrequency;
    public double overdampedRoot1;
    public double overdampedRoot2;
    public final ScalePair outputValues;
    public double dampingRatio = 0.5d;

    public SpringAnimation() {
        this.naturalFrequency = Math.sqrt(1500.0f);
        this.initialized = false;
        this.finalPosition = Double.MAX_VALUE;
        this.outputValues = new ScalePair(0);
    }

    public SpringAnimation(float f) {
        this.naturalFrequency = Math.sqrt(1500.0f);
        this.initialized = false;
        this.finalPosition = Double.MAX_VALUE;
        this.outputValues = new ScalePair(0);
        this.finalPosition = f;
    }

    public final void setStiffness(float f) {
        if (f <= 0.0f) {
            KeyParameterParser.throwIllegal("Spring stiffness constant must be positive.");
            return;
        }
        this.naturalFrequency = Math.sqrt(f);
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
                this.overdampedRoot1 = ((-d) * d2) + (Math.sqrt((d * d) - 1.0d) * d2);
                double d3 = this.dampingRatio;
                double d4 = this.naturalFrequency;
                this.overdampedRoot2 = ((-d3) * d4) - (Math.sqrt((d3 * d3) - 1.0d) * d4);
            } else if (d >= 0.0d && d < 1.0d) {
                double d5 = this.naturalFrequency;
                this.dampedFrequency = Math.sqrt(1.0d - (d * d)) * d5;
            }
            this.initialized = true;
        }
        double d6 = deltaTime / 1000.0d;
        double d7 = position - this.finalPosition;
        double d8 = this.dampingRatio;
        double newPosition;
        double newVelocity;
        if (d8 > 1.0d) {
            double d9 = this.overdampedRoot2;
            double d10 = ((d9 * d7) - velocity) / (d9 - this.overdampedRoot1);
            double d11 = d7 - d10;
            newPosition = (Math.pow(Math.E, this.overdampedRoot1 * d6) * d10) + (Math.pow(Math.E, this.overdampedRoot2 * d6) * d11);
            double d12 = this.overdampedRoot2;
            double dPow = Math.pow(Math.E, d12 * d6) * (d11 * d12);
            double d13 = this.overdampedRoot1;
            newVelocity = (Math.pow(Math.E, d13 * d6) * (d10 * d13)) + dPow;
        } else if (d8 == 1.0d) {
            double d14 = this.naturalFrequency;
            double d15 = (d14 * d7) + velocity;
            double d16 = (d15 * d6) + d7;
            newPosition = Math.pow(Math.E, (-d14) * d6) * d16;
            double dPow2 = Math.pow(Math.E, (-this.naturalFrequency) * d6) * d16;
            double d17 = -this.naturalFrequency;
            newVelocity = (Math.pow(Math.E, d17 * d6) * d15) + (d17 * dPow2);
        } else {
            double d18 = 1.0d / this.dampedFrequency;
            double d19 = this.naturalFrequency;
            double d20 = ((d8 * d19 * d7) + velocity) * d18;
            double dPow3 = Math.pow(Math.E, (-d8) * d19 * d6);
            newPosition = ((Math.sin(this.dampedFrequency * d6) * d20) + (Math.cos(this.dampedFrequency * d6) * d7)) * dPow3;
            double d21 = this.naturalFrequency;
            double d22 = this.dampingRatio;
            double dPow4 = Math.pow(Math.E, (-d22) * d21 * d6);
            double d23 = this.dampedFrequency;
            double dSin = Math.sin(d23 * d6) * ((-d23) * d7);
            double d24 = this.dampedFrequency;
            newVelocity = (((Math.cos(d24 * d6) * (d20 * d24)) + dSin) * dPow4) + ((-d21) * newPosition * d22);
        }
        ScalePair scalePair = this.outputValues;
        scalePair.scaleX = (float) (newPosition + this.finalPosition);
        scalePair.scaleY = (float) newVelocity;
        return scalePair;
    }
}
