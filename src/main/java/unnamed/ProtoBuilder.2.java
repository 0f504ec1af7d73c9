package unnamed;

/**
 * Only forwards the default instance to ProtoBase.
 */
public final class ProtoBuilder extends ProtoBase implements ProtoInterface {
    public ProtoBuilder(com.google.protobuf.c defaultInstance) {
        super(defaultInstance);
    }
}
