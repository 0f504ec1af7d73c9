/*
 * Passes the given com.google.protobuf.c value to ProtoBase and adds no behaviour.
 */
package unnamed;

public final class ProtoMessageImpl4 extends ProtoBase implements ProtoMessageOrBuilder
{

	public ProtoMessageImpl4(com.google.protobuf.c message)
	{
		super(message);
	}
}
