/*
 * Holds an int version, a j10 keyValue and an s8 params under field numbers 1 to 3. A single
 * DEFAULT_INSTANCE is built and registered with vt1 when the class loads, and parseFrom,
 * newBuilder and the i dispatcher all work from it. The i method serves field layout, new
 * instances, builders and a lazily created shared parser.
 */
package unnamed;

// Protobuf message: ConfigMessage
public final class ConfigMessage extends vt1 {

    private int version_;
    private j10 keyValue_;
    private s8 params_;

    public static final int VERSION_FIELD_NUMBER = 1;
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    public static final int PARAMS_FIELD_NUMBER = 3;

    private static final ConfigMessage DEFAULT_INSTANCE;

    static {
        ConfigMessage instance = new ConfigMessage();
        DEFAULT_INSTANCE = instance;
        vt1.t(ConfigMessage.class, instance);
    }

    public ConfigMessage() {
        super();
        // keyValue_ starts as j10.d rather than null, so a fresh instance never returns null from
        // getKeyValue, while params_ stays null until set.
        this.keyValue_ = j10.d;
    }

    public final j10 getKeyValue() {
        return this.keyValue_;
    }

    public final s8 getParams() {
        s8 params = this.params_;
        // An unset params_ is reported as s8.w() instead of null.
        return params == null ? s8.w() : params;
    }

    public final int getVersion() {
        return this.version_;
    }

    public static ConfigMessage parseFrom(j10 data, xg1 extensionRegistryLite) throws y62 {
        return (ConfigMessage)vt1.r(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static h8 newBuilder() {
        return (h8)DEFAULT_INSTANCE.h();
    }

    public final void setKeyValue(g10 kv) {
        this.keyValue_ = kv;
    }

    public final void setParams(s8 params) {
        // For a null argument, params.getClass() throws NullPointerException before the field is
        // assigned.
        params.getClass();
        this.params_ = params;
    }

    public final void clearVersion() {
        this.version_ = 0;
    }

    @Override
    public final Object i(int what) {
        switch (ViewHelper.decrement(what)) {
            case 0:
                return Byte.valueOf((byte)1);
            case 1:
                return null;
            case 2:
                // The names are listed in field-number order, 1 to 3, matching the constants
                // above.
                Object[] fieldInfo = {"version_", "keyValue_", "params_"};
                return new am4(DEFAULT_INSTANCE, "", fieldInfo);
            case 3:
                return new ConfigMessage();
            case 4:
                return new h8(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking: the volatile PARSER is read once without a lock and
                // again inside the class lock, so concurrent first calls create only one rt1.
                i34 parser = PARSER;
                if (parser == null) {
                    synchronized (ConfigMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new rt1();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                KeyParameterParser.throwUnsupported();
                return null;
        }
    }

    private static volatile i34 PARSER;
}
