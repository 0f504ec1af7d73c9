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

    /** The device's encoders that support the MIME type, in the platform's order. */
    public static com.google.common.collect.ImmutableList<MediaCodecInfo> getEncoders(String mimeType) {
        com.google.common.collect.ImmutableList.Builder<MediaCodecInfo> encoders = com.google.common.collect.ImmutableList.builder();
        for (MediaCodecInfo info : new android.media.MediaCodecList(android.media.MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    encoders.add(info);
                    break;
                }
            }
        }
        return encoders.build();
    }

    /** The highest level the encoder reports for the profile, or -1 when it lists none. */
    public static int getMaxLevel(MediaCodecInfo info, String mimeType, int profile) {
        int maxLevel = -1;
        for (MediaCodecInfo.CodecProfileLevel profileLevel : info.getCapabilitiesForType(mimeType).profileLevels) {
            if (profileLevel.profile == profile) {
                maxLevel = Math.max(maxLevel, profileLevel.level);
            }
        }
        return maxLevel;
    }

    /**
     * Codec profiles able to carry the HDR colour transfer (7 HLG, 6 PQ/ST 2084) for the video
     * MIME type; empty for SDR or an unknown type.
     */
    public static com.google.common.collect.ImmutableList<Integer> getProfiles(int colorTransfer, String mimeType) {
        boolean hlg = colorTransfer == 7;
        boolean pq = colorTransfer == 6;
        switch (mimeType) {
            case "video/x-vnd.on2.vp9":
                if (hlg || pq) {
                    return com.google.common.collect.ImmutableList.of(
                            MediaCodecInfo.CodecProfileLevel.VP9Profile2HDR, MediaCodecInfo.CodecProfileLevel.VP9Profile2HDR10Plus);
                }
                break;
            case "video/avc":
                if (hlg) {
                    return com.google.common.collect.ImmutableList.of(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh10);
                }
                break;
            case "video/hevc":
                if (hlg) {
                    return com.google.common.collect.ImmutableList.of(MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10);
                } else if (pq) {
                    return com.google.common.collect.ImmutableList.of(
                            MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10, MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10Plus);
                }
                break;
            case "video/av01":
                if (hlg) {
                    return com.google.common.collect.ImmutableList.of(MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10);
                } else if (pq) {
                    return com.google.common.collect.ImmutableList.of(
                            MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10HDR10, MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10HDR10Plus);
                }
                break;
            default:
                break;
        }
        return com.google.common.collect.ImmutableList.of();
    }

    /** Rounds size to the nearest multiple of alignment, never below one alignment step. */
    private static int align(int size, int alignment) {
        return Math.max(alignment, Math.round((float) size / alignment) * alignment);
    }
}
