/*
 * Passes its constructor argument to ProtoBase and adds no behavior beyond implementing
 * ProtoInterface.
 */
package unnamed;

public final class ProtoWrapper7 extends ProtoBase implements ProtoInterface {
    public ProtoWrapper7(com.google.protobuf.c defaultInstance) {
        super(defaultInstance);
    }
}
