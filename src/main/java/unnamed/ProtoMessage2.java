/*
 * Message builder that clones through cloneBuilder and returns the default instance it was created
 * with as its default instance for type.
 */
package unnamed;

public final class ProtoMessage2 extends MessageBuilderBase implements MessageAccessor {
    public ProtoMessage2(MessageBase defaultInstance) {
        super(defaultInstance);
    }

    @Override
    public final Object clone() {
        return this.cloneBuilder();
    }

    @Override
    public final MessageBase getDefaultInstanceForType() {
        MessageBase defaultInstanceForType = this.defaultInstance;
        return defaultInstanceForType;

    }


}
