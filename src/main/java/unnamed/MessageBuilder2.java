/*
 * Builder for a generated lite message; it returns the default instance it holds and clones itself
 * through the inherited builder copy.
 */
package unnamed;

public final class MessageBuilder2 extends GeneratedMessageLiteBuilder implements MessageLiteOrBuilder {
   @Override
   public final GeneratedMessageLite getDefaultInstanceForType() {
      return this.defaultInstance;
   }

   @Override
   public final Object clone() {
      return this.cloneBuilder();
   }

   public MessageBuilder2(GeneratedMessageLite message) {
      super(message);
   }
}
