/*
 * Stores sample bytes in a linked chain of nodes, each covering an absolute byte range that ends
 * at its pendingPosition and backed by a chunk from a shared allocator pool (new chunks are 65536
 * bytes). Writes land at writeHead and readHead is the oldest retained node; discardTo keeps
 * lastReadHead from falling behind readHead. preAppend attaches a chunk to the write node and
 * reports how many bytes fit, while discardTo hands chunks of fully consumed nodes back to the
 * pool. The static readers walk the chain from a given node, split copies across node ends and
 * return the node they stopped in, so the next read can resume there.
 */
package unnamed;

import android.media.MediaCodec;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

/** Holds sample data in a linked chain of fixed-size allocations. */
public final class SampleDataQueue {

    /**
     * Absolute count of bytes written so far; preAppend measures the room left in the write node
     * against it.
     */
    public long totalBytesWritten;
    /**
     * Read cursor node; discardTo pulls it forward whenever it falls behind readHead.
     */
    public SeekableByteSource lastReadHead;
    /**
     * Pool guarded by its own monitor: availableBuffers holds returned chunks, availableCount how
     * many there are, and allocatedCount how many are handed out.
     */
    public final FieldWriter allocator;
    public final BitReader scratch;
    public SeekableByteSource readHead;
    public SeekableByteSource writeHead;

    /**
     * Copies size bytes starting at absolute offset into buffer, splitting the copy across node
     * ends. With nodes [0,65536) and [65536,131072), offset 65530 and size 10, 6 bytes come from
     * the first node and 4 from the second. The skip loop only moves forward, so offset must not
     * lie before the given node's start. The returned node holds the next unread byte; ending
     * exactly at a node's end returns the following node.
     */
    public static SeekableByteSource copyToBuffer(
            SeekableByteSource readHead, long offset, ByteBuffer buffer, int size) {
        // Skip to the node that holds the offset.
        for (; offset >= readHead.pendingPosition; readHead = (SeekableByteSource) readHead.data) {}
        while (size > 0) {
            int bytesToCopy = Math.min(size, (int) (readHead.pendingPosition - offset));
            ByteChunk allocation = (ByteChunk) readHead.dataSource;
            // The position inside the chunk is offset minus the node's start, plus the chunk's own
            // offset into its backing array.
            buffer.put(
                    allocation.data,
                    (int) (offset - readHead.startOffset) + allocation.offset,
                    bytesToCopy);
            size -= bytesToCopy;
            offset += bytesToCopy;
            if (offset == readHead.pendingPosition) {
                readHead = (SeekableByteSource) readHead.data;
            }
        }
        return readHead;
    }

