/*
 * Passes its protobuf delegate straight to GeneratedProtoBase and adds only the ProtoMarker type.
 */
package unnamed;

public final class ProtoMessageWrapper5 extends GeneratedProtoBase implements ProtoMarker {
    public ProtoMessageWrapper5(com.google.protobuf.c delegate) {
        super(delegate);
    }
}
