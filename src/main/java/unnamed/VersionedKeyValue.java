/*
 * A protobuf-lite style message with an int version and a byte-string key value. When the class
 * loads it registers one shared default instance, and both building and parsing start from that
 * instance. The runtime calls dynamicMethod with an operation code to get schema info, new
 * instances, builders, the default instance or the parser. The parser is created lazily and then
 * shared.
 */
package unnamed;

public final class VersionedKeyValue extends GeneratedMessageLite {

    /**
     * Wire field numbers: version is 1 and keyValue is 3.
     */
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    private static volatile MessageParser PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final VersionedKeyValue DEFAULT_INSTANCE;

    static {
        VersionedKeyValue generatedmessagelite = new VersionedKeyValue();
        DEFAULT_INSTANCE = generatedmessagelite;
        GeneratedMessageLite.registerDefaultInstance(VersionedKeyValue.class, generatedmessagelite);
    }

    public VersionedKeyValue() {
        // keyValue_ starts as the empty byte string, so a fresh instance holds a byte string
        // rather than null.
        keyValue_ = ByteString2.EMPTY;
    }

    public static ProtoCloneable newBuilder() {
        return (ProtoCloneable) VersionedKeyValue.DEFAULT_INSTANCE.createBuilder();
    }

    public static VersionedKeyValue parseFrom(ByteString2 byteString, ExtensionRegistry extensionregistrylite) throws InvalidProtoException {
        return (VersionedKeyValue) GeneratedMessageLite.parseFrom(VersionedKeyValue.DEFAULT_INSTANCE, byteString, extensionregistrylite);
    }

    private int version_;
    private ByteString2 keyValue_;

    public final void setKeyValue(LiteralByteString keyValue) {
        this.keyValue_ = keyValue;
    }

    public final void clearVersion() {
        version_ = 0;
    }

    @Override
    public final Object dynamicMethod(int methodtoinvoke) {
        // The case chosen depends on the ordinal that toOrdinal maps the code to. Any code outside
        // 0 to 6 is rejected as unsupported.
        switch (ViewHelper.toOrdinal(methodtoinvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
            {
                // The field names are listed in the order the raw message info expects for this
                // message.
                Object[] arr = new Object[] {"version_", "keyValue_"};
                VersionedKeyValue defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", arr);
            }
            case 3:
                return new VersionedKeyValue();
            case 4:
                return new ProtoCloneable(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
            {
                // Double-checked locking on the volatile PARSER. The field is read once without
                // the lock, and only a null value enters the synchronized block, where it is
                // checked again so that threads racing here still create a single parser.
                MessageParser localMessageParser1 = PARSER;
                if (localMessageParser1 == null) {
                    MessageParser parser;
                    synchronized (VersionedKeyValue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser();
                            PARSER = parser;
                        }
                    }
                    return parser;
                }
                return localMessageParser1;
            }
            default:
                KeyParameterParser.throwUnsupported();
                return null;
        }
    }

    public final ByteString2 getKeyValue() {
        return this.keyValue_;
    }

    public final int getVersion() {
        return this.version_;
    }
}
