/*
 * A ProtoInterface type that hands its protobuf message to ProtoBase and adds nothing.
 */
package unnamed;

public final class ProtoWrapperB extends ProtoBase implements ProtoInterface {
	public ProtoWrapperB(com.google.protobuf.c protoMessage) {
		super(protoMessage);
	}
}
