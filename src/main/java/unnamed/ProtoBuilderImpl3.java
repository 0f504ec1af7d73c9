/*
 * Binds the protobuf-backed base to the proto contract, adding no behavior.
 */
package unnamed;

public final class ProtoBuilderImpl3 extends ProtoBase implements ProtoContract {
    public ProtoBuilderImpl3(com.google.protobuf.c impl) {
        super(impl);
    }
}
