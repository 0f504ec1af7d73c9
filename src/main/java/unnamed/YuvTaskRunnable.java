/*
 * Runnable that passes its ByteBuffer to one of two static library calls chosen by kind: 0 goes to
 * JavaI420Buffer.a, and any other value goes to YuvConverter.a. Both fields are set once, in the
 * constructor.
 */
package unnamed;

import java.nio.ByteBuffer;

import livekit.org.webrtc.JavaI420Buffer;
import livekit.org.webrtc.YuvConverter;

public final class YuvTaskRunnable implements Runnable {
    public YuvTaskRunnable(int i, ByteBuffer byteBuffer) {
        this.kind = i;
        this.buffer = byteBuffer;
    }

    public final ByteBuffer buffer;

    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                JavaI420Buffer.a(this.buffer);
                break;
            default:
                YuvConverter.a(this.buffer);
                break;
        }
    }
}
