/*
 * Base class that keeps the format and buffer bookkeeping for audio processors. Subclasses supply
 * onConfigure and may hook onFlush, onQueueEndOfStream and onReset. replaceOutputBuffer gives a
 * subclass a reusable direct buffer that becomes the pending output, and getOutput hands that
 * buffer out once. flush clears the pending output and the end-of-stream flag, and reset also
 * returns every format to NOT_SET.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class BaseAudioProcessor implements AudioBufferProcessor {
    public boolean endOfStream;
    /**
     * buffer is the reusable backing storage, while outputBuffer is what getOutput hands out next;
     * outputBuffer is EMPTY_BUFFER when nothing is pending.
     */
    public ByteBuffer buffer = AudioBufferProcessor.EMPTY_BUFFER;
    public ByteBuffer outputBuffer = AudioBufferProcessor.EMPTY_BUFFER;
    public AudioFormatInfo inputFormat = AudioFormatInfo.NOT_SET;
    public AudioFormatInfo outputFormat = AudioFormatInfo.NOT_SET;
    public AudioFormatInfo pendingInputFormat = AudioFormatInfo.NOT_SET;
    public AudioFormatInfo pendingOutputFormat = AudioFormatInfo.NOT_SET;

    @Override
    public final void end() {
        this.endOfStream = true;
        onQueueEndOfStream();
    }

    @Override
    public final void flush() {
        this.outputBuffer = AudioBufferProcessor.EMPTY_BUFFER;
        this.endOfStream = false;
        this.pendingInputFormat = this.inputFormat;
        this.pendingOutputFormat = this.outputFormat;
        onFlush();
    }

    @Override
    public final AudioFormatInfo process(AudioFormatInfo audioFormatInfo) throws InputFormatException {
        // inputFormat is stored before onConfigure runs, so if onConfigure throws
        // InputFormatException the new input format stays recorded and outputFormat keeps its old
        // value.
        this.inputFormat = audioFormatInfo;
        this.outputFormat = onConfigure(audioFormatInfo);
        return isEmpty() ? this.outputFormat : AudioFormatInfo.NOT_SET;
    }

    @Override
    public final void reset() {
        // flush runs first, so the pending formats it copies are overwritten with NOT_SET just
        // below.
        flush();
        this.buffer = AudioBufferProcessor.EMPTY_BUFFER;
        AudioFormatInfo audioFormatInfo = AudioFormatInfo.NOT_SET;
        this.inputFormat = audioFormatInfo;
        this.outputFormat = audioFormatInfo;
        this.pendingInputFormat = audioFormatInfo;
        this.pendingOutputFormat = audioFormatInfo;
        onReset();
    }

    public abstract AudioFormatInfo onConfigure(AudioFormatInfo audioFormatInfo) throws InputFormatException;

    public void onFlush() {
    }

    public void onQueueEndOfStream() {
    }

    public void onReset() {
    }

    public final ByteBuffer replaceOutputBuffer(int i) {
        // Example: with capacity 4096, a request for 8192 allocates a new 8192-byte direct buffer
        // in native order, while a request for 1024 only clears the old buffer, which keeps its
        // 4096 capacity.
        if (this.buffer.capacity() < i) {
            this.buffer = ByteBuffer.allocateDirect(i).order(ByteOrder.nativeOrder());
        } else {
            this.buffer.clear();
        }
        ByteBuffer byteBuffer = this.buffer;
        this.outputBuffer = byteBuffer;
        return byteBuffer;
    }

    @Override
    public boolean needsInput() {
        return this.endOfStream && this.outputBuffer == AudioBufferProcessor.EMPTY_BUFFER;
    }

    @Override
    public ByteBuffer getOutput() {
        ByteBuffer byteBuffer = this.outputBuffer;
        this.outputBuffer = AudioBufferProcessor.EMPTY_BUFFER;
        return byteBuffer;
    }

    @Override
    public boolean isEmpty() {
        return this.outputFormat != AudioFormatInfo.NOT_SET;
    }
}