    /**
     * Consumes a sample's side data from the chain into buffer, filling its crypto fields and data
     * buffers, and advances metadata.offset and shrinks metadata.size past each header it reads,
     * so later reads see only the remainder.
     */
    public static SeekableByteSource readEncryptionData(
            SeekableByteSource readHead, DecoderInputBuffer buffer, SampleInfo metadata, BitReader headerData) {
        int subsampleCount;
        // With flag 0x40000000 a header precedes the sample: a signal byte whose top bit marks
        // subsample encryption and whose low 7 bits give the IV size, then the IV, then an
        // optional subsample table.
        if (buffer.isFlagSet(0x40000000)) {
            long offset = metadata.offset;
            headerData.reset(1);
            readHead = copyToArray(readHead, offset, headerData.data, 1);
            offset++;
            byte signalByte = headerData.data[0];
            boolean subsampleEncryption = (signalByte & 0x80) != 0;
            int ivSize = signalByte & 0x7f;
            CryptoInfoHolder cryptoInfo = buffer.cryptoInfo;
            // A missing IV array is created with 16 bytes and a reused one is zeroed, so an IV
            // shorter than the array leaves trailing zeros.
            if (cryptoInfo.iv == null) {
                cryptoInfo.iv = new byte[16];
            } else {
                Arrays.fill(cryptoInfo.iv, (byte) 0);
            }
            readHead = copyToArray(readHead, offset, cryptoInfo.iv, ivSize);
            offset += ivSize;
            if (subsampleEncryption) {
                headerData.reset(2);
                readHead = copyToArray(readHead, offset, headerData.data, 2);
                offset += 2;
                subsampleCount = headerData.readUnsignedShort();
            } else {
                subsampleCount = 1;
            }
            int[] clearDataSizes = cryptoInfo.clearSizes;
            // Size arrays are reused when long enough; entries past subsampleCount may keep
            // earlier values, and subSampleCount records how many entries count.
            if (clearDataSizes == null || clearDataSizes.length < subsampleCount) {
                clearDataSizes = new int[subsampleCount];
            }
            int[] encryptedDataSizes = cryptoInfo.encryptedSizes;
            if (encryptedDataSizes == null || encryptedDataSizes.length < subsampleCount) {
                encryptedDataSizes = new int[subsampleCount];
            }
            if (subsampleEncryption) {
                // Each table entry is 6 bytes, a 2-byte unsigned clear size then a 4-byte
                // encrypted size, so 3 subsamples read 18 bytes.
                int subsamplesLength = 6 * subsampleCount;
                headerData.reset(subsamplesLength);
                readHead = copyToArray(readHead, offset, headerData.data, subsamplesLength);
                offset += subsamplesLength;
                headerData.setPosition(0);
                for (int i = 0; i < subsampleCount; i++) {
                    clearDataSizes[i] = headerData.readUnsignedShort();
                    encryptedDataSizes[i] = headerData.readIntValue();
                }
            } else {
                // Without a table the rest of the sample is one encrypted subsample: a 100-byte
                // sample with a 1-byte signal and an 8-byte IV gives 91 encrypted bytes.
                clearDataSizes[0] = 0;
                encryptedDataSizes[0] = metadata.size - (int) (offset - metadata.offset);
            }
            FrameData frameData = (FrameData) metadata.frameData;
            byte[] encryptionKey = frameData.key;
            byte[] encryptionIv = cryptoInfo.iv;
            int encryptionMode = frameData.mode;
            int encryptedBlocks = frameData.encryptedBlocks;
            int clearBlocks = frameData.clearBlocks;
            // Both the holder's fields and the platform MediaCodec.CryptoInfo receive the same
            // arrays and values.
            cryptoInfo.subSampleCount = subsampleCount;
            cryptoInfo.clearSizes = clearDataSizes;
            cryptoInfo.encryptedSizes = encryptedDataSizes;
            cryptoInfo.key = encryptionKey;
            cryptoInfo.iv = encryptionIv;
            cryptoInfo.mode = encryptionMode;
            cryptoInfo.encryptedBlocks = encryptedBlocks;
            cryptoInfo.clearBlocks = clearBlocks;
            MediaCodec.CryptoInfo platformCryptoInfo = cryptoInfo.cryptoInfo;
            platformCryptoInfo.numSubSamples = subsampleCount;
            platformCryptoInfo.numBytesOfClearData = clearDataSizes;
            platformCryptoInfo.numBytesOfEncryptedData = encryptedDataSizes;
            platformCryptoInfo.key = encryptionKey;
            platformCryptoInfo.iv = encryptionIv;
            platformCryptoInfo.mode = encryptionMode;
            // The encryption pattern is set only on API 24 and above, where
            // MediaCodec.CryptoInfo.setPattern exists.
            if (Util.SDK_INT >= 24) {
                TrackOutputHolder patternHolder = cryptoInfo.patternHolder;
                patternHolder.getClass();
                MediaCodec.CryptoInfo.Pattern pattern =
                        (MediaCodec.CryptoInfo.Pattern) patternHolder.pattern;
                pattern.set(encryptedBlocks, clearBlocks);
                ((MediaCodec.CryptoInfo) patternHolder.cryptoInfo).setPattern(pattern);
            }
            // The header is skipped: offset moves past it and size shrinks by its length.
            int bytesRead = (int) (offset - metadata.offset);
            metadata.offset += bytesRead;
            metadata.size -= bytesRead;
        }

        // With flag 0x10000000 a 4-byte length L follows; the next L bytes go to buffer.data and
        // everything left of the sample goes to encryptedBuffer.
        if (buffer.isFlagSet(0x10000000)) {
            headerData.reset(4);
            readHead = copyToArray(readHead, metadata.offset, headerData.data, 4);
            int subsampleEncryptionBuffersSize = headerData.readIntValue();
            metadata.offset += 4;
            metadata.size -= 4;
            buffer.ensureSpaceForWrite(subsampleEncryptionBuffersSize);
            readHead = copyToBuffer(readHead, metadata.offset, buffer.data, subsampleEncryptionBuffersSize);
            metadata.offset += subsampleEncryptionBuffersSize;
            metadata.size -= subsampleEncryptionBuffersSize;
            Buffer encryptedBuffer = buffer.encryptedBuffer;
            // encryptedBuffer is replaced when missing or smaller than the remainder, otherwise
            // cleared and reused.
            if (encryptedBuffer == null || encryptedBuffer.capacity() < metadata.size) {
                buffer.encryptedBuffer = ByteBuffer.allocate(metadata.size);
            } else {
                ((Buffer) buffer.encryptedBuffer).clear();
            }
            readHead = copyToBuffer(
                    readHead, metadata.offset, buffer.encryptedBuffer, metadata.size);
        } else {
            // Without that flag the whole remainder goes to buffer.data, and metadata is not
            // advanced on this path.
            buffer.ensureSpaceForWrite(metadata.size);
            return copyToBuffer(readHead, metadata.offset, buffer.data, metadata.size);
        }
        return readHead;
    }

