/*
 * Immutable publish settings for a video track in a LiveKit WebRTC client. It holds the encoding,
 * simulcast flag, codec name, scalability mode, backup codec and degradation preference. Name,
 * source and stream are not stored: getName and getStream return null, and toString prints all
 * three as null. equals and hashCode cover every stored field. copy$default builds a variant using
 * a bit mask.
 */
package unnamed;

import livekit.org.webrtc.RtpParameters;

public final class VideoTrackPublishOptions extends VideoPublishOptionsBase implements TrackOptions {
    public final s36 videoEncoding;
    public final boolean simulcast;
    public final String videoCodec;
    public final String scalabilityMode;
    public final CodecOptions backupCodec;
    public final RtpParameters.DegradationPreference degradationPreference;

    public VideoTrackPublishOptions(s36 videoEncoding, boolean simulcast, String videoCodec, String scalabilityMode,
            CodecOptions backupCodec, RtpParameters.DegradationPreference degradationPreference) {
        super();
        // getClass() rejects a null codec name at construction.
        videoCodec.getClass();
        this.videoEncoding = videoEncoding;
        this.simulcast = simulcast;
        this.videoCodec = videoCodec;
        this.scalabilityMode = scalabilityMode;
        this.backupCodec = backupCodec;
        this.degradationPreference = degradationPreference;
    }

    public static VideoTrackPublishOptions copy$default(VideoTrackPublishOptions videoTrackPublishOptions, String str, CodecOptions codecOptions, int i) {
        // A set bit keeps the current value. A clear bit takes the argument, except that
        // videoEncoding becomes null and scalabilityMode becomes the literal L3T3_KEY. Simulcast
        // and degradationPreference are always copied.
        s36 videoEncoding = (i & 2) != 0 ? videoTrackPublishOptions.videoEncoding : null;
        boolean z = videoTrackPublishOptions.simulcast;
        String str2 = (i & 8) != 0 ? videoTrackPublishOptions.videoCodec : str;
        String str3 = (i & 16) != 0 ? videoTrackPublishOptions.scalabilityMode : "L3T3_KEY";
        // Example with i = 2 and str = "vp9": the encoding is kept, the codec becomes vp9, the
        // scalability mode becomes L3T3_KEY, and the backup codec becomes codecOptions.
        CodecOptions codecOptions2 = (i & 32) != 0 ? videoTrackPublishOptions.backupCodec : codecOptions;
        RtpParameters.DegradationPreference degradationPreference = videoTrackPublishOptions.degradationPreference;
        // str2 may come from the str argument, so a null codec is rejected before the constructor
        // runs.
        str2.getClass();
        return new VideoTrackPublishOptions(videoEncoding, z, str2, str3, codecOptions2, degradationPreference);
    }

    @Override
    public final String getStream() {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof VideoTrackPublishOptions) {
                VideoTrackPublishOptions videoTrackPublishOptions = (VideoTrackPublishOptions) obj;
                // degradationPreference is a WebRTC enum, so == compares it. The other reference
                // fields go through Objects2.areEqual.
                if (Objects2.areEqual(this.videoEncoding, videoTrackPublishOptions.videoEncoding) && this.simulcast == videoTrackPublishOptions.simulcast && Objects2.areEqual(this.videoCodec, videoTrackPublishOptions.videoCodec) && Objects2.areEqual(this.scalabilityMode, videoTrackPublishOptions.scalabilityMode) && Objects2.areEqual(this.backupCodec, videoTrackPublishOptions.backupCodec) && this.degradationPreference == videoTrackPublishOptions.degradationPreference) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final String getName() {
        return null;
    }

    @Override
    public final int hashCode() {
        s36 videoEncoding = this.videoEncoding;
        // The hash runs through the encoding, simulcast as 1 or 0, codec, scalability mode, backup
        // codec, three null slots and the degradation preference, with a 31 multiplier at each
        // step. Null fields add 0.
        int hashCode = (videoEncoding == null ? 0 : videoEncoding.hashCode()) * 31;
        int i = this.simulcast ? 1 : 0;
        int hashCombineString = MiscUtils.hashCombineString((hashCode + i) * 31, 31, this.videoCodec);
        String str = this.scalabilityMode;
        int hashCode2 = str == null ? 0 : str.hashCode();
        CodecOptions codecOptions = this.backupCodec;
        int hashCode3 = codecOptions == null ? 0 : codecOptions.hashCode();
        // 29791 = 31^3: the always-null name, source and stream slots contribute nothing
        int hashCode4 = (((hashCombineString + hashCode2) * 31) + hashCode3) * 29791;
        RtpParameters.DegradationPreference degradationPreference = this.degradationPreference;
        return hashCode4 + (degradationPreference != null ? degradationPreference.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The text lists fields in hash order, with name, source and stream fixed at null to match
        // the getters.
        StringBuilder sb = new StringBuilder("VideoTrackPublishOptions(name=null, videoEncoding=");
        sb.append(this.videoEncoding);
        sb.append(", simulcast=");
        sb.append(this.simulcast);
        sb.append(", videoCodec=");
        sb.append(this.videoCodec);
        sb.append(", scalabilityMode=");
        sb.append(this.scalabilityMode);
        sb.append(", backupCodec=");
        sb.append(this.backupCodec);
        sb.append(", source=");
        sb.append((Object) null);
        sb.append(", stream=");
        sb.append((Object) null);
        sb.append(", degradationPreference=");
        sb.append(this.degradationPreference);
        sb.append(')');
        return sb.toString();
    }
}
