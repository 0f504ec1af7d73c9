package unnamed;

import java.io.IOException;

import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Small shared objects told apart by kind: the built-in response converters (DEFAULT_CONVERTER
 * buffers the whole body so it outlives the connection, VOID_CONVERTER closes the body and yields
 * null), and the UNINITIALIZED marker a lazy value holds until it is first computed. Other kinds
 * are plain tokens handed to their owners.
 */
public final class TimestampAdjuster2 implements BodyConverter {
    public static final Object UNINITIALIZED = new Object();
    public static final TimestampAdjuster2 DEFAULT_CONVERTER = new TimestampAdjuster2(0);
    public static final TimestampAdjuster2 VOID_CONVERTER = new TimestampAdjuster2(1);

    public final int kind;

    public TimestampAdjuster2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object convert(Object value) throws IOException {
        ResponseBody body = (ResponseBody) value;
        try {
            if (this.kind == 1) {
                return null;
            }
            Buffer buffer = new Buffer();
            body.source().readAll(buffer);
            return ResponseBody.create(body.contentType(), body.contentLength(), buffer);
        } finally {
            body.close();
        }
    }
}
