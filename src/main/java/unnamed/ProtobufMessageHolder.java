/*
 * Passes its constructor argument straight to ProtoBase and adds nothing else.
 */
package unnamed;

import com.google.protobuf.c;

public final class ProtobufMessageHolder extends ProtoBase implements Descriptor {
	public ProtobufMessageHolder(c holder) {
		super(holder);
	}
}
