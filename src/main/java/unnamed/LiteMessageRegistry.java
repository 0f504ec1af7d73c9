/*
 * Passes the given message to ProtoBase and adds no members.
 */
package unnamed;

public final class LiteMessageRegistry extends ProtoBase implements ProtoInterface
{
    public LiteMessageRegistry(com.google.protobuf.c message) {
        super(message);
    }
}
