/*
 * Static helpers for map fields in a protobuf-style message: one sums the encoded size of every
 * entry, the other merges one map into another.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public final class MapFields {
    public static int computeSerializedSize(Object obj, int i, Object obj2) {
        ProtoMap protoMap = (ProtoMap) obj;
        MapEntryMetadata mapEntryMetadata = (MapEntryMetadata) obj2;
        // An empty map adds zero bytes, with no tag at all.
        if (protoMap.isEmpty()) {
            return 0;
        }
        int size = 0;
        for (Map.Entry entry : (Set<Map.Entry>) protoMap.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            mapEntryMetadata.getClass();
            int tagSize = CodedOutput.computeTagSize(i);
            Subscription subscription = mapEntryMetadata.metadata;
            // Each entry encodes its key as field 1 and its value as field 2, sized with the types
            // from the entry metadata.
            int entrySize = FieldValues.computeElementSize((FieldType) subscription.keyType, 1, key) + FieldValues.computeElementSize((FieldType) subscription.valueType, 2, value);
            size = TextUtil.sumFourAdjusted(entrySize, entrySize, tagSize, size);
        }
        return size;
    }

    public static ProtoMap mergeFrom(Object obj, Object obj2) {
        ProtoMap target = (ProtoMap) obj;
        ProtoMap other = (ProtoMap) obj2;
        // When other is empty, target is returned as it is, even if it is immutable.
        if (!other.isEmpty()) {
            // An immutable target is replaced by a mutable copy, so callers must use the returned
            // map, not the one they passed in.
            if (!target.isMutable) {
                target = target.mutableCopy();
            }
            target.ensureMutable();
            if (!other.isEmpty()) {
                target.putAll(other);
            }
        }
        return target;
    }
}
