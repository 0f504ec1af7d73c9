/*
 * ProtoBase subclass over a protobuf message that adds the SessionEventListener type and no
 * members.
 */
package unnamed;

public final class ProtoEvent extends ProtoBase implements SessionEventListener {
	public ProtoEvent(com.google.protobuf.c proto) {
		super(proto);
	}
}
