package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class LogEventEncoder implements Encoder2 {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();
    public static final EncoderField logSourceKey;
    public static final EncoderField logEventDroppedKey;

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        DroppedEventGroup droppedEventGroup = (DroppedEventGroup) obj;
        TypedValueWriter typedValueWriter = (TypedValueWriter) obj2;
        typedValueWriter.addObject(logSourceKey, droppedEventGroup.logSource);
        typedValueWriter.addObject(logEventDroppedKey, droppedEventGroup.logEventDropped);
    }

    static {
        HashMap hashMap = CommonUtils.mapOf(TagEncoding.class, new IntTag(1));
        logSourceKey = new EncoderField("logSource", CommonUtils.toUnmodifiable(hashMap));
        HashMap hashMap2 = CommonUtils.mapOf(TagEncoding.class, new IntTag(2));
        logEventDroppedKey = new EncoderField("logEventDropped", CommonUtils.toUnmodifiable(hashMap2));
    }
}
