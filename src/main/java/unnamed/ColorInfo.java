package unnamed;

import java.util.Arrays;

// Colour of a video: colour space, range and transfer function (-1 when unset), HDR static
// metadata, and luma/chroma bit depths. DEFAULT is SDR, BT.709, limited range.
public final class ColorInfo {
    public static final ColorInfo DEFAULT = new ColorInfo(1, 2, 3, null, -1, -1);

    public final int colorSpace;
    public final int colorRange;
    public final int colorTransfer;
    public final byte[] hdrInfo;
    public final int lumaBits;
    public final int chromaBits;

    public ColorInfo(int colorSpace, int colorRange, int colorTransfer, byte[] hdrInfo, int lumaBits, int chromaBits) {
        this.colorSpace = colorSpace;
        this.colorRange = colorRange;
        this.colorTransfer = colorTransfer;
        this.hdrInfo = hdrInfo;
        this.lumaBits = lumaBits;
        this.chromaBits = chromaBits;
    }

    /** True for the HDR transfer functions (ST 2084 = 6, HLG = 7). */
    public static boolean isHdr(ColorInfo colorInfo) {
        return colorInfo != null && (colorInfo.colorTransfer == 7 || colorInfo.colorTransfer == 6);
    }

    /** Valid when both bit depths, or all of space, range and transfer, are set. */
    public boolean isValid() {
        boolean bitDepthValid = lumaBits != -1 && chromaBits != -1;
        boolean dataSpaceValid = colorSpace != -1 && colorRange != -1 && colorTransfer != -1;
        return bitDepthValid || dataSpaceValid;
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.colorSpace = colorSpace;
        builder.colorRange = colorRange;
        builder.colorTransfer = colorTransfer;
        builder.hdrInfo = hdrInfo;
        builder.lumaBits = lumaBits;
        builder.chromaBits = chromaBits;
        return builder;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ColorInfo other = (ColorInfo) o;
        return colorSpace == other.colorSpace && colorRange == other.colorRange && colorTransfer == other.colorTransfer
                && Arrays.equals(hdrInfo, other.hdrInfo) && lumaBits == other.lumaBits && chromaBits == other.chromaBits;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + colorSpace;
        result = 31 * result + colorRange;
        result = 31 * result + colorTransfer;
        result = 31 * result + Arrays.hashCode(hdrInfo);
        result = 31 * result + lumaBits;
        return 31 * result + chromaBits;
    }

    @Override
    public String toString() {
        return "ColorInfo(" + colorSpace + ", " + colorRange + ", " + colorTransfer + ", " + (hdrInfo != null)
                + ", " + lumaBits + ", " + chromaBits + ")";
    }

    /** The fields of a ColorInfo, to change some and build a new one. */
    public static final class Builder {
        public int colorSpace = -1;
        public int colorRange = -1;
        public int colorTransfer = -1;
        public byte[] hdrInfo;
        public int lumaBits = -1;
        public int chromaBits = -1;
    }
}
