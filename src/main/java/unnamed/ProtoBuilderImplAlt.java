/*
 * Wraps the protobuf-backed base under the proto interface, adding no behavior.
 */
package unnamed;

public final class ProtoBuilderImplAlt extends ProtoBase implements ProtoInterface {
    public ProtoBuilderImplAlt(com.google.protobuf.c impl) {
        super(impl);
    }
}
