/*
 * Lite protobuf-style message with three fields: an int version, a Params sub-message, and a byte
 * string. Generic message operations are dispatched through i(op). One default instance is created
 * and registered statically, builders are made from it, and the parser is created lazily once and
 * then shared.
 */
package unnamed;

public final class VersionedParams extends GeneratedMessageLite {
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    public static final int PARAMS_FIELD_NUMBER = 2;
    /**
     * Volatile so that the double-checked creation in i publishes a fully built parser to other
     * threads.
     */
    private static volatile MessageParser PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final VersionedParams DEFAULT_INSTANCE;
    private int version_;
    private Params params_;
    private ByteString2 keyValue_;

    static {
        DEFAULT_INSTANCE = new VersionedParams();
        GeneratedMessageLite.registerDefaultInstance(VersionedParams.class, DEFAULT_INSTANCE);
    }

    public VersionedParams() {
        // keyValue starts out as the shared EMPTY value rather than null.
        this.keyValue_ = ByteString2.EMPTY;
    }

    public static VersionedParamsBuilder newBuilder() {
        return (VersionedParamsBuilder) DEFAULT_INSTANCE.h();
    }

    public static VersionedParams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void setKeyValue(LiteralBytes keyValue) {
        keyValue_ = keyValue;
    }

    public final void setParams(Params params) {
        // The getClass call throws NullPointerException for a null params before any assignment
        // happens.
        params.getClass();
        params_ = params;
    }

    public final void clearVersion() {
        version_ = 0;
    }

    @Override
    public final Object i(int op) {
        // Each case answers one generic operation: constant markers, the field layout, a new
        // instance, a builder, the default instance or the shared parser; any other value ends in
        // throwUnsupported.
        switch (ViewHelper.decrement(op)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{"version_", "params_", "keyValue_"}
                );
            case 3:
                return new VersionedParams();
            case 4:
                return new VersionedParamsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the field is read once without a lock and checked again
                // while holding the class lock, so concurrent first calls still create only one
                // LazyParser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (VersionedParams.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                KeyParameterParser.throwUnsupported();
                return null;
        }
    }

    public final ByteString2 getKeyValue() {
        return keyValue_;
    }

    public final Params getParams() {
        Params params = params_;
        // A params field that was never set reads as the Params default instance rather than null.
        return params == null ? Params.getDefaultInstance() : params;
    }

    public final int getVersion() {
        return version_;
    }
}
