/*
 * AEAD over a keyset that tags each ciphertext with the primary key's prefix and uses that prefix
 * on decryption to pick candidate keys. encrypt puts the primary key's identifier bytes in front
 * of that key's own ciphertext. decrypt first tries the keys matching the first five bytes, then
 * the keys with the empty prefix on the whole input, and fails if none succeeds. Both stored specs
 * get the same default value whichever branch the constructor takes.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

public final class PrefixKeysetAead implements AeadPrimitive {
    public final LoadSizeSpec decryptLock;
    public final LoadSizeSpec encryptLock;
    public final CryptoHolder keyset;

    public PrefixKeysetAead(CryptoHolder cryptoHolder) {
        LoadSizeSpec loadSizeSpec = Objects2.defaultSpec;
        this.keyset = cryptoHolder;
        // When the keyset has annotations, a metrics client is looked up first, falling back to a
        // default when none is registered.
        if (!((AnnotationSet) cryptoHolder.annotations).entries.isEmpty()) {
            MetricsClient metricsClient = (MetricsClient) MetricsRegistry.instance.client.get();
            MetricsClient client = metricsClient == null ? MetricsRegistry.defaultClient : metricsClient;
            Objects2.describeKeyset(cryptoHolder);
            client.getClass();
            this.encryptLock = loadSizeSpec;
            this.decryptLock = loadSizeSpec;
            return;
        }
        this.encryptLock = loadSizeSpec;
        this.decryptLock = loadSizeSpec;
    }

    @Override
    public final byte[] encrypt(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
        LoadSizeSpec loadSizeSpec = this.encryptLock;
        byte[][] parts = new byte[2][];
        RequestBundle primary = (RequestBundle) this.keyset.primary;
        try {
            // Output is the primary key's prefix followed by its ciphertext.
            byte[] identifier = primary.identifier;
            // The identifier is copied so the concatenated output does not share the key's array.
            parts[0] = Arrays.copyOf(identifier, identifier.length);
            parts[1] = ((AeadPrimitive) primary.key).encrypt(bArr, bArr2);
            byte[] ciphertext = ByteArrays.concat(parts);
            int keyId = primary.keyId;
            loadSizeSpec.getClass();
            return ciphertext;
        } catch (GeneralSecurityException e) {
            loadSizeSpec.getClass();
            throw e;
        }
    }

    @Override
    public final byte[] decrypt(byte[] bArr, byte[] bArr2) {
        // Only input longer than five bytes can hold a prefix and a ciphertext; the first five
        // bytes are the prefix and the rest the ciphertext.
        if (bArr.length > 5) {
            byte[] bArrCopyOf = Arrays.copyOf(bArr, 5);
            byte[] bArrCopyOfRange = Arrays.copyOfRange(bArr, 5, bArr.length);
            for (RequestBundle requestBundle : (List<RequestBundle>) this.keyset.entriesFor(bArrCopyOf)) {
                try {
                    byte[] plaintext = ((AeadPrimitive) requestBundle.key).decrypt(bArrCopyOfRange, bArr2);
                    this.decryptLock.getClass();
                    return plaintext;
                } catch (GeneralSecurityException e) {
                    // A key with a matching prefix that fails is logged, and the next candidate
                    // key is tried.
                    AeadKeysetWrapper.logger.info("ciphertext prefix matches a key, but cannot decrypt: ".concat(e.toString()));
                }
            }
        }
        // Keys with the empty prefix receive the full input, including any bytes that looked like
        // a prefix.
        for (RequestBundle requestBundle2 : (List<RequestBundle>) this.keyset.entriesFor(EmptySets.emptyPrefix)) {
            try {
                byte[] plaintext2 = ((AeadPrimitive) requestBundle2.key).decrypt(bArr, bArr2);
                this.decryptLock.getClass();
                return plaintext2;
            } catch (GeneralSecurityException unused) {
            }
        }
        // Reached only after every candidate key has failed.
        this.decryptLock.getClass();
        Log2.fail("decryption failed");
        return null;
    }
}
