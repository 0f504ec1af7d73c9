/*
 * Named task whose value() discards byteCount bytes of an incoming stream payload, sends a reset
 * with code 9 for streamId, then drops that stream from the connection's stream map. It returns -1
 * whether the steps finished or an IOException cut them short.
 */
package unnamed;

import java.io.IOException;

public final class DiscardPayloadTask extends AbstractNamedValue {
    public final Connection connection;
    public final int streamId;
    public final BinaryPayload source;
    public final int byteCount;

    public DiscardPayloadTask(String str, Connection connection, int i, BinaryPayload binaryPayload, int i2, boolean z) {
        super(str, true);
        this.connection = connection;
        this.streamId = i;
        this.source = binaryPayload;
        this.byteCount = i2;
    }

    @Override // unnamed.AbstractNamedValue
    public final long value() {
        // An IOException from skip or sendReset ends the sequence early, so the stream then stays
        // in connection.streams.
        try {
            PesPayloadFactory pesPayloadFactory = this.connection.payloadFactory;
            BinaryPayload binaryPayload = this.source;
            int i = this.byteCount;
            pesPayloadFactory.getClass();
            binaryPayload.skip(i);
            this.connection.writer.sendReset(this.streamId, 9);
            Connection connection = this.connection;
            synchronized (connection) {
                connection.streams.remove(this.streamId);
            }
        } catch (IOException e) {
            // Failures are ignored.
        }
        return -1L;
    }
}
