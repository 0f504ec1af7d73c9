/*
 * ProtoBase subclass over a protobuf message that adds the ProtoMessageContract type and no
 * members.
 */
package unnamed;

public final class ProtoList extends ProtoBase implements ProtoMessageContract {
	public ProtoList(com.google.protobuf.c proto) {
		super(proto);
	}
}
