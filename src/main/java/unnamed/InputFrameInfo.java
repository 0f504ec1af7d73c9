package unnamed;

/**
 * Describes the frames of an input stream: colour, size, pixel aspect ratio and the offset
 * added to their timestamps.
 */
public final class InputFrameInfo {
    public final ColorInfo colorInfo;
    public final int width;
    public final int height;
    public final float pixelWidthHeightRatio;
    public final long offsetToAddUs;

    public InputFrameInfo(ColorInfo colorInfo, int width, int height, float pixelWidthHeightRatio, long offsetToAddUs) {
        this.colorInfo = colorInfo;
        this.width = width;
        this.height = height;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
        this.offsetToAddUs = offsetToAddUs;
    }
}
