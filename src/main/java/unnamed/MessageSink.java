package unnamed;

/**
 * One receiver for chunks, headers, packets and raw byte blocks.
 */
public interface MessageSink {
    void handleFrame(ChunkData chunk);

    void sendHeader(PacketBuffer buffer, int length, int flags);

    void sendPacket(long time, int flags, int size, int offset, FrameData frameData);

    int writeBlock(ByteSource2 source, int length, boolean allowEnd);
}
