/*
 * Offers the software encoder factory's codecs together with the primary factory's, and builds
 * encoders that fall back to software. For each codec both factories are asked. If both return an
 * encoder, they are wrapped so the primary one runs first and the software one takes over when it
 * fails. Otherwise whichever one exists is returned, or null if neither does.
 */
package unnamed;

import java.util.ArrayList;

import livekit.org.webrtc.SoftwareVideoEncoderFactory;
import livekit.org.webrtc.VideoCodecInfo;
import livekit.org.webrtc.VideoEncoder;
import livekit.org.webrtc.VideoEncoderFactory;
import livekit.org.webrtc.VideoEncoderFallback;

public final class FallbackVideoEncoderFactory implements VideoEncoderFactory {
	public final PrimaryVideoEncoderFactory primaryFactory;
	public final SoftwareVideoEncoderFactory softwareFactory;

	public FallbackVideoEncoderFactory(PrimaryVideoEncoderFactory primaryFactory) {
		this.primaryFactory = primaryFactory;
		this.softwareFactory = new SoftwareVideoEncoderFactory();
	}

	@Override // livekit.org.webrtc.VideoEncoderFactory
	public final VideoCodecInfo[] getSupportedCodecs() {
		ArrayList arrayList = new ArrayList();
		VideoCodecInfo[] softwareCodecs = this.softwareFactory.getSupportedCodecs();
		// Throws NullPointerException if the software factory returns a null array.
		softwareCodecs.getClass();
		// Software codecs are listed before primary ones, and duplicates are kept.
		ListUtils.addAll(arrayList, softwareCodecs);
		ListUtils.addAll(arrayList, this.primaryFactory.getSupportedCodecs());
		return (VideoCodecInfo[]) arrayList.toArray(new VideoCodecInfo[0]);
	}

	@Override // livekit.org.webrtc.VideoEncoderFactory
	public final VideoEncoder createEncoder(VideoCodecInfo info) {
		info.getClass();
		VideoEncoder softwareEncoder = this.softwareFactory.createEncoder(info);
		VideoEncoder primaryEncoder = this.primaryFactory.createEncoder(info);
		// For example, software only gives the software encoder, primary only gives the primary
		// encoder, and neither gives null.
		if (primaryEncoder == null || softwareEncoder == null) {
			return softwareEncoder == null ? primaryEncoder : softwareEncoder;
		}
		return new VideoEncoderFallback(primaryEncoder, softwareEncoder);
	}
}
