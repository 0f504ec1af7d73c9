package unnamed;

/**
 * A ProtoBase with no additions. The default instance goes straight to the superclass.
 */
public final class RecordBuilder extends ProtoBase implements RecordContract {
    public RecordBuilder(com.google.protobuf.c defaultInstance) {
        super(defaultInstance);
    }
}