    /**
     * Same walk as copyToBuffer, but into a byte array, writing each piece at size - remaining so
     * the pieces land contiguously from index 0.
     */
    public static SeekableByteSource copyToArray(
            SeekableByteSource readHead, long offset, byte[] buffer, int size) {
        // Skip to the node that holds the offset.
        for (; offset >= readHead.pendingPosition; readHead = (SeekableByteSource) readHead.data) {}
        int remaining = size;
        while (remaining > 0) {
            int bytesToCopy = Math.min(remaining, (int) (readHead.pendingPosition - offset));
            ByteChunk allocation = (ByteChunk) readHead.dataSource;
            System.arraycopy(
                    allocation.data,
                    (int) (offset - readHead.startOffset) + allocation.offset,
                    buffer,
                    size - remaining,
                    bytesToCopy);
            remaining -= bytesToCopy;
            offset += bytesToCopy;
            if (offset == readHead.pendingPosition) {
                readHead = (SeekableByteSource) readHead.data;
            }
        }
        return readHead;
    }

    public SampleDataQueue(FieldWriter allocator) {
        this.allocator = allocator;
        allocator.getClass();
        this.scratch = new BitReader(32);
        // All three heads start on one node at offset 0 that has no chunk yet; the first preAppend
        // attaches one.
        SeekableByteSource initialAllocationNode = new SeekableByteSource(0L);
        this.readHead = initialAllocationNode;
        this.lastReadHead = initialAllocationNode;
        this.writeHead = initialAllocationNode;
    }

    /**
     * Frees every node that ends at or before absolutePosition, and -1 means nothing to discard.
     * For position 70000 with nodes [0,65536) and [65536,131072), only the first node is freed.
     */
    public final void discardTo(long absolutePosition) {
        if (absolutePosition == -1) {
            return;
        }
        while (absolutePosition >= this.readHead.pendingPosition) {
            FieldWriter allocator = this.allocator;
            ByteChunk allocation = (ByteChunk) this.readHead.dataSource;
            // The chunk goes back to the pool under the allocator's lock, and notifyAll wakes any
            // thread waiting on that monitor.
            synchronized (allocator) {
                ((ByteChunk[]) allocator.availableBuffers)[allocator.availableCount++] = allocation;
                allocator.allocatedCount--;
                allocator.notifyAll();
            }
            SeekableByteSource oldReadHead = this.readHead;
            // Clearing the chunk and next links leaves the freed node holding no references into
            // the pool or the chain.
            oldReadHead.dataSource = null;
            SeekableByteSource next = (SeekableByteSource) oldReadHead.data;
            oldReadHead.data = null;
            this.readHead = next;
        }
        // A read cursor left on a freed node moves up to the new readHead.
        if (this.lastReadHead.startOffset < this.readHead.startOffset) {
            this.lastReadHead = this.readHead;
        }
    }

    /**
     * Ensures the write node has a chunk and returns how many of length bytes fit before its end:
     * with the write node ending at 65536, 65000 bytes written and length 1000, it returns 536.
     */
    public final int preAppend(int length) {
        SeekableByteSource writeNode = this.writeHead;
        if ((ByteChunk) writeNode.dataSource == null) {
            FieldWriter allocator = this.allocator;
            ByteChunk allocation;
            synchronized (allocator) {
                int allocatedCount = ++allocator.allocatedCount;
                int availableCount = allocator.availableCount;
                // Reuses the most recently returned chunk and clears its pool slot, so the pool
                // keeps no stale reference.
                if (availableCount > 0) {
                    ByteChunk[] availableAllocations = (ByteChunk[]) allocator.availableBuffers;
                    allocation = availableAllocations[--allocator.availableCount];
                    allocation.getClass();
                    ((ByteChunk[]) allocator.availableBuffers)[allocator.availableCount] = null;
                } else {
                    // Without a spare chunk a new 65536-byte chunk is made, and the pool array
                    // doubles once allocatedCount exceeds its length so discardTo has slots for
                    // returned chunks.
                    allocation = new ByteChunk(0, new byte[65536]);
                    ByteChunk[] availableAllocations = (ByteChunk[]) allocator.availableBuffers;
                    if (allocatedCount > availableAllocations.length) {
                        allocator.availableBuffers =
                                (ByteChunk[])
                                        Arrays.copyOf(
                                                availableAllocations,
                                                availableAllocations.length * 2);
                    }
                }
            }
            // A new empty node is linked after the write node, starting where it ends, ready for
            // the next chunk; writeHead itself does not move here.
            SeekableByteSource next = new SeekableByteSource(this.writeHead.pendingPosition);
            writeNode.dataSource = allocation;
            writeNode.data = next;
        }

        return Math.min(length, (int) (this.writeHead.pendingPosition - this.totalBytesWritten));
    }
}
