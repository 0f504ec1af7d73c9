/*
 * Passes a protobuf message up to ProtoBase and adds nothing else.
 */
package unnamed;

public final class ProtoRequestBuilder extends ProtoBase implements ProtoInterface {
	public ProtoRequestBuilder(com.google.protobuf.c message) {
		super(message);
	}
}
