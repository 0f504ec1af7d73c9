/*
 * Operations a schema performs on protobuf messages passed as plain objects: merging one message
 * into another, freezing, checking initialization, creating instances, sizing, comparing, and
 * writing to or parsing from a byte range or a stream.
 */
package unnamed;

import java.io.IOException;

public interface MessageSchema {
    void mergeFrom(Object message, Object other);

    void makeImmutable(Object message);

    boolean isInitialized(Object message);

    com.google.protobuf.c newInstance();

    void writeTo(Object message, Asn1OutputStream writer) throws IOException;

    int getSerializedSize(com.google.protobuf.c message);

    int getSerializedSizeLite(com.google.protobuf.c message);

    boolean equalsMessage(com.google.protobuf.c first, com.google.protobuf.c second);

    void mergeFromBytes(Object message, byte[] data, int offset, int limit, StreamState state) throws ProtoParseException;

    void mergeFromStream(Object message, FieldWriter reader, ExtensionRegistry registry) throws ProtoParseException;
}
