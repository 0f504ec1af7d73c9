/*
 * Builder for a lite message; clone returns copyBuilder's result and the default instance is the
 * inherited defaultInstance field.
 */
package unnamed;

/**
 * Builder for protobuf lite messages.
 */
public final class ProtoBuilder2
        extends GeneratedMessageLiteBuilder
        implements LiteMessageOrBuilder {

    @Override
    public LiteMessage getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public Object clone() {
        return copyBuilder();
    }

    public ProtoBuilder2(LiteMessage instance) {
        super(instance);
    }
}
