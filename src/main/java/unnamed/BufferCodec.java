package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface BufferCodec {

    /**
     * Shared zero-capacity direct buffer in native byte order; it never has bytes remaining.
     */
    public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    // Returns the duration unchanged unless an implementation alters it.
    default long mapDuration(long j) {
        return j;
    }

    boolean isEnabled();

    ByteBuffer getOutputBuffer();

    void writeInput(ByteBuffer byteBuffer);

    AudioFormatInfo configure(AudioFormatInfo audioFormatInfo) throws UnhandledFormatException;

    void signalEndOfInput();

    boolean isFinished();

    void flush();

    void reset();
}
