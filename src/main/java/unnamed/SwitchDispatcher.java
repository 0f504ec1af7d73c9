/*
 * Serves four single-method interfaces from one class, with node fixed at construction choosing
 * the variant. Transition notifications, extractor arrays and transport factories branch on node,
 * while parseParameters ignores it. The static helpers only throw, building their messages by
 * concatenating the prefix with their arguments in order.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;
import androidx.media3.extractor.ts.TsExtractor;
import androidx.transition.Transition;

import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.util.SecretBytes;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.NoSuchElementException;

/**
 * Implements several single-method interfaces; {@link #node} selects which variant each one runs.
 */
public final class SwitchDispatcher implements ListenerNotifier, ComponentFactory, ExtractorsFactory, ParametersParser {
    public final int node;

    public SwitchDispatcher(int node) {
        this.node = node;
    }

    public static void throwAssertionError() {
        throw new AssertionError();
    }

    /**
     * The message is prefix, first, second, then number: prefix "bad " with "a", "b" and 3 gives
     * "bad ab3".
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
     * Appends to the caller's builder, so that builder is changed even though the method never
     * returns.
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
     * Unlike throwIllegalArgument, value.toString is called directly, so a null value raises
     * NullPointerException instead.
     */
    public static void throwIllegalArgumentWithText(Object value, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value.toString()).toString());
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    public static void reportUnexpected() {
        throw new IllegalStateException();
    }

    /**
     * node 0 reports a cancel, 1 a pause, and any other value a resume.
     */
    @Override
    public void notifyListener(Transition.TransitionListener listener, Transition source, boolean reversed) {
        switch (node) {
            case 0 -> listener.onTransitionCancel(source);
            case 1 -> listener.onTransitionPause(source);
            default -> listener.onTransitionResume(source);
        }
    }

    /**
     * Turns a Tink proto key serialization into an XChaCha20Poly1305Key: the type URL must match,
     * the proto version must be 0, and the output prefix type chooses the variant. The key bytes
     * are copied into SecretBytes, and the serialization's id requirement is carried over.
     */
    @Override
    public Key parseParameters(Serialization input) throws GeneralSecurityException {
        ProtoKeySerialization serialization = (ProtoKeySerialization) input;
        if (!serialization.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
            ErrorHelper.throwIllegalArgument("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
            return null;
        }
        try {
            com.google.crypto.tink.proto.XChaCha20Poly1305Key formatVersion =
                    com.google.crypto.tink.proto.XChaCha20Poly1305Key.parseFrom(serialization.getValue(), ExtensionRegistryLite.getEmptyRegistry());
            if (formatVersion.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            // Mapped by enum ordinal: 1 gives TINK, 2 and 4 give CRUNCHY, 3 gives NO_PREFIX, and 0
            // or anything else throws, naming the prefix type's number.
            XChaCha20Poly1305Parameters.Variant variant =
                    switch (serialization.getOutputPrefixType().ordinal()) {
                        case 1 -> XChaCha20Poly1305Parameters.Variant.TINK;
                        case 2, 4 -> XChaCha20Poly1305Parameters.Variant.CRUNCHY;
                        case 3 -> XChaCha20Poly1305Parameters.Variant.NO_PREFIX;
                        default -> throw new GeneralSecurityException(
                                "Unable to parse OutputPrefixType: " + serialization.getOutputPrefixType().getNumber());
                    };
            return XChaCha20Poly1305Key.create(
                    variant,
                    SecretBytes.copyFrom(formatVersion.getKeyValue().toByteArray(), InsecureSecretKeyAccess.get()),
                    serialization.getIdRequirementOrNull());
        } catch (InvalidProtocolBufferException e) {
            // Proto parse failures are reported with a fixed message.
            throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
        }
    }

    /**
     * node 7 yields a single TsExtractor with a TimestampAdjuster built with 0, a default payload
     * reader factory over an empty list and no subtitle parsing; any other node yields one
     * NoOpExtractor.
     */
    @Override
    public Extractor[] createExtractors() {
        return switch (node) {
            case 7 -> {
                TimestampAdjuster timestampAdjuster = new TimestampAdjuster(0L);
                ImmutableArray empty = ImmutableArray.EMPTY;
                DefaultTsPayloadReaderFactory elements = new DefaultTsPayloadReaderFactory(0, empty);
                SubtitleParser.Factory parserFactory = SubtitleParser.Factory.UNSUPPORTED;
                yield new Extractor[] {new TsExtractor(1, 0, parserFactory, timestampAdjuster, elements, TsExtractor.DEFAULT_TIMESTAMP_SEARCH_BYTES)};
            }
            default -> new Extractor[] {new NoOpExtractor()};
        };
    }

    /**
     * The runtime is initialized with the container's Context before getInstance is used; each
     * branch then asks it for a factory bound to a CCT destination.
     */
    @Override
    public Object create(ComponentContainer container) {
        // The three transport registrations: node 4 (legacy backend) and any other value get the
        // legacy CCT destination's factory, node 5 the current one.
        TransportRuntime.initialize((Context) container.get(Context.class));
        return switch (node) {
            case 4 -> TransportRuntime.getInstance().newFactory(CCTDestination.LEGACY_INSTANCE);
            case 5 -> TransportRuntime.getInstance().newFactory(CCTDestination.INSTANCE);
            default -> TransportRuntime.getInstance().newFactory(CCTDestination.LEGACY_INSTANCE);
        };
    }
}
