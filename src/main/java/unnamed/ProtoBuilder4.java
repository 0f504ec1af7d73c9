/*
 * Message builder over a LiteMessage. clone returns cloneBuilder's copy, and the default instance
 * is the inherited defaultInstance.
 */
package unnamed;

public final class ProtoBuilder4 extends MessageBuilder implements LiteMessageSource {

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    @Override
    public final LiteMessage getDefaultInstanceForType() {
        return defaultInstance;
    }

    public ProtoBuilder4(LiteMessage message) {
        super(message);
    }
}
