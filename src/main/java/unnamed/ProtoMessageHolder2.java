package unnamed;

/**
 * Adds nothing to ProtoBase beyond the wrapping constructor.
 */
public final class ProtoMessageHolder2 extends ProtoBase implements ProtoInterface {
  /**
   * Constructs a new instance.
   *
   * @param data the underlying data.
   */
  public ProtoMessageHolder2(com.google.protobuf.c data) {
    super(data);
  }
}
