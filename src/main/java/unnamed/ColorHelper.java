package unnamed;

/**
 * Colour helper: the same colour with its alpha set to a fraction (0..1) of full opacity.
 */
public final class ColorHelper {
    private ColorHelper() {
    }

    public static int withAlpha(float fraction, int color) {
        int a = Math.round(Math.max(0f, Math.min(1f, fraction)) * 255f);
        return (color & 0x00FFFFFF) | (a << 24);
    }
}
