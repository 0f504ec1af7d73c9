/*
 * Exception for a failed decoder. Its message names the codec, or reads "null" when no codec info
 * is given, and its errorCode is taken from the platform exception as far as the SDK level in
 * s16.a allows.
 */
package unnamed;

import android.media.MediaCodec;

public class DecoderFailureException extends bw0 {
    public final int errorCode;

    public DecoderFailureException(IllegalStateException illegalStateException, n73 codecInfo) {
        super("Decoder failed: " + (codecInfo == null ? null : codecInfo.a), illegalStateException);
        int code;
        String diagnosticInfo;
        int sdkInt = s16.a;
        // Diagnostic info is read only on SDK 21 and above, and only from a
        // MediaCodec.CodecException. In every other case it stays null.
        if (sdkInt < 21 || !(illegalStateException instanceof MediaCodec.CodecException)) {
            diagnosticInfo = null;
        } else {
            diagnosticInfo = ((MediaCodec.CodecException) illegalStateException).getDiagnosticInfo();
        }
        // From SDK 23, getErrorCode is used directly, giving 0 for any other exception type. Below
        // SDK 23, the code is derived from the diagnostic string by s16.t.
        if (sdkInt >= 23) {
            code = illegalStateException instanceof MediaCodec.CodecException ? ((MediaCodec.CodecException) illegalStateException).getErrorCode() : 0;
        } else {
            code = s16.t(diagnosticInfo);
        }
        this.errorCode = code;
    }
}
