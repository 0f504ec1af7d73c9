/*
 * Builder over a GeneratedMessageLite. clone copies the builder through cloneBuilder, and
 * getDefaultInstanceForType returns the inherited defaultInstance field.
 */
package unnamed;

public final class ProtoBuilder5 extends GeneratedMessageLiteBuilder implements MessageLiteOrBuilder {
    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    @Override
    public final GeneratedMessageLite getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    public ProtoBuilder5(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
