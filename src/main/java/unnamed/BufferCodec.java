/*
 * Defines a stage that takes ByteBuffer input, produces ByteBuffer output, and maps an input
 * AudioFormatInfo to the format it will output.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface BufferCodec {

    /**
     * A single shared direct buffer with zero capacity, in native byte order.
     */
    public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    // Returns the duration unchanged unless an implementation alters it.
    default long convertTime(long j) {
        return j;
    }

    boolean isEmpty();

    ByteBuffer getOutput();

    void setInput(ByteBuffer byteBuffer);

    AudioFormatInfo process(AudioFormatInfo audioFormatInfo) throws InputFormatException;

    void end();

    boolean needsInput();

    void flush();

    void reset();
}
