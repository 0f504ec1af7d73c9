/*
 * Value holder for a simulcast track: a codec, encodings, a track and an optional sender.
 * Equality, hashing and text are built from all four fields.
 */
package unnamed;

import java.util.List;

import livekit.org.webrtc.MediaStreamTrack;
import livekit.org.webrtc.RtpSender;
import kotlin.jvm.internal.Intrinsics;

public final class SimulcastTrackInfo {

    public String codec;

    public List encodings;

    public MediaStreamTrack rtcTrack;

    public RtpSender sender;

    @Override
    public final boolean equals(Object other) {

        if (this != other) {

            if (other instanceof SimulcastTrackInfo) {
                SimulcastTrackInfo info = (SimulcastTrackInfo) other;

                // Only sender is compared null-tolerantly; codec, rtcTrack and encodings are
                // dereferenced on this side, so they must be non-null.
                if (codec.equals(info.codec) && rtcTrack.equals(info.rtcTrack) && Intrinsics.areEqual(sender, info.sender) && encodings.equals(info.encodings)) {
                    return true;
                }
            }
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the fields in the order codec, rtcTrack, sender, encodings, chained with 31, and
        // a null sender contributes 0.
        int codecHash = codec.hashCode() * 31;

        int trackHash = (rtcTrack.hashCode() + codecHash) * 31;
        RtpSender trackSender = sender;
        return encodings.hashCode() + ((trackHash + (trackSender == null ? 0 : trackSender.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "SimulcastTrackInfo(codec=" + codec + ", rtcTrack=" + rtcTrack + ", sender=" + sender + ", encodings=" + encodings + ")";
    }
}
