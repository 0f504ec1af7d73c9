/*
 * Protobuf-backed message type that adds nothing to its base class.
 */
package unnamed;

public final class LiteFeedMessage extends GeneratedProtoBase implements ProtoMarker {
  public LiteFeedMessage(com.google.protobuf.c message) {
    super(message);
  }
}
