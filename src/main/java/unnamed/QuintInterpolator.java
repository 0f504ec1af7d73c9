/*
 * Applies fifth-power easing: mode 0 returns f^5, and any other mode returns 1+(f-1)^5. For
 * example, at f=0.5 mode 0 gives 0.03125 and the other mode gives 0.96875.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuintInterpolator implements Interpolator {
    public final int mode;

    public QuintInterpolator(int i) {
        this.mode = i;
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float f) {
        switch (this.mode) {
            case 0:
                return f * f * f * f * f;
            default:
                float f2 = f - 1.0f;
                return (f2 * f2 * f2 * f2 * f2) + 1.0f;
        }
    }
}
