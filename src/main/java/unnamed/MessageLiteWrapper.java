/*
 * A builder for a ProtoMessage. Cloning goes through cloneBuilder, and the default instance is the
 * inherited defaultInstance field.
 */
package unnamed;

public final class MessageLiteWrapper extends ProtoMessageBuilder implements ProtoMessageOrBuilder {
    public MessageLiteWrapper(ProtoMessage protoMessage) {
        super(protoMessage);
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    @Override
    public final ProtoMessage getDefaultInstanceForType() {
        return this.defaultInstance;
    }
}
