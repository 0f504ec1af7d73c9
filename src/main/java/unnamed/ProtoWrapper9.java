/*
 * Wraps a protobuf message by handing it to ProtoBase's constructor.
 */
package unnamed;

import com.google.protobuf.c;

public final class ProtoWrapper9 extends ProtoBase implements ProtoInterface {

    public ProtoWrapper9(c message) {
        super(message);
    }

}
