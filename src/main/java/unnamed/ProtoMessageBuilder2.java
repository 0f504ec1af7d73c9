/*
 * A builder bound to a given default message. clone delegates to copyBuilder, and
 * getDefaultInstanceForType returns the inherited defaultInstance.
 */
package unnamed;

public final class ProtoMessageBuilder2 extends GeneratedMessageLiteBuilder implements MessageLiteOrBuilder {
    @Override
    public final Object clone() {
        return copyBuilder();
    }

    @Override
    public final GeneratedMessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    public ProtoMessageBuilder2(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
