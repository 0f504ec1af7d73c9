/*
 * Pools SampleBuffer objects between a producer and a consumer. dequeueInputBuffer hands out one
 * current buffer. queueInputBuffer shifts that buffer's timestamp and moves it to filledQueue,
 * where peekOutputBuffer reads it and releaseOutputBuffer recycles it into freePool. advance keeps
 * a running total, and its value before the latest call offsets later timestamps. Once overLimit
 * is set (nothing here clears it), dequeue only reuses pooled buffers. A flagged buffer closes the
 * pipeline.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

public final class BufferPipeline extends PipelineBase implements BufferSink {

    /**
     * Buffer handed out by dequeueInputBuffer and not yet queued; repeated dequeues before a queue
     * return this same object.
     */
    public SampleBuffer current;
    public boolean overLimit;
    public final ChunkData context;
    /**
     * Value of pending just before the most recent advance; added to every queued timestamp.
     */
    public long baseTotal;
    /**
     * Running sum of bytesConsumed across all advance calls.
     */
    public final AtomicLong pending;
    public final long delay;
    public volatile boolean closed;
    /**
     * Capacity total: added on each queue while under the limit, reduced when a pooled buffer is
     * reused.
     */
    public long bufferedBytes;

    public final ConcurrentLinkedQueue freePool;
    public final ConcurrentLinkedQueue filledQueue;
    /**
     * Zero-capacity placeholder shared by every newly created buffer, so new buffers add 0 to
     * bufferedBytes.
     */
    public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    public BufferPipeline(ChunkData context, AlarmScheduler alarmScheduler, SampleStreamItem sampleStreamItem, MediaNotificationManager mediaNotificationManager, long differentialAdvance) {
        super(context, sampleStreamItem);
        this.context = context;
        this.delay = differentialAdvance;
        this.pending = new AtomicLong();
        this.freePool = new ConcurrentLinkedQueue();
        this.filledQueue = new ConcurrentLinkedQueue();
        mediaNotificationManager.register(alarmScheduler);

    }

    @Override
    public final boolean isEnded() {
        // True only after a closing buffer was queued and every filled buffer has been released.
        return this.closed && this.filledQueue.isEmpty();
    }

    @Override
    public final void releaseOutputBuffer() {
        // remove() throws NoSuchElementException on an empty queue, so callers must have a buffer
        // pending.
        SampleBuffer output = (SampleBuffer) this.filledQueue.remove();
        output.clear();
        output.timeUs = 0L;
        this.freePool.add(output);

    }

    @Override
    public final void release() {

    }

    @Override
    public final SampleBuffer peekOutputBuffer() {
        SampleBuffer peek = (SampleBuffer) this.filledQueue.peek();
        return peek;

    }

    @Override
    public final SampleBuffer dequeueInputBuffer() {
        if (this.current == null) {
            // Reuse is tried first; with overLimit set and an empty pool, current stays null and
            // null is returned.
            this.current = (SampleBuffer) this.freePool.poll();
            if (!this.overLimit) {
                if (this.current == null) {

                    SampleBuffer b = new SampleBuffer(2);
                    this.current = b;
                    this.current.data = BufferPipeline.EMPTY_BUFFER;

                } else {
                    this.bufferedBytes -= this.current.data.capacity();

                }

            }

        }

        return this.current;
    }

    @Override
    public final boolean queueInputBuffer() {
        SampleBuffer out = this.current;
        this.current = null;
        // A buffer with flag 4 closes the pipeline and is not queued for output.
        if (out.hasFlag(4)) {
            this.closed = true;
        } else {
            long t = out.timeUs;
            // Example: baseTotal 5000, delay 200, timeUs 30 gives 5230.
            out.timeUs = this.baseTotal + this.delay + t;
            this.filledQueue.add(out);
        }

        if (!this.overLimit) {
            // Example: 12 buffers held with 3 MiB total sets overLimit; 150 buffers with 1 MiB
            // does not.
            int queued = this.filledQueue.size() + this.freePool.size();
            this.bufferedBytes += out.data.capacity();
            long bytesTotal = this.bufferedBytes;

            // Stop pooling once enough buffers are held and either the count or the byte size is large.
            this.overLimit = queued >= 10 && (queued >= 200 || bytesTotal >= 2097152L);


        }

        return true;
    }

    @Override
    public final BufferSink sinkFor(FeatureEntry entry, ChunkData data, int which) {
        // Every entry and index share this one sink.
        return this;
    }

    @Override
    public final void advance(FeatureEntry entry, long bytesConsumed, ChunkData data, boolean force) {
        // Example: pending 5000, advance by 3000 gives baseTotal 5000 and pending 8000.
        this.baseTotal = this.pending.get();
        this.pending.addAndGet(bytesConsumed);

    }

    @Override
    public final ChunkData getChunkData() {
        return this.context;
    }
}
