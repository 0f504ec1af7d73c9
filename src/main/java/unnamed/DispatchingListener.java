package unnamed;

import android.media.MediaCodecInfo;

/**
 * Scores a video encoder for a request. Kind 1 (bitrate): the distance between the requested
 * bitrate and the nearest bitrate the encoder supports for the MIME type, so 0 is an exact fit.
 */
public final class DispatchingListener implements ItemLayoutable {
    public final String mimeType;
    public final int bitrate;
    public final int kind;

    public DispatchingListener(String mimeType, int bitrate, int kind) {
        this.mimeType = mimeType;
        this.bitrate = bitrate;
        this.kind = kind;
    }

    @Override
    public int score(MediaCodecInfo info) {
        int achievable = info.getCapabilitiesForType(mimeType).getVideoCapabilities().getBitrateRange().clamp(bitrate);
        return Math.abs(achievable - bitrate);
    }
}
