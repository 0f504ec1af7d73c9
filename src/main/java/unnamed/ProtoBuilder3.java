/*
 * A protobuf-lite builder. clone delegates to cloneBuilder, and getDefaultInstanceForType returns
 * the superclass's defaultInstance field.
 */
package unnamed;

public final class ProtoBuilder3 extends GeneratedMessageLiteBuilder implements MessageLiteOrBuilder {
    @Override // java.lang.Object
    public final Object clone() {
        return cloneBuilder();
    }

    @Override // unnamed.MessageLiteOrBuilder
    public final GeneratedMessageLite getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    public ProtoBuilder3(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
