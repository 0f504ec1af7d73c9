package unnamed;

/**
 * Interface over a codec driven by integer buffer indices. Input buffers are fetched and queued by
 * index, and output indices are dequeued together with a BufferInfo and then released with a
 * render flag. It also covers output format, surface, parameters, callbacks, flushing and release,
 * and supportsSession is its only method with a body.
 */
public interface CodecAdapter {

    public abstract int dequeueIndex();

    public abstract android.media.MediaFormat getOutputFormat();

    public abstract void flush();

    public abstract void queueInputBuffer(int index, int flags, long presentationTimeUs, int size);

    public abstract void setParameters(android.os.Bundle params);

    public abstract void release();

    public abstract void queueSecureInputBuffer(int index, androidx.media3.decoder.CryptoInfo cryptoInfo, long presentationTimeUs, int flags);

    public abstract int dequeueOutputIndex(android.media.MediaCodec.BufferInfo outInfo);

    public abstract void setOutputSurface(android.view.Surface newSurface);

    public abstract java.nio.ByteBuffer getInputBuffer(int index);

    public abstract java.nio.ByteBuffer getOutputBuffer(int index);

    public abstract void setCallback(androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.OnFrameRenderedListener callback, android.os.Handler handler);

    public abstract void releaseOutputBuffer(int index, boolean render);

    public abstract void setPresentationTime(long presentationTimeUs, int errorCode);

    public abstract void setDecoderMode(int mode);

    /**
     * Answers false for any listener unless an implementation overrides it.
     */
    public default boolean supportsSession(androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.OnBufferAvailableListener session) {
        return false;
    }
}
