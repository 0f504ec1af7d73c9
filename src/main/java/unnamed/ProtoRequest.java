/*
 * ProtoBase subclass over a protobuf message that adds the ProtoInterface type and no members.
 */
package unnamed;

public final class ProtoRequest extends ProtoBase implements ProtoInterface {
	public ProtoRequest(com.google.protobuf.c proto) {
		super(proto);
	}
}
