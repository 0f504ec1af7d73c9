/*
 * Wraps a protobuf message by passing it to ProtoBase and tags the result with TypeMarker, adding
 * no behaviour of its own.
 */
package unnamed;

public final class ProtoMessage6 extends ProtoBase implements TypeMarker {
   public ProtoMessage6(com.google.protobuf.c message) {
      super(message);
   }
}
