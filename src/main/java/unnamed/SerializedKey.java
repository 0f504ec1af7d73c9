package unnamed;

import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;

/**
 * A key serialized as a proto: the key's type URL, the proto bytes, its output prefix type and
 * the ID it is stored under (null for RAW keys).
 */
public final class SerializedKey implements KeySerializationBase {
    public final String typeUrl;
    public final ByteString value;
    public final OutputPrefixType outputPrefixType;
    public final Integer idRequirement;

    public SerializedKey(String typeUrl, ByteString value, OutputPrefixType outputPrefixType, Integer idRequirement) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.outputPrefixType = outputPrefixType;
        this.idRequirement = idRequirement;
    }
}
