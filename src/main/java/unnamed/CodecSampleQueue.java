package unnamed;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;

/**
 * Library internal (media3 export): a platform codec opened by name, configured with the given
 * format (as an encoder unless isDecoder) and started; a decoder renders to outputSurface when one is
 * given. A codec that cannot be opened is reported as 3001 (decoder) or 4001 (encoder).
 */
public final class CodecSampleQueue {
    public final ChunkData configurationFormat;
    public final MediaFormat configurationMediaFormat;
    public final boolean isDecoder;
    public final MediaCodec mediaCodec;

    public CodecSampleQueue(Context context, ChunkData format, MediaFormat mediaFormat, String mediaCodecName,
            boolean isDecoder, Surface outputSurface) throws RendererException {
        this.configurationFormat = format;
        this.configurationMediaFormat = mediaFormat;
        this.isDecoder = isDecoder;
        MediaCodec codec = null;
        try {
            codec = MediaCodec.createByCodecName(mediaCodecName);
            codec.configure(mediaFormat, outputSurface, null, isDecoder ? 0 : MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        } catch (IOException | RuntimeException e) {
            if (codec != null) {
                codec.release();
            }
            throw RendererException.wrap(isDecoder ? 3001 : 4001, e);
        }
        this.mediaCodec = codec;
    }
}
