package unnamed;

import android.media.MediaCodecInfo;

/**
 * Ranks an encoder for a MIME type; lower scores are preferred.
 */
public interface EncoderScorer {
    int rankEncoder(MediaCodecInfo mediaCodecInfo);
}
