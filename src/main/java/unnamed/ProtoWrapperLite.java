/*
 * Wraps a message by passing it to the ProtoBase constructor, from which all behavior comes.
 */
package unnamed;

public final class ProtoWrapperLite extends ProtoBase implements ProtoInterface {

    public ProtoWrapperLite(com.google.protobuf.c message) {
        super(message);
    }
}
