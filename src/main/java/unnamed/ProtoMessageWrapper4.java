/*
 * Passes a protobuf value to ProtoBase and adds only the ProtoMessageAccess type.
 */
package unnamed;

public final class ProtoMessageWrapper4 extends ProtoBase implements ProtoMessageAccess {
    public ProtoMessageWrapper4(com.google.protobuf.c c) {
        super(c);
    }
}
