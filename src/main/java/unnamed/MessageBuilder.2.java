package unnamed;

public final class MessageBuilder extends GeneratedMessageLiteBuilder implements LiteMessageOrBuilder {
    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    @Override
    public final LiteMessage getDefaultInstanceForType() {
        return defaultInstance;
    }

    public MessageBuilder(LiteMessage message) {
        super(message);
    }
}
