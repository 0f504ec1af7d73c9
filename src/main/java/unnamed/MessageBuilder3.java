/*
 * Builder over a LiteMessage: clone copies the builder through cloneBuilder, and its default
 * instance is the inherited defaultInstance.
 */
package unnamed;

public final class MessageBuilder3 extends GeneratedMessageLiteBuilder implements LiteMessageOrBuilder {
    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    @Override
    public final LiteMessage getDefaultInstanceForType() {
        return defaultInstance;
    }

    public MessageBuilder3(LiteMessage message) {
        super(message);
    }
}
