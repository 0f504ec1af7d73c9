/*
 * Builds, once at class load, the four shared objects that tie ChaChaParameters and ChaChaKey to
 * the Tink ChaCha20Poly1305 key type URL: writers keyed by the Java classes and readers keyed by
 * the encoded type URL.
 */
package unnamed;

/** Bindings for the ChaCha20Poly1305 key type. */
public abstract class ChaCha20Poly1305Keys {

    public static final ParamsWriter chaCha20KeyManager;

    public static final KeyWriter chaCha20PrimitiveManager;

    public static final ParamsReader chaCha20KeyTemplate;

    public static final KeyReader chaCha20KeyReader;

    static {
        // Converted once and shared by both readers.
        ByteBlob typeUrl = AsciiCodec.toBytes("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key");
        chaCha20KeyManager = new ParamsWriter(ChaChaParameters.class);
        chaCha20KeyTemplate = new ParamsReader(typeUrl);
        chaCha20PrimitiveManager = new KeyWriter(ChaChaKey.class);
        TaggedFunction parseFunction = new TaggedFunction(28);
        chaCha20KeyReader = new KeyReader(typeUrl, parseFunction);
    }
}
