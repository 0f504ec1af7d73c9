package unnamed;

/**
 * Adds nothing to ProtoBase beyond the wrapping constructor.
 */
public final class ProtoMessageWrapper7 extends ProtoBase implements ProtoInterface {
  /**
   * Constructs a new instance.
   *
   * @param data the underlying data.
   */
  public ProtoMessageWrapper7(com.google.protobuf.c data) {
    super(data);
  }
}
