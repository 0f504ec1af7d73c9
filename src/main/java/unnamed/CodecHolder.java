package unnamed;

import android.media.MediaCodec;

/**
 * Library internal: one pooled codec input request (index, size in offset, timestamp, flags and
 * the crypto info of a secure buffer), handed from AsyncCodecQueue to its worker handler.
 */
public final class CodecHolder {
    public int index;
    public int offset;
    public long presentationTimeUs;
    public int flags;
    public final MediaCodec.CryptoInfo info = new MediaCodec.CryptoInfo();
}
