/*
 * Receives samples along with a format, listener and metadata, and offers start, flush,
 * per-identifier end marking and release; release may throw VideoFrameProcessingException.
 */
package unnamed;
import androidx.media3.common.VideoFrameProcessingException;

public interface OutputSink {
    void setFormat(SampleFormat format);

    void queueSample(EventRecord eventRecord, Identifier identifier, long position);

    void markEnd(Identifier identifier);

    void start();

    void setListener(ModelRequest listener);

    void flush();

    void setMetadata(SinkMetadata metadata);

    void release() throws VideoFrameProcessingException;
}
