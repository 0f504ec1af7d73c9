/*
 * Frame stage that posts work to its FrameDispatcher host and drives a JsonTokenReader built from
 * the settings. configure must run before release, postDispatcherTask or pendingCount. setBuffer
 * and setHeader must run before postFrame. Otherwise the getClass checks throw a
 * NullPointerException.
 */
package unnamed;
import androidx.media3.common.VideoFrameProcessingException;

import java.util.ArrayDeque;
import java.util.Objects;

public final class ScanSession extends FrameStage {
    /**
     * Null until configure, which replaces any earlier reader with a new one each time.
     */
    public JsonTokenReader dispatcher;

    public final EventRecord settings;
    public StreamHeader header;
    public FrameBuffer buffer;

    public ScanSession(EventRecord eventRecord, FrameDispatcher frameDispatcher) {
        super(frameDispatcher);
        this.settings = eventRecord;
    }

    @Override
    public final synchronized void release() throws VideoFrameProcessingException {
        JsonTokenReader reader = this.dispatcher;
        reader.getClass();
        reader.release();
        super.release();
    }

    @Override
    public final void postDispatcherTask() {
        this.dispatcher.getClass();
        // host is taken to be a FrameDispatcher, and every post below relies on that cast.
        FrameDispatcher frameDispatcher = (FrameDispatcher) this.host;
        JsonTokenReader reader = this.dispatcher;
        Objects.requireNonNull(reader);
        frameDispatcher.post(new CodedTask(4, reader));
    }

    @Override
    public final int pendingCount() {
        JsonTokenReader reader = this.dispatcher;
        reader.getClass();
        // The reader's queue is read under the reader's own monitor, so the count is consistent
        // with code that locks the reader while changing it.
        synchronized (reader) {
            return ((ArrayDeque) reader.queue).size();
        }
    }

    @Override
    public final void postItem(Identifier item) {
        ((FrameDispatcher) this.host).post(new ItemTask(this, 4, item));
    }

    @Override
    public final void postFrame(long timestamp, int index) {
        FrameBuffer frameBuffer = this.buffer;
        frameBuffer.getClass();
        // The header is only checked for null here; the task receives the buffer, the index and
        // the timestamp.
        this.header.getClass();
        ((FrameDispatcher) this.host).post(new FrameTask(this, index, frameBuffer, timestamp));
    }

    @Override
    public final void resetState() {
    }

    @Override
    public final void setBuffer(FrameBuffer frameBuffer) {
        this.buffer = frameBuffer;
    }

    @Override
    public final void setHeader(StreamHeader streamHeader) {
        this.header = streamHeader;
    }

    @Override
    public final void configure(ReaderConfig config) {
        FrameDispatcher frameDispatcher = (FrameDispatcher) this.host;
        EventRecord eventRecord = this.settings;
        // The reader shares this stage's dispatcher and settings, with the given config added.
        this.dispatcher = new JsonTokenReader(eventRecord, config, frameDispatcher);
    }

    @Override
    public final void postSelfTask() {
        ((FrameDispatcher) this.host).post(new CodedTask(3, this));
    }
}
