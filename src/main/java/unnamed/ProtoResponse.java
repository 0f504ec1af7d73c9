/*
 * ProtoBase subclass over a protobuf message that also implements ProtoInterface and adds no
 * members.
 */
package unnamed;

public final class ProtoResponse extends ProtoBase implements ProtoInterface {
	public ProtoResponse(com.google.protobuf.c proto) {
		super(proto);
	}
}
