/*
 * A protobuf-lite style message that holds an int version as field 1 and a ConfigParams as field
 * 2. The base class calls dynamicMethod to get the schema, new instances, builders, the default
 * instance and a parser. The static helpers build and parse through the shared default instance.
 */
package unnamed;

public final class VersionedParams2 extends LiteMessageBase {
    public static final int PARAMS_FIELD_NUMBER = 2;
    private static volatile MessageParser PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final VersionedParams2 DEFAULT_INSTANCE;
    private ConfigParams params_;
    private int version_;

    static {
        // Registering at class load lets the base find the default instance by class before any
        // message is built or parsed.
        VersionedParams2 defaultInstance = new VersionedParams2();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessageBase.registerDefaultInstance(VersionedParams2.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // The case is chosen from the requested method after AnimatorValues.decrement; anything
        // outside 0 to 6 goes to throwUnsupported.
        switch (AnimatorValues.decrement(methodToInvoke)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2: {
                String str = "version_";
                String str2 = "params_";
                // Names the two backing fields in field-number order, version_ then params_.
                Object[] fields = {str, str2};
                VersionedParams2 defaultInstance = DEFAULT_INSTANCE;
                return new MessageSchemaInfo(defaultInstance, "", fields);
            }
            case 3:
                return new VersionedParams2();
            case 4: {
                VersionedParamsBuilder builder = new VersionedParamsBuilder(DEFAULT_INSTANCE);
                return builder;
            }
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking: once the volatile field is set, the read skips the lock,
                // and the second read under the class lock ensures only one parser is created.
                MessageParser existing = PARSER;
                if (existing == null) {
                    Class cls = VersionedParams2.class;
                    synchronized (cls) {
                        existing = PARSER;
                        if (existing == null) {
                            LazyParser parser = new LazyParser();
                            existing = parser;
                            PARSER = existing;
                        }
                    }
                }
                return existing;
            }
        }
        KeyParameterParser.throwUnsupported();
        return null;
    }

    public final ConfigParams getParams() {
        ConfigParams params = this.params_;
        if (params == null) {
            // An unset params never reads as null; callers get ConfigParams' default instance
            // instead, so this getter alone cannot tell an unset field from a default one.
            params = ConfigParams.getDefaultInstance();
        }
        return params;
    }

    public final int getVersion() {
        return this.version_;
    }

    public final void setParams(ConfigParams params) {
        // Throws NullPointerException for null before the field is changed.
        params.getClass();
        this.params_ = params;
    }

    public final void clearVersion() {
        this.version_ = 0;
    }

    public static VersionedParamsBuilder newBuilder() {
        VersionedParamsBuilder builder = (VersionedParamsBuilder) DEFAULT_INSTANCE.createBuilder();
        return builder;
    }

    public static VersionedParams2 parseFrom(ByteString2 byteString, ExtensionLookup extensionRegistry) throws InvalidMessageException {
        VersionedParams2 instance = DEFAULT_INSTANCE;
        // Parses with the default instance as the prototype and passes the extension lookup
        // through.
        VersionedParams2 parsed = (VersionedParams2) LiteMessageBase.parseMessage(instance, byteString, extensionRegistry);
        return parsed;
    }
}
