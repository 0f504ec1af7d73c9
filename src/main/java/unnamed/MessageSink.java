/*
 * Receives extracted media: whole chunks, header bytes taken from a ParsableByteArray, packet
 * timing and size with optional crypto data, and blocks read from a DataReader, where writeBlock
 * returns an int.
 */
package unnamed;

import androidx.media3.common.DataReader;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput;

public interface MessageSink {
    void handleFrame(ChunkData chunk);

    void sendHeader(ParsableByteArray buffer, int length, int flags);

    void sendPacket(long time, int flags, int size, int offset, TrackOutput.CryptoData frameData);

    int writeBlock(DataReader source, int length, boolean allowEnd);
}
