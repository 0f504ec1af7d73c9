/*
 * Wraps a protobuf object by passing it to ProtoBase; it adds no fields or methods.
 */
package unnamed;

public final class StatusMessage extends ProtoBase implements ProtoInterface {
    public StatusMessage(com.google.protobuf.c proto) {
        super(proto);
    }
}
