/*
 * Same shape as its sibling: an ot1 subclass marked kh3, built from a protobuf c object.
 */
package unnamed;

public final class ProtoBuilderTwo extends ot1 implements kh3 {
    public ProtoBuilderTwo(com.google.protobuf.c obj) {
        super(obj);
    }
}
