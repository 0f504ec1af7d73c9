package unnamed;

import com.google.firebase.datatransport.TransportRegistrar;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.NoSuchElementException;

/**
 * Implements several single-method interfaces; {@link #node} selects which variant each one runs.
 */
public final class SwitchDispatcher implements ListenerNotifier, ComponentFactory, ExtractorsFactory, ParametersParser {
    /**
     * Read by notifyListener (0, 1, anything else), createExtractors (7, anything else) and create
     * (4, 5, anything else). parseParameters ignores it.
     */
    public final int node;

    public SwitchDispatcher(int node) {
        this.node = node;
    }

    /**
     * Each static helper below always throws and never returns.
     */
    public static void throwAssertionError() {
        throw new AssertionError();
    }

    /**
     * The message is prefix, first, second, then number. For example, "len ", "a", "b", 7 gives
     * "len ab7".
     */
    public static void throwIOException(int number, Object first, Object second, String prefix) throws IOException {
        throw new IOException(new StringBuilder(prefix).append(first).append(second).append(number).toString());
    }

    public static void throwIllegalArgument(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwFormatError(String message) throws FormatException {
        throw new FormatException(message);
    }

    public static void throwIllegalArgumentJoined(String prefix, Object first, Object second, Object third) {
        throw new IllegalArgumentException(
                new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    /**
     * Appends to the caller's builder, so that builder is left holding the full message.
     */
    public static void throwIllegalArgumentFrom(StringBuilder builder, Object first, Object second) {
        builder.append(first);
        builder.append(second);
        String message = builder.toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    /**
     * Calls toString on value, so a null value raises NullPointerException instead of appending
     * "null" as throwIllegalArgument does.
     */
    public static void throwIllegalArgumentWithText(Object value, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value.toString()).toString());
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    @Override
    public void notifyListener(PhaseListener listener, PhaseSource source, boolean reversed) {
        switch (node) {
            case 0 -> listener.onPhaseChanged(source);
            case 1 -> listener.onPaused();
            default -> listener.onResumed();
        }
    }

    @Override
    public TinkKey parseParameters(Serialization input) throws GeneralSecurityException {
        // Any other Serialization type fails this cast with ClassCastException.
        ProtoKeySerialization serialization = (ProtoKeySerialization) input;
        if (!serialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
            ErrorHelper.throwIllegalArgument("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
            return null;
        }
        try {
            XChaCha20Poly1305KeyProto formatVersion =
                    XChaCha20Poly1305KeyProto.parseFrom(serialization.value, ExtensionRegistries.empty());
            // Only version 0 key protos are accepted.
            if (formatVersion.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            // Switches on the ordinal, while the error reports the proto number. Ordinals 2 and 4
            // both map to CRUNCHY_3. Ordinal 0 and anything above 4 are rejected.
            XChaCha20Poly1305Variant variant =
                    switch (serialization.outputPrefixType.ordinal()) {
                        case 1 -> XChaCha20Poly1305Variant.TINK_3;
                        case 2, 4 -> XChaCha20Poly1305Variant.CRUNCHY_3;
                        case 3 -> XChaCha20Poly1305Variant.NO_PREFIX_3;
                        default -> throw new GeneralSecurityException(
                                "Unable to parse OutputPrefixType: " + serialization.outputPrefixType.getNumber());
                    };
            return XChaCha20Poly1305Keys.create(
                    variant,
                    new MultiRoleHandler(16, DataSinkBase.wrap(formatVersion.getKeyValue().toByteArray())),
                    serialization.idRequirement);
        } catch (InvalidProtoException e) {
            // Proto parse failures are reported through Log2 with a fixed message.
            Log2.throwWithMessage("Parsing XChaCha20Poly1305Key failed");
            return null;
        }
    }

    @Override
    public Extractor[] createExtractors() {
        // Always returns a one-element array. Only node 7 gets the adapter, and its timestamp
        // adjuster starts at 0.
        return switch (node) {
            case 7 -> {
                TimestampAdjuster timestampAdjuster = new TimestampAdjuster(0L);
                ImmutableArray empty = ImmutableArray.EMPTY;
                ElementList elements = new ElementList(empty);
                ParserFactory parserFactory = ParserDefaults.DEFAULT_FACTORY;
                yield new Extractor[] {new ExtractorAdapter(1, parserFactory, timestampAdjuster, elements)};
            }
            default -> new Extractor[] {new NoOpExtractor()};
        };
    }

    @Override
    public Object create(SdpCompletion container) {
        // Node 4 maps to c, node 5 to b, and every other value to a.
        return switch (node) {
            case 4 -> TransportRegistrar.c(container);
            case 5 -> TransportRegistrar.b(container);
            default -> TransportRegistrar.a(container);
        };
    }
}
