/*
 * Parses a byte array through Asn1Value and Asn1Structure and keeps the result together with its
 * metadata. Equality and hashing depend only on the parsed structure, not on the metadata.
 */
package unnamed;

import java.io.IOException;
import java.io.Serializable;

public final class ParsedBytes implements Serializable {
    public final transient Asn1Structure parsed;
    public final transient Asn1Metadata metadata;

    public ParsedBytes(byte[] parsedBytes) throws IOException {
        // Cast and argument errors raised while parsing are rethrown as CryptoIOException, with
        // the message prefixed by "malformed data:" and the original kept as cause.
        try {
            int flag = Asn1Config.flag;
            Asn1Value a2 = Asn1Value.fromBytes(parsedBytes);

            // Input that yields no value is rejected with an IOException rather than leaving
            // parsed unset.
            if (a2 == null) {
                throw new IOException("no content found");
            }

            parsed = Asn1Structure.fromValue(a2);
        } catch (ClassCastException e) {
            throw new CryptoIOException("malformed data: " + e.getMessage(), e, 1);
        } catch (IllegalArgumentException e) {
            throw new CryptoIOException("malformed data: " + e.getMessage(), e, 1);
        }

        metadata = parsed.content.metadata;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof ParsedBytes)) {
            return false;
        }

        ParsedBytes parsedBytes = (ParsedBytes) obj;
        return parsed.equals(parsedBytes.parsed);
    }

    @Override
    public final int hashCode() {
        return parsed.hashCode();
    }
}
