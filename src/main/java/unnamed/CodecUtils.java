package unnamed;

/**
 * The encoder's target bitrate.
 */
public final class CodecUtils {
    private CodecUtils() {
    }

    /**
     * Target bitrate for high-quality encoding of the given frame size and rate: 0.14 bits per
     * pixel per frame (e.g. 1920x1080 at 30 fps gives 8,709,120 bit/s). The codec name is kept for
     * encoder-specific tables.
     */
    public static int estimateBitrate(float frameRate, int width, int height, String codecName) {
        return (int) (width * height * frameRate * 0.07 * 2.0);
    }
}
