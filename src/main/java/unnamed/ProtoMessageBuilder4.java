/*
 * Passes a protobuf message up to ProtoBase and adds nothing else.
 */
package unnamed;

public final class ProtoMessageBuilder4 extends ProtoBase implements ProtoInterface {
	public ProtoMessageBuilder4(com.google.protobuf.c message) {
		super(message);
	}
}
