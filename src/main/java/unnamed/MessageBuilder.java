/*
 * Builder bound to a default message instance; all behavior comes from ProtoBase.
 */
package unnamed;

public final class MessageBuilder extends ProtoBase implements MessageContract {
    public MessageBuilder(com.google.protobuf.c defaultInstance) {
        super(defaultInstance);
    }
}
