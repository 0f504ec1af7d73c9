/*
 * Implements the WebRTC VideoEncoderFactory interface by routing each requested codec by name.
 * Only VP9 is listed, and the codec list reported to callers comes from the hardware-side factory
 * alone.
 */
package unnamed;

import java.util.List;

import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.SoftwareVideoEncoderFactory;
import livekit.org.webrtc.VideoCodecInfo;
import livekit.org.webrtc.VideoEncoder;
import livekit.org.webrtc.VideoEncoderFactory;

// Codecs listed in preferredCodecs are encoded in software; all others go to the hardware-backed factory.
public final class SoftwareFallbackEncoderFactory implements VideoEncoderFactory {
    @Override
    public final VideoEncoder createEncoder(VideoCodecInfo codec) {
        // getClass() makes a null codec fail with NullPointerException before the lookup.
        codec.getClass();
        List preferred = this.preferredCodecs;
        // Matches codec.name exactly against the list, so a VP9 request is built by the software
        // factory.
        if (!preferred.isEmpty() && preferred.contains(codec.name)) {
            return softwareFactory.createEncoder(codec);
        }
        // Encoders come from the wrapped delegate, while getSupportedCodecs asks the
        // HardwareEncoderFactory itself.
        return hardwareFactory.delegate.createEncoder(codec);
    }

    @Override
    public final VideoCodecInfo[] getSupportedCodecs() {
        return hardwareFactory.getSupportedCodecs();
    }

    public final List preferredCodecs;
    public final SoftwareVideoEncoderFactory softwareFactory;
    public final HardwareEncoderFactory hardwareFactory;

    public SoftwareFallbackEncoderFactory(EglBase.Context context) {
        this.preferredCodecs = CollectionUtils.listOf("VP9");
        this.softwareFactory = new SoftwareVideoEncoderFactory();
        this.hardwareFactory = new HardwareEncoderFactory(context);
    }
}
