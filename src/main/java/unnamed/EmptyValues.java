/*
 * Offers one shared protobuf map-entry default whose key type and value type are both strings.
 */
package unnamed;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

public abstract class EmptyValues {
    public static final MapEntryLite<String, String> EMPTY_STRING = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
}
