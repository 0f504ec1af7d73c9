/*
 * Final subclass of ProtoBase that passes its constructor argument to ProtoBase and adds no
 * members of its own.
 */
package unnamed;

public final class ProtoWrapper2 extends ProtoBase implements ProtoInterface {
    public ProtoWrapper2(com.google.protobuf.c protoMessage) {
        super(protoMessage);
    }
}
