/*
 * Decrypts an in-memory payload and parses it. readPayload asks the subclass for cipher parameters
 * through resolveCipherParams. It then wraps the payload bytes held by payloadHolder in a cipher
 * stream with a 32768-byte buffer and hands that stream to EmptySets.JustViewProvider.
 * IOExceptions on this path are rethrown as ContentParseException, with the original exception
 * kept as the cause.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.crypto.Cipher;

public abstract class EncryptedStreamReader {
    public AbstractTransport cipherHolder;
    public final PrimaryFactory ivProvider;
    public final PrimaryFactory keyProvider;
    public final ErrorHandler payloadHolder;

    public EncryptedStreamReader(PrimaryFactory primaryFactory, PrimaryFactory primaryFactory2, ErrorHandler errorHandler) {
        this.keyProvider = primaryFactory;
        this.ivProvider = primaryFactory2;
        this.payloadHolder = errorHandler;
    }

    public final byte[] readPayload(Subscription subscription) throws ContentParseException {
        ViewRunnable k;
        try {
            k = resolveCipherParams(subscription);
            // The Cipher is the target of the MultiRoleHandler that is itself the target of the
            // resolved ViewRunnable. Both casts, and the cast of the payload content to
            // ByteArrayContent, throw ClassCastException if the objects have another type.
            ContentStream contentStream = new ContentStream(new BufferedInputStream(new CipherInputStream2(new ByteArrayInputStream(((ByteArrayContent) this.payloadHolder.content).bytes), (Cipher) ((MultiRoleHandler) k.target).target), 32768));
            int setting = StreamSettings.defaultValue;
            return EmptySets.JustViewProvider(contentStream);
        } catch (IOException e) {
            throw new ContentParseException("unable to parse internal stream: " + e.getMessage(), e);
        }
    }

    /**
     * Subclasses supply the cipher wrapper for the given subscription. A ContentParseException
     * thrown here is not caught by readPayload and reaches its caller unchanged.
     */
    public abstract ViewRunnable resolveCipherParams(Subscription subscription) throws ContentParseException;
}
