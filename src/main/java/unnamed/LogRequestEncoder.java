/*
 * Encodes one LogRequest field by field into a TypedValueWriter, each value under its own
 * FieldDescriptor: the two request times as longs, then client info, log source, log source name,
 * the log events and the QoS tier as objects. One shared INSTANCE serves every call.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.LogRequest;
import java.io.IOException;

/**
 * Writes one log request: its times, client info, log source and events, and QoS tier.
 */
public final class LogRequestEncoder implements Encoder2 {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final FieldDescriptor REQUEST_TIME_MS_KEY = FieldDescriptor.of("requestTimeMs");
    public static final FieldDescriptor REQUEST_UPTIME_MS_KEY = FieldDescriptor.of("requestUptimeMs");
    public static final FieldDescriptor CLIENT_INFO_KEY = FieldDescriptor.of("clientInfo");
    public static final FieldDescriptor LOG_SOURCE_KEY = FieldDescriptor.of("logSource");
    public static final FieldDescriptor LOG_SOURCE_NAME_KEY = FieldDescriptor.of("logSourceName");
    public static final FieldDescriptor LOG_EVENT_KEY = FieldDescriptor.of("logEvent");
    public static final FieldDescriptor QOS_TIER_KEY = FieldDescriptor.of("qosTier");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // obj must be a LogRequest and obj2 a TypedValueWriter; any other type fails here with a
        // ClassCastException before anything is written.
        LogRequest request = (LogRequest) obj;
        TypedValueWriter writer = (TypedValueWriter) obj2;
        // The times go through addLong and keep their primitive type, while the later fields go
        // through addObject.
        writer.addLong(REQUEST_TIME_MS_KEY, request.getRequestTimeMs());
        writer.addLong(REQUEST_UPTIME_MS_KEY, request.getRequestUptimeMs());
        writer.addObject(CLIENT_INFO_KEY, request.getClientInfo());
        writer.addObject(LOG_SOURCE_KEY, request.getLogSource());
        writer.addObject(LOG_SOURCE_NAME_KEY, request.getLogSourceName());
        // The whole list of events goes out under the single logEvent key.
        writer.addObject(LOG_EVENT_KEY, request.getLogEvents());
        writer.addObject(QOS_TIER_KEY, request.getQosTier());
    }
}
