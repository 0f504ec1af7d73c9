/*
 * Protobuf-lite builder bound to a default message instance; clone returns a new builder made by
 * copyBuilder, and the default instance is returned as stored.
 */
package unnamed;

public final class ProtoCloneable extends GeneratedMessageLiteBuilder implements MessageLiteOrBuilder {

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    @Override
    public final GeneratedMessageLite getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    public ProtoCloneable(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
