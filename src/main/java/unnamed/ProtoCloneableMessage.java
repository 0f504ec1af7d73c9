/*
 * Message builder whose clone delegates to cloneBuilder and whose default instance is the one
 * given to the constructor.
 */
package unnamed;

public final class ProtoCloneableMessage
    extends GeneratedMessageLiteBuilder
    implements LiteMessageOrBuilder {

  public ProtoCloneableMessage(GeneratedLiteMessage defaultInstance) {
    super(defaultInstance);
  }
  @Override
  public final Object clone() {
    return this.cloneBuilder();
  }

  @Override
  public final GeneratedLiteMessage getDefaultInstanceForType() {
    return this.defaultInstance;
  }

}
