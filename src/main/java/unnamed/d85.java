package unnamed;

/**
 * A damped spring (mass 1): i is the rest (final) position, d the value threshold and e the
 * velocity threshold under which an animation counts as settled. b steps a value and velocity
 * forward by a time in ms along the exact solution of the spring equation.
 */
public final class d85 {
    public double i;
    public double d;
    public double e;
    public final double naturalFreq;
    public final double dampingRatio;

    /** stiffness as in SpringForce (natural frequency = its square root). */
    public d85(double finalPosition, double stiffness, double dampingRatio, double valueThreshold) {
        this.i = finalPosition;
        this.naturalFreq = Math.sqrt(stiffness);
        this.dampingRatio = dampingRatio;
        this.d = Math.abs(valueThreshold);
        this.e = this.d * 62.5;
    }

    /** The value (scaleX) and velocity (scaleY) after elapsedMs, from value and velocity now. */
    public ScalePair b(double value, double velocity, long elapsedMs) {
        double t = elapsedMs / 1000.0;
        double x0 = value - this.i;
        double w = this.naturalFreq;
        double z = this.dampingRatio;
        double x;
        double v;
        if (z > 1) {
            double root = w * Math.sqrt(z * z - 1);
            double gMinus = -z * w - root;
            double gPlus = -z * w + root;
            double b = (gMinus * x0 - velocity) / (gMinus - gPlus);
            double a = x0 - b;
            x = a * Math.exp(gMinus * t) + b * Math.exp(gPlus * t);
            v = a * gMinus * Math.exp(gMinus * t) + b * gPlus * Math.exp(gPlus * t);
        } else if (z == 1) {
            double b = velocity + w * x0;
            double decay = Math.exp(-w * t);
            x = (x0 + b * t) * decay;
            v = (x0 + b * t) * decay * -w + b * decay;
        } else {
            double wd = w * Math.sqrt(1 - z * z);
            double sin = (z * w * x0 + velocity) / wd;
            double decay = Math.exp(-z * w * t);
            x = decay * (x0 * Math.cos(wd * t) + sin * Math.sin(wd * t));
            v = x * -z * w + decay * (-wd * x0 * Math.sin(wd * t) + wd * sin * Math.cos(wd * t));
        }
        ScalePair out = new ScalePair();
        out.scaleX = (float) (x + this.i);
        out.scaleY = (float) v;
        return out;
    }
}
