/*
 * Concrete ProtoBase subclass that only forwards the com.google.protobuf.c info to the base
 * constructor.
 */
package unnamed;

public final class ProtobufSourceWrapper extends ProtoBase implements ProtoInterface {
    public ProtobufSourceWrapper(com.google.protobuf.c info) {
        super(info);
    }
}
