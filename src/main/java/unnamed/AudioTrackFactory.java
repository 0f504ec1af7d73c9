/*
 * Builds and checks a platform AudioTrack from one fixed set of stream parameters held in final
 * fields. createAudioTrack calls buildAudioTrack, which uses AudioTrack.Builder on SDK 29 and up,
 * the attributes constructor on 21 to 28, and a legacy stream-type constructor below that. A track
 * that doesn't reach the initialized state is released and reported as an AudioTrackInitException
 * carrying these parameters. A mode of 1 requests offloaded playback and is also recorded in that
 * exception.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

public final class AudioTrackFactory {
    public final ChunkData audioProfile;
    public final int bitrate;
    public final int mode;
    public final int sampleRate;
    public final int channelConfig;
    public final int encoding;
    public final int bufferSize;
    public final ProcessingPipeline offloadInfo;
    public final int channels;
    public final boolean passthrough;
    public final boolean offloadEnabled;
    public final boolean tunneling;

    public AudioTrackFactory(ChunkData audioProfile, int bitrate, int mode, int channels, int sampleRate, int channelConfig, int encoding, int bufferSize, ProcessingPipeline offloadInfo, boolean passthrough, boolean offloadEnabled, boolean tunneling) {
        this.audioProfile = audioProfile;
        this.bitrate = bitrate;
        this.mode = mode;
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.encoding = encoding;
        this.bufferSize = bufferSize;
        this.offloadInfo = offloadInfo;
        this.passthrough = passthrough;
        this.offloadEnabled = offloadEnabled;
        this.tunneling = tunneling;
    }

    /**
     * With tunneling, a fixed builder configuration replaces the profile's attributes. Otherwise
     * the platform attributes held by outputProfile are cast and returned as they are.
     */
    public static AudioAttributes createAudioAttributes(PlaybackAttributes outputProfile, boolean tunneling) {
        if (tunneling) {
            return new AudioAttributes.Builder()
                    .setContentType(3)
                    .setFlags(16)
                    .setUsage(1).build();
        }
        return (AudioAttributes) outputProfile.getPlatformAttributes().attributes;
    }

    public final AudioTrack createAudioTrack(PlaybackAttributes outputProfile, int sessionId) {
        try {
            AudioTrack audioTrack;
            try {
                audioTrack = buildAudioTrack(outputProfile, sessionId);
            } catch (UnsupportedOperationException | IllegalArgumentException e) {
                // Rejections from the builder or the constructor are wrapped with state 0, so
                // callers get one exception type that carries the track parameters and the
                // original cause.
                throw new AudioTrackInitException(0, sampleRate, channelConfig, bufferSize, audioProfile, mode == 1, e);
            }
            int state = audioTrack.getState();
            // 1 is AudioTrack.STATE_INITIALIZED. Only a track in that state is handed to the
            // caller.
            if (state == 1) {
                return audioTrack;
            }
            try {
                audioTrack.release();
            } catch (Exception e) {
                // The track has already failed to initialize, so it wouldn't be that surprising
                // if release were to fail too. Swallow the exception.
            }
            // The failing state code goes into the exception, and no cause is attached because
            // nothing was thrown.
            throw new AudioTrackInitException(state, sampleRate, channelConfig, bufferSize, audioProfile, mode == 1, null);
        } catch (Throwable thrown) {
            // Both AudioTrackInitException and anything thrown while building pass through here
            // unchanged, so the method needs no throws clause.
            throw rethrowUnchecked(thrown);
        }
    }

    public final AudioTrack buildAudioTrack(PlaybackAttributes outputProfile, int sessionId) {
        boolean tunneling = this.tunneling;
        int encoding = this.encoding;
        int channelConfig = this.channelConfig;
        int sampleRate = this.sampleRate;
        if (PlatformUtil.SDK_INT >= 29) {
            AudioFormat format = PlatformUtil.buildAudioFormat(sampleRate, channelConfig, encoding);
            // Only this path can request offload, and it does so only when mode is 1. Below SDK 29
            // the mode value has no effect on the track.
            return new AudioTrack.Builder()
                    .setAudioAttributes(createAudioAttributes(outputProfile, tunneling))
                    .setAudioFormat(format)
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .setBufferSizeInBytes(this.bufferSize)
                    .setSessionId(sessionId)
                    .setOffloadedPlayback(mode == 1)
                    .build();
        }
        // SDK 21 to 28 builds from the same attributes, format, buffer size and session id as the
        // builder path.
        if (PlatformUtil.SDK_INT >= 21) {
            return new AudioTrack(
                    createAudioAttributes(outputProfile, tunneling),
                    PlatformUtil.buildAudioFormat(sampleRate, channelConfig, encoding),
                    bufferSize,
                    AudioTrack.MODE_STREAM,
                    sessionId);
        }
        // Maps the audio usage to a legacy stream type.
        int streamType;
        // Usages 5 and 7 through 10 share stream type 5. Any usage not listed, for example 1,
        // falls back to stream type 3.
        switch (outputProfile.usage) {
            case 2:
                streamType = 0;
                break;
            case 3:
                streamType = 8;
                break;
            case 4:
                streamType = 4;
                break;
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
                streamType = 5;
                break;
            case 6:
                streamType = 2;
                break;
            case 13:
                streamType = 1;
                break;
            default:
                streamType = 3;
                break;
        }
        // A session id of 0 uses the constructor without a session argument. Any other id is
        // passed through to the platform.
        if (sessionId == 0) {
            return new AudioTrack(
                    streamType,
                    sampleRate,
                    channelConfig,
                    encoding,
                    bufferSize,
                    AudioTrack.MODE_STREAM);
        }
        return new AudioTrack(
                streamType,
                sampleRate,
                channelConfig,
                encoding,
                bufferSize,
                AudioTrack.MODE_STREAM,
                sessionId);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception leave without being declared. The
        // RuntimeException return type only lets callers write "throw rethrowUnchecked(...)".
        throw (T) thrown;
    }
}
