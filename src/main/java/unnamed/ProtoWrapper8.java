/*
 * Wraps a protobuf message by handing it straight to the base class constructor.
 */
package unnamed;

import com.google.protobuf.c;

public final class ProtoWrapper8 extends ProtoBase implements ProtoInterface {
   public ProtoWrapper8(c message) {
      super(message);
   }
}
