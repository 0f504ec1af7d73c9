/*
 * Passes a protobuf message to ProtoBase and adds the ConfigurationListener type, with no members
 * beyond the constructor.
 */
package unnamed;

public final class ProtoEnvelopeImpl extends ProtoBase implements ConfigurationListener {
   public ProtoEnvelopeImpl(com.google.protobuf.c message) {
      super(message);
   }
}
