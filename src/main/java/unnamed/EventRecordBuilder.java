package unnamed;

import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;

import java.util.Map;

/**
 * Library internal: a mutable record builder. For stored events (kind 1) it collects an event's
 * fields and build() makes the datatransport EventInternal; elsewhere value holds a player state.
 */
public final class EventRecordBuilder {
    public final int kind;
    public Map<String, String> extraMap;
    public Object value;
    public long eventMillis;
    public long uptimeMillis;
    public EncodedPayload payload;
    public Integer code;

    public EventRecordBuilder(int kind) {
        this.kind = kind;
    }

    public EventInternal build() {
        EventInternal.Builder builder = EventInternal.builder()
                .setTransportName((String) value)
                .setEventMillis(eventMillis)
                .setUptimeMillis(uptimeMillis)
                .setEncodedPayload(payload)
                .setCode(code);
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                builder.addMetadata(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }
}
