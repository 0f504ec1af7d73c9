/*
 * Adds nothing to ProtoBase; the constructor only forwards the protobuf message.
 */
package unnamed;

public final class SpeakerInfoBuilder extends ProtoBase implements ProtoInterface {
    public SpeakerInfoBuilder(com.google.protobuf.c message) {
        super(message);
    }
}
