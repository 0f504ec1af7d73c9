package unnamed;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import java.io.IOException;

/**
 * Writes a batched log request: its list of log requests under "logRequest".
 */
public final class BatchedLogRequestEncoder implements Encoder2 {
    public static final BatchedLogRequestEncoder INSTANCE = new BatchedLogRequestEncoder();
    public static final FieldDescriptor LOG_REQUEST_KEY = FieldDescriptor.of("logRequest");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ((TypedValueWriter) obj2).addObject(LOG_REQUEST_KEY, ((BatchedLogRequest) obj).getLogRequests());
    }
}
