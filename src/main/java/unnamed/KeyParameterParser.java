/*
 * Implements several interfaces in one class and picks its behavior from the kind passed at
 * construction. parseParameters turns a SerializedKey holding Tink key proto bytes into a typed
 * key: AES-CMAC for kind 10, AES-EAX for 11, AES-GCM for 12, AES-GCM-SIV for 13, and
 * ChaCha20-Poly1305 for any other kind. Each branch checks the type URL, parses the proto, rejects
 * nonzero versions and derives a variant from the prefix type, and the AES branches also check
 * sizes. createExtractors picks a media3 extractor by kind, and the static helpers below each
 * throw one exception, using sneakyThrow to let checked exceptions escape without being declared.
 */
package unnamed;
import androidx.media3.common.ParserException;
import androidx.media3.datasource.BitmapUtil;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.image.ImageDecoderException;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.ts.Ac3Extractor;
import androidx.media3.extractor.ts.AdtsExtractor;
import androidx.media3.extractor.ts.PsExtractor;
import com.google.crypto.tink.config.internal.TinkFipsUtil;
import com.google.crypto.tink.proto.AesCmacKey;
import com.google.crypto.tink.proto.AesEaxKey;
import com.google.crypto.tink.proto.AesGcmKey;
import com.google.crypto.tink.proto.AesGcmSivKey;
import com.google.crypto.tink.proto.ChaCha20Poly1305Key;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.util.Bytes;

import android.graphics.Bitmap;

import java.io.EOFException;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

public final class KeyParameterParser implements KeyParameterParser0, Converter, Session2, ExtractorsFactory, ChangeListener, LabelProvider {
    /**
     * Shared instance with kind 0, which falls into the ChaCha20-Poly1305 branch of
     * parseParameters and the ADTS case of createExtractors.
     */
    public static final KeyParameterParser defaultInstance = new KeyParameterParser(0);
    /**
     * Drives every switch in this class: 10 to 13 pick the AES key types in parseParameters, 6 and
     * 7 pick extractors, and any other value takes each switch's default.
     */
    public final int kind;

    public KeyParameterParser(int kind) {
        this.kind = kind;
    }

    /**
     * The consumer does nothing with its argument, so whatever it receives is discarded.
     */
    @Override
    public void accept(Object th) {
    }

    @Override
    public String describe(DataSpec spec) {
        String key = spec.key;
        // Prefers the DataSpec's key and falls back to the text of its URI when the key is null.
        return key != null ? key : spec.uri.toString();
    }

