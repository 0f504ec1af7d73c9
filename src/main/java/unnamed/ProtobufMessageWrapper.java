/*
 * Passes its constructor argument unchanged to ProtoBase and adds no members.
 */
package unnamed;

import com.google.protobuf.c;

public final class ProtobufMessageWrapper extends ProtoBase implements ProtoInterface {

    public ProtobufMessageWrapper(c vDelegate) {
        super(vDelegate);
    }
}
