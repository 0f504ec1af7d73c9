/*
 * A ProtoInterface type that hands its protobuf message to ProtoBase and adds nothing.
 */
package unnamed;

public final class ProtoWrapperA extends ProtoBase implements ProtoInterface {
	public ProtoWrapperA(com.google.protobuf.c protoMessage) {
		super(protoMessage);
	}
}
