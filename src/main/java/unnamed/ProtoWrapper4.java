/*
 * Wraps a protobuf message in ProtoBase and marks it as ProtoInterface.
 */
package unnamed;

public final class ProtoWrapper4
extends ProtoBase
implements ProtoInterface {
    public ProtoWrapper4(com.google.protobuf.MessageValue message) {
        super(message);
    }
}
