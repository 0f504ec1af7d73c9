/*
 * Adds nothing to ProtoBase; the constructor forwards the protobuf message, and the class
 * implements ProtoMessageOwner.
 */
package unnamed;

public final class TranscriptionBuilder extends ProtoBase implements ProtoMessageOwner {
    public TranscriptionBuilder(com.google.protobuf.c message) {
        super(message);
    }
}
