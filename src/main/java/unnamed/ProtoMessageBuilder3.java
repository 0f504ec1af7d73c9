package unnamed;

/**
 * Builder for a lite generated message; clone delegates to cloneBuilder, and the default instance
 * is the inherited defaultInstance field.
 */
public final class ProtoMessageBuilder3 extends GeneratedMessageLiteBuilder implements MessageLiteOrBuilder {
    public ProtoMessageBuilder3(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    @Override
    public final GeneratedMessageLite getDefaultInstanceForType() {
        return this.defaultInstance;
    }
}
