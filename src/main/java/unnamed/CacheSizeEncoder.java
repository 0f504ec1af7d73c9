/*
 * Writes a TimeWindow's current and maximum cache sizes as two long fields through a
 * TypedValueWriter. The field descriptors are built once, when the class loads.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class CacheSizeEncoder implements Encoder2 {

    public static final CacheSizeEncoder INSTANCE = new CacheSizeEncoder();
    public static final FieldDescriptor CURRENT_CACHE_SIZE_BYTES;
    public static final FieldDescriptor MAX_CACHE_SIZE_BYTES;

    static {
        // Each descriptor pairs a field name with a TagEncoding entry: the current size uses tag 1
        // and the maximum size uses tag 2.
        HashMap mapOf = AnimatorValues.mapOf(TagEncoding.class, new IntTag(1));
        CURRENT_CACHE_SIZE_BYTES = new FieldDescriptor("currentCacheSizeBytes", AnimatorValues.unmodifiableCopy(mapOf));
        HashMap mapOf2 = AnimatorValues.mapOf(TagEncoding.class, new IntTag(2));
        MAX_CACHE_SIZE_BYTES = new FieldDescriptor("maxCacheSizeBytes", AnimatorValues.unmodifiableCopy(mapOf2));
    }

    @Override // unnamed.Encoder2
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both casts throw ClassCastException unless the arguments are a TimeWindow and a
        // TypedValueWriter.
        TimeWindow timeWindow = (TimeWindow) obj;
        TypedValueWriter typedValueWriter = (TypedValueWriter) obj2;
        typedValueWriter.addLong(CURRENT_CACHE_SIZE_BYTES, timeWindow.currentCacheSizeBytes);
        typedValueWriter.addLong(MAX_CACHE_SIZE_BYTES, timeWindow.maxCacheSizeBytes);
    }
}
