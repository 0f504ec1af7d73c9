/*
 * Builds LiveKit capture options and publish defaults for two fixed video profiles, small and
 * large. videoParamsFor picks a resolution and frame rate and hands them to createEncodingParams.
 * encoderOptionsFor picks bitrate, frame cap, scalability mode and keyframe flag and hands them to
 * createEncoderOptions. Every set of publish defaults names the vp9 codec string with a vp8 backup
 * codec, both created in the static initializer.
 */
package unnamed;

import io.livekit.android.room.participant.BackupVideoCodec;
import io.livekit.android.room.participant.VideoTrackPublishDefaults;
import io.livekit.android.room.track.CameraPosition;
import io.livekit.android.room.track.LocalVideoTrackOptions;
import io.livekit.android.room.track.VideoCaptureParameter;
import io.livekit.android.room.track.VideoEncoding;
import livekit.org.webrtc.RtpParameters;

// Common video settings presets.
public final class VideoPresets {
    public final static VideoPresets INSTANCE = new VideoPresets();

    private final static String VP9;

    private final static BackupVideoCodec VP8;

    private VideoPresets() {
    }

    /**
     * Small gives 320x180 at 10 fps, otherwise 1280x720 at 24 fps; these rates match the frame
     * caps that encoderOptionsFor uses for the same flag.
     */
    public static LocalVideoTrackOptions videoParamsFor(boolean small) {
        int width;
        int height;
        int fps;

        if (small) {
            width = 320;
            height = 180;
            fps = 10;
        } else {
            width = 1280;
            height = 720;
            fps = 24;
        }

        return createEncodingParams(width, height, fps);
    }

    /**
     * Small uses 80,000 bps, L1T3 and keyframe false, while large uses 1,000,000 bps, L3T3_KEY and
     * keyframe true; the content hint is always passed as null.
     */
    public static VideoTrackPublishDefaults encoderOptionsFor(boolean small) {
        final String scalabilityMode;
        final boolean keyframe;
        final int maxBitrateBps;
        final int maxFramerate;

        if (small) {
            scalabilityMode = "L1T3";
            keyframe = false;
            maxBitrateBps = 80_000;
            maxFramerate = 10;
        }
        else {
            scalabilityMode = "L3T3_KEY";
            keyframe = true;
            maxBitrateBps = 1_000_000;
            maxFramerate = 24;
        }

        return createEncoderOptions(
                maxBitrateBps,
                maxFramerate,
                scalabilityMode,
                keyframe,
                null
        );
    }

    public static LocalVideoTrackOptions createEncodingParams(int w, int h, int maxFramerate) {
        VideoCaptureParameter params = new VideoCaptureParameter(w, h, maxFramerate);
        // The camera is fixed to the front position, so callers can only vary size and frame rate.
        return new LocalVideoTrackOptions(false, null, CameraPosition.FRONT, params);
    }

    public static VideoTrackPublishDefaults createEncoderOptions(int maxBitrateBps, int maxFramerate, String scalabilityMode, boolean keyframe, RtpParameters.DegradationPreference contentHint) {
        final VideoEncoding videoSize = new VideoEncoding(maxBitrateBps, maxFramerate);
        final String codec = VideoPresets.VP9;
        return new VideoTrackPublishDefaults(videoSize, keyframe, codec, scalabilityMode, VideoPresets.VP8, contentHint);
    }

    static {
        VP9 = "vp9";
        // The static initializer runs before any static method, so createEncoderOptions always
        // sees both codec fields set.
        VP8 = new BackupVideoCodec("vp8", null, true);
    }
}
