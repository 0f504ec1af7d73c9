package unnamed;

import android.media.MediaCodecInfo;

/**
 * Library internal (media3 encoder selection): scores a codec for a request. Lower is better;
 * Integer.MAX_VALUE means the codec cannot serve the request at all.
 */
public interface ItemLayoutable {
    int score(MediaCodecInfo info);
}
