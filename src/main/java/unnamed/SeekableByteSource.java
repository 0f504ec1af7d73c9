/*
 * Keeps a start offset and a one-shot pending position that starts 65536 past it. startSeek hands
 * that position out once, encoded as a negative number, and then reports -1 until seekTo sets a
 * new position from the timestamp table in data. getSeekMap wraps the start offset and dataSource
 * in an UnseekableMap.
 */
package unnamed;

public final class SeekableByteSource implements SeekSource {
    public long startOffset;
    public long pendingPosition;
    public Object dataSource;
    public Object data;

    public SeekableByteSource(long startOffset) {
        boolean valid;
        if ((ByteChunk) this.dataSource == null) {
            valid = true;
        } else {
            valid = false;
        }
        Objects2.require(valid);
        this.startOffset = startOffset;
        this.pendingPosition = startOffset + 65536L;
    }

    @Override
    public long startSeek(ExtractorInput positionHolder) {
        long pendingPosition = this.pendingPosition;
        if (pendingPosition >= 0) {
            // The field is cleared before returning so the same position is never handed out
            // twice.
            this.pendingPosition = -1;
            // Encodes p >= 0 as -p - 2, which is always -2 or less and so never collides with -1;
            // for example 65536 becomes -65538, and the caller recovers p as -(r + 2).
            return (pendingPosition * -1) - 2;
        }
        return -1;
    }

    @Override
    public TimelineSource getSeekMap() {
        long unset = -1;
        // Fails fast if the start offset is still the unset value -1.
        Objects2.require(this.startOffset != unset);
        DataHolder byteChunk = (DataHolder) this.dataSource;
        long startOffset = this.startOffset;
        return new UnseekableMap(1, startOffset, byteChunk);
    }

    @Override
    public void seekTo(long position) {
        long[] timestamps = (long[]) ((TimestampSource2) this.data).timestamps;
        // Picks the table entry at the index returned by the binary search for position and queues
        // it as the next pending position for startSeek.
        this.pendingPosition = timestamps[Util.binarySearch(timestamps, position, true)];
    }

    public SeekableByteSource(String format, byte[] initializationData, long bytesPerFrame, long startOffset) {
        this.dataSource = format;
        this.data = initializationData;
        this.startOffset = startOffset;
        this.pendingPosition = startOffset + 65536L;
    }

    public SeekableByteSource() {
    }
}
