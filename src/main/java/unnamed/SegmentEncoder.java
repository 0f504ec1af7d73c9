/*
 * Stateless singleton that writes a LastMetricsState's startMs and endMs as long fields tagged 1
 * and 2.
 */
package unnamed;

import java.io.IOException;

public final class SegmentEncoder implements Encoder2 {
    public static final FieldDescriptor START_MS_KEY;
    public static final FieldDescriptor END_MS_KEY;
    public static final SegmentEncoder INSTANCE = new SegmentEncoder();

    static {
        // Each descriptor carries an unmodifiable annotation map that pairs TagEncoding with its
        // integer tag.
        START_MS_KEY = new FieldDescriptor("startMs", AnimatorValues.unmodifiableCopy(AnimatorValues.mapOf(TagEncoding.class, new IntTag(1))));
        END_MS_KEY = new FieldDescriptor("endMs", AnimatorValues.unmodifiableCopy(AnimatorValues.mapOf(TagEncoding.class, new IntTag(2))));
    }

    @Override // unnamed.Encoder2
    public void encode(Object obj, Object obj2) throws IOException {
        // The arguments must be a LastMetricsState and a TypedValueWriter; any other types throw
        // ClassCastException.
        LastMetricsState lastMetricsState = (LastMetricsState) obj;
        TypedValueWriter typedValueWriter = (TypedValueWriter) obj2;
        typedValueWriter.addLong(START_MS_KEY, lastMetricsState.startMs);
        typedValueWriter.addLong(END_MS_KEY, lastMetricsState.endMs);
    }
}
