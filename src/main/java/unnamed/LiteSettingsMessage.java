/*
 * Protobuf-backed message type that adds nothing to its base class.
 */
package unnamed;

public final class LiteSettingsMessage extends GeneratedProtoBase implements ProtoMarker {
  public LiteSettingsMessage(com.google.protobuf.c message) {
    super(message);
  }
}
