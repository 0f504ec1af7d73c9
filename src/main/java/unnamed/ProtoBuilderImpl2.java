/*
 * Implements ProtoContract by passing the wrapped protobuf message to the shared ProtoBase.
 */
package unnamed;

public final class ProtoBuilderImpl2 extends ProtoBase implements ProtoContract {

  public ProtoBuilderImpl2(com.google.protobuf.c protoMessage) {
    super(protoMessage);
  }
}
