/*
 * Concrete message builder that copies itself through cloneBuilder and reports its inherited
 * defaultInstance field as the default instance.
 */
package unnamed;

public final class ProtoBuilderLite extends LiteMessageBuilder implements LiteMessageOrBuilder {
    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    @Override
    public final LiteMessage getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    public ProtoBuilderLite(LiteMessage message) {
        super(message);
    }
}
