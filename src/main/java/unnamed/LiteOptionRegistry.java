/*
 * Passes the given message to ProtoBase and adds no members.
 */
package unnamed;

public final class LiteOptionRegistry extends ProtoBase implements ProtoInterface
{
    public LiteOptionRegistry(com.google.protobuf.c message) {
        super(message);
    }
}
