package unnamed;

import livekit.org.webrtc.VideoEncoder;

/**
 * A simulcast stream's encoder as the encoder thread sees it: BitmapLoaderTask's default mode
 * hands setRates on to the wrapped encoder.
 */
public final class VideoEncoderWrapper {
    public final VideoEncoder encoder;

    public VideoEncoderWrapper(VideoEncoder encoder) {
        this.encoder = encoder;
    }
}
