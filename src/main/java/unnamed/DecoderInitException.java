/*
 * Reports a failed decoder setup, carrying a diagnostic code string, a recoverable flag, optional
 * codec info and the MIME type involved. The four-argument constructor builds the message and code
 * from a ChunkData and a numeric error code, then delegates to the six-argument one, always
 * passing null codec info.
 */
package unnamed;

public final class DecoderInitException extends Exception {
    public final String diagnosticInfo;
    public final boolean recoverable;
    public final CodecInfo decoderErrorInfo;
    public final String mimeType;

    public DecoderInitException(ChunkData chunkData, WrappedException2 cause, boolean recoverable, int errorCode) {
        // The sample MIME type goes to mimeType and the built code string
        // to diagnosticInfo. errorCode -5 gives suffix "neg_5"; 12 gives "12".
        this("Decoder init failed: [" + errorCode + "], " + chunkData, cause, HashUtils.newBuilderWithTwo("androidx.media3.exoplayer.mediacodec.MediaCodecRenderer_", errorCode < 0 ? "neg_" : "").append(Math.abs(errorCode)).toString(), recoverable, null, chunkData.sampleMimeType);
    }

    /**
     * Message and cause go to Exception; the remaining four values are stored exactly as given,
     * and any of the object ones may be null.
     */
    public DecoderInitException(String message, Throwable cause, String diagnosticInfo, boolean recoverable, CodecInfo decoderErrorInfo, String mimeType) {
        super(message, cause);
        this.diagnosticInfo = diagnosticInfo;
        this.recoverable = recoverable;
        this.decoderErrorInfo = decoderErrorInfo;
        this.mimeType = mimeType;
    }
}
