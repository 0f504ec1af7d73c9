/*
 * Encodes a LogSourceMetrics object by writing its log source and its dropped-event list through a
 * TypedValueWriter, under field descriptors tagged 1 and 2. The static block builds both
 * descriptors once, and the single INSTANCE shares them.
 */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;

import java.io.IOException;
import java.util.HashMap;

public final class LogEventEncoder implements Encoder2 {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();
    public static final FieldDescriptor logSourceKey;
    public static final FieldDescriptor logEventDroppedKey;

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The first argument must be a LogSourceMetrics and the second a TypedValueWriter; either
        // cast throws ClassCastException otherwise.
        LogSourceMetrics droppedEventGroup = (LogSourceMetrics) obj;
        TypedValueWriter typedValueWriter = (TypedValueWriter) obj2;
        typedValueWriter.addObject(logSourceKey, droppedEventGroup.getLogSource());
        typedValueWriter.addObject(logEventDroppedKey, droppedEventGroup.getLogEventDroppedList());
    }

    static {
        HashMap hashMap = AnimatorValues.mapOf(TagEncoding.class, new IntTag(1));
        logSourceKey = new FieldDescriptor("logSource", AnimatorValues.unmodifiableCopy(hashMap));
        HashMap hashMap2 = AnimatorValues.mapOf(TagEncoding.class, new IntTag(2));
        logEventDroppedKey = new FieldDescriptor("logEventDropped", AnimatorValues.unmodifiableCopy(hashMap2));
    }
}
