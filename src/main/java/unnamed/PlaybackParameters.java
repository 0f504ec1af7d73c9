/*
 * Holds an immutable pair of playback speed and pitch, both required to be positive, and provides
 * a shared default with both set to 1. Equality and hashing use only speed and pitch, not the
 * derived millisecond value.
 */
package unnamed;

import androidx.media3.common.util.Util;
import java.util.Locale;
import androidx.media3.common.util.Assertions;

public final class PlaybackParameters {
    public static final String FIELD_SPEED;
    public static final String FIELD_PITCH;
    public static final PlaybackParameters DEFAULT;
    public final float speed;
    public final float pitch;
    /**
     * Speed times 1000, rounded, so a speed of 1.5f gives 1500.
     */
    public final int speedMillis;

    static {
        int i = Util.SDK_INT;
        // Integer.toString in base 36 turns 0 and 1 into the keys "0" and "1".
        FIELD_SPEED = Integer.toString(0, 36);
        FIELD_PITCH = Integer.toString(1, 36);
        DEFAULT = new PlaybackParameters(1.0f);
    }

    public PlaybackParameters(float speed) {
        this(speed, 1.0f);
    }

    public PlaybackParameters(float speed, float pitch) {
        boolean z = true;
        // A NaN speed is rejected too, because NaN > 0 is false.
        Assertions.checkArgument(speed > 0.0f);
        // The same rule applies to pitch: zero, negative and NaN values all fail the check below.
        if (!(pitch > 0.0f)) {
            z = false;
        }
        Assertions.checkArgument(z);
        this.speed = speed;
        this.pitch = pitch;
        // Example: a speed of 0.3337f gives 333.7, which rounds to 333.
        this.speedMillis = Math.round(speed * 1000.0f);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            if (this.speed == ((PlaybackParameters) obj).speed && this.pitch == ((PlaybackParameters) obj).pitch) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from 17 * 31 = 527, folds in the raw bits of speed, multiplies by 31 and adds the
        // bits of pitch, so objects that are equal hash alike.
        return Float.floatToRawIntBits(this.pitch) + ((Float.floatToRawIntBits(this.speed) + 527) * 31);
    }

    @Override
    public final String toString() {
        Object[] objArr = new Object[2];
        objArr[0] = Float.valueOf(this.speed);
        objArr[1] = Float.valueOf(this.pitch);
        int i = Util.SDK_INT;
        // Locale.US keeps the decimal separator a dot on every device locale, so the default
        // prints as speed=1.00, pitch=1.00.
        return String.format(Locale.US, "PlaybackParameters(speed=%.2f, pitch=%.2f)", objArr);
    }
}
