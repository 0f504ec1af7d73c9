package unnamed;

public final class ProtoMessageBuilder extends GeneratedMessageLiteBuilder implements LiteMessageOrBuilder {
    public ProtoMessageBuilder(LiteMessage liteMessage) {
        super(liteMessage);
    }

    @Override
    public final Object clone() {
        // Cloning copies the builder, not a built message.
        return cloneBuilder();
    }

    @Override
    public final LiteMessage getDefaultInstanceForType() {
        // This is the default instance held by the base builder, not a new message.
        return this.defaultInstance;
    }
}
