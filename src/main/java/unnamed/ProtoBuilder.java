/*
 * Builder for a lite generated message: clone returns a builder copy, and the default instance
 * comes from the inherited defaultInstance field.
 */
package unnamed;

public final class ProtoBuilder extends GeneratedMessageLiteBuilder implements MessageLiteOrBuilder {
    @Override
    public final Object clone() {
        return copyBuilder();
    }

    @Override
    public final GeneratedMessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    public ProtoBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
