/*
 * Contract for a media encoder that throws MuxerException on failure. It provides an input surface
 * for given video data, takes encoded output as a ByteBuffer with its MediaCodec.BufferInfo,
 * accepts a callback and can be closed.
 */
package unnamed;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public interface MediaEncoder {
    void close() throws MuxerException;

    ResourceTagFormatter getInputSurface(ChunkData videoData) throws MuxerException;

    void processOutput(ResourceTagFormatter videoEncodeInfo, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) throws MuxerException;

    void setCallback(ParcelableWithData parcelableWithData);
}
