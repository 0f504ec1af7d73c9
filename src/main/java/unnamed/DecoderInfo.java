package unnamed;

import android.media.MediaCodecInfo.AudioCapabilities;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.VideoCapabilities;

/**
 * A decoder found for a MIME type: its codec name, the MIME type it was found for and the codec's
 * capabilities (null when unknown, which accepts every format).
 */
public final class DecoderInfo {
    public final String name;
    public final String mimeType;
    public final CodecCapabilities capabilities;

    public DecoderInfo(String name, String mimeType, CodecCapabilities capabilities) {
        this.name = name;
        this.mimeType = mimeType;
        this.capabilities = capabilities;
    }

    /**
     * Whether the decoder can play the format: video needs a supported size (and frame rate when
     * known), audio a supported sample rate and channel count. isFallback relaxes nothing here.
     */
    public boolean isFormatSupported(ChunkData format, boolean isFallback) {
        if (capabilities == null) {
            return true;
        }
        VideoCapabilities video = capabilities.getVideoCapabilities();
        if (video != null) {
            if (format.width <= 0 || format.height <= 0) {
                return true;
            }
            if (format.frameRate > 0) {
                return video.areSizeAndRateSupported(format.width, format.height, format.frameRate);
            }
            return video.isSizeSupported(format.width, format.height);
        }
        AudioCapabilities audio = capabilities.getAudioCapabilities();
        if (audio != null) {
            if (format.sampleRate > 0 && !audio.isSampleRateSupported(format.sampleRate)) {
                return false;
            }
            return format.channelCount <= 0 || audio.getMaxInputChannelCount() >= format.channelCount;
        }
        return true;
    }
}
