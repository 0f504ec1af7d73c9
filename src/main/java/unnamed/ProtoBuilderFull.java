/*
 * Concrete message builder that copies itself through cloneBuilder and reports its inherited
 * defaultInstance field as the default instance.
 */
package unnamed;

public final class ProtoBuilderFull extends LiteMessageBuilder implements LiteMessageOrBuilder {
    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    @Override
    public final LiteMessage getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    public ProtoBuilderFull(LiteMessage message) {
        super(message);
    }
}
