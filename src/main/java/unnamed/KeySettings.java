/*
 * A message class with two int fields, keySize_ and version_, which GeneratedMessageLite drives
 * through dynamicMethod. One default instance, built in the static block and registered with the
 * base class, serves as the source for builders, for parseFrom and for field info. The parser is
 * created lazily and then shared.
 */
package unnamed;

public final class KeySettings extends GeneratedMessageLite {
    private static final KeySettings DEFAULT_INSTANCE;
    /**
     * Field numbers for keySize_ and version_; no field here takes number 1.
     */
    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    private static volatile MessageParser PARSER;
    public static final int VERSION_FIELD_NUMBER = 3;
    private int keySize_;
    private int version_;

    public static MessageBuilder2 newBuilder() {
        return (MessageBuilder2) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeySettings parseFrom(ByteString2 byteString2, ExtensionRegistry extensionRegistry) throws InvalidProtocolException {
        return (KeySettings) GeneratedMessageLite.parsePartialFrom(DEFAULT_INSTANCE, byteString2, extensionRegistry);
    }

    static {
        // The default instance must be registered before newBuilder or parseFrom run, since both
        // start from it.
        KeySettings keySettings = new KeySettings();
        DEFAULT_INSTANCE = keySettings;
        GeneratedMessageLite.registerDefaultInstance(KeySettings.class, keySettings);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Each case answers one request code after ViewHelper.decrement maps it; any other result
        // goes to throwUnsupported.
        switch (ViewHelper.decrement(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Names the two fields in the order the runtime pairs them with their numbers.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"keySize_", "version_"});
            case 3:
                return new KeySettings();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = PARSER;
                // Double-checked locking: the volatile field and the second read inside the lock
                // mean racing threads still create only one parser.
                if (messageParser == null) {
                    synchronized (KeySettings.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new DefaultMessageParser();
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                KeyParameterParser.throwUnsupported();
                return null;
        }
    }

    public final int getKeySize() {
        return this.keySize_;
    }

    public final void setKeySize(int i) {
        this.keySize_ = i;
    }
}
