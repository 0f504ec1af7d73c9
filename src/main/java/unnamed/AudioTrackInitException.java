/*
 * Exception describing a failed AudioTrack setup, keeping the error code and the recoverable flag
 * as fields for callers to inspect.
 */
package unnamed;

public final class AudioTrackInitException extends Exception {
    public final int errorCode;
    public final boolean recoverable;

    public AudioTrackInitException(
            int errorCode,
            int sampleRate,
            int channelConfig,
            int bufferSize,
            ChunkData format,
            boolean recoverable,
            RuntimeException audioTrackException) {
        // Example: code 3 with config 44100, 12, 8192 and recoverable true gives "AudioTrack init
        // failed 3 Config(44100, 12, 8192) <format> (recoverable)", where the format is appended
        // by string concatenation; the RuntimeException becomes the cause.
        super(
                "AudioTrack init failed "
                        + errorCode
                        + " Config("
                        + sampleRate
                        + ", "
                        + channelConfig
                        + ", "
                        + bufferSize
                        + ") "
                        + format
                        + (recoverable ? " (recoverable)" : ""),
                audioTrackException);
        this.errorCode = errorCode;
        this.recoverable = recoverable;
    }
}
