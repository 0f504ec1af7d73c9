package unnamed;

import android.media.MediaCodecInfo;
import android.util.Range;
import android.util.Size;

/**
 * Library internal (media3 encoder utilities): finds the video size closest to a wanted one that
 * an encoder supports, keeping the aspect ratio, by aligning the size to the encoder's alignment
 * and then shrinking it step by step. Returns null when no size fits.
 */
public final class CodecSizes {
    private static final float[] REDUCTION_FACTORS = {
        0.95f, 0.9f, 0.85f, 0.8f, 0.75f, 0.7f, 2f / 3f, 0.6f, 0.55f, 0.5f, 0.4f, 1f / 3f, 0.25f
    };

    private CodecSizes() {}

    public static Size findSize(MediaCodecInfo info, String mimeType, int width, int height) {
        MediaCodecInfo.VideoCapabilities caps =
                info.getCapabilitiesForType(mimeType).getVideoCapabilities();
        int widthAlignment = caps.getWidthAlignment();
        int heightAlignment = caps.getHeightAlignment();
        int newWidth = align(width, widthAlignment);
        int newHeight = align(height, heightAlignment);
        if (caps.isSizeSupported(newWidth, newHeight)) {
            return new Size(newWidth, newHeight);
        }
        for (float factor : REDUCTION_FACTORS) {
            newWidth = align(Math.round(width * factor), widthAlignment);
            newHeight = align(Math.round(height * factor), heightAlignment);
            if (caps.isSizeSupported(newWidth, newHeight)) {
                return new Size(newWidth, newHeight);
            }
        }
        // Too tall or too wide for the encoder: clamp the long side and scale the other one.
        Range<Integer> heights = caps.getSupportedHeights();
        int supportedHeight = heights.getUpper();
        if (height > supportedHeight) {
            newHeight = align(supportedHeight, heightAlignment);
            newWidth = align(Math.round((float) width * newHeight / height), widthAlignment);
            if (caps.isSizeSupported(newWidth, newHeight)) {
                return new Size(newWidth, newHeight);
            }
        }
        Range<Integer> widths = caps.getSupportedWidths();
        int supportedWidth = widths.getUpper();
        if (width > supportedWidth) {
            newWidth = align(supportedWidth, widthAlignment);
            newHeight = align(Math.round((float) height * newWidth / width), heightAlignment);
            if (caps.isSizeSupported(newWidth, newHeight)) {
                return new Size(newWidth, newHeight);
            }
        }
        return null;
    }

    /** Rounds size to the nearest multiple of alignment, never below one alignment step. */
    private static int align(int size, int alignment) {
        return Math.max(alignment, Math.round((float) size / alignment) * alignment);
    }
}
