package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds short one-note chimes as 16-bit mono PCM at 22050 Hz (DispatchSupplier kind 15), one per
 * note of the three-note chime of kind 11, so a sound can be picked by pitch.
 */
public final class SoundFactory {
    private static final double RATE = 22050.0;
    private static final double[] NOTES_HZ = {783.99, 659.25, 523.25};

    private SoundFactory() {
    }

    /** One 0.2 s buffer per note, highest first, each peaking at half of full scale. */
    public static List<short[]> createVariants() {
        List<short[]> variants = new ArrayList<>(NOTES_HZ.length);
        for (double freq : NOTES_HZ) {
            variants.add(tone(freq, 0.2));
        }
        return variants;
    }

    private static short[] tone(double freq, double length) {
        int count = (int) (length * RATE);
        short[] pcm = new short[count];
        for (int i = 0; i < count; i++) {
            double t = i / RATE;
            // Same envelope as kind 11: 6 ms fade-in, 10 ms fade-out, exponential decay.
            double env = Math.exp(t * -3.2 / length)
                    * Math.min(1.0, t / 0.006) * Math.min(1.0, (length - t) / 0.01);
            pcm[i] = (short) (Math.sin(2 * Math.PI * freq * t) * env * 0.5 * 32767.0);
        }
        return pcm;
    }
}
