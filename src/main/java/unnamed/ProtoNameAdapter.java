/*
 * A thin ProtoInterface adapter that hands its parsed protobuf object to ProtoBase.
 */
package unnamed;

public final class ProtoNameAdapter extends ProtoBase implements ProtoInterface {
    public ProtoNameAdapter(com.google.protobuf.c parse) {
        super(parse);
    }
}
