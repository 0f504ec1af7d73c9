/*
 * ProtoBase subclass whose constructor only forwards its argument to the parent constructor.
 */
package unnamed;

public final class ProtoMessage4 extends ProtoBase implements ProtoInterface {
    public ProtoMessage4(com.google.protobuf.c defaultInstance) {
        super(defaultInstance);
    }
}
