package unnamed;

/**
 * Only forwards the default instance to ProtoBase.
 */
public final class ProtoBuilder6 extends ProtoBase implements ProtoInterface {
    public ProtoBuilder6(com.google.protobuf.c defaultInstance) {
        super(defaultInstance);
    }
}