    @Override
    public CryptoKey parseParameters(KeySerializationBase keyTemplate) throws GeneralSecurityException {
        int kind = this.kind;
        CryptoKey key = null;
        // The template must be a SerializedKey; any other KeySerializationBase fails here with
        // ClassCastException before the type URL is checked.
        SerializedKey serialized = (SerializedKey) keyTemplate;
        switch (kind) {
            case 10:
                // The type URL must match exactly. On a mismatch throwIllegal is called, so the
                // caller gets IllegalArgumentException rather than GeneralSecurityException.
                if (serialized.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    try {
                        AesCmacKey keyProto = AesCmacKey.parseFrom(serialized.value, ExtensionRegistryLite.getEmptyRegistry());
                        // This is thrown inside the try but is not caught, because the catch lists
                        // only the parse and argument exceptions; the same holds for the size
                        // checks in every branch.
                        if (keyProto.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        // ModelRequest serves here as the parameters builder. Its qualifier starts
                        // as CMAC_DEFAULT and is overwritten from the serialized prefix type
                        // before building.
                        ModelRequest parametersBuilder = new ModelRequest();
                        parametersBuilder.parameters = null;
                        parametersBuilder.material = null;
                        parametersBuilder.qualifier = KeyPrefixType.CMAC_DEFAULT;
                        // The key size comes from the actual key bytes rather than from a params
                        // field, so the parameters describe exactly the key material stored below.
                        parametersBuilder.setKeySizeBytes(keyProto.getKeyValue().size());
                        int tagSize = keyProto.getParams().getTagSize();
                        // Accepted tag sizes are 10 through 16 inclusive: 16 passes, while 9 or 17
                        // throws GeneralSecurityException.
                        if (tagSize < 10 || 16 < tagSize) {
                            throw new GeneralSecurityException(TextFormat.withNumber("Invalid tag size for AesCmacParameters: ", tagSize));
                        }
                        parametersBuilder.material = tagSize;
                        parametersBuilder.qualifier = CmacVariantMapper.fromPrefixKind(serialized.outputPrefixType);
                        CmacParameters parameters = parametersBuilder.buildCmacParameters();
                        // A second ModelRequest builds the key itself from the finished
                        // parameters, the raw key bytes wrapped in a MultiRoleHandler, and the
                        // serialized idRequirement.
                        ModelRequest keyBuilder = new ModelRequest();
                        keyBuilder.material = null;
                        keyBuilder.qualifier = null;
                        keyBuilder.parameters = parameters;
                        byte[] keyBytes = keyProto.getKeyValue().toByteArray();
                        keyBuilder.material = new MultiRoleHandler(16, Bytes.copyFrom(keyBytes));
                        keyBuilder.qualifier = serialized.idRequirement;
                        key = keyBuilder.buildCmacKey();
                    } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                        // Only this branch also catches IllegalArgumentException, so such an error
                        // raised anywhere in the try is routed here as a parse failure. The other
                        // branches catch only the proto exception.
                        Unreachable.fail("Parsing AesCmacKey failed");
                    }
                } else {
                    throwIllegal("Wrong type URL in call to AesCmacParameters.parseParameters");
                }
                return key;
            case 11:
                if (serialized.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    try {
                        AesEaxKey keyProto = AesEaxKey.parseFrom(serialized.value, ExtensionRegistryLite.getEmptyRegistry());
                        if (keyProto.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        // EAX_UNPREFIXED is the default and stays in place when the prefix ordinal
                        // is 3.
                        EaxVariant variant = EaxVariant.EAX_UNPREFIXED;
                        int size = keyProto.getKeyValue().size();
                        // Only 16-, 24- and 32-byte keys pass. A 20-byte key throws
                        // InvalidAlgorithmParameterException, a GeneralSecurityException subtype,
                        // which reaches the caller.
                        if (size != 16 && size != 24 && size != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(size)));
                        }
                        int ivSize = keyProto.getParams().getIvSize();
                        // The IV size is read from the proto params and must be 12 or 16 bytes; no
                        // other branch reads an IV size.
                        if (ivSize != 12 && ivSize != 16) {
                            throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", Integer.valueOf(ivSize)));
                        }
                        OutputPrefixType prefixKind = serialized.outputPrefixType;
                        // Ordinal 1 gives the prefixed variant, ordinals 2 and 4 give the
                        // legacy-prefixed one, and 3 keeps the default. Any other ordinal,
                        // including 0, throws with the prefix type's proto number.
                        int ordinal = prefixKind.ordinal();
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal != 4) {
                                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixKind.getNumber());
                                    }
                                    variant = EaxVariant.EAX_LEGACY_PREFIXED;
                                }
                            } else {
                                variant = EaxVariant.EAX_LEGACY_PREFIXED;
                            }
                        } else {
                            variant = EaxVariant.EAX_PREFIXED;
                        }
                        EaxParameters parameters = new EaxParameters(size, ivSize, 16, variant);
                        ModelRequest keyBuilder = new ModelRequest();
                        keyBuilder.material = null;
                        keyBuilder.qualifier = null;
                        keyBuilder.parameters = parameters;
                        byte[] keyBytes = keyProto.getKeyValue().toByteArray();
                        keyBuilder.material = new MultiRoleHandler(16, Bytes.copyFrom(keyBytes));
                        keyBuilder.qualifier = serialized.idRequirement;
                        key = keyBuilder.buildEaxKey();
                    } catch (InvalidProtocolBufferException e) {
                        Unreachable.fail("Parsing AesEaxcKey failed");
                    }
                } else {
                    throwIllegal("Wrong type URL in call to AesEaxParameters.parseParameters");
                }
                return key;
            case 12:
                if (serialized.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    try {
                        AesGcmKey keyProto = AesGcmKey.parseFrom(serialized.value, ExtensionRegistryLite.getEmptyRegistry());
                        if (keyProto.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        // GCM uses the same key-size rule and prefix mapping as EAX, and
                        // GCM_UNPREFIXED stays in place for ordinal 3.
                        AeadVariant variant = AeadVariant.GCM_UNPREFIXED;
                        int size = keyProto.getKeyValue().size();
                        if (size != 16 && size != 24 && size != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(size)));
                        }
                        OutputPrefixType prefixKind = serialized.outputPrefixType;
                        int ordinal = prefixKind.ordinal();
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal != 4) {
                                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixKind.getNumber());
                                    }
                                    variant = AeadVariant.GCM_LEGACY_PREFIXED;
                                }
                            } else {
                                variant = AeadVariant.GCM_LEGACY_PREFIXED;
                            }
                        } else {
                            variant = AeadVariant.GCM_PREFIXED;
                        }
                        // Unlike EAX, no value is read from the GCM proto params; the two middle
                        // arguments are constants.
                        GcmParameters parameters = new GcmParameters(size, 12, 16, variant);
                        ModelRequest keyBuilder = new ModelRequest();
                        keyBuilder.material = null;
                        keyBuilder.qualifier = null;
                        keyBuilder.parameters = parameters;
                        byte[] keyBytes = keyProto.getKeyValue().toByteArray();
                        keyBuilder.material = new MultiRoleHandler(16, Bytes.copyFrom(keyBytes));
                        keyBuilder.qualifier = serialized.idRequirement;
                        key = keyBuilder.buildGcmKey();
                    } catch (InvalidProtocolBufferException e) {
                        Unreachable.fail("Parsing AesGcmKey failed");
                    }
                } else {
                    throwIllegal("Wrong type URL in call to AesGcmParameters.parseParameters");
                }
                return key;
            case 13:
                if (serialized.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
                    try {
                        AesGcmSivKey keyProto = AesGcmSivKey.parseFrom(serialized.value, ExtensionRegistryLite.getEmptyRegistry());
                        if (keyProto.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        KeyPrefixType keyPrefixType = KeyPrefixType.SIV_UNPREFIXED;
                        int size = keyProto.getKeyValue().size();
                        // GCM-SIV accepts only 16- or 32-byte keys, so a 24-byte key that the GCM
                        // branch accepts throws here.
                        if (size != 16 && size != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", Integer.valueOf(size)));
                        }
                        OutputPrefixType prefixKind = serialized.outputPrefixType;
                        int ordinal = prefixKind.ordinal();
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal != 4) {
                                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixKind.getNumber());
                                    }
                                    keyPrefixType = KeyPrefixType.SIV_LEGACY_PREFIXED;
                                }
                            } else {
                                keyPrefixType = KeyPrefixType.SIV_LEGACY_PREFIXED;
                            }
                        } else {
                            keyPrefixType = KeyPrefixType.SIV_PREFIXED;
                        }
                        // These parameters carry only the key size and the prefix type.
                        GcmSivParameters parameters = new GcmSivParameters(size, keyPrefixType);
                        ModelRequest keyBuilder = new ModelRequest();
                        keyBuilder.material = null;
                        keyBuilder.qualifier = null;
                        keyBuilder.parameters = parameters;
                        byte[] keyBytes = keyProto.getKeyValue().toByteArray();
                        keyBuilder.material = new MultiRoleHandler(16, Bytes.copyFrom(keyBytes));
                        keyBuilder.qualifier = serialized.idRequirement;
                        key = keyBuilder.buildGcmSivKey();
                    } catch (InvalidProtocolBufferException e) {
                        Unreachable.fail("Parsing AesGcmSivKey failed");
                    }
                } else {
                    throwIllegal("Wrong type URL in call to AesGcmSivParameters.parseParameters");
                }
                return key;
            default:
                // Every kind not matched above lands here, including 0 for defaultInstance.
                if (serialized.typeUrl.equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
                    try {
                        ChaCha20Poly1305Key keyProto = ChaCha20Poly1305Key.parseFrom(serialized.value, ExtensionRegistryLite.getEmptyRegistry());
                        if (keyProto.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        // This branch has no key-size check; only the version and the prefix type
                        // are validated before the key is built.
                        OutputPrefixType prefixKind = serialized.outputPrefixType;
                        int ordinal = prefixKind.ordinal();
                        AeadVariant variant;
                        // Uses the same ordinal mapping as the AES branches, but there is no
                        // preset default, so ordinal 3 is assigned explicitly.
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal == 3) {
                                    variant = AeadVariant.CHACHA_UNPREFIXED;
                                } else {
                                    if (ordinal != 4) {
                                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixKind.getNumber());
                                    }
                                    variant = AeadVariant.CHACHA_LEGACY_PREFIXED;
                                }
                            } else {
                                variant = AeadVariant.CHACHA_LEGACY_PREFIXED;
                            }
                        } else {
                            variant = AeadVariant.CHACHA_PREFIXED;
                        }
                        byte[] keyBytes = keyProto.getKeyValue().toByteArray();
                        // There is no separate parameters object; ChaChaKey.create takes the
                        // variant, the wrapped key bytes and the idRequirement directly.
                        key = ChaChaKey.create(variant, new MultiRoleHandler(16, Bytes.copyFrom(keyBytes)), serialized.idRequirement);
                    } catch (InvalidProtocolBufferException e) {
                        Unreachable.fail("Parsing ChaCha20Poly1305Key failed");
                    }
                } else {
                    throwIllegal("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
                }
                return key;
        }
    }

    @Override
    public Extractor[] createExtractors() {
        // Kind 6 yields an AC-3 extractor, 7 a PS extractor, and any other kind, including 0, an
        // ADTS extractor. Each call returns a new one-element array holding a new instance.
        switch (this.kind) {
            case 6:
                return new Extractor[]{new Ac3Extractor()};
            case 7:
                return new Extractor[]{new PsExtractor()};
            default:
                return new Extractor[]{new AdtsExtractor()};
        }
    }

    @Override
    public Object createPrimitive(CryptoKey key) throws GeneralSecurityException {
        // Assumes the key is a CmacKey; any other key type fails with ClassCastException.
        CmacKey cmacKey = (CmacKey) key;
        // The primitive is constructed before the FIPS check, so constructor failures surface even
        // when the check below would reject it.
        CmacPrimitive primitive = new CmacPrimitive(cmacKey);
        // Returns the primitive only when the non-FIPS compatibility check passes. Otherwise
        // Unreachable.fail is called, and null is returned if that call comes back.
        if (TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_NOT_FIPS.isCompatible()) {
            return primitive;
        }
        Unreachable.fail("Can not use AES-CMAC in FIPS-mode.");
        return null;
    }

    @Override
    public Object describeExtractor(Object o) {
        // Reports the simple class name of whatever getUnderlyingImplementation returns, not
        // necessarily the class of the object passed in.
        return ((Extractor) o).getUnderlyingImplementation().getClass().getSimpleName();
    }

    /**
     * length is the input length, reported next to data.length when decoding fails. Other IOExceptions
     * are wrapped unchanged.
     */
    public static Bitmap decodeBitmap(int length, byte[] data) throws ImageDecoderException {
        try {
            return BitmapUtil.decode(data, length, null);
        } catch (ParserException e) {
            throw new ImageDecoderException("Could not decode image data with BitmapFactory. (data.length = " + data.length + ", input length = " + length + ")", e);
        } catch (IOException e) {
            throw new ImageDecoderException(e);
        }
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    public static void throwTruncated(int length, int missing) throws EOFException {
        // Example: throwTruncated(100, 4) throws EOFException with the message DEF length 100
        // object truncated by 4.
        throw new EOFException("DEF length " + length + " object truncated by " + missing);
    }

    public static void throwIllegalArgumentAt(int position, int keySize, String prefix) {
        // keySize is appended as a char, not a number: prefix "at ", position 3 and keySize 65
        // give "at 3A".
        throw new IllegalArgumentException(prefix + position + ((char) keySize));
    }

    public static void throwIoWithBuilder(int value, StringBuilder sb) {
        // Appends to the caller's builder before throwing, so the value stays in that builder if
        // it is reused.
        sb.append(value);
        // The IOException leaves through sneakyThrow, so neither this method nor its callers need
        // a throws clause.
        throw sneakyThrow(new IOException(sb.toString()));
    }

    public static void throwAssertion(Object detail) {
        throw new AssertionError(detail);
    }

    public static void throwIoWithMessage(Object detail, String messagePrefix) {
        // String concatenation turns a null detail into the text null instead of failing.
        throw sneakyThrow(new IOException(messagePrefix + detail));
    }

    public static void throwIllegal(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwWrapped(String message, Object detail, Exception cause) {
        // The message is the given message followed by detail, and cause is kept as the
        // DetailedException's cause.
        throw sneakyThrow(new DetailedException(message + detail, cause));
    }

    public static void throwIllegalWithBuilder(StringBuilder sb, Object detail) {
        // Like throwIoWithBuilder, this appends detail to the caller's builder first, but it
        // throws an unchecked IllegalArgumentException.
        sb.append(detail);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwEof() {
        throw sneakyThrow(new EOFException());
    }

    public static void throwIllegalValue(Object value) {
        // value must be non-null; a null value throws NullPointerException from toString instead.
        throw new IllegalArgumentException(value.toString());
    }

    public static void throwTyped(Object info, String infoPrefix) throws CryptoIOException {
        // Unlike the sneakyThrow helpers, this method declares CryptoIOException in its signature.
        String text = infoPrefix + info;
        throw new CryptoIOException(text);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalArgumentWith(Object value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwIoWithPrefix(Object detail, String messagePrefix) {
        throw sneakyThrow(new IOException(messagePrefix + detail));
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased, so the
        // original exception object is thrown unchanged. The RuntimeException return type only
        // lets callers write throw sneakyThrow(...), so no return is needed after the call.
        throw (T) thrown;
    }
}
